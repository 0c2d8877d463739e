// Stands in for the sectioned RecyclerView adapter library's SectionParameters (shrunk to
// f.a.a.a.b_2; io.github.luizgrp.sectionedrecyclerviewadapter, which no registry serves).
package f.a.a.a;

/**
 * The layouts of one section: a is the item layout, b the header layout (0 for no header).
 */
public class b_2 {
    public final int a;
    public final int b;

    // The second argument is unused, as the library's private-access marker was.
    public b_2(b_3 builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
    }

    /**
     * Builder of the parameters; the caller writes the layouts straight into a and b.
     */
    public static class b_3 {
        public int a;
        public int b;

        public b_3(Object unused) {
        }
    }
}
