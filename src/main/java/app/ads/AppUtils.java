package app.ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import fetch.util.FetchUtils;

import app.common.data.model.ContentItem;
import app.common.data.model.NotificationItem;
import app.model.types.ItemListTypeToken;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class AppUtils {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store app's page for the package.
     */
    public static void openMarket(Context context, String packageName) {
        openUrl(context, "market://details?id=" + packageName);
    }

    /**
     * Opens the store's web page for the package.
     */
    public static void openStorePage(Context context, String packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text, or "" if hashing fails.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 75000 gives "01:15".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when the system asks for a rationale for any of the permissions, true otherwise.
     */
    public static boolean checkPermissionsRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The "Notification Manager" channel that the app's notifications post to (Android 8 and up).
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Notification Manager", "Notification Manager",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Reads the message-centre data (Key_MessageCenterData, an encrypted JSON array of messages)
     * and sets one alarm for the earliest message whose time_show is still ahead. The receiver gets
     * it as a bundle under "MessageData" holding the item under "MessageData". No data or no
     * message ahead sets nothing.
     */
    public static void scheduleMessageCenter(Context context, Class<?> receiverClass) {
        try {
            String data = AppPrefs.getInstance(context).prefs.getString("Key_MessageCenterData", "");
            if (data.equals("")) {
                return;
            }
            List<NotificationItem> items = new Gson().fromJson(FetchUtils.decrypt(data), new ItemListTypeToken(null).getType());
            long now = System.currentTimeMillis();
            NotificationItem next = null;
            for (NotificationItem item : items) {
                long time = item.getTimeShowMillis();
                if (time > now && (next == null || time < next.getTimeShowMillis())) {
                    next = item;
                }
            }
            if (next == null) {
                return;
            }
            Intent intent = new Intent(context, receiverClass);
            Bundle bundle = new Bundle();
            bundle.putParcelable("MessageData", next);
            intent.putExtra("MessageData", bundle);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeShowMillis(), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The installed packages as a JSON array of names.
     */
    public static String getInstalledAppsJson(Context context) {
        JSONArray array = new JSONArray();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            array.put(info.packageName);
        }
        return array.toString();
    }

    /**
     * The in-house campaigns whose package is not installed; empty if the campaigns cannot be read.
     */
    public static List<ContentItem> getFilteredApps(Context context) {
        List<ContentItem> items = new ArrayList<>();
        try {
            for (ContentItem item : FetchUtils.getCampaigns(context)) {
                try {
                    context.getPackageManager().getApplicationInfo(item.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 5"; the model alone when it already starts with the
     * manufacturer.
     */
    public static String getDeviceName() {
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The active network's type name such as "WIFI" or "MOBILE", or "NONE" without a connection.
     */
    public static String getConnectedNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
