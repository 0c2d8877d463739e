/*
 * Colour resource ids looked up in code with getResources().getColor; the native_ entries come in
 * _light and _dark pairs so a caller can choose by theme, as AdMobAdLayout.setStyles does with the
 * title, body and call-to-action pairs.
 */
package app.res;

/**
 * Colour resource ids, each a literal constant pinned in res/values/public.xml.
 */
public final class ColorIds {

    public static final int md_blue_200 = 2131099770;
    public static final int md_blue_300 = 2131099771;
    public static final int md_cyan_300 = 2131099772;
    public static final int md_deep_purple_300 = 2131099773;
    public static final int md_green_300 = 2131099774;
    public static final int md_indigo_200 = 2131099775;
    public static final int md_orange_300 = 2131099776;
    public static final int md_pink_300 = 2131099777;
    public static final int md_purple_200 = 2131099778;
    public static final int md_purple_300 = 2131099779;
    public static final int md_red_300 = 2131099780;
    public static final int md_teal_200 = 2131099781;
    public static final int native_bg_color_dark = 2131099833;
    public static final int native_bg_color_light = 2131099834;
    /**
     * Text colour of the call-to-action button; the button's background comes from a drawable in
     * ResourceIds, not from this class.
     */
    public static final int native_cta_text_color_dark = 2131099835;
    public static final int native_cta_text_color_light = 2131099836;
    public static final int native_text_body_dark = 2131099837;
    public static final int native_text_body_light = 2131099838;
    public static final int native_text_sponsored_dark = 2131099839;
    public static final int native_text_sponsored_light = 2131099840;
    public static final int native_text_title_2_dark = 2131099841;
    public static final int native_text_title_2_light = 2131099842;
    /**
     * The title pair setStyles uses; native_text_title_2_dark and native_text_title_2_light are a
     * separate pair.
     */
    public static final int native_text_title_dark = 2131099843;
    public static final int native_text_title_light = 2131099844;
    public static final int transparent_fuck_white = 2131099872;
}
