/*
 * Runs the own full-screen ad end to end on the app's synced config, first in card or slider style
 * and then in HTML style. It switches between them by writing KEY_OwnerHtml5Enable directly into
 * the preferences. The first part starts the ad through showInterstitial, follows the intent that
 * call fires, and checks the action button, the encoded link and the single result sent to the
 * caller. The second part launches AdHostActivity directly and checks the page it loads, that a
 * failed sub-resource keeps the ad open, and that destroying the activity cancels the pending
 * timeout.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.ads.fragment.HtmlAdFragment;
import app.res.ViewIds;

/** The own full-screen ad shows a campaign, opens its filled-in link, and closes. */
public class AdHostActivityTest extends AppTest {

    @Test
    public void ownAdOpensTheCampaignLinkAndCloses() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Waits until initialization is done and the campaigns reply is stored, because the ad
        // takes its campaign from that reply.
        assertTrue(AppHost.waitFor(() -> app.isInitialized() && !prefs.getToopMax().isEmpty()));
        List<Boolean> results = new ArrayList<>();
        // card or slider style
        prefs.prefs.edit().putInt("KEY_OwnerHtml5Enable", 0).commit();
        app.showInterstitial(results::add);
        ActivityController<AdHostActivity> host = Robolectric.buildActivity(AdHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The button text is filled in asynchronously, so the test polls until it is not empty.
        assertTrue(AppHost.waitFor(() -> host.get().findViewById(ViewIds.myButtonAction) != null
                && ((TextView) host.get().findViewById(ViewIds.myButtonAction)).getText().length() > 0));
        TextView action = host.get().findViewById(ViewIds.myButtonAction);
        assertTrue(Arrays.asList("Play now", "Install", "Get it").contains(action.getText().toString()));
        action.performClick();
        Intent link = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The data string holds the tracking parameters URL-encoded: %3D is "=" and %26 is "&".
        assertTrue(link.getDataString(), link.getDataString().contains("utm_source%3D1%26utm_medium%3Dfull"));
        // back from the link: the ad closes and the caller hears of it
        host.pause().resume();
        assertTrue(host.get().isFinishing());
        host.destroy();
        // Exactly one callback arrives, and it carries true.
        assertEquals(Arrays.asList(true), results);

        // HTML style: the campaign's page
        prefs.prefs.edit().putInt("KEY_OwnerHtml5Enable", 1).putInt("KEY_OwnerinterstitialEnable", 0).commit();
        ActivityController<AdHostActivity> htmlHost = Robolectric.buildActivity(AdHostActivity.class).setup();
        AdHostActivity html = htmlHost.get();
        assertTrue(AppHost.waitFor(() -> shadowOf(((HtmlAdFragment) html.getSupportFragmentManager().getFragments().get(0)).webView).getLastLoadedUrl() != null));
        HtmlAdFragment fragment = (HtmlAdFragment) html.getSupportFragmentManager().getFragments().get(0);
        String page = shadowOf(fragment.webView).getLastLoadedUrl();
        // The page must be served from the test server's files path as an .html file.
        assertTrue(page, page.startsWith(AppHost.server.base() + "/files/") && page.endsWith(".html"));
        // an image of the page that fails to load leaves the ad open
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        // The error argument is null, so only the request's main-frame flag is available to the
        // client.
        shadowOf(fragment.webView).getWebViewClient().onReceivedError(fragment.webView, image, null);
        assertFalse(html.isFinishing());
        // leaving the page before it loads stops its ten-second timer
        htmlHost.pause().stop().destroy();
        assertFalse(fragment.handler.hasCallbacks(fragment.timeoutTask));
    }
}
