// Stand-in for the Facebook Audience Network SDK's NativeAdBase: a load completes on the main looper
// as loaded with placeholder texts, or with an AdError while AdSettings.fail is set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class NativeAdBase implements Ad {
    public final Context context;
    public final String placementId;
    public NativeAdListener listener;
    public boolean loaded;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdSettings.fail) {
                if (listener != null) listener.onError(this, new AdError("No fill"));
                return;
            }
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void unregisterView() {
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public String getAdvertiserName() {
        return "Sample advertiser";
    }

    public String getAdBodyText() {
        return "Sample ad body text.";
    }

    public String getAdSocialContext() {
        return "Sample social context";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** The SDK tags views for its own tracking; the stand-in tracks nothing. */
        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
