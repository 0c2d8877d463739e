package app.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.model.VideoItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // temporary: until the app's own application class compiles
public class VideoDaoTest {

    @Test
    public void favouriteIsStoredReadBackAndDeleted() {
        FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
        dao.openDatabase();
        VideoItem item = new VideoItem();
        item.idOnline = "7";
        item.title = "Sunset";
        item.file = "http://host/v7.mp4";
        dao.insertFavorite(item);

        ArrayList<VideoItem> all = dao.getFavorites();
        assertEquals(1, all.size());
        assertEquals("Sunset", all.get(0).title);
        assertEquals("http://host/v7.mp4", all.get(0).file);

        dao.database.delete("favorit", "id_online=?", new String[]{"7"});
        assertEquals(0, dao.getFavorites().size());
    }
}
