/*
 * Drives MessageActivity under Robolectric against message lists stored as JSON in AppPrefs. It
 * checks the list with its header ad, the detail dialog found under the tag "Message_detail", the
 * read marks written back to the stored list, and the activities started by the action button and
 * by back. Each test writes the stored list before building the activity, because the activity
 * reads it during setup. saved() re-parses the stored JSON after each step, so the marks are
 * checked as they were persisted.
 */
package com.altaro.statusvideo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.ads.AppPrefs;
import app.common.data.model.NotificationItem;
import app.common.ui.adapter.NativeAdsAdapter;
import app.dialog.MessageDetailDialog;
import app.model.types.ItemListTypeToken;
import app.res.ViewIds;

public class MessageActivityTest extends AppTest {

    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Two stored messages: the first has is_html set, a button text and a link; the second has
     * tagged content without is_html and is already marked.
     */
    static final String SAVED = "[{\"title\":\"A\",\"content\":\"<b>Big</b> news\",\"is_html\":1,\"btn_text\":\"Go\","
            + "\"action_intent\":\"https://example.com/a\"},{\"title\":\"B\",\"content\":\"<b>plain</b>\",\"marked\":true}]";

    /**
     * Parses the currently stored message list back into objects with Gson, using the element type
     * from ItemListTypeToken.
     */
    List<NotificationItem> saved() {
        return new Gson().fromJson(AppPrefs.getInstance(app).getOldMessageCenter(), new ItemListTypeToken(null).getType());
    }

    /**
     * Idles the main looper first so a pending fragment transaction commits; returns null when no
     * fragment has the tag, otherwise that fragment's dialog.
     */
    static Dialog detail(MessageActivity activity) {
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Message_detail");
        return fragment == null ? null : fragment.getDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The saved messages under a header ad; a tap marks read and opens the detail; its button opens the link; back goes home. */
    @Test
    public void listOpensDetailAndAction() {
        // Stored before the build so the list is shown on setup.
        AppPrefs.getInstance(app).setOldMessageCenter(SAVED);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // Two saved messages plus the ad header at position 0 give three items.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        NativeAdsAdapter.AdViewHolder header = (NativeAdsAdapter.AdViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, header.adsLayout.getVisibility());
        assertNull(detail(activity));

        // Position 1 is the first message, "A", because the ad header takes position 0.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = detail(activity);
        assertEquals("A", text(dialog, ViewIds.myTextViewTitle));
        // The bold tags are rendered away because is_html is 1; trim allows for surrounding
        // whitespace.
        assertEquals("Big news", text(dialog, ViewIds.myTextViewDes).trim());
        assertEquals("Go", text(dialog, ViewIds.myButtonAction));
        // The tap wrote the read mark back to storage, and the stored order is unchanged.
        assertTrue(saved().get(0).marked);
        assertEquals("B", saved().get(1).title);

        dialog.findViewById(ViewIds.myButtonAction).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/a", link.getDataString());
        // The started link also carries the message as a parcelable under "MessageData".
        assertEquals("A", ((NotificationItem) link.getParcelableExtra("MessageData")).title);
        // Running the action also dismisses the detail.
        assertNull(detail(activity));
        // shown without its message, the detail closes itself
        MessageDetailDialog bare = new MessageDetailDialog();
        // An empty arguments bundle means no "MessageData", so by the next idle the dialog has
        // removed itself.
        bare.setArguments(new Bundle());
        bare.show(activity.getSupportFragmentManager(), "Message_detail");
        assertNull(detail(activity));

        // Opened without fromHome, back finishes the activity and starts MainActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from the notification: the message opens at index 0, once; plain text stays as is; no link starts nothing; from home back only closes. */
    @Test
    public void notificationOpensNewestOnce() {
        // The second entry has no content and no mark, so it must stay unmarked.
        AppPrefs.getInstance(app).setOldMessageCenter("[{\"title\":\"N\",\"content\":\"<b>plain</b>\"},{\"title\":\"O\"}]");
        // Same title and content as the first stored entry, and no is_html, so the content text is
        // kept literally.
        NotificationItem item = new Gson().fromJson("{\"title\":\"N\",\"content\":\"<b>plain</b>\"}", NotificationItem.class);
        // With fromHome set to true, back must not start MainActivity.
        Intent intent = new Intent(app, MessageActivity.class).putExtra("MessageData", item).putExtra("fromHome", true);
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity activity = controller.get();
        Dialog dialog = detail(activity);
        // Without is_html the tags show as plain characters.
        assertEquals("<b>plain</b>", text(dialog, ViewIds.myTextViewDes));
        // Opening the message from the intent marks only stored index 0.
        assertTrue(saved().get(0).marked);
        assertFalse(saved().get(1).marked);

        // There is no action_intent, so the button starts nothing but still dismisses the dialog.
        dialog.findViewById(ViewIds.myButtonAction).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(detail(activity));
        // Pausing and resuming must not reopen the detail; the intent's message opens only once.
        controller.pause().resume();
        assertNull(detail(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty stored string makes a new activity show the empty view.
        AppPrefs.getInstance(app).setOldMessageCenter("");
        assertEquals(View.VISIBLE, Robolectric.buildActivity(MessageActivity.class).setup().get().emptyView.getVisibility());
    }
}
