// Stand-in for the Unity Ads SDK's ShowAdPlacementContent: a show reports started, then finished
// (COMPLETED), and uses the placement up until the next initialize.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId, "SHOW_AD");
    }

    public void show(Activity activity, ShowAdListenerAdapter listener) {
        UnityMonetization.contents.remove(placementId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAdStarted(placementId);
        });
        handler.post(() -> {
            if (listener != null) listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
        });
    }
}
