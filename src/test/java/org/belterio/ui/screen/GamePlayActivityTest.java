/*
 * Loads a page from AppHost's server into GamePlayActivity and follows it through its WebView. It
 * checks the Referer header sent with the first load and with followed links, and the reload view
 * shown once the page finishes. It also checks the native ad area and the exit path: back press,
 * the confirm dialog, the exit ad, and finishing. A second activity, built with the three ad
 * switches at 0, shows the fallback view instead of the game container.
 */
package org.belterio.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import app.ads.AppPrefs;
import app.ads.BaseApplication;

/** The game page with its headers, the reload view, the ad area and the exit confirmation. */
public class GamePlayActivityTest extends AppTest {

    @Test
    public void gamePlaysWithHeadersAndAsksBeforeLeaving() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Waits for initialization so the ad config is in place before the activity's ad area
        // loads.
        assertTrue(AppHost.waitFor(app::isInitialized));
        String url = AppHost.server.base() + "/files/quiz.html";
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class,
                new Intent(app, GamePlayActivity.class).putExtra("URL", url)).setup().get();
        ShadowWebView web = shadowOf(game.webView);
        assertEquals(url, web.getLastLoadedUrl());
        // The Referer is the page's own URL.
        assertEquals(url, web.getLastAdditionalHttpHeaders().get("Referer"));
        // The ad loads asynchronously, so the visibility checks wait for it.
        assertTrue(AppHost.waitFor(() -> game.adsLayout.isAdLoaded()));
        assertEquals(View.VISIBLE, game.gameContainer.getVisibility());
        assertEquals(View.GONE, game.fallbackView.getVisibility());

        // loaded: the reload view shows and starts the game again; links keep the headers
        web.getWebViewClient().onPageStarted(game.webView, url, null);
        // Finishing the page calls myFunction in the page, recorded as the last loaded javascript:
        // URL, and shows the reload view.
        web.getWebViewClient().onPageFinished(game.webView, url);
        assertEquals(View.VISIBLE, game.reloadView.getVisibility());
        assertEquals("javascript:myFunction()", web.getLastLoadedUrl());
        game.reloadView.performClick();
        // Reload loads the original URL again.
        assertEquals(url, web.getLastLoadedUrl());
        // true means the client loads the link itself; the Referer sent with it is still the first
        // page's URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(game.webView, url + "?level=2"));
        assertEquals(url, web.getLastAdditionalHttpHeaders().get("Referer"));

        // back asks; yes shows the exit ad, whose button closes the game
        game.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.quit_game), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work that shows the exit ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.exitAd.isShowing());
        game.exitAd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        // no ad network on: the fallback view takes the ad area's place
        prefs.prefs.edit().putInt("FB_SHOW", 0).putInt("GG_SHOW", 0).putInt("KEY_OwnerNativeEnable", 0).commit();
        GamePlayActivity plain = Robolectric.buildActivity(GamePlayActivity.class, new Intent(app, GamePlayActivity.class).putExtra("URL", url)).setup().get();
        assertEquals(View.GONE, plain.gameContainer.getVisibility());
        assertEquals(View.VISIBLE, plain.fallbackView.getVisibility());
    }
}
