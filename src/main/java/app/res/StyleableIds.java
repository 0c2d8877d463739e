package app.res;

/**
 * Styleable arrays hold literal attribute ids in ascending order, as obtainStyledAttributes needs;
 * each index constant is its attribute's position in that array.
 */
public final class StyleableIds {

    public static final int[] SmartAdsAttrs = {2130772556, 2130772557, 2130772558, 2130772559};
    public static final int SmartAdsAttrs_sm_adsPlace = 0;
    public static final int SmartAdsAttrs_sm_adsSize = 1;
    public static final int SmartAdsAttrs_sm_color = 2;
    public static final int SmartAdsAttrs_sm_theme = 3;
    public static final int[] shareType = {2130772523, 2130772524, 2130772525};
    public static final int shareType_shareBg = 0;
    public static final int shareType_shareSrc = 1;
    public static final int shareType_shareTitle = 2;
}
