// Stand-in for the Unity Ads SDK's UnityMonetization: initialize makes the "video" and
// "rewardedVideo" placements ready on the main looper, or reports an error while fail is set.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {
    /** Set by a test: initialize then reports onUnityServicesError and no placement gets ready. */
    public static boolean fail = false;
    public static final Map<String, PlacementContent> contents = new HashMap<>();

    public enum PlacementContentState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (listener != null) listener.onUnityServicesError(UnityServices.UnityServicesError.INIT_SANITY_CHECK_FAIL, "init failed");
                return;
            }
            for (String placementId : new String[]{"video", "rewardedVideo"}) {
                if (contents.containsKey(placementId)) continue;
                PlacementContent content = new ShowAdPlacementContent(placementId);
                contents.put(placementId, content);
                if (listener != null) listener.onPlacementContentReady(placementId, content);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return contents.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }
}
