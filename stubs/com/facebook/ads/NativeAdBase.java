// Stand-in for the Facebook Audience Network SDK's NativeAdBase: loads as a LoadableAd, with
// placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBase extends LoadableAd<NativeAdListener> {
    public NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public void unregisterView() {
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
