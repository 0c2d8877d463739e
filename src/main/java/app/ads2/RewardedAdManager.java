/*
 * Shows Unity's "video" placement through UnityMonetization for an activity, and initialises Unity
 * when a placement it needs is not ready. loadRewarded decides from the stored Unity id and the
 * interstitial and rewarded weights of network 2 whether to call initialize. showRewarded shows
 * the placement when its content type is SHOW_AD, marks the application as showing and stores the
 * ad time. When the ad finishes, showListener clears the flag, reports true to the application's
 * pending callback and asks the application to reload its ads.
 */
package app.ads2;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import app.ads.AppPrefs;
import app.ads.BaseApplication;

import java.util.Date;

public class RewardedAdManager {

    public AppPrefs storage;
    public Activity activity;
    public UnityMonetizationListener unityListener;
    public static RewardedAdManager instance;
    public BaseApplication application;
    public ShowAdListenerAdapter showListener;
    public RewardCallback callback;

    public RewardedAdManager(Activity activity) {
        storage = AppPrefs.getInstance(activity);
        this.activity = activity;
        unityListener = new UnityMonetizationListener();
        // Casts the activity's Application to BaseApplication; any other Application type throws
        // ClassCastException here.
        application = (BaseApplication) this.activity.getApplication();
        showListener = new ShowAdListenerAdapter() {
            @Override
            public void onAdFinished(String placementId, UnityAds.FinishState state) {
                super.onAdFinished(placementId, state);
                if (RewardedAdManager.this.application != null) {
                    RewardedAdManager.this.application.setShowingAd(false);
                    if (RewardedAdManager.this.application.getPendingCallback() != null) {
                        RewardedAdManager.this.application.getPendingCallback().onResult(true);
                    }
                    RewardedAdManager.this.application.loadAds();
                }
            }

            @Override
            public void onAdStarted(String placementId) {
                super.onAdStarted(placementId);
            }
        };
        new ShowAdListenerAdapter() {
            @Override
            public void onAdFinished(String placementId, UnityAds.FinishState state) {
                super.onAdFinished(placementId, state);
                if (RewardedAdManager.this.callback != null) {

                }
            }

            @Override
            public void onAdStarted(String placementId) {
                super.onAdStarted(placementId);
                if (RewardedAdManager.this.callback != null) {

                }
            }
        };
    }

    /**
     * Calls initialize only when a placement with positive weight is not ready: the interstitial
     * weight governs "video" and the rewarded weight governs "rewardedVideo". Example: an
     * interstitial weight of 1, a rewarded weight of 0 and "video" not ready lead to initialize.
     * An empty stored id means nothing is done.
     */
    public void loadRewarded() {
        String unityId = storage.prefs.getString("Unity_ID_FULL", "");
        if (!unityId.equals("")) {
            int inUnity = storage.getInAmongType(2);
            int reUnity = storage.getRewardedAmongType(2);
            if (inUnity > 0 || reUnity > 0) {
                if (UnityMonetization.isReady("rewardedVideo") && UnityMonetization.isReady("video")) {
                    if (reUnity > 0) {

                    }
                } else if ((!UnityMonetization.isReady("video") && inUnity > 0) || (!UnityMonetization.isReady("rewardedVideo") && reUnity > 0)) {
                    // The last argument is the test-mode flag of UnityMonetization.initialize,
                    // here turned off.
                    UnityMonetization.initialize(this.activity, unityId, unityListener, false);
                } else if (UnityMonetization.isReady("rewardedVideo") && reUnity > 0) {

                }
            }
        }
    }

    public boolean isVideoReady() {
        return UnityMonetization.isReady("video");
    }

    /**
     * Only SHOW_AD content is shown. For any other type, the method returns without setting the
     * showing flag or the time.
     */
    public void showRewarded() {
        PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
        if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
            this.application.setShowingAd(true);
            Date now = new Date();
            // The ad time is stored before showing, so the minimum gap between ads also counts
            // from this Unity ad.
            AppPrefs.getInstance(this.activity).setLastAdsInAppTime(now.getTime());
            ((ShowAdPlacementContent) placementContent).show(this.activity, this.showListener);
        }
    }

    public interface RewardCallback {

    }

    /**
     * Listener passed to UnityMonetization.initialize in loadRewarded.
     */
    public class UnityMonetizationListener implements IUnityMonetizationListener {

        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
            if (placementId.equals("video")) {

            } else if (placementId.equals("rewardedVideo") && RewardedAdManager.this.callback != null) {

            }
        }

        @Override
        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {

        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
            if (RewardedAdManager.this.callback != null) {

            }
            if (RewardedAdManager.this.application != null) {

            }
        }
    }
}
