/*
 * Checks MainActivity's start-up effects, its exit dialog and its options menu. home builds a
 * fresh activity for each case. idle runs the main looper so that posted dialog and click work
 * finishes before the assertions. exit presses back, checks the button label on the shown dialog,
 * clicks that button and returns the dialog. Stored preferences steer the outcomes: Rate now reads
 * market_go_update, and the launch stamp is read from LastLaunchApp.
 */
package com.altaro.statusvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altaro.statusvideo.message.MessageActivity;
import com.altaro.statusvideo.reciever.ReminderReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.dialog.ShareDialog;
import app.res.ViewIds;

public class MainActivityTest extends AppTest {

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Title, three custom tabs, launch time stamped, IP info stored, daily reminder at 20:30. */
    @Test
    public void homeShowsTabsStoresIpInfoAndSetsTheReminder() {
        long before = System.currentTimeMillis();
        MainActivity home = home();
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(3, home.viewPager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(home.getString(home.tabTitles[i]), ((TextView) home.tabLayout.getTabAt(i)).getText().toString());
        }
        // The launch stamp must be no older than the time read just before the activity was built.
        assertTrue(AppPrefs.getInstance(home).prefs.getLong("LastLaunchApp", 0) >= before);

        SharedPreferences tut = home.getSharedPreferences("TUT", 0);
        // The IP answer arrives asynchronously and is stored Base64-encoded under "info" in the
        // TUT preferences. The test therefore waits for a non-empty value before decoding it.
        assertTrue(AppHost.waitFor(() -> !tut.getString("info", "").isEmpty()));
        assertTrue(new String(Base64.decode(tut.getString("info", ""), Base64.DEFAULT)).contains("\"city\":\"Amsterdam\""));

        ScheduledAlarm reminder = null;
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // The last alarm whose PendingIntent targets ReminderReceiver is kept. If none does,
            // reading its interval below throws.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(ReminderReceiver.class.getName())) {
                reminder = alarm;
            }
        }
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.interval);
        Calendar today = Calendar.getInstance();
        // One day is subtracted from the first trigger, and the result must read 20:30 within a
        // day of the launch. For example, a trigger at 20:30 tomorrow gives 20:30 today.
        today.setTimeInMillis(reminder.triggerAtTime - AlarmManager.INTERVAL_DAY);
        assertEquals(20, today.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, today.get(Calendar.MINUTE));
        assertTrue(Math.abs(today.getTimeInMillis() - before) < AlarmManager.INTERVAL_DAY);
    }

    /** Back shows the exit dialog; No dismisses, Rate now opens the stored link or the store, Yes finishes. */
    @Test
    public void backShowsTheExitDialog() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The start-up sync is allowed to finish before market_go_update is written.
        assertTrue(AppHost.waitFor(app::isInitialized));
        AppPrefs.getInstance(app).prefs.edit().putString("market_go_update", "https://example.com/rate").commit();
        MainActivity home = home();
        // The dialog comes back after No was clicked, so it must be closed while its title view
        // can still be read.
        AlertDialog dialog = exit(home, DialogInterface.BUTTON_NEGATIVE, "No");
        assertEquals(home.getString(R.string.title_exit), ((TextView) dialog.findViewById(ViewIds.myTextViewTitle)).getText().toString());
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        exit(home, DialogInterface.BUTTON_NEUTRAL, "Rate now");
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://example.com/rate", rate.getDataString());
        assertFalse(home.isFinishing());

        exit(home, DialogInterface.BUTTON_POSITIVE, "Yes");
        assertTrue(home.isFinishing());

        // With an empty stored link, Rate now must open the store page built from the package
        // name. A new activity is used because the previous one is finishing.
        AppPrefs.getInstance(app).prefs.edit().putString("market_go_update", "").commit();
        MainActivity other = home();
        exit(other, DialogInterface.BUTTON_NEUTRAL, "Rate now");
        assertEquals("market://details?id=" + other.getPackageName(), shadowOf(other).getNextStartedActivity().getDataString());
    }

    static AlertDialog exit(MainActivity home, int button, String text) {
        home.onBackPressed();
        idle();
        // onBackPressed shows the dialog through dialogHelper, and its dialog field is read only
        // after the looper has run.
        AlertDialog dialog = home.dialogHelper.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(text, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /** The menu shares the app as text and opens the messages. */
    @Test
    public void menuSharesTheAppAndOpensMessages() {
        MainActivity home = home();
        // clickMenuItem returns false when the menu has no item with that id, so the assertion
        // also proves the share item exists.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The preview text must be the share_app string with the package name appended.
        assertEquals(home.getString(R.string.share_app) + home.getPackageName(), ((ShareDialog) share).textPreview.getText().toString());
        share.dismiss();

        assertTrue(shadowOf(home).clickMenuItem(R.id.message));
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getBooleanExtra("fromHome", false));
    }
}
