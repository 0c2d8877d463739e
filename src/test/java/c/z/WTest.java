/*
 * Checks two things. First, w.decrypt must return exactly the text that w.encrypt was given, with
 * no line break in between. Second, a category request sent through ItemListRequest must reach the
 * test server, and its answer must open back into JSON. The one-slot array lets either callback
 * hand its result out of the anonymous class, and the looper is run until the array is filled.
 */
package c.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.config.StorageConfig;
import app.network.request.ItemListRequest;

public class WTest extends AppTest {

    /** decrypt opens what encrypt sealed (padding trimmed, UTF-8 kept), and the app's API request and answer cross the stand-in both ways. */
    @Test
    public void apiProtocolRoundTrip() throws Exception {
        // The inputs are the empty string, one character, fifteen and sixteen characters, and
        // non-ASCII text. This puts cases on both sides of a sixteen-character boundary and checks
        // that UTF-8 survives.
        for (String text : new String[]{"", "x", "0123456789abcde", "0123456789abcdef", "{\"name\":\"T\u00ecnh y\u00eau \u2665\"}"}) {
            String sealed = w.encrypt(text);
            assertFalse(sealed.contains("\n"));
            assertEquals(text, w.decrypt(sealed));
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = {null};
        new ItemListRequest(activity, new ItemListRequest.ItemListCallback() {
            public void onLoaded(String response) {
                answer[0] = response;
            }

            public void onFailed() {
                answer[0] = "failed";
            }
        }).loadCategories();
        assertTrue(AppHost.waitFor(() -> answer[0] != null));
        // The raw answer goes through StorageConfig.getApplicationField and then w.decrypt, and
        // only the result of both is parsed as JSON.
        JSONObject opened = new JSONObject(w.decrypt(StorageConfig.getApplicationField(answer[0])));
        assertEquals(4, opened.getJSONObject("data_apps").getJSONArray("list").length());
        assertEquals("Love", opened.getJSONObject("data_apps").getJSONArray("list").getJSONObject(0).getString("name"));
    }
}
