/*
 * Builds NativeAdsLayout in a plain activity after the app has synced its ad config. It loads an
 * ad and waits for the LoadListener's first report: true from onSuccess, false from onCancel.
 * Between loads, the ad switches in AppPrefs are changed to steer which network is tried, and the
 * fail flags on AdSettings and AdRequest make Facebook or AdMob requests fail; reset clears both
 * after each test. The tests check the chosen view type, the exit placement id, the fallback to
 * the app's own campaigns, and the cancel when nothing is left.
 */
package org.belterio.ui.widget.medium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.ads.nativead.AdMobNativeAdView;
import app.ads.nativead.FacebookNativeAdView;
import app.ads.nativead.NativeAdsView;
import app.ads.nativead.view.NativeAdConfig;
import app.common.listener.LoadListener;
import app.res.ViewIds;

/** The native ad area picks a network from the stored config, falls back, and reports. */
public class NativeAdsLayoutTest extends AppTest {

    Activity activity;
    AppPrefs prefs;
    /**
     * Each load clears this first, so it holds only that load's callbacks.
     */
    final List<Boolean> results = new ArrayList<>();

    @Before
    public void synced() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        // getToopMax must be non-empty, since the own-campaign case below needs stored campaigns.
        assertTrue(AppHost.waitFor(() -> app.isInitialized() && prefs.isInitDone() && !prefs.getToopMax().isEmpty()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() {
        // The fail flags are static, so they are cleared after each test to keep them from
        // reaching the next one.
        AdSettings.fail = AdRequest.fail = false;
    }

    NativeAdsLayout load(boolean exit) {
        results.clear();
        // Built with a null NativeAdConfig; setExit selects the exit placement.
        NativeAdsLayout layout = new NativeAdsLayout(activity, (NativeAdConfig) null);
        layout.setExit(exit);
        layout.setOnLoadedResponse(new LoadListener() {
            @Override
            public void onSuccess() {
                results.add(true);
            }

            @Override
            public void onCancel() {
                results.add(false);
            }
        });
        layout.loadAds();
        // Returns after the first callback, so results holds the first outcome.
        assertTrue(AppHost.waitFor(() -> !results.isEmpty()));
        return layout;
    }

    @Test
    public void areaShowsAConfiguredNetworkAd() {
        NativeAdsLayout layout = load(false);
        assertEquals(Arrays.asList(true), results);
        assertTrue(layout.isAdLoaded());
        View ad = layout.getChildAt(0);
        // Either network may supply the ad, depending on the stored config.
        assertTrue(ad instanceof FacebookNativeAdView || ad instanceof AdMobNativeAdView);
        assertTrue(((TextView) ad.findViewById(ViewIds.primary)).getText().length() > 0);
        // the exit area asks for the exit placement
        ad = load(true).getChildAt(0);
        String id = ad instanceof FacebookNativeAdView ? ((FacebookNativeAdView) ad).facebookNativeAd.placementId
                : ((AdMobNativeAdView) ad).adLoader.builder.adUnitId;
        // The id becomes the failure message if the check fails.
        assertTrue(id, id.endsWith("_native_exit_1"));
        // a late error of an earlier request leaves the shown Facebook ad in place
        prefs.prefs.edit().putInt("GG_SHOW", 0).commit();
        FacebookNativeAdView facebook = (FacebookNativeAdView) load(false).getChildAt(0);
        // An error from a request other than the shown one is ignored: the container keeps its one
        // child and no second result is reported.
        facebook.onError(new NativeAd(activity, "earlier"), new AdError("No fill"));
        assertEquals(1, facebook.adContainer.getChildCount());
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void networksInOrderThenOwnCampaigns() {
        // both networks in either order, Facebook failing: AdMob's ad
        AdSettings.fail = true;
        // With own campaigns off, AdMob is the only fallback once Facebook fails.
        prefs.prefs.edit().putInt("KEY_OwnerNativeEnable", 0).commit();
        NativeAdsLayout layout = load(false);
        assertEquals(Arrays.asList(true), results);
        assertTrue(layout.getChildAt(0) instanceof AdMobNativeAdView);
        // Facebook alone failing: the own campaigns, whose button opens the filled-in link
        prefs.prefs.edit().putInt("GG_SHOW", 0).putInt("KEY_OwnerNativeEnable", 1).commit();
        layout = load(false);
        assertEquals(Arrays.asList(true), results);
        NativeAdsView own = (NativeAdsView) layout.getChildAt(0);
        String title = ((TextView) own.findViewById(ViewIds.primary)).getText().toString();
        assertTrue(title, Arrays.asList("Quiz Game", "Test your mind", "Photo Frames", "Ringtones").contains(title));
        own.findViewById(ViewIds.cta).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The link carries the URL-encoded utm_source and utm_medium parameters.
        assertTrue(link.getDataString(), link.getDataString().contains("utm_source%3D1%26utm_medium%3Dnative"));
        // no campaigns and Facebook failing: nothing to show
        prefs.prefs.edit().putString("TOOP_MAX", "").commit();
        layout = load(false);
        assertEquals(Arrays.asList(false), results);
        assertTrue(!layout.isAdLoaded());
        // AdMob alone failing
        AdRequest.fail = true;
        // Facebook is off, AdMob requests fail and the own campaigns are still empty, so the load
        // cancels again.
        prefs.prefs.edit().putInt("FB_SHOW", 0).putInt("GG_SHOW", 1).commit();
        load(false);
        assertEquals(Arrays.asList(false), results);
    }
}
