/*
 * Mutable settings for one ad view; color has no field default.
 */
package app.ads.nativead.view;

public class NativeAdConfig {
    public AdSize size = AdSize.Medium;
    public AdTheme theme = AdTheme.Light;
    public int color;
    public AdPlacement placement = AdPlacement.Normal;

}
