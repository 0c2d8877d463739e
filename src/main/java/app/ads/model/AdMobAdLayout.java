/*
 * Inflates the layout id it is given into itself and keeps its title, body, button, icon and image
 * views. setStyles then colours them by the wrapper's theme and setNativeAd fills them from the
 * ad; neither call depends on the other having run.
 */
package app.ads.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.nativead.view.AdTheme;
import app.res.ColorIds;
import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * One AdMob native ad shown in the given layout.
 */
public class AdMobAdLayout extends FrameLayout {
    public TextView primaryView;
    public TextView bodyView;
    public Button callToActionView;
    public ImageView iconView;
    // Only the medium layout has a main image.
    public ImageView mediaView;

    public AdMobAdLayout(Context context, int layoutId) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this frame and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // The layout must hold primary, body, cta and icon views, since both setters use them
        // without null checks.
        primaryView = findViewById(ViewIds.primary);
        bodyView = findViewById(ViewIds.body);
        callToActionView = findViewById(ViewIds.cta);
        iconView = findViewById(ViewIds.icon);
        mediaView = findViewById(ViewIds.media_view);
    }

    /**
     * Colours the texts and the button for the config's theme, as the Facebook view does.
     */
    public void setStyles(AdWrapper wrapper) {
        // Any theme other than Light takes the dark colours and the dark button background.
        boolean light = wrapper.adConfig.theme == AdTheme.Light;
        primaryView.setTextColor(getResources().getColor(light ? ColorIds.native_text_title_light : ColorIds.native_text_title_dark));
        bodyView.setTextColor(getResources().getColor(light ? ColorIds.native_text_body_light : ColorIds.native_text_body_dark));
        callToActionView.setBackgroundResource(light ? ResourceIds.button_selector_round_light : ResourceIds.button_selector_round_dark);
        callToActionView.setTextColor(getResources().getColor(light ? ColorIds.native_cta_text_color_light : ColorIds.native_cta_text_color_dark));
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        primaryView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        // An AdMob ad may come without an icon or images.
        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // Only the first image is shown; a layout without media_view or an ad without images
        // leaves the image unset.
        if (mediaView != null && !nativeAd.getImages().isEmpty()) {
            mediaView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
    }
}
