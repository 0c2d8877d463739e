// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: placeholder texts.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Fixed placeholder texts and solid-colour images, where the SDK returns the served ad's assets.
 */
public class UnifiedNativeAd {
    public void destroy() {
    }

    public String getHeadline() {
        return "Sample headline";
    }

    public String getBody() {
        return "Sample ad body text.";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public NativeAd.Image getIcon() {
        return placeholder(Color.rgb(0x43, 0xA0, 0x47));
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(placeholder(Color.LTGRAY));
    }

    private static NativeAd.Image placeholder(final int color) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(color);
            }
        };
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
