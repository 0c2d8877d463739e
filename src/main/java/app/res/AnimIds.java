package app.res;

/**
 * Animation resource ids, each a literal constant pinned in res/values/public.xml.
 */
public final class AnimIds {

    public static final int anim_alpha = 2130837516;
    public static final int anim_box = 2130837517;
    public static final int anim_jewelry = 2130837518;
}
