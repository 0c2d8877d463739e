/*
 * Tests VideoDetailActivity's player, favourite, download, share and delete paths against the test
 * server. The server's JSON data also records the counts the screen reports. data finds a video's
 * object by item_id, video builds the VideoItem that a list would pass in the data extra, and
 * count reads a counter so a test can wait for it to rise by exactly one. button picks one of the
 * four action views by its index among favoritIcon's siblings, and shows compares drawables by
 * constant state. The favourite and download tests build MainActivity first so its tabs can be
 * watched as they update.
 */
package com.altaro.statusvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import app.config.StorageConfig;
import app.db.DownloadDao;
import app.dialog.ShareDialog;
import app.model.VideoItem;
import c.z.w;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import server.StandInServer;

public class VideoDetailActivityTest extends AppTest {

    static JsonObject data(String id) {
        // An unknown id returns null, so video and count would then throw on the field read.
        for (JsonElement v : AppHost.server.data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("item_id").getAsString().equals(id)) return v.getAsJsonObject();
        }
        return null;
    }

    /** The stand-in's video as a list hands it to this screen. */
    static VideoItem video(String id) {
        VideoItem item = new VideoItem();
        item.idOnline = id;
        item.title = data(id).get("title").getAsString();
        item.file = data(id).get("file").getAsString();
        item.thumb = data(id).get("thumb").getAsString();
        item.viewCount = data(id).get("view_count").getAsString();
        item.favoritCount = data(id).get("love_count").getAsString();
        return item;
    }

    static int count(String id, String field) {
        return data(id).get(field).getAsInt();
    }

    static VideoDetailActivity open(VideoItem item) {
        return Robolectric.buildActivity(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoDetailActivity.class).putExtra("data", item)).setup().get();
    }

    /** The favourite, download, share and delete buttons, in the layout's order. */
    static View button(VideoDetailActivity screen, int i) {
        return ((ViewGroup) screen.favoritIcon.getParent()).getChildAt(i);
    }

    static boolean shows(ImageView view, int drawable) {
        // Drawables loaded from one resource share a ConstantState, so comparing those identities
        // tells which icon is set without comparing pixels.
        return view.getDrawable().getConstantState() == view.getResources().getDrawable(drawable, null).getConstantState();
    }

    /** The player gets the video, the view is reported, the native ad shows. */
    @Test
    public void videoScreenPlaysReportsTheViewAndShowsTheAd() {
        // The count is read before the screen opens, so the reported view can be recognised as
        // exactly one more.
        int views = count("103", "view_count");
        // The ad area reads the networks from the config that the start-up sync stores.
        assertTrue(AppHost.waitFor(((app.ads.BaseApplication) RuntimeEnvironment.getApplication())::isInitialized));
        VideoDetailActivity screen = open(video("103"));
        JCVideoPlayerStandard player = screen.findViewById(R.id.videoplayer);
        assertEquals(video("103").file, player.url);
        assertEquals("Forever 3", player.titleTextView.getText().toString());
        assertTrue(AppHost.waitFor(() -> count("103", "view_count") == views + 1));
        assertTrue(AppHost.waitFor(() -> screen.adLayout.getVisibility() == View.VISIBLE));
        assertTrue(shows(screen.favoritIcon, R.drawable.ic_favorite_no));
        // downloadIcon acts as the delete button and stays hidden while this video has no
        // download.
        assertEquals(View.GONE, screen.downloadIcon.getVisibility());
    }

    /** The favourite toggle adds (reporting love_count) and removes the row; the favourites tab follows. */
    @Test
    public void favouriteTogglesAndTheTabFollows() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int loves = count("102", "love_count");
        VideoDetailActivity screen = open(video("102"));
        screen.favoritIcon.performClick();
        assertTrue(shows(screen.favoritIcon, R.drawable.ic_favorite));
        assertTrue(AppHost.waitFor(() -> home.favoritFragment.items.size() == 1));
        assertEquals("102", home.favoritFragment.items.get(0).idOnline);
        assertEquals(View.GONE, home.favoritFragment.emptyView.getVisibility());
        assertTrue(AppHost.waitFor(() -> count("102", "love_count") == loves + 1));

        // A second screen for the same video must read the favourite back from storage and show
        // the filled icon.
        VideoDetailActivity again = open(video("102"));
        assertTrue(again.favorited);
        assertTrue(shows(again.favoritIcon, R.drawable.ic_favorite));
        again.favoritIcon.performClick();
        assertTrue(shows(again.favoritIcon, R.drawable.ic_favorite_no));
        assertTrue(AppHost.waitFor(() -> home.favoritFragment.items.isEmpty()));
        assertEquals(View.VISIBLE, home.favoritFragment.emptyView.getVisibility());
        assertEquals(View.GONE, home.favoritFragment.recyclerView.getVisibility());
        // A third screen confirms that the removal reached storage.
        assertFalse(open(video("102")).favorited);
    }

    /**
     * A download writes the stand-in's file and stores the row (the downloads tab follows); reopened,
     * the screen shares that file and deletes it after confirmation.
     */
    @Test
    public void downloadIsSavedThenSharedAndDeletedAfterReopening() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granting storage permission first makes the click start the download at once instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VideoDetailActivity.storagePermissions);
        int downloads = count("104", "download_count");
        VideoDetailActivity screen = open(video("104"));
        button(screen, 1).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // downloaded is set once the file is written; by then the progress dialog must read 100
        // and be closed.
        assertTrue(AppHost.waitFor(() -> screen.downloaded));
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The local name is w.downloadFileName of the id plus .mp4 in
        // StorageConfig.defaultStorageDir, and its bytes must equal the server's v104.mp4 exactly.
        File file = new File(StorageConfig.defaultStorageDir, w.downloadFileName("104") + ".mp4");
        assertArrayEquals(StandInServer.video("v104.mp4"), Files.readAllBytes(file.toPath()));
        assertEquals("Video is saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.downloadIcon.getVisibility());
        assertTrue(AppHost.waitFor(() -> home.downloadFragment.items.size() == 1));
        // The downloads tab's row holds the local file path, not the server URL.
        assertEquals(file.getPath(), home.downloadFragment.items.get(0).file);
        assertEquals(View.GONE, home.downloadFragment.emptyView.getVisibility());
        assertTrue(AppHost.waitFor(() -> count("104", "download_count") == downloads + 1));

        VideoDetailActivity again = open(video("104"));
        assertEquals(View.VISIBLE, again.downloadIcon.getVisibility());
        // Index 2 is share, which hands the downloaded file's path to ShareDialog.
        button(again, 2).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals(file.getPath(), share.filePath);
        share.dismiss();

        // Confirming removes the file and finishes the screen. The looper is idled so the work of
        // the click completes before the checks.
        again.downloadIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(again.isFinishing());
        assertTrue(AppHost.waitFor(() -> home.downloadFragment.items.isEmpty()));
        assertEquals(View.VISIBLE, home.downloadFragment.emptyView.getVisibility());
        assertEquals(View.GONE, open(video("104")).downloadIcon.getVisibility());
    }

    /** Without storage permission the download asks for it; a failed download says so and stores nothing. */
    @Test
    public void downloadAsksPermissionAndReportsFailure() throws Exception {
        VideoItem item = video("105");
        // The server answers this path with 404, so the download fails once permission is granted.
        item.file = AppHost.server.base() + "/files/missing.mp4"; // answered 404
        VideoDetailActivity screen = open(item);
        button(screen, 1).performClick();
        // Without permission, the first click only requests it and writes no file.
        assertArrayEquals(VideoDetailActivity.storagePermissions, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(StorageConfig.defaultStorageDir, w.downloadFileName("105") + ".mp4").exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VideoDetailActivity.storagePermissions);
        button(screen, 1).performClick();
        assertTrue(AppHost.waitFor(() -> "Can't download video".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.downloaded);
        assertEquals(View.GONE, screen.downloadIcon.getVisibility());
        DownloadDao dao = new DownloadDao(screen);
        dao.openDatabase();
        assertTrue(dao.getDownloads().isEmpty());

        // a download cut off midway fails and leaves no partial file for the next try to take
        File file = new File(StorageConfig.defaultStorageDir, w.downloadFileName("105") + ".mp4");
        // A loopback socket with a backlog of one acts as a server that promises 100000 bytes,
        // sends ten and then cuts the connection.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = cut.accept()) {
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n0123456789".getBytes());
                // The loop waits up to five seconds (500 times 10 ms) for the ten bytes to reach
                // the file, so the cut lands mid-download. A linger of zero then closes the socket
                // with a reset instead of an orderly end.
                for (int i = 0; i < 500 && file.length() < 10; i++) Thread.sleep(10);
                socket.setSoLinger(true, 0);
            } catch (Exception ignored) {
            }
        }).start();
        // The item's file is changed on the already open screen, so the next click downloads from
        // the cutting socket.
        screen.videoItem.file = "http://127.0.0.1:" + cut.getLocalPort() + "/v105.mp4";
        // The toast text is the same as in the 404 case, so the count taken before the click is
        // what shows that a new toast appeared.
        int toasts = ShadowToast.shownToastCount();
        button(screen, 1).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("Can't download video", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        cut.close();

        // Share with nothing downloaded shows a toast instead of a dialog.
        button(screen, 2).performClick();
        assertEquals("You must download video befor share", ShadowToast.getTextOfLatestToast());
    }
}
