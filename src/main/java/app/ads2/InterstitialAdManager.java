/*
 * Picks and shows one full-screen interstitial from up to five ad networks, indexed 0 Facebook, 1
 * AdMob, 2 Unity, 3 Vungle and 4 the host application's own interstitial, and keeps their ads
 * preloaded between shows. refreshAds loads or re-initialises whichever networks the stored prefs
 * enable. show() first enforces a minimum gap since the last shown ad. It then orders the networks
 * by stored weights and show counts, and shows the first one whose ad is ready. The listeners
 * built in the constructor clear the application's showing flag, reload ads and report to the
 * per-show callback when an ad closes, and they count consecutive load failures so that loading
 * pauses for five minutes.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.services.monetization.UnityMonetization;
import com.vungle.warren.Vungle;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.ads.BaseApplication;
import app.ads.PriorityComparator;
import app.ads.ScoreComparator;
import app.common.data.model.Metrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class InterstitialAdManager {

    public BaseApplication context;
    public InterstitialAd admobInterstitial;
    /**
     * True from the moment loadFacebook starts a request until the Facebook listener reports a
     * load, an error or a dismissal; refreshAds reads it so it does not start a second Facebook
     * load while one is pending.
     */
    public boolean facebookLoading = false;

    public InterstitialAdListener facebookListener;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public AdListener admobListener;
    /**
     * Per-show callback that show() stores. Dismiss listeners pass it true, and notifyNotShown
     * passes it false.
     */
    public BaseApplication.StateCallback callback;
    public AppPrefs storage;
    /**
     * Created on the first getInstance call; later calls return the same object and ignore their
     * arguments.
     */
    public static InterstitialAdManager instance;
    public VungleAdManager vungleManager;
    public UnityCallback unityCallback;
    /**
     * Consecutive failed loads per network. From the fifth failure on, the failure time is stored,
     * and loadAdmob or loadFacebook skips loading until five minutes have passed since then.
     */
    public int failedAdmobCount = 0, failedFacebookCount = 0;

    /**
     * The callback passed here is kept as unityCallback and used only for Unity show and init. The
     * per-show StateCallback is set later by show().
     */
    public InterstitialAdManager(BaseApplication context, UnityCallback callback) {
        this.context = context;
        unityCallback = callback;
        this.admobListener = new AdListener() {
            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a fresh AdMob ad so that the next show() has one ready, before clearing
                // the flag and reporting that the ad was seen.
                refreshAds();
                context.setShowingAd(false);
                if (InterstitialAdManager.this.callback != null) {
                    InterstitialAdManager.this.callback.onResult(true);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                InterstitialAdManager.this.failedAdmobCount++;
                // The time is rewritten on every failure from the fifth on, so the five-minute
                // pause in loadAdmob counts from the latest failure.
                if (InterstitialAdManager.this.failedAdmobCount >= 5) {
                    Date dateNow = new Date();
                    InterstitialAdManager.this.storage.setFailedLoadTime(1, dateNow.getTime());
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                InterstitialAdManager.this.context.setShowingAd(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                InterstitialAdManager.this.context.setShowingAd(false);
                // A success ends the failure streak. The stored load time lets refreshAds replace
                // an ad that is older than 1500000 ms, which is 25 minutes.
                InterstitialAdManager.this.failedAdmobCount = 0;
                Date date = new Date();
                InterstitialAdManager.this.storage.setLastAdsLoadedTime(1, date.getTime());
            }
        };
        this.facebookListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Clearing the flag lets the next refreshAds try Facebook again, subject to the
                // failure pause.
                InterstitialAdManager.this.facebookLoading = false;
                InterstitialAdManager.this.failedFacebookCount++;
                if (InterstitialAdManager.this.failedFacebookCount >= 5) {
                    Date dateNow = new Date();
                    InterstitialAdManager.this.storage.setFailedLoadTime(0, dateNow.getTime());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                InterstitialAdManager.this.context.setShowingAd(false);
                InterstitialAdManager.this.facebookLoading = false;
                InterstitialAdManager.this.failedFacebookCount = 0;
                Date date = new Date();
                // Index 0 keeps Facebook's load time apart from AdMob's index 1, so each network's
                // 25-minute age check is independent.
                InterstitialAdManager.this.storage.setLastAdsLoadedTime(0, date.getTime());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                InterstitialAdManager.this.facebookLoading = false;
                InterstitialAdManager.this.context.setShowingAd(false);
                refreshAds();
                if (InterstitialAdManager.this.callback != null) {
                    InterstitialAdManager.this.callback.onResult(true);
                }
            }
        };
        // Listeners use storage, but they fire only after a load has started, which needs a
        // constructed manager.
        this.storage = AppPrefs.getInstance(context);

        // Shares the process-wide Vungle manager and creates it if no one has yet; show() plays
        // Vungle ads through its playCallback.
        if (VungleAdManager.instance == null) {
            VungleAdManager.instance = new VungleAdManager(context);
        }
        this.vungleManager = VungleAdManager.instance;
    }

    /**
     * Returns the shared manager. Only the arguments of the first call are used.
     */
    public static InterstitialAdManager getInstance(BaseApplication context, UnityCallback callback) {
        if (instance == null) {
            instance = new InterstitialAdManager(context, callback);
        }
        return instance;
    }

    public final boolean isUnityReady() {
        return UnityMonetization.isReady("video");
    }

    /**
     * Needs a non-empty stored interstitial placement id that the Vungle SDK reports as playable.
     */
    public final boolean isVungleReady() {
        String saveId = storage.getVungleInterstitialSave();
        return saveId != null && !saveId.equals("") && Vungle.canPlayAd(saveId);
    }

    /**
     * Does nothing unless in-app ads are enabled (value 1). AdMob and Facebook load only when
     * their id is set, their weight is positive and the instore and per-network show flags are
     * both 1. An existing ad is replaced when it is not loaded or is older than 25 minutes, and
     * never while a load is pending. Unity and Vungle are only re-initialised, when their show
     * flag is 1 and their ad is not ready.
     */
    public void refreshAds() {
        if (storage.getInAppEnable() == 1) {
            String googleId = storage.getFullGoogleId();
            if (googleId != null && !googleId.equals("") && storage.getInAmongType(1) > 0 && storage.getInstore() == 1 && storage.getGoogleShow() == 1) {
                if (admobInterstitial != null) {
                    long lastLoadAdsTime = storage.getLastAdsLoadedTime(1);
                    Date dateNow = new Date();
                    long diffTime = dateNow.getTime() - lastLoadAdsTime;
                    // Example: an ad loaded 30 minutes ago gives diffTime 1800000 > 1500000, so it
                    // is reloaded even though isLoaded is true, unless a request is already in
                    // flight.
                    if ((!admobInterstitial.isLoaded() || diffTime > 1500000) && !admobInterstitial.isLoading()) {
                        loadAdmob();
                    }
                } else {
                    loadAdmob();
                }
            }
            String faceId = storage.getFullFacebookId();
            if (faceId != null && !faceId.equals("") && storage.getInAmongType(0) > 0 && storage.getInstore() == 1 && storage.getFacebookShow() == 1) {
                if (facebookInterstitial != null) {
                    long lastLoadAdsTime = storage.getLastAdsLoadedTime(0);
                    Date dateNow = new Date();
                    long diffTime = dateNow.getTime() - lastLoadAdsTime;
                    // Facebook uses the manager's own facebookLoading flag for the in-flight
                    // check.
                    if (!facebookLoading && (!facebookInterstitial.isAdLoaded() || diffTime > 1500000)) {
                        loadFacebook();
                    }
                } else {
                    loadFacebook();
                }
            }

            // Unity initialisation is left to the host through unityCallback and is skipped when
            // no callback was given.
            if (storage.prefs.getInt("Unity_SHOW", -1) == 1 && !isUnityReady()) {
                if (unityCallback != null)
                    unityCallback.initUnity();
            }
            if (storage.prefs.getInt("Vungle_SHOW", -1) == 1 && !isVungleReady()) {
                vungleManager.initAndLoadInterstitial();
            }
        }
    }

    /**
     * Reports false only while no ad is marked as showing.
     */
    public final void notifyNotShown() {
        if (!context.isShowingAd() && callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Failure pause. Example: after five failures, a call three minutes after the last one leaves
     * the count at 5 and loads nothing. A call five or more minutes after it resets the count and
     * loads.
     */
    public final void loadAdmob() {
        if (failedAdmobCount >= 5) {
            long lastFailedTime = storage.getFailedLoadTime(1);
            Date dateNow = new Date();
            long distance = dateNow.getTime() - lastFailedTime;
            if (distance >= 5 * DateUtils.MINUTE_IN_MILLIS) {
                failedAdmobCount = 0;
            }
        }
        if (failedAdmobCount < 5) {
            // Each load builds a new InterstitialAd, and the field drops the previous one.
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdListener(this.admobListener);
            admobInterstitial.setAdUnitId(storage.getFullGoogleId());
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    public final void loadFacebook() {
        if (failedFacebookCount >= 5) {
            long lastFailedTime = storage.getFailedLoadTime(0);
            Date dateNow = new Date();
            long distance = dateNow.getTime() - lastFailedTime;
            if (distance >= 5 * DateUtils.MINUTE_IN_MILLIS) {
                failedFacebookCount = 0;
            }
        }
        if (failedFacebookCount < 5) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context, storage.getFullFacebookId());
            facebookInterstitial.setAdListener(this.facebookListener);
            // The flag is set before loadAd, so a listener callback that clears it always comes
            // after.
            facebookLoading = true;
            facebookInterstitial.loadAd();
        }
    }

    /**
     * Stores the callback, enforces the minimum gap between ads, builds an ordered candidate list
     * of network indices, shows the first ready one and reports false through notifyNotShown when
     * nothing is shown.
     */
    public void show(BaseApplication.StateCallback callback) {

        this.callback = callback;

        // LastAdsInAppTime is written whenever an ad is shown, and DeltaTimeInApp is the minimum
        // gap in minutes. Example: gap 3 and last ad 2 minutes ago gives 2 < 3, so ads are
        // refreshed and false is reported. A missing gap is stored as 0, which never blocks, and a
        // missing last time of 0 gives a huge minute count, which passes.
        long lastAdsInAppTime = storage.prefs.getLong("LastAdsInAppTime", 0);
        Date now = new Date();
        int deltaTimeInApp = storage.prefs.getInt("DeltaTimeInApp", -1);
        if (deltaTimeInApp < 0) {
            SharedPreferences.Editor edit = storage.prefs.edit();
            edit.putInt("DeltaTimeInApp", 0);
            edit.commit();
            deltaTimeInApp = 0;
        }
        int minutesSinceLastAd = (int) ((now.getTime() - lastAdsInAppTime) / DateUtils.MINUTE_IN_MILLIS);
        if (minutesSinceLastAd < deltaTimeInApp) {
            refreshAds();
            notifyNotShown();
            return;
        }


        AppPrefs prefs = AppPrefs.getInstance(context);
        List<Integer> candidates = new ArrayList<>();
        if (prefs.getInAppEnable() == 1) {

            List<Metrics> metricsChosen = new ArrayList<>();
            // One Metrics per network index 0 to 4: level is the stored weight and position is the
            // count of shows recorded through setCountInType, with negatives read as 0. Only
            // networks with positive weight are kept.
            for (int i = 0; i < 5; i++) {
                Metrics metrics = new Metrics();
                metrics.priority = i;
                metrics.level = prefs.getInAmongType(i) >= 0 ? prefs.getInAmongType(i) : 0;
                metrics.position = prefs.getCountInType(i) >= 0 ? prefs.getCountInType(i) : 0;
                if (metrics.level > 0)
                    metricsChosen.add(metrics);
            }

            // The fallback loops below walk this PriorityComparator order from last to first.
            Collections.sort(metricsChosen, new PriorityComparator());

            int total = 0, totalPosition = 0;
            for (int t = 0; t < metricsChosen.size(); t++) {
                total += metricsChosen.get(t).level;
                totalPosition += metricsChosen.get(t).position;
            }

            // Once the chosen networks have 20 counted shows between them, every count is reset in
            // memory and in prefs. A new round starts, and it begins with random picks.
            if (totalPosition >= 20) {
                for (int t = 0; t < metricsChosen.size(); t++) {
                    metricsChosen.get(t).position = 0;
                    prefs.setIntValue("CountInType_" + metricsChosen.get(t).priority, 0);
                }
                totalPosition = 0;
            }

            // total is positive exactly when at least one network has positive weight. Otherwise
            // only the host's own interstitial (index 4) can be offered, if its enable flag is 1.
            if (total > 0) {

                // For the first six counted shows of a round, the first network is picked at
                // random in proportion to its weight. After that, the order is set by shows per
                // unit of weight.
                if (totalPosition < 6) {
                    // Weighted random pick of the first network; the others follow in reverse order
                    // nextInt yields 0..total-1, so bingo is 1..total, each value equally likely.
                    int bingo = new Random().nextInt(total) + 1;
                    // runningSums holds running sums of the levels. Example: levels 3 and 2 give {3, 5};
                    // bingo 1..3 picks the first network and 4..5 the second.
                    int[] runningSums = new int[metricsChosen.size()];
                    for (int i = 0; i < runningSums.length; i++) {
                        for (int k = 0; k <= i; k++) {
                            runningSums[i] += metricsChosen.get(k).level;
                        }
                    }
                    int begin = -1;
                    if (bingo <= runningSums[0]) {
                        begin = metricsChosen.get(0).priority;
                    } else {
                        // For k > 0, finds the range (runningSums[k-1], runningSums[k]] that
                        // contains bingo. With sums {3, 5}, bingo 4 falls in (3, 5], so k is 1.
                        for (int k = 0; k < runningSums.length; k++) {
                            if (k > 0 && bingo > runningSums[k - 1] && bingo <= runningSums[k]) {
                                begin = metricsChosen.get(k).priority;
                                break;
                            }
                        }
                    }

                    // The picked network goes first. The rest follow from the end of the sorted
                    // list back to its start, and none is repeated.
                    if (begin >= 0) {
                        candidates.add(begin);
                        for (int k = metricsChosen.size() - 1; k >= 0; k--) {
                            if (metricsChosen.get(k).priority != begin && metricsChosen.get(k).level > 0) {
                                candidates.add(metricsChosen.get(k).priority);
                            }
                        }
                    } else {
                        for (int k = metricsChosen.size() - 1; k >= 0; k--) {
                            if (metricsChosen.get(k).level > 0) {
                                candidates.add(metricsChosen.get(k).priority);
                            }
                        }
                    }
                } else {

                    // scale is counted shows divided by weight. Example: 4 shows at weight 2 give
                    // 2.0, and 3 shows at weight 3 give 1.0. ScoreComparator then decides how
                    // these ratios order the candidates.
                    for (int t = 0; t < metricsChosen.size(); t++) {
                        if (metricsChosen.get(t).level > 0)
                            metricsChosen.get(t).scale = (float) metricsChosen.get(t).position / (float) metricsChosen.get(t).level;
                        else
                            metricsChosen.get(t).scale = 10000;
                    }
                    Collections.sort(metricsChosen, new ScoreComparator());
                    for (int tt = 0; tt < metricsChosen.size(); tt++) {
                        if (metricsChosen.get(tt).level > 0) {
                            candidates.add(metricsChosen.get(tt).priority);
                        }
                    }
                }

            } else {
                if (prefs.prefs.getInt("KEY_OwnerinterstitialEnable", -1) == 1)
                    candidates.add(4);
            }

        }

        // A break inside a case leaves only the switch, so the check after it ends the loop once a
        // ready network has been found.
        int priorityShow = -1;
        for (int i = 0; i < candidates.size(); i++) {
            switch (candidates.get(i)) {
                case 4: {
                    // The host's own interstitial counts as ready when AppUtils.getFilteredApps
                    // returns a non-empty list.
                    if (!AppUtils.getFilteredApps(context).isEmpty()) {
                        priorityShow = 4;
                        break;
                    }
                    break;
                }
                case 3: {
                    if (isVungleReady()) {
                        priorityShow = 3;
                        break;
                    }
                    break;
                }
                case 2: {
                    if (isUnityReady()) {
                        priorityShow = 2;
                        break;
                    }
                    break;
                }
                case 1: {
                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        priorityShow = 1;
                        break;
                    }
                    break;
                }
                case 0: {
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        priorityShow = 0;
                        break;
                    }
                }
                break;
            }
            if (priorityShow >= 0)
                break;
        }
        now = new Date();
        this.callback = callback;
        // The pick's show count is increased before the show is attempted. It feeds position, and
        // so the ordering, in later calls.
        if (priorityShow >= 0 && storage.getInAppEnable() == 1) {
            int count = storage.getCountInType(priorityShow);
            storage.setCountInType(priorityShow, count + 1);
            switch (priorityShow) {
                case 0: {
                    // Readiness is checked again right before showing. Setting the showing flag
                    // and LastAdsInAppTime here is what the gap check in the next show() and the
                    // dismiss listener rely on.
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                        context.setShowingAd(true);
                        storage.setLastAdsInAppTime(now.getTime());
                    } else {
                        notifyNotShown();
                    }
                }
                break;
                case 1: {
                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        context.setShowingAd(true);
                        storage.setLastAdsInAppTime(now.getTime());
                    } else {
                        notifyNotShown();
                    }
                }
                break;
                case 2: {
                    // The host shows Unity through unityCallback. The showing flag is not set
                    // here.
                    if (isUnityReady()) {
                        if (unityCallback != null)
                            unityCallback.showUnity();
                        storage.setLastAdsInAppTime(now.getTime());
                    } else {
                        notifyNotShown();
                    }
                    break;
                }
                // Vungle is played directly with the shared manager's playCallback. Its onAdEnd
                // clears the flag and reports through the application's pending callback, not
                // through this.callback.
                case 3: {
                    if (isVungleReady()) {
                        VungleAdManager vungle = vungleManager;
                        if (Vungle.canPlayAd(vungle.storage.getVungleInterstitialSave())) {
                            vungle.application.setShowingAd(true);
                            Vungle.playAd(vungle.storage.getVungleInterstitialSave(), null, vungle.playCallback);
                            Date playTime = new Date();
                            vungle.storage.setLastAdsInAppTime(playTime.getTime());
                        }
                        storage.setLastAdsInAppTime(now.getTime());
                    } else {
                        notifyNotShown();
                    }
                    break;
                }
                // The host shows its own interstitial and receives the callback itself. The ad is
                // refreshed right away, since no dismiss listener here covers this path.
                case 4: {
                    context.showInterstitial(callback);
                    storage.setLastAdsInAppTime(now.getTime());
                    refreshAds();
                    break;
                }
                default:
                    notifyNotShown();
                    refreshAds();
            }
        } else {
            // Nothing was ready or ads are disabled, so ads are reloaded for next time and false
            // is reported.
            refreshAds();
            notifyNotShown();
        }

    }

    /**
     * Releases the current Facebook interstitial, if one was ever created.
     */
    public void destroyFacebookAd() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
    }

    /**
     * Implemented by the host application, which owns Unity initialisation and display.
     */
    public interface UnityCallback {
        void showUnity();

        void initUnity();
    }
}
