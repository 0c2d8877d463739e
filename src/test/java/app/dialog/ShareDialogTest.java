/*
 * Drives ShareDialog on a message screen for text, image and audio media. Taps on its share
 * targets are checked through the activity the host starts next, with chooser intents unwrapped to
 * the intent they carry. Recommendation rows are read from stored apps JSON that a helper writes
 * before each dialog is built, and their titles show which slice of the list was taken. Audio
 * playback runs on Robolectric's MediaPlayer shadow, with the main looper's clock advanced by hand
 * to move through preparation, progress and completion.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.message.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.ads.AppPrefs;
import app.core.ui.view.RecommendItemView;
import app.res.ResourceIds;
import app.res.ViewIds;
import fetch.util.FetchUtils;

public class ShareDialogTest extends AppTest {

    /**
     * Activity that owns each dialog; its started intents are where share and link taps are
     * observed.
     */
    Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Taps a target and returns what it started. A plain start is returned as is, a chooser gives
     * its wrapped EXTRA_INTENT, and null means the tap started nothing.
     */
    Intent chosen(int target, ShareDialog dialog) {
        dialog.findViewById(target).performClick();
        // One app's share starts at once; "More" goes through the chooser.
        Intent started = shadowOf(host).getNextStartedActivity();
        return started == null || !Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A text with the synced recommendations and the ad area; save, share to one app and to any, close. */
    @Test
    public void textShareSheet() {
        AppPrefs prefs = AppPrefs.getInstance(host);
        // Waits until the app's start-up sync has finished and stored a non-empty recommended apps
        // list, since the rows are built from it.
        assertTrue(AppHost.waitFor(() -> prefs.isInitDone() && !prefs.prefs.getString("Key_AppsForApp", "").isEmpty()));
        ShareDialog dialog = new ShareDialog(host, ShareDialog.MediaType.TEXT, "hello");
        dialog.show();
        assertEquals("hello", dialog.textPreview.getText().toString());
        assertEquals(View.GONE, dialog.previewImage.getVisibility());
        assertEquals(View.GONE, dialog.audioLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.adsLayout.getVisibility());
        assertEquals(3, dialog.recommendLayout.getChildCount()); // its heading and the two synced apps
        RecommendItemView first = (RecommendItemView) dialog.recommendLayout.getChildAt(1);
        assertEquals("Daily Quotes", ((TextView) first.findViewById(ViewIds.myTextViewTitle)).getText().toString());
        first.performClick();
        // The tapped recommendation opens a link ending in the URL-encoded referrer
        // utm_source=1&utm_medium=native.
        assertTrue(shadowOf(host).getNextStartedActivity().getDataString().endsWith("utm_source%3D1%26utm_medium%3Dnative"));

        dialog.findViewById(ViewIds.myShareLayoutSave).performClick();
        assertEquals("Could not save:hello", ShadowToast.getTextOfLatestToast());
        // A single-app target starts a share aimed at that app's package, with the text in
        // EXTRA_TEXT.
        Intent facebook = chosen(ViewIds.myShareLayoutFacebook, dialog);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("hello", facebook.getStringExtra(Intent.EXTRA_TEXT));
        Intent any = chosen(ViewIds.myShareLayoutMore, dialog);
        // The intent inside the "More" chooser names no package, so any app that handles
        // text/plain can receive it.
        assertNull(any.getPackage());
        assertEquals("text/plain", any.getType());
        assertEquals("hello", any.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(ViewIds.myTextViewDone).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Files need the storage permission to be previewed or shared; saving needs none. */
    @Test
    public void filesNeedStoragePermission() throws Exception {
        java.io.File picture = new java.io.File(host.getCacheDir(), "pic.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path = picture.getPath();
        ShareDialog denied = new ShareDialog(host, ShareDialog.MediaType.IMAGE, path);
        // The permission is checked while the dialog is being built: construction alone shows the
        // check_permission toast.
        assertEquals(host.getString(app.res.StringIds.check_permission), ShadowToast.getTextOfLatestToast());
        // Without permission, the share taps start no activity, so chosen returns null for both.
        assertNull(chosen(ViewIds.myShareLayoutWhatsapp, denied));
        assertNull(chosen(ViewIds.myShareLayoutMore, denied));
        denied.findViewById(ViewIds.myShareLayoutSave).performClick();
        assertEquals("File saved to:" + path, ShadowToast.getTextOfLatestToast());

        // Permission is granted before a second dialog is built, because the first dialog keeps
        // the state it had at construction.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShareDialog granted = new ShareDialog(host, ShareDialog.MediaType.IMAGE, path);
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso batches its results for 200 ms
            return granted.previewImage.getDrawable() instanceof BitmapDrawable;
        }));
        // The decoded preview keeps the file's 4 by 3 pixel size.
        Bitmap shown = ((BitmapDrawable) granted.previewImage.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(3, shown.getHeight());
        Intent whatsapp = chosen(ViewIds.myShareLayoutWhatsapp, granted);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("image/*", whatsapp.getType());
        // The image reaches the app as a file URI of the same path in EXTRA_STREAM.
        assertEquals(Uri.fromFile(new java.io.File(path)), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Recommendations: none before init; up to eight the first six; more a random window of six that may reach the last. */
    @Test
    public void sixItemWindow() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(host);
        assertTrue(AppHost.waitFor(() -> prefs.isInitDone() && !prefs.prefs.getString("Key_AppsForApp", "").isEmpty()));
        // With 8 apps the window starts at 0 and shows six rows; with 3 apps it shows all three.
        assertArrayEquals(new int[]{0, 6}, window(prefs, 8));
        assertArrayEquals(new int[]{0, 3}, window(prefs, 3));
        // The app list was stored by the previous window call, so clearing the init flag alone
        // must hide the section.
        prefs.setInitDone(false);
        assertEquals(View.GONE, new ShareDialog(host, ShareDialog.MediaType.TEXT, "t").recommendLayout.getVisibility());
        Set<Integer> starts = new HashSet<>();
        // With 10 apps a six-row window can start at 0 to 4 (10 - 6 = 4), so five starts are
        // possible; the loop stops once all five appear, and 150 tries make it unlikely that one
        // is still missing.
        for (int i = 0; i < 150 && starts.size() < 5; i++) {
            int[] shown = window(prefs, 10);
            assertEquals(6, shown[1]);
            assertTrue(shown[0] >= 0 && shown[0] <= 4);
            starts.add(shown[0]);
        }
        assertEquals(5, starts.size());
    }

    /** Shows a dialog over n stored apps, checks that its rows are consecutive, and gives the first index and the count. */
    int[] window(AppPrefs prefs, int n) throws Exception {
        StringBuilder apps = new StringBuilder("{\"apps\":[");
        for (int i = 0; i < n; i++) {
            apps.append(i == 0 ? "" : ",").append("{\"titles\":[\"A").append(i).append("\"]}");
        }
        // Titles are A0 to A(n-1), so each row's title gives its index; the list is encrypted with
        // FetchUtils.encrypt and stored under a "data" key.
        prefs.setAppsForApp("{\"data\":\"" + FetchUtils.encrypt(apps + "]}") + "\"}");
        prefs.setInitDone(true);
        ShareDialog dialog = new ShareDialog(host, ShareDialog.MediaType.TEXT, "t");
        int rows = dialog.recommendLayout.getChildCount() - 1; // after its heading
        int first = -1;
        for (int i = 0; i < rows; i++) {
            // Dropping the leading letter gives the index, for example "A3" gives 3.
            int index = Integer.parseInt(((RecommendItemView) dialog.recommendLayout.getChildAt(i + 1)).item.pickTitle().substring(1));
            first = i == 0 ? index : first;
            // Each row must be one past the row before it, so the rows form one contiguous slice.
            assertEquals(first + i, index);
        }
        return new int[]{first, rows};
    }

    /** Audio: play waits for the player, then toggles play and pause with the time shown; the end restores play. */
    @Test
    public void audioPlaysAndPauses() {
        String path = "/sdcard/music/song.mp3";
        // Registers a clip of 75000 ms that takes 100 ms to prepare, so preparation completes only
        // once the looper clock moves.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(75000, 100));
        ShareDialog dialog = new ShareDialog(host, ShareDialog.MediaType.AUDIO, path);
        assertEquals("song.mp3", dialog.audioTitle.getText().toString());
        // Before preparation the total time is shown as NaN.
        assertEquals("00:00 | NaN", dialog.timeText.getText().toString());
        dialog.playButton.performClick();
        // A tap before the player is ready does not start playback.
        assertFalse(dialog.mediaPlayer.isPlaying());

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 200 ms is past the 100 ms preparation, and the 75000 ms clip then shows as 01:15.
        looper.idleFor(Duration.ofMillis(200));
        assertTrue(dialog.audioReady);
        assertEquals("00:00 | 01:15", dialog.timeText.getText().toString());
        dialog.playButton.performClick();
        assertTrue(dialog.mediaPlayer.isPlaying());
        assertEquals(ResourceIds.pause, shadowOf(dialog.playButton.getDrawable()).getCreatedFromResId());
        looper.idleFor(Duration.ofMillis(2400));
        // After 2400 ms the time reads 00:02, because the partial second is dropped.
        assertEquals("00:02 | 01:15", dialog.timeText.getText().toString());
        dialog.playButton.performClick();
        assertFalse(dialog.mediaPlayer.isPlaying());
        assertEquals(ResourceIds.play, shadowOf(dialog.playButton.getDrawable()).getCreatedFromResId());
        dialog.playButton.performClick();
        // Resumed and run 75 s past its end, the clip completes, leaving the player stopped with
        // the play icon shown.
        looper.idleFor(Duration.ofSeconds(75));
        assertFalse(dialog.mediaPlayer.isPlaying());
        assertEquals(ResourceIds.play, shadowOf(dialog.playButton.getDrawable()).getCreatedFromResId());
        // closed after the end, the player is released and the time stops updating
        dialog.dismiss();
        // The END state means dismiss released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialog.mediaPlayer).getState());
        // The progress updater is no longer posted, so nothing writes to the released player.
        assertFalse(dialog.handler.hasCallbacks(dialog.progressUpdater));
    }
}
