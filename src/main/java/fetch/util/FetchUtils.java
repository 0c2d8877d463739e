/*
 * Builds the JSON sent to the server and the AES cipher for its payloads, and turns stored
 * encrypted replies into ContentItem lists. All request builders start from requestJson's
 * device_id, pk and sdk_ver fields and return the JSON as text. readStored decrypts a saved
 * reply's "data" field with the same cipher that encrypt uses, and the campaign getters parse
 * named arrays from the result. The key and IV are derived once into AppConfig's shared fields and
 * reused by every later call. showNotification stands apart and only posts a tap-to-open
 * notification.
 */
package fetch.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.common.data.model.ContentItem;
import app.common.data.remote.config.AppConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Control-server helpers: the payload cipher, the request bodies, and the campaign lists read back
 * from what RemoteConfigTask stored.
 */
public class FetchUtils {

    /**
     * Both bounds are inclusive: randomInt(0, 2) gives 0, 1 or 2.
     */
    public static int randomInt(int min, int max) {
        // max - min + 1 is the number of possible values, e.g. randomInt(3, 5) gives nextInt(3),
        // which is 0 to 2, plus 3. A min above max makes the bound zero or negative, and nextInt
        // then throws.
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * AES/CBC/PKCS5Padding. The key is the MD5 of AppConfig.aesKey and the IV the MD5 of
     * AppConfig.privateKey, made on first use into AppConfig.secretKeySpec and ivSpec.
     */
    private static Cipher cipher(int mode) throws Exception {
        // If either field is null, both are rebuilt; once they are set, every later encrypt and
        // decrypt shares them.
        if (AppConfig.secretKeySpec == null || AppConfig.ivSpec == null) {
            // digest() resets the MessageDigest after each call, so one instance gives two
            // independent 16-byte hashes, which match the AES-128 key length and the CBC IV
            // length.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            AppConfig.secretKeySpec = new SecretKeySpec(digest.digest(AppConfig.aesKey.getBytes("UTF-8")), "AES");
            AppConfig.ivSpec = new IvParameterSpec(digest.digest(AppConfig.privateKey.getBytes("UTF-8")));
        }
        // Each call gets its own Cipher, so no two callers share one cipher's state.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, AppConfig.secretKeySpec, AppConfig.ivSpec);
        return cipher;
    }

    /**
     * UTF-8 text in, Base64 (no line breaks) out.
     */
    public static String encrypt(String text) throws Exception {
        // PKCS5 padding rounds the output up to the next multiple of 16 bytes before Base64: 5
        // bytes of text give 16, and 16 bytes give 32.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String data) throws Exception {
        // Base64.DEFAULT decoding also accepts input that contains line breaks. Data made with
        // another key or damaged data fails the padding check, and doFinal throws.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    /**
     * The fields every control-server request starts with.
     */
    public static JSONObject requestJson(String deviceId, String packageName, String sdkVersion) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("device_id", deviceId);
        json.put("pk", packageName);
        json.put("sdk_ver", sdkVersion);
        return json;
    }

    public static String buildAdEventJson(String deviceId, String packageName, String sdkVersion, String referer,
                                          String osVersion, String deviceName, String networkType) throws JSONException {
        // Each builder adds its own fields after the shared three. org.json's put removes the key
        // when the value is null, so a null argument leaves that field out.
        JSONObject json = requestJson(deviceId, packageName, sdkVersion);
        json.put("referer", referer);
        json.put("os_ver", osVersion);
        json.put("device_name", deviceName);
        json.put("network", networkType);
        return json.toString();
    }

    public static String buildInfoJson(String deviceId, String packageName, String sdkVersion, String info) throws JSONException {
        JSONObject json = requestJson(deviceId, packageName, sdkVersion);
        json.put("info", info);
        return json.toString();
    }

    public static String buildSignedListJson(String deviceId, String packageName, String sdkVersion, String sign,
                                             String apps) throws JSONException {
        JSONObject json = requestJson(deviceId, packageName, sdkVersion);
        json.put("sign", sign);
        json.put("apps", apps);
        return json.toString();
    }

    /**
     * The device-info reply is plain JSON, e.g. {"status":10}.
     */
    public static int parseStatus(String response) throws JSONException {
        // getInt throws JSONException when status is missing or not numeric; a numeric string such
        // as "10" is converted.
        return new JSONObject(response).getInt("status");
    }

    /**
     * Opens a stored reply of the form {"data": encrypt(json)}. An empty stored value gives null.
     */
    private static JSONObject readStored(String stored) throws Exception {
        // Both empty cases return before any parsing, so callers get null instead of an exception.
        if (stored == null || stored.equals("")) {
            return null;
        }
        // When "data" is missing, optString passes an empty string to decrypt rather than null.
        return new JSONObject(decrypt(new JSONObject(stored).optString("data")));
    }

    /**
     * One campaign object.
     */
    private static ContentItem parseCampaign(JSONObject json) {
        ContentItem item = new ContentItem();
        // optString gives "" for a missing field, so none of these fields is set to null.
        item.iconUrl = json.optString("icon");
        item.bannerUrl = json.optString("banner");
        item.coverUrl = json.optString("cover");
        item.html5Url = json.optString("html5");
        item.buttonText = json.optString("button");
        item.link = json.optString("link");
        item.packageName = json.optString("package");
        // optDouble falls back to 0 when rating is missing or not a number; the cast to float may
        // round the value.
        item.rating = (float) json.optDouble("rating", 0);
        JSONArray titles = json.optJSONArray("titles");
        // The null check sits in the loop condition, so a missing array simply skips the loop.
        for (int i = 0; titles != null && i < titles.length(); i++) {
            item.titles.add(titles.optString(i));
        }
        JSONArray descriptions = json.optJSONArray("descriptions");
        for (int i = 0; descriptions != null && i < descriptions.length(); i++) {
            item.descriptions.add(descriptions.optString(i));
        }
        return item;
    }

    private static List<ContentItem> parseCampaigns(JSONObject json, String key) {
        List<ContentItem> items = new ArrayList<>();
        // A null object or a missing key gives an empty list, never null.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            // A non-object entry yields null here, and parseCampaign then throws
            // NullPointerException on it.
            items.add(parseCampaign(array.optJSONObject(i)));
        }
        return items;
    }

