/*
 * Checks that FetchUtils.encrypt and decrypt round-trip edge inputs: the empty string, a
 * 16-character text, trailing spaces, and non-ASCII characters inside JSON. It then runs a type-3
 * RemoteConfigTask with the stored more-apps list cleared, and reads back the app campaigns it
 * stored.
 */
package fetch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads.AppPrefs;
import app.remote.config.RemoteConfigTask;
import app.remote.config.TaskExecutor;

public class FetchUtilsTest extends AppTest {

    /** decrypt opens what encrypt sealed (spaces and UTF-8 kept); the more-apps request and answer cross the stand-in both ways. */
    @Test
    public void controlProtocolRoundTrip() throws Exception {
        for (String text : new String[]{"", "x", "0123456789abcdef", "ends with spaces  ", "{\"name\":\"T\u00ecnh y\u00eau \u2665\"}"}) {
            String sealed = FetchUtils.encrypt(text);
            // The sealed form must be a single line.
            assertFalse(sealed.contains("\n"));
            assertEquals(text, FetchUtils.decrypt(sealed));
        }

        Context app = RuntimeEnvironment.getApplication();
        ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
        // Waits until start-up tasks on the shared executor are done, so they cannot refill the
        // list after it is cleared below.
        assertTrue(AppHost.waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty()));
        AppPrefs.getInstance(app).setAppsForApp("");
        // run() is called directly on this thread, so the stored campaigns are ready when it
        // returns.
        new RemoteConfigTask(app, 3).run();
        assertEquals("com.example.quotes", FetchUtils.getAppCampaigns(app).get(0).packageName);
    }
}
