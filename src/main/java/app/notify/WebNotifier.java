/*
 * Shows a notification for a ContentItem that opens the item's link in WebviewActivity.
 * notifyWebWithPicture loads the item's icon with Picasso and, on success or failure, passes a
 * bitmap to postWebNotification. postWebNotification fills the placeholders in the link and posts
 * under the fixed id 1000. loadingTargets keeps each pending Target reachable between
 * onPrepareLoad and the end of its load.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fetch.util.FetchUtils;

import app.common.data.model.ContentItem;
import app.ads.AppUtils;
import app.res.ResourceIds;

import org.belterio.ui.screen.WebviewActivity;

import java.util.HashSet;
import java.util.Set;

public class WebNotifier {
    /**
     * Picasso holds its targets weakly, so each one is kept here from the start of its load to its
     * end; otherwise a garbage collection in between loses the notification.
     */
    public static final Set<Target> loadingTargets = new HashSet<>();

    public static void notifyWebWithPicture(final Context context, final ContentItem item) {
        Picasso.get()
                .load(item.iconUrl)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Anonymous targets compare by identity, so this removes exactly the entry
                        // this load added. A memory-cache hit calls onBitmapLoaded without
                        // onPrepareLoad, and the removal is then a no-op.
                        loadingTargets.remove(this);
                        postWebNotification(context, bitmap, item);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        loadingTargets.remove(this);
                        postWebNotification(context, BitmapFactory.decodeResource(context.getResources(), ResourceIds.ic_gift_box), item);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        loadingTargets.add(this);
                    }
                });
    }

    /**
     * Same array reference as NotificationHelper.notifyIcons, not a copy, so a change made through
     * either name shows in both.
     */
    public static final int[] webNotifyIcons = NotificationHelper.notifyIcons;

    public static void postWebNotification(Context context, Bitmap icon, ContentItem contentItem) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Notification Manager");
        builder.setContentTitle(contentItem.pickTitle());

        int iconId = webNotifyIcons[FetchUtils.randomInt(0, webNotifyIcons.length - 1)];
        builder.setSmallIcon(iconId);

        builder.setLargeIcon(icon);
        builder.setContentText(contentItem.pickDescription());
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setAutoCancel(true);
        // Creates an Intent for the Activity
        Intent intent = new Intent(context, WebviewActivity.class);
        Bundle bundle = new Bundle();
        // link must be non-null. Every occurrence of each token is replaced; for example,
        // ?src={SOURCE}&t={ADS_TYPE} becomes ?src=2&t=notification.
        String url = contentItem.link.replace("{SOURCE}", "2");
        url = url.replace("{ADS_TYPE}", "notification");
        bundle.putString("URL", url);
        intent.putExtras(bundle);
        // NO_HISTORY keeps the web page off the back stack once the user leaves it, and NEW_TASK
        // starts it in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The truncated clock gives each post a separate PendingIntent, so a later post does not
        // overwrite this one's URL extra.
        PendingIntent notifyIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(notifyIntent);
        AppUtils.createNotificationChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1000 differs from 11400, so a new web notification replaces the previous web one but
        // not the message notification.
        notificationManager.notify(1000, builder.build());
    }
}
