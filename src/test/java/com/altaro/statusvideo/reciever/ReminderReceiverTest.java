/*
 * Checks ReminderReceiver by writing a LastLaunchApp time into AppPrefs, sending the receiver a
 * broadcast and reading the notification with id 11401. remind cancels all notifications before
 * each broadcast, so a null result means this broadcast posted nothing, not that an earlier
 * notification was missing. The expected texts are taken from the receiver's own messages array.
 */
package com.altaro.statusvideo.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.ads.AppPrefs;

public class ReminderReceiverTest extends AppTest {

    /**
     * Only the messages array of this instance is read.
     */
    static final ReminderReceiver receiver = new ReminderReceiver();

    /** The notification text after the alarm's broadcast, with LastLaunchApp that many calendar days back (null: never). */
    static String remind(Integer daysAgo) {
        Context app = RuntimeEnvironment.getApplication();
        Calendar last = Calendar.getInstance();
        // Moves back by calendar days: daysAgo 3 gives the same clock time three days earlier.
        last.add(Calendar.DAY_OF_YEAR, daysAgo == null ? 0 : -daysAgo);
        // 0 stands for never launched; commit writes synchronously, so the receiver reads the new
        // value.
        AppPrefs.getInstance(app).prefs.edit().putLong("LastLaunchApp", daysAgo == null ? 0 : last.getTimeInMillis()).commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(manager).getNotification(11401);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** the reminder alarm's broadcast posts a notification that opens home. */
    @Test
    public void reminderPostsANotificationOpeningHome() {
        Context app = RuntimeEnvironment.getApplication();
        // Five days is past three, so the second text is shown.
        assertEquals(receiver.messages[1], remind(5));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11401);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Never launched or 1-3 days: the first message; more days: the second; the same day: none. */
    @Test
    public void messageFollowsTheDaysSinceTheLastLaunch() {
        assertEquals(receiver.messages[0], remind(null));
        // Launched the same day: nothing is posted.
        assertNull(remind(0));
        assertEquals(receiver.messages[0], remind(1));
        // Three days is the last count that still gives the first text; four gives the second.
        assertEquals(receiver.messages[0], remind(3));
        assertEquals(receiver.messages[1], remind(4));
        assertEquals(receiver.messages[1], remind(365));
    }
}
