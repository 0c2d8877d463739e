/*
 * Drives the category tab of the main screen against the test server. Loaded categories fill a
 * RecyclerView with thumbnails and per-row title backgrounds, and a tap on a thumbnail starts the
 * category detail screen with that category's title and id. A second test serves an empty list,
 * then removes the list, and expects the empty view with retry; it then restores the list and
 * expects retry to load it. The server's data is shared between tests, so each change is undone in
 * a finally block.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.CategoryDetailActivity;
import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryFragmentTest extends AppTest {

    static CategoryFragment categoryTab() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first fragment of the main screen is taken to be the category tab.
        return (CategoryFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /** The stand-in's categories, thumbnails and title backgrounds; a tap opens the category. */
    @Test
    public void categoriesShowWithThumbnailsAndOpenTheirCategory() throws Exception {
        CategoryFragment tab = categoryTab();
        // More than one child means the list has loaded and laid out rows.
        assertTrue(AppHost.waitFor(() -> tab.recyclerView.getChildCount() > 1));
        assertEquals(4, tab.adapter.getItemCount());
        assertEquals("Friendship", tab.categories.get(1).name);
        for (int i = 0; i < 2; i++) {
            View row = tab.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            // Row i's title background must equal the drawable whose id is the fixed base plus i.
            // They are compared by constant state because each getDrawable call returns a new
            // instance.
            assertEquals(tab.getResources().getDrawable(2131230848 + i, null).getConstantState(),
                    row.findViewById(R.id.title).getBackground().getConstantState());
        }
        ImageView thumb = tab.recyclerView.getChildAt(0).findViewById(R.id.imageThumbnail);
        // The stand-in's image is 32 px wide, the placeholder 16.
        for (int i = 0; i < 100 && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() != 32; i++) {
            AppHost.pass(100);
        }
        assertEquals(32, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        thumb.performClick();
        Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Love", opened.getStringExtra("title"));
        // The first category's title is "Love", and its id is passed as the string "1".
        assertEquals("1", opened.getStringExtra("catid"));
    }

    /** An empty answer and a failed one show the retry view; retry asks again and shows the list. */
    @Test
    public void emptyAndFailedAnswersOfferRetry() {
        JsonElement categories = AppHost.server.data.get("categories");
        try {
            AppHost.server.data.add("categories", new JsonArray());
            CategoryFragment tab = categoryTab();
            // A hidden progress bar marks the end of the request, whatever the answer.
            assertTrue(AppHost.waitFor(() -> tab.progressBar.getVisibility() == View.GONE));
            assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
            assertEquals(View.GONE, tab.recyclerView.getVisibility());

            AppHost.server.data.remove("categories"); // the stand-in answers 500
            tab.retryButton.performClick();
            // The progress bar shows right after the tap, before any answer arrives.
            assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
            assertTrue(AppHost.waitFor(() -> tab.progressBar.getVisibility() == View.GONE));
            assertEquals(View.VISIBLE, tab.emptyLayout.getVisibility());
            assertEquals(View.GONE, tab.recyclerView.getVisibility());

            // Counts full change notifications, so the test can show that the reloaded list was
            // announced to the RecyclerView.
            AtomicInteger changes = new AtomicInteger();
            tab.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                public void onChanged() {
                    changes.incrementAndGet();
                }
            });
            AppHost.server.data.add("categories", categories);
            tab.retryButton.performClick();
            assertTrue(AppHost.waitFor(() -> tab.recyclerView.getChildCount() > 0));
            assertEquals(4, tab.adapter.getItemCount());
            assertEquals(View.GONE, tab.emptyLayout.getVisibility());
            assertTrue(changes.get() > 0);
        } finally {
            // Restores the list even if an assertion fails, so later tests see the usual
            // categories.
            AppHost.server.data.add("categories", categories);
        }
    }
}
