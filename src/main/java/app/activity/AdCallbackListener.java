/*
 * Forwards the application's ad callbacks to the activity's shared rewarded ad manager, and does
 * nothing while that manager is null.
 */
package app.activity;

import app.ads2.InterstitialAdManager;

public class AdCallbackListener implements InterstitialAdManager.UnityCallback {

    public final BaseActivity activity;

    public AdCallbackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showUnity() {
        // Shows the rewarded ad only when the manager reports a video ready; otherwise the call is
        // dropped.
        if (this.activity.adManager != null
                && this.activity.adManager.isVideoReady()) {
            this.activity.adManager.showRewarded();
        }
    }

    @Override
    public void initUnity() {
        if (this.activity.adManager != null) {
            this.activity.adManager.loadRewarded();
        }
    }
}
