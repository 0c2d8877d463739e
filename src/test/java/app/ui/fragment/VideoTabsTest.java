/*
 * Checks that the home screen's favourites and downloads tabs load their rows from the database
 * when the activity is built, and that tapping a listed video opens the detail screen. One
 * favourite row is written through FavoriteDao before MainActivity exists. The downloads tab
 * starts with no rows, so it must show its empty view instead of its list.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.CategoryDetailActivityTest;
import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.db.FavoriteDao;
import app.model.VideoItem;

public class VideoTabsTest extends AppTest {

    /** The favourites tab lists the stored rows, the empty downloads tab says so; a tap opens the video. */
    @Test
    public void tabsListTheDatabaseAndOpenTheVideo() {
        VideoItem item = new VideoItem();
        item.idOnline = "7";
        item.title = "Sunset";
        item.file = "http://host/v7.mp4";
        item.viewCount = "12";
        FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
        dao.openDatabase();
        dao.insertFavorite(item);
        // The helper is closed before the activity is built, so the tab can only find the row in
        // what was committed to the database.
        dao.dbVideoHelper.close();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryFragment favourites = home.favoritFragment;
        assertEquals(1, favourites.items.size());
        assertEquals("Sunset", favourites.items.get(0).title);
        assertEquals("http://host/v7.mp4", favourites.items.get(0).file);
        assertEquals(View.GONE, favourites.emptyView.getVisibility());
        assertTrue(home.downloadFragment.items.isEmpty());
        assertEquals(View.VISIBLE, home.downloadFragment.emptyView.getVisibility());
        assertEquals(View.GONE, home.downloadFragment.recyclerView.getVisibility());

        // Cells are bound only after layout, so the main looper is run until the one row has a
        // child view to read.
        assertTrue(AppHost.waitFor(() -> favourites.recyclerView.getChildCount() == 1));
        View cell = favourites.recyclerView.getChildAt(0);
        assertEquals("12", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        assertEquals("7", CategoryDetailActivityTest.tap(cell.findViewById(R.id.image)).idOnline);
    }
}
