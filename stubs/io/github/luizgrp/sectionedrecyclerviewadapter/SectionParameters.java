// Stands in for the sectioned RecyclerView adapter library's SectionParameters
// (io.github.luizgrp.sectionedrecyclerviewadapter, which no registry serves).
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * The layouts of one section: its item layout and its header layout (0 for no header).
 */
public class SectionParameters {
    public final int itemResourceId;
    public final int headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder of the parameters.
     */
    public static class Builder {
        private int itemResourceId;
        private int headerResourceId;

        private Builder() {
        }

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
