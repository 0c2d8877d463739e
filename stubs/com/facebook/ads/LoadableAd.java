// Stand-in for what the Facebook Audience Network SDK's interstitial and native ads share: a load
// completes on the main looper as loaded, or with an AdError while AdSettings.fail is set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAd<L extends AdListener> implements Ad {
    public final Context context;
    public final String placementId;
    public L listener;
    public boolean loaded;

    protected LoadableAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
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

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
