/*
 * Base layout for native ad views that builds the NativeAdConfig and caches the context and
 * AppPrefs instance that subclasses use. The config comes from the caller, from defaults, or from
 * XML attributes parsed by applyAttributes, where explicit attributes override the theme-based
 * defaults. Subclasses read config, settings and callback after construction.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ads.AppPrefs;
import app.common.listener.LoadListener;
import app.res.ColorIds;
import app.res.StyleableIds;

public abstract class BaseNativeAdView extends LinearLayout {
    public AppPrefs settings;
    public NativeAdConfig config;
    public LoadListener callback;
    public Context context;

    public BaseNativeAdView(Context context, NativeAdConfig config) {
        super(context);
        this.context = context;
        settings = AppPrefs.getInstance(context);

        // A null config is replaced by Medium, Light and the light background color; placement
        // keeps its Normal field default.
        if (config != null) {
            this.config = config;
        } else {
            this.config = new NativeAdConfig();
            this.config.size = AdSize.Medium;
            this.config.theme = AdTheme.Light;
            this.config.color = getContext().getResources().getColor(ColorIds.native_bg_color_light);
        }
    }

    public BaseNativeAdView(Context context) {
        super(context);
        this.context = context;
        settings = AppPrefs.getInstance(context);
        // Only the NativeAdConfig field defaults apply here, so color is left at the int default
        // rather than a resolved background color.
        config = new NativeAdConfig();
    }

    public BaseNativeAdView(Context context, AttributeSet set) {
        super(context, set);
        applyAttributes(context, set);
    }

    public BaseNativeAdView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        applyAttributes(context, set);
    }

    /**
     * Because the method is final, subclasses cannot override it, so both XML constructors always
     * run exactly this parsing.
     */
    public final void applyAttributes(Context context, AttributeSet set) {
        this.context = context;
        settings = AppPrefs.getInstance(context);
        config = new NativeAdConfig();

        if (set != null) {
            TypedArray typedArray = context.obtainStyledAttributes(set, StyleableIds.SmartAdsAttrs);

            // A missing attribute falls back to the default code. An unknown code makes fromValue
            // throw, and the exception leaves the constructor.
            config.size = AdSize.fromValue(typedArray.getInt(
                StyleableIds.SmartAdsAttrs_sm_adsSize,
                AdSize.Medium.value
            ));

            config.theme = AdTheme.fromValue(typedArray.getInt(
                StyleableIds.SmartAdsAttrs_sm_theme,
                AdTheme.Light.value
            ));

            AdPlacement adPlacement = null;
            int settingsPlacement = typedArray.getInt(
                StyleableIds.SmartAdsAttrs_sm_adsPlace,
                AdPlacement.Normal.value
            );

            // The same lookup as fromValue, done inline: the first placement with a matching code
            // wins, so 2 selects Message.
            for (AdPlacement placement: AdPlacement.values()) {
                if (placement.value == settingsPlacement) {
                    adPlacement = placement;
                    break;
                }
            }

            if (adPlacement != null) {
                config.placement = adPlacement;
            } else {
                // unknown placement value
                throw new IllegalArgumentException();
            }

            // An explicit sm_color wins over the theme. Otherwise Dark picks the dark background
            // and Light the light one.
            if (typedArray.hasValue(StyleableIds.SmartAdsAttrs_sm_color)) {
                config.color = typedArray.getColor(
                    StyleableIds.SmartAdsAttrs_sm_color,
                    getContext().getResources().getColor(ColorIds.native_bg_color_light)
                );
            } else {
                if (config.theme == AdTheme.Dark) {
                    config.color = getContext().getResources().getColor(ColorIds.native_bg_color_dark);
                } else {
                    config.color = getContext().getResources().getColor(ColorIds.native_bg_color_light);
                }
            }

            // Returns the TypedArray to the framework; it must not be read after this call.
            typedArray.recycle();
        } else {
            // Without attributes, the same defaults as a null config apply, here with placement
            // set explicitly.
            config.size = AdSize.Medium;
            config.theme = AdTheme.Light;
            config.placement = AdPlacement.Normal;
            config.color = getContext().getResources().getColor(ColorIds.native_bg_color_light);
        }
    }

}
