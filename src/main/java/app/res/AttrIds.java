package app.res;

/**
 * Attribute resource ids, each a literal constant pinned in res/values/public.xml.
 */
public final class AttrIds {

    public static final int colorControlActivated = 2130772132;
    public static final int colorControlHighlight = 2130772133;
    public static final int colorControlNormal = 2130772134;
}
