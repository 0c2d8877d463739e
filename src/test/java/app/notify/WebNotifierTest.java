package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;

import org.belterio.ui.screen.WebviewActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Arrays;

import app.common.data.model.ContentItem;

public class WebNotifierTest extends AppTest {

    /** a web notification with the campaign's icon, title and text; a tap opens its link, placeholders filled, in the web screen. */
    @Test
    public void notificationOpensLinkInWebScreen() {
        Context app = RuntimeEnvironment.getApplication();
        ContentItem item = new ContentItem();
        item.iconUrl = AppHost.server.base() + "/files/msg1.png";
        item.titles.add("Quiz time");
        item.descriptions.add("Play now");
        item.link = "https://example.com/play?src={SOURCE}&type={ADS_TYPE}";
        WebNotifier.notifyWebWithPicture(app, item);
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Picasso delivers its batch after a delay on its own looper: the clock has to move. It
        // holds the target weakly: a garbage collection meanwhile must not lose the notification.
        assertTrue(AppHost.waitFor(() -> {
            System.gc();
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(50));
            return manager.getNotification(1000) != null;
        }));

        Notification notification = manager.getNotification(1000);
        assertEquals("Quiz time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(Arrays.stream(NotificationHelper.notifyIcons).anyMatch(id -> id == notification.getSmallIcon().getResId()));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        String url = "https://example.com/play?src=2&type=notification";
        assertEquals(url, open.getStringExtra("URL"));
        WebviewActivity screen = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
        assertEquals(url, shadowOf(screen.webView).getLastLoadedUrl());
    }
}
