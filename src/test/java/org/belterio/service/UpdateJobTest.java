/*
 * Runs UpdateJob once, after the app's start-up work has settled and the preferences have been
 * wiped. It then checks the values the job writes back: the last update time, the install flag, an
 * ad id, the update link, the message-center data, the sign key, and the campaign lists read
 * through FetchUtils.
 */
package org.belterio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.remote.config.TaskExecutor;
import fetch.util.FetchUtils;

public class UpdateJobTest extends AppTest {

    /** the periodic job sends device info, syncs config, installed campaign apps and more apps, then stores its time. */
    @Test
    public void updateJobSyncsEverythingAndStoresItsTime() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
        // All three conditions must hold together, so start-up tasks cannot write after the clear
        // below.
        assertTrue(AppHost.waitFor(() -> app.isInitialized() && executor.getActiveCount() == 0 && executor.getQueue().isEmpty()));
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Clearing first means each asserted value comes from this run of the job.
        prefs.prefs.edit().clear().commit();
        // Taken after the clear; the stored update time must not be earlier than this.
        long before = System.currentTimeMillis();

        UpdateJob job = Robolectric.buildService(UpdateJob.class).create().get();
        // Started with no parameters; true means the work goes on after the call returns.
        assertTrue(job.onStartJob(null));
        // The run is over only when the job reports finished and the executor is idle.
        assertTrue(AppHost.waitFor(() -> shadowOf(job).getIsJobFinished() && executor.getActiveCount() == 0 && executor.getQueue().isEmpty()));
        assertTrue(prefs.prefs.getLong("Key_LastUpdateTime", 0) >= before);
        assertTrue(prefs.prefs.getBoolean("Key_InstallSuccess", false));
        assertEquals("fb_full_1", prefs.prefs.getString("FB_ID_FULL", ""));
        // The update link is built from the app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), prefs.prefs.getString("market_go_update", ""));
        assertFalse(prefs.prefs.getString("Key_MessageCenterData", "").isEmpty());
        assertFalse(prefs.prefs.getString("key_Sign", "").isEmpty());
        assertEquals(3, FetchUtils.getCampaigns(app).size());
        assertEquals(2, FetchUtils.getAppCampaigns(app).size());
        assertEquals("com.example.statusimages", FetchUtils.getSuggestion(app).packageName);
    }
}
