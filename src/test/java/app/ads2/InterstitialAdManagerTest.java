package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.message.MessageActivity;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.services.monetization.UnityMonetization;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activity.AdHostActivity;
import app.ads.AppPrefs;
import app.ads.BaseApplication;

/** The interstitial gate, from BaseApplication.setPendingCallback, with the served config. */
public class InterstitialAdManagerTest extends AppTest {

    BaseApplication app;
    AppPrefs prefs;
    final List<Boolean> results = new ArrayList<>();

    @Before
    public void synced() {
        reset();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        assertTrue(AppHost.waitFor(() -> app.isInitialized() && !prefs.getToopMax().isEmpty()));
    }

    /** The SDK stand-ins keep their state across tests. */
    @After
    public void reset() {
        AdSettings.fail = AdRequest.fail = UnityMonetization.fail = Vungle.fail = false;
        Vungle.loaded.clear();
        Vungle.initialized = false;
        UnityMonetization.contents.clear();
    }

    /** Weights of networks 0..4 (-1 keeps the served one); then a screen opens and the ads load. */
    void open(int... weights) {
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] >= 0) prefs.setInAmongType(i, weights[i]);
        }
        Robolectric.buildActivity(MessageActivity.class).setup();
        idle();
    }

    void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap's gate; the own ad's screen, when started, is shown and closed. */
    void show() {
        prefs.prefs.edit().putLong("LastAdsInAppTime", 0).commit();
        app.setPendingCallback(results::add);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null && AdHostActivity.class.getName().equals(started.getComponent().getClassName())) {
            ActivityController<AdHostActivity> host = Robolectric.buildActivity(AdHostActivity.class, started).setup();
            host.get().onBackPressed();
            host.destroy();
        }
    }

    int count(int type) {
        return prefs.getCountInType(type);
    }

    @Test
    public void gateShowsOneNetworkAndAlwaysCallsBack() {
        open();
        show();
        assertEquals(Arrays.asList(true), results);
        assertEquals(1, count(0) + count(1) + count(2) + count(3) + count(4));
        // spacing: the next tap inside DeltaTimeInApp (1 minute served) is not shown
        app.setPendingCallback(results::add);
        idle();
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void spacingCountsWholeMinutes() {
        open(0, 1, 0, 0, 0);
        app.setPendingCallback(results::add);
        idle();
        prefs.prefs.edit().putInt("DeltaTimeInApp", 2).putLong("LastAdsInAppTime", System.currentTimeMillis() - 119000).commit();
        app.setPendingCallback(results::add);
        idle();
        assertEquals(Arrays.asList(true, false), results);
        prefs.prefs.edit().putLong("LastAdsInAppTime", System.currentTimeMillis() - 121000).commit();
        app.setPendingCallback(results::add);
        idle();
        // a missing spacing is stored as 0 and lets every tap through
        prefs.prefs.edit().remove("DeltaTimeInApp").commit();
        app.setPendingCallback(results::add);
        idle();
        assertEquals(Arrays.asList(true, false, true, true), results);
        assertEquals(3, count(1));
        assertEquals(0, prefs.prefs.getInt("DeltaTimeInApp", -1));
    }

    @Test
    public void weightsAndCountersChooseTheNetwork() {
        AdSettings.fail = true;
        open(5, 1, 0, 0, 0);
        // Facebook drawn or not, it has no ad: AdMob is shown
        show();
        assertEquals(0, count(0));
        assertEquals(1, count(1));
        // past 6 shows in a cycle, the fewest shows per weight goes first
        AdSettings.fail = false;
        app.loadAds();
        idle();
        prefs.setCountInType(0, 4);
        prefs.setCountInType(1, 3);
        show();
        assertEquals(5, count(0));
        prefs.setCountInType(0, 15);
        prefs.setCountInType(1, 2);
        show();
        assertEquals(3, count(1));
        // 20 shows restart every weighted network's counter
        prefs.setInAmongType(0, 0);
        prefs.setCountInType(1, 20);
        show();
        assertEquals(1, count(1));
        assertEquals(Arrays.asList(true, true, true, true), results);
        // equal weights: the draw puts either network first, not only the first one
        prefs.setInAmongType(0, 1);
        app.loadAds();
        idle();
        int[] shown = new int[2];
        for (int i = 0; i < 30; i++) {
            prefs.setCountInType(0, 0);
            prefs.setCountInType(1, 0);
            show();
            shown[count(0)]++;
        }
        assertTrue(shown[0] > 0 && shown[1] > 0);
        // a refresh while Facebook's load is in flight keeps that load
        InterstitialAdManager manager = InterstitialAdManager.instance;
        manager.facebookInterstitial = null;
        manager.refreshAds();
        com.facebook.ads.InterstitialAd pending = manager.facebookInterstitial;
        manager.refreshAds();
        assertSame(pending, manager.facebookInterstitial);
    }

    @Test
    public void unityVungleAndOwnAdReportToThePendingCallback() {
        open(0, 0, 1, 0, 0);
        show();
        assertEquals(1, count(2));
        prefs.setInAmongType(2, 0);
        prefs.setInAmongType(3, 1);
        app.loadAds();
        idle();
        show();
        assertEquals(1, count(3));
        // no weighted network: the own ad alone, when its flag is on
        prefs.setInAmongType(3, 0);
        show();
        assertEquals(1, count(4));
        assertEquals(Arrays.asList(true, true, true), results);
    }

    @Test
    public void nothingReadyReportsNotShown() {
        AdSettings.fail = AdRequest.fail = UnityMonetization.fail = Vungle.fail = true;
        prefs.prefs.edit().putString("TOOP_MAX", "").commit();
        open();
        show();
        assertEquals(Arrays.asList(false), results);
        assertEquals(0, count(0) + count(1) + count(2) + count(3) + count(4));
        // ads off
        AdSettings.fail = false;
        app.loadAds();
        idle();
        prefs.prefs.edit().putLong("Key_InAppEnable", 0).commit();
        show();
        // while an ad is on screen the gate stays silent: its close reports instead
        app.setShowingAd(true);
        show();
        assertEquals(Arrays.asList(false, false), results);
    }
}
