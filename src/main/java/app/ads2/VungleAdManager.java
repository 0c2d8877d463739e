/*
 * Loads and plays Vungle ads for two stored placement ids. The initAndLoad methods initialise the
 * SDK with the stored app id when needed and then call the matching load method, which requests
 * the placement only when it is set, not yet playable and weighted above zero. playCallback is
 * given to Vungle.playAd by InterstitialAdManager and routes events by placement id. When the
 * rewarded placement ends, a new rewarded load starts. When the interstitial ends or fails, the
 * application's showing flag is cleared, its pending callback gets true and it reloads ads. One
 * shared instance lives in a static field that InterstitialAdManager creates.
 */
package app.ads2;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import app.ads.AppPrefs;
import app.ads.BaseApplication;

/**
 * Wraps the Vungle SDK for two placements: the interstitial one and the rewarded one (their stored
 * ids), both under network index 3.
 */
public class VungleAdManager {
    public AppPrefs storage;
    public static VungleAdManager instance;
    public VungleCallback callback;
    public BaseApplication application;
    /**
     * Callback for interstitial loads; loadInterstitialAd requests a load only while it is
     * non-null.
     */
    public LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
        }

        @Override
        public void onError(String id, Throwable error) {
        }
    };
    public final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {

        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            if (id != null) {
                // The ids are compared with equals and the rewarded one is checked first, so if
                // both stored ids were the same, an ended interstitial would take the rewarded
                // branch.
                if (id.equals(VungleAdManager.this.storage.getVungleRewardedSave())) {
                    VungleAdManager.this.initAndLoadRewarded();
                } else if (id.equals(VungleAdManager.this.storage.getVungleInterstitialSave())) {
                    VungleAdManager.this.application.setShowingAd(false);
                    if (VungleAdManager.this.application != null) {
                        if (VungleAdManager.this.application.getPendingCallback() != null) {
                            VungleAdManager.this.application.getPendingCallback().onResult(true);
                        }
                        VungleAdManager.this.application.loadAds();
                    }
                }
            }
        }

        @Override
        public void onError(String id, Throwable error) {
            if (id != null) {
                if (id.equals(VungleAdManager.this.storage.getVungleRewardedSave())) {
                    if (VungleAdManager.this.callback != null) {

                    }
                } else if (id.equals(VungleAdManager.this.storage.getVungleInterstitialSave())) {
                    // A play error on the interstitial is handled like a normal end and still
                    // reports true, so whoever waits on the pending callback moves on.
                    VungleAdManager.this.application.setShowingAd(false);
                    if (VungleAdManager.this.application != null) {
                        if (VungleAdManager.this.application.getPendingCallback() != null) {
                            VungleAdManager.this.application.getPendingCallback().onResult(true);
                        }
                        VungleAdManager.this.application.loadAds();
                    }
                }
            }
        }
    };

    /**
     * Needs the BaseApplication whose showing flag, pending callback and loadAds the play callback
     * drives.
     */
    public VungleAdManager(BaseApplication application) {
        this.application = application;
        this.storage = AppPrefs.getInstance(application);
    }

    public final void loadInterstitialAd() {
        // Requests a load only when the id is non-empty, the ad is not yet playable and the
        // interstitial weight is positive.
        if (!storage.getVungleInterstitialSave().isEmpty() && !Vungle.canPlayAd(this.storage.getVungleInterstitialSave()) && storage.getInAmongType(3) > 0) {
            if (loadCallback != null) {
                Vungle.loadAd(this.storage.getVungleInterstitialSave(), loadCallback);
            }
        }
    }

    public final void loadRewardedAd() {
        // The rewarded ad loads only when its id is set, it is not already playable and its
        // rewarded weight is positive.
        if (!this.storage.getVungleRewardedSave().isEmpty() && !Vungle.canPlayAd(this.storage.getVungleRewardedSave()) && this.storage.getRewardedAmongType(3) > 0) {
            // Each rewarded load gets its own inline callback rather than the shared loadCallback.
            Vungle.loadAd(this.storage.getVungleRewardedSave(), new LoadAdCallback() {

                @Override
                public void onAdLoad(String id) {
                    if (id != null && id == VungleAdManager.this.storage.getVungleRewardedSave() && VungleAdManager.this.callback != null) {

                    }
                }

                @Override
                public void onError(String id, Throwable error) {
                    if (id != null && id == VungleAdManager.this.storage.getVungleRewardedSave() && VungleAdManager.this.callback != null) {

                    }
                }
            });
        }
    }

    public void initAndLoadInterstitial() {
        // Init runs only when the SDK is not yet initialised and the weight is positive. Otherwise
        // this goes straight to loadInterstitialAd, and a successful init loads afterwards.
        if (Vungle.isInitialized() || this.storage.getInAmongType(3) <= 0) {
            loadInterstitialAd();
        } else {
            // The app id comes from the "Vungle_ID_FULL" pref, with "" as the default. A failed
            // init loads nothing. The next initAndLoadInterstitial call, such as from
            // InterstitialAdManager.refreshAds while the interstitial is not ready, tries again.
            Vungle.init(this.storage.prefs.getString("Vungle_ID_FULL", ""), this.application, new InitCallback() {

                @Override
                public void onSuccess() {
                    VungleAdManager.this.loadInterstitialAd();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                }
            });
        }
    }

    public void initAndLoadRewarded() {
        // Follows the same init-then-load rule as initAndLoadInterstitial, keyed on the rewarded weight
        // instead.
        if (Vungle.isInitialized() || this.storage.getRewardedAmongType(3) <= 0) {
            loadRewardedAd();
        } else {
            // Rewarded loads also restart after each rewarded play ends, because playCallback
            // calls this method.
            Vungle.init(this.storage.prefs.getString("Vungle_ID_FULL", ""), this.application, new InitCallback() {

                @Override
                public void onSuccess() {
                    VungleAdManager.this.loadRewardedAd();
                }

                @Override
                public void onError(Throwable throwable) {
                    if (VungleAdManager.this.callback != null) {
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                }
            });
        }
    }


    public interface VungleCallback {

    }
}
