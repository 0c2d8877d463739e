package com.altaro.statusvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AppPrefs;
import app.ads.NetworkChecker;
import app.ads.ToastHelper;
import app.ads2.InterstitialAdManager;
import app.ads2.RewardedAdManager;
import app.ads2.VungleAdManager;
import app.common.data.remote.config.AppConfig;
import app.config.ApiConfig;
import app.core.ui.dialog.share.ShareHelper;
import app.db.VideoDatabaseHelper;
import app.dialog.UpdateDialog;

import c.z.w;

import com.altaro.statusvideo.network.RemoteIpServices;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.function.BooleanSupplier;

import retrofit.RestAdapter;
import server.StandInServer;

/**
 * The host's part that Robolectric leaves out: the server stand-in, the settings that point at it,
 * and Picasso's content provider. Used by the tests and by the start command.
 */
public class AppHost {

    public static StandInServer server;

    /** Before the application is created: the stand-in runs, the control server's URLs point at it. */
    public static void beforeStart() throws Exception {
        if (server == null) {
            server = StandInServer.start(new File(StandInServer.DATA));
        }
        String base = server.base();
        AppConfig.homepageUrl = base + StandInServer.CONFIG;
        AppConfig.updateUrl = base + StandInServer.DEVICE;
        AppConfig.smlUrl = base + StandInServer.APPS;
        app.ads.ApiConfig.moreUrl = base + StandInServer.MORE;
        app.ads.ApiConfig.messageUrl = base + StandInServer.MESSAGE;
        // Each test gets a new application: singletons made for the last one go.
        AppPrefs.instance = null;
        ToastHelper.instance = null;
        NetworkChecker.instance = null;
        InterstitialAdManager.instance = null;
        RewardedAdManager.instance = null;
        VungleAdManager.instance = null;
        VideoDatabaseHelper.instance = null;
        UpdateDialog.instance = null;
        ShareHelper.instance = null;
    }

    /**
     * After the application has decoded its config: the app's API (before ApiClient loads) and the
     * IP service point at the stand-in; Picasso gets its provider.
     */
    public static void afterStart() {
        ApiConfig.baseUrl = server.base();
        if (w.ipService == null) {
            w.ipService = new RestAdapter.Builder().setEndpoint(server.base()).build().create(RemoteIpServices.class);
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.altaro.statusvideo.com.squareup.picasso");
    }

    /** Runs the main looper until the condition holds, for answers that come from the stand-in. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Lets ms pass on the main looper's clock in step with real time: Picasso's dispatcher hands its
     * finished images to the main thread in batches after a delay on that clock, which idle() alone
     * never reaches.
     */
    public static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
