/*
 * Runs MessageCenterReceiver end to end. The first test waits for BaseApplication's start-up sync,
 * fires the alarm it scheduled, and checks the notification with id 11400, the stored message list
 * in AppPrefs, and the next alarm. The second test sends a long stored list straight to the
 * receiver through a broadcast. It checks trimming, newest-first order and the content intent for
 * an action type other than 1. It then sends a bare broadcast, which only reschedules.
 */
package com.altaro.statusvideo.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.message.MessageActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.common.data.model.NotificationItem;
import app.model.types.ItemListTypeToken;
import app.res.ViewIds;

public class MessageCenterReceiverTest extends AppTest {

    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a message from JSON with Gson so that action_type fills actionType; the content is
     * always "c".
     */
    static NotificationItem item(String title, int actionType) {
        return new Gson().fromJson("{\"title\":\"" + title + "\",\"content\":\"c\",\"action_type\":" + actionType + "}", NotificationItem.class);
    }

    List<NotificationItem> saved() {
        return new Gson().fromJson(AppPrefs.getInstance(app).getOldMessageCenter(), new ItemListTypeToken(null).getType());
    }

    /**
     * Looks up the message notification by its id 11400; null when none is posted.
     */
    Notification posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(11400);
    }

    /** the start's sync schedules the next message; its alarm posts it, saves it, reschedules; it is listed and opens. */
    @Test
    public void messageArrivesIsListedAndOpens() throws Exception {
        // Waits for initialization, since the alarm checked below is scheduled by the start-up
        // sync.
        assertTrue(AppHost.waitFor(((BaseApplication) app)::isInitialized));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm from the shadow's list, so the later
        // peekNextScheduledAlarm only sees an alarm scheduled after this point.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // Sending the alarm's PendingIntent delivers the broadcast; idling the main looper lets
        // the receiver run.
        alarm.operation.send();
        shadowOf(app.getMainLooper()).idle();

        Notification notification = posted();
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationItem item = open.getParcelableExtra("MessageData");
        // The alarm was set for exactly the message's show time.
        assertEquals(item.getTimeShowMillis(), alarm.triggerAtTime);
        assertEquals(item.title, notification.extras.getString(Notification.EXTRA_TITLE));
        // Action type 1 opens MessageActivity; any other type opens MainActivity.
        assertEquals((item.actionType == 1 ? MessageActivity.class : MainActivity.class).getName(), open.getComponent().getClassName());
        // Storage started empty here, so only the delivered message is saved.
        assertEquals(1, saved().size());
        assertEquals(item.title, saved().get(0).title);
        assertNotNull(alarms.peekNextScheduledAlarm());

        // Two items: the ad header and the one message.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("fromHome", true)).setup().get();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(app.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Message_detail");
        assertEquals(item.title, ((TextView) dialog.getDialog().findViewById(ViewIds.myTextViewTitle)).getText().toString());
        assertTrue(saved().get(0).marked);
    }

    /** The saved list: newest first, at most 31 (30 kept + the new one); other action types open home; no extras only reschedules. */
    @Test
    public void savedListIsTrimmedNewestFirst() {
        assertTrue(AppHost.waitFor(((BaseApplication) app)::isInitialized));
        List<NotificationItem> old = new ArrayList<>();
        // 45 old entries, more than the 30 that are kept.
        for (int i = 0; i < 45; i++) {
            old.add(item("old" + i, 1));
        }
        AppPrefs.getInstance(app).setOldMessageCenter(new Gson().toJson(old));
        Bundle bundle = new Bundle();
        // The message goes inside a Bundle under "MessageData", and that Bundle goes under
        // "MessageData" in the intent.
        bundle.putParcelable("MessageData", item("new", 0));
        app.sendBroadcast(new Intent(app, MessageCenterReceiver.class).putExtra("MessageData", bundle));
        shadowOf(app.getMainLooper()).idle();

        List<NotificationItem> saved = saved();
        // The new message comes first, then old0 to old29 in their stored order; old30 to old44
        // are dropped.
        assertEquals(31, saved.size());
        assertEquals("new", saved.get(0).title);
        for (int i = 1; i < 31; i++) {
            assertEquals("old" + (i - 1), saved.get(i).title);
        }
        // Action type 0 opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(posted().contentIntent).getSavedIntent().getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Drains the pending alarm, so the peek below shows that the bare broadcast scheduled a
        // new one.
        alarms.getNextScheduledAlarm();
        // With no extras, nothing is posted or saved, but the next alarm is still set.
        app.sendBroadcast(new Intent(app, MessageCenterReceiver.class));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(31, saved().size());
        assertNotNull(alarms.peekNextScheduledAlarm());
    }
}
