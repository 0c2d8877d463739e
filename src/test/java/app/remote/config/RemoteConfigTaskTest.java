/*
 * Exercises RemoteConfigTask in two ways. applyConfig writes the sections of a config answer into
 * shared prefs and reports through a LoadCallback, and a full run against a URL reports cancel,
 * success or nothing, depending on the answer and on connectivity. Each test first waits for the
 * app's own start-up sync on TaskExecutor's pool to finish and then clears the prefs, so only the
 * test's writes are seen. The callback's outcome lands in a string field that is reset to "none"
 * whenever a task is built.
 */
package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads.ApiConfig;
import app.ads.AppPrefs;
import app.common.data.remote.LoadCallback;
import app.common.data.remote.config.AppConfig;

public class RemoteConfigTaskTest extends AppTest {

    /**
     * Last outcome: "none", "success" or "cancel".
     */
    String result;

    /** The start's sync ended; the prefs start empty. */
    SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
        // If the start-up sync were still running, it could write into the prefs after they are
        // cleared. Its result posted to the main looper is also flushed before the clear.
        assertTrue(AppHost.waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = AppPrefs.getInstance(app).prefs;
        prefs.edit().clear().commit();
        return prefs;
    }

    RemoteConfigTask task() {
        result = "none";
        return new RemoteConfigTask(RuntimeEnvironment.getApplication(), 1, new LoadCallback() {
            public void onSuccess() {
                result = "success";
            }

            public void onCancel() {
                result = "cancel";
            }
        });
    }

    /** Runs a config sync against the url; what it reported. */
    String sync(String url) {
        AppConfig.homepageUrl = url;
        // run executes on the test thread; idling the main looper then delivers any callback
        // queued there before result is read.
        task().run();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** A section present writes all its keys (absent fields 0 / ""), a missing one keeps the stored values. */
    @Test
    public void applyConfigWritesThePresentSections() throws Exception {
        SharedPreferences prefs = prefs();
        // A value stored in advance shows that a section absent from the answer leaves its keys
        // alone.
        prefs.edit().putString("FB_ID_FULL", "kept").commit();
        RemoteConfigTask task = task();
        // the worker that runs the sync is lowered, not the thread that builds the task
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
        // With only "info" present, the FB key keeps its value, and the absent importance flag is
        // written as 0.
        task.applyConfig("{\"info\":{\"versioncode\":7,\"nextone\":\"market://x\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", result);
        assertTrue(prefs.getBoolean("Key_InitDone", false));
        assertEquals("kept", prefs.getString("FB_ID_FULL", ""));
        assertEquals(7, prefs.getInt("Key_VersionCode", -1));
        assertEquals(0, prefs.getInt("update_important", -1));
        assertEquals("market://x", prefs.getString("market_go_update", ""));

        task.applyConfig("{\"network\":{\"fb\":{\"full\":\"f\"},\"inhouse\":{\"show_now\":1}},"
                + "\"among\":{\"dude\":{\"enable\":1,\"owner\":3},\"in\":{\"vungle\":2,\"owner\":5},\"reward\":{\"fan\":4,\"gg\":6}},"
                + "\"duration\":{\"in\":{\"refesh_data\":30},\"dude\":{\"full_duration\":9}}}");
        assertEquals("f", prefs.getString("FB_ID_FULL", ""));
        // The absent native id is written as "", and the "-" read default proves the key was
        // really written.
        assertEquals("", prefs.getString("FB_ID_NATIVE", "-"));
        assertEquals(0, prefs.getInt("FB_SHOW", -1));
        // GG_SHOW stays unset because this answer has no "gg" object; a network's keys are written
        // only when its object is present.
        assertEquals(-1, prefs.getInt("GG_SHOW", -1));
        assertEquals(1, prefs.getInt("KEY_OwnerShowNow", -1));
        assertEquals(0, prefs.getInt("KEY_MessageCenter", -1));
        assertEquals(1L, prefs.getLong("Key_DudeAppEnable", -1));
        // among.dude.owner goes to OutAmongType_2, in.vungle to InAmongType_3 and in.owner to
        // InAmongType_4; reward fan and gg go to RewardedAmongType_0 and _1.
        assertEquals(3, prefs.getInt("OutAmongType_2", -1));
        assertEquals(2, prefs.getInt("InAmongType_3", -1));
        assertEquals(5, prefs.getInt("InAmongType_4", -1));
        assertEquals(4, prefs.getInt("RewardedAmongType_0", -1));
        assertEquals(6, prefs.getInt("RewardedAmongType_1", -1));
        assertEquals(30, prefs.getInt("Key_TimeRefresh_a", -1));
        assertEquals(9, prefs.getInt("key_TimeDurationCallActivity", -1));
        // The version code from the first answer survives, because this answer has no "info".
        assertEquals(7, prefs.getInt("Key_VersionCode", -1));
        // each network keeps its own 'without video' flag
        task.applyConfig("{\"network\":{\"fb\":{\"play_no_vid\":1},\"gg\":{}}}");
        assertEquals(1, prefs.getInt("FB_FBWithoutVideoEnable", -1));
        // Even an empty "gg" object writes its own flag, as 0.
        assertEquals(0, prefs.getInt("GG_GGWithoutVideoEnable", -1));
    }

    /** Failed answers report cancel; a failed message request still reports success; no connection reports nothing. */
    @Test
    public void configSyncReportsFailures() {
        SharedPreferences prefs = prefs();
        String base = AppHost.server.base(), config = AppConfig.homepageUrl;
        // An unknown path and a JSON answer that is not a config both report cancel.
        assertEquals("cancel", sync(base + "/unknown"));
        assertEquals("cancel", sync(base + "/json"));
        JsonElement data = AppHost.server.data.get("config");
        // Replaces the served config with a plain string; finally puts the original back so later
        // tests still see it.
        AppHost.server.data.add("config", new JsonPrimitive("no config"));
        try {
            assertEquals("cancel", sync(config));
        } finally {
            AppHost.server.data.add("config", data);
        }
        // The last sync time is recorded even though every sync failed, while init-done stays
        // false.
        assertTrue(prefs.getLong("Key_LastInitTime", 0) > 0);
        assertFalse(prefs.getBoolean("Key_InitDone", false));

        // With the message URL pointing at an unknown path, the config sync still succeeds and
        // sets KEY_MessageCenter to 1.
        ApiConfig.messageUrl = base + "/unknown";
        assertEquals("success", sync(config));
        assertTrue(prefs.getBoolean("Key_InitDone", false));
        assertEquals(1, prefs.getInt("KEY_MessageCenter", -1));

        // With no active network the task ends without calling back, so the result stays "none".
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("none", sync(config));
    }
}
