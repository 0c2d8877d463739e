/*
 * Checks the start-up of StatusApp, the manifest's application class. Once it reports initialized,
 * the config from the test server must be stored in AppPrefs. A periodic UpdateJob with job id 1
 * must be pending at an hourly interval, and an alarm for MessageCenterReceiver must be set for a
 * later time.
 */
package com.altaro.statusvideo.Object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.reciever.MessageCenterReceiver;

import org.belterio.service.UpdateJob;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import app.ads.AppPrefs;

public class StatusAppTest extends AppTest {

    /** the manifest's application syncs its config, then schedules the message centre; the update job is periodic. */
    @Test
    public void startSyncsConfigAndSchedulesUpdateAndMessages() {
        StatusApp app = (StatusApp) RuntimeEnvironment.getApplication();
        assertTrue(AppHost.waitFor(app::isInitialized));
        AppPrefs prefs = AppPrefs.getInstance(app);
        assertTrue(prefs.isInitDone());
        // The expected ad id must come from the synced config, which shows the config reached the
        // preferences.
        assertEquals("fb_full_1", prefs.prefs.getString("FB_ID_FULL", ""));

        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(UpdateJob.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // 60 * 60000 ms is one hour.
        assertEquals(60 * 60000L, job.getIntervalMillis());

        ScheduledAlarm message = null;
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // The last alarm aimed at MessageCenterReceiver is kept. If none is, reading
            // triggerAtTime below throws.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(MessageCenterReceiver.class.getName())) {
                message = alarm;
            }
        }
        assertTrue(message.triggerAtTime > System.currentTimeMillis());
    }
}