    /**
     * The in-house campaigns: "campaigns" of the installed-apps reply kept under TOOP_MAX.
     */
    public static List<ContentItem> getCampaigns(Context context) throws Exception {
        // Each call reads and decrypts the stored reply again; nothing is cached here.
        return parseCampaigns(readStored(AppPrefs.getInstance(context).getToopMax()), "campaigns");
    }

    /**
     * The more-apps list: "apps" of the reply kept under Key_AppsForApp.
     */
    public static List<ContentItem> getAppCampaigns(Context context) throws Exception {
        return parseCampaigns(readStored(AppPrefs.getInstance(context).prefs.getString("Key_AppsForApp", "")), "apps");
    }

    /**
     * The owner's own suggestion: "suggest" of the more-apps reply, or null when there is none.
     */
    public static ContentItem getSuggestion(Context context) throws Exception {
        // getAppCampaigns reads this same stored reply, and each method decrypts it separately.
        JSONObject json = readStored(AppPrefs.getInstance(context).prefs.getString("Key_AppsForApp", ""));
        JSONObject suggest = json == null ? null : json.optJSONObject("suggest");
        return suggest == null ? null : parseCampaign(suggest);
    }

    /**
     * Packages keep the order of the campaigns array; duplicates and empty names are kept.
     */
    public static List<String> getCampaignPackages(Context context) throws Exception {
        List<String> packages = new ArrayList<>();
        for (ContentItem item : getCampaigns(context)) {
            packages.add(item.packageName);
        }
        return packages;
    }

    /**
     * Posts the reminder; a tap opens targetClass.
     */
    public static void showNotification(Context context, String title, String message, Bitmap icon, Class<?> targetClass) {
        // This runs before notify because on Android 8 and later a notification sent to a channel
        // that does not exist is not shown.
        AppUtils.createNotificationChannel(context);
        Intent intent = new Intent(context, targetClass);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        // CLEAR_TOP reuses an existing targetClass instance and clears the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the same intent mean every call gets one shared PendingIntent,
        // updated in place. Apps targeting Android 12 and later must give FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Notification Manager")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 11401 makes each new reminder replace the previous one instead of stacking.
        notificationManager.notify(11401, builder.build());
    }
}
