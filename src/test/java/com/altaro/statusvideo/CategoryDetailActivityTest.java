/*
 * Drives CategoryDetailActivity against the test server's video data: the first page, paging on
 * scroll, and the empty and failed cases with their retry. open passes the title and catid extras.
 * tap is shared with other test classes: it clicks a cell and returns the VideoItem carried by the
 * next started VideoDetailActivity intent. The failure test edits the server's shared data and
 * puts it back in a finally block.
 */
package com.altaro.statusvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppPrefs;
import app.model.VideoItem;

public class CategoryDetailActivityTest extends AppTest {

    static CategoryDetailActivity open(String catId) {
        return Robolectric.buildActivity(CategoryDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CategoryDetailActivity.class).putExtra("title", "Love").putExtra("catid", catId)).setup().get();
    }

    /** Taps a video's cell; an ad was just shown, so the interstitial gate calls back at once. Returns the item opened. */
    public static VideoItem tap(View image) {
        // The current time is stored as the last ad time, with the in-app gap set to 60. This puts
        // the interstitial gate in its quiet period, so the click goes straight to the video.
        AppPrefs.getInstance(image.getContext()).prefs.edit().putInt("DeltaTimeInApp", 60)
                .putLong("LastAdsInAppTime", System.currentTimeMillis()).commit();
        image.performClick();
        // Started intents are drained in order. Those for other screens are skipped, and null is
        // returned if none is for VideoDetailActivity.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(VideoDetailActivity.class.getName())) {
                return (VideoItem) i.getSerializableExtra("data");
            }
        }
        return null;
    }

    /** The category's first page, newest first, in a grid; a tap passes the gate and opens the video. */
    @Test
    public void videosOfTheCategoryOpenThroughTheGate() {
        CategoryDetailActivity detail = open("1");
        assertEquals("Love", ((TextView) detail.findViewById(R.id.toolbarTitle)).getText().toString());
        // More than one child is required because the checks below read the cell at position 1.
        assertTrue(AppHost.waitFor(() -> detail.recyclerView.getChildCount() > 1));
        assertEquals(20, detail.items.size());
        assertEquals("127", detail.items.get(0).idOnline);
        View cell = detail.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(detail.items.get(1).viewCount, ((TextView) cell.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, detail.loadingView.getVisibility());

        // The list is newest first, so position 1 holds 126, one below the 127 at the top.
        assertEquals("126", tap(cell.findViewById(R.id.image)).idOnline);
    }

    /** Scrolling near the end loads the next page; a page shorter than 20 ends the paging. */
    @Test
    public void morePagesLoadOnScrollUntilAShortPage() {
        CategoryDetailActivity detail = open("1");
        assertTrue(AppHost.waitFor(() -> detail.recyclerView.getChildCount() > 0));
        detail.recyclerView.scrollBy(0, 100);
        detail.recyclerView.scrollBy(0, 100000);
        // The next page is requested during the scroll itself, so loading is already true before
        // the looper runs.
        assertTrue(detail.loading);
        assertTrue(AppHost.waitFor(() -> detail.items.size() == 27));
        // Twenty rows from page one plus seven from page two make 27. After two pages have loaded,
        // page reads 3.
        assertEquals("107", detail.items.get(20).idOnline);
        assertEquals(3, detail.page);

        detail.recyclerView.scrollBy(0, -100);
        detail.recyclerView.scrollBy(0, 100000);
        // After the short seven-row page, no request is made: loading stays false and the count
        // stays at 27.
        assertFalse(detail.loading);
        assertEquals(27, detail.items.size());
    }

    /** An empty category and a failed answer show the try-again view, which loads the list again. */
    @Test
    public void emptyAndFailedAnswersOfferTryAgain() {
        CategoryDetailActivity empty = open("4");
        assertTrue(AppHost.waitFor(() -> empty.loadingView.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        // Removing the videos entry makes the server fail the request. The removed element is kept
        // so it can be put back.
        JsonElement videos = AppHost.server.data.remove("videos"); // the stand-in answers 500
        try {
            CategoryDetailActivity failed = open("2");
            assertTrue(AppHost.waitFor(() -> failed.loadingView.getVisibility() == View.GONE));
            assertEquals(View.VISIBLE, failed.emptyView.getVisibility());
            assertFalse(failed.loading);

            AppHost.server.data.add("videos", videos);
            failed.emptyView.findViewById(R.id.btnTryagain).performClick();
            assertEquals(View.VISIBLE, failed.loadingView.getVisibility());
            assertTrue(AppHost.waitFor(() -> failed.items.size() == 5));
            assertEquals(View.VISIBLE, failed.recyclerView.getVisibility());
            assertEquals(View.GONE, failed.emptyView.getVisibility());
        } finally {
            AppHost.server.data.add("videos", videos);
        }
    }
}
