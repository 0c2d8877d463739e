/*
 * Layout resource ids passed to inflation, such as the layout id AdMobAdLayout inflates into
 * itself.
 */
package app.res;

/**
 * Layout resource ids, each a literal constant pinned in res/values/public.xml.
 */
public final class LayoutIds {

    /**
     * Values rise with the names' alphabetical order and none repeat, so each layout name maps to
     * one id.
     */
    public static final int dialog_message_detail = 2131558448;
    public static final int dialog_share = 2131558449;
    public static final int dialog_update = 2131558452;
    public static final int fragment_full_html = 2131558455;
    public static final int fragment_slider = 2131558457;
    public static final int fragment_style_4_1 = 2131558458;
    public static final int fragment_style_4_2 = 2131558459;
    public static final int item_message_dark = 2131558461;
    public static final int item_message_header = 2131558462;
    public static final int item_message_light = 2131558463;
    public static final int layout_ads_container_medium = 2131558470;
    public static final int layout_ads_container_small = 2131558471;
    public static final int layout_custom_dialog = 2131558472;
    public static final int layout_gift_anim = 2131558473;
    public static final int layout_share_item = 2131558474;
    public static final int loading_custom_data_layout = 2131558475;
    /**
     * Each native ad layout comes in a _small and a _medium form per network; AdMobAdLayout
     * handles either, checking mediaView for null before use.
     */
    public static final int native_layout_medium_admob = 2131558504;
    public static final int native_layout_medium_fb = 2131558505;
    public static final int native_layout_medium_owner = 2131558506;
    public static final int native_layout_small_admob = 2131558507;
    public static final int native_layout_small_fb = 2131558508;
    public static final int native_layout_small_owner = 2131558509;
    public static final int page_adapter_slider = 2131558516;
}
