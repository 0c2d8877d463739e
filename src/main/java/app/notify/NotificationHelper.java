/*
 * Posts one message notification for a NotificationItem, using the item's remote icon, loaded by
 * Picasso, as the large image. notifyWithPicture starts the load, and each Target callback passes
 * a bitmap to postMessageNotification. That method builds the text, a random small icon, the
 * removal behaviour and a tap intent that carries the item to targetClass. Every post uses the
 * fixed id 11400, so each replaces the last.
 */
package app.notify;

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

import app.common.data.model.NotificationItem;
import app.ads.AppUtils;
import app.res.ResourceIds;

public class NotificationHelper {

    /**
     * Small-icon pool; one entry is picked at random on every post. WebNotifier holds this same
     * array.
     */
    public static final int[] notifyIcons = {
            ResourceIds.ic_notify_1,
            ResourceIds.ic_notify_2,
            ResourceIds.ic_notify_3,
            ResourceIds.ic_notify_4,
            ResourceIds.ic_notify_5
            , ResourceIds.ic_notify_6,
            ResourceIds.ic_notify_7,
            ResourceIds.ic_notify_8,
    };

    public static void notifyWithPicture(final Context context, final NotificationItem item, final Class<?> targetClass) {
        AppUtils.createNotificationChannel(context);
        // onPrepareLoad posts at once with the gift-box bitmap, and a later load or failure posts
        // again under the same id, so the real icon replaces the placeholder version in place.
        Picasso.get()
                .load(item.iconUrl)
                .placeholder(ResourceIds.ic_gift_box)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        postMessageNotification(context, bitmap, item, targetClass);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        postMessageNotification(context, BitmapFactory.decodeResource(context.getResources(), ResourceIds.ic_gift_box), item, targetClass);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        postMessageNotification(context, BitmapFactory.decodeResource(context.getResources(), ResourceIds.ic_gift_box), item, targetClass);
                    }
                });
    }

    public static void postMessageNotification(Context context, Bitmap icon, NotificationItem item, Class<?> targetClass) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Notification Manager");
        builder.setContentTitle(item.title);

        // FetchUtils.randomInt gets bounds 0 and length - 1; with eight icons these are 0 and 7.
        int iconId = notifyIcons[FetchUtils.randomInt(0, notifyIcons.length - 1)];
        builder.setSmallIcon(iconId);

        builder.setLargeIcon(icon);
        // A non-empty sortContent wins in both branches. Otherwise an HTML item (isHtml 1) falls
        // back to its title and any other item to its content; for example, isHtml 0 with an empty
        // sortContent shows content.
        if (item.getIsHtml() == 1) {
            if (item.sortContent == null || item.sortContent.isEmpty()) {
                builder.setContentText(item.title);
            } else {
                builder.setContentText(item.sortContent);
            }
        } else {
            if (item.sortContent == null || item.sortContent.isEmpty()) {
                builder.setContentText(item.content);
            } else {
                builder.setContentText(item.sortContent);
            }
        }
        // noRemove 1 makes the notification sticky and not cleared on tap, 0 makes it swipeable
        // and cleared on tap, and any other value sets neither.
        builder.setOngoing(item.getNoRemove() == 1);
        builder.setAutoCancel(item.getNoRemove() == 0);
        // Creates an Intent for the Activity
        Intent intent = new Intent(context, targetClass);
        Bundle bundle = new Bundle();
        bundle.putParcelable("MessageData", item);
        bundle.putBoolean("Message_action_from_message", true);
        intent.putExtras(bundle);
        // If targetClass is already on top of its task, these flags reuse that instance and
        // deliver the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The millisecond clock cut to int is the request code, so each post gets its own
        // PendingIntent and extras.
        PendingIntent notifyIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(notifyIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(11400, builder.build());
    }
}
