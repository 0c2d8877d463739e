/*
 * Wraps one private SharedPreferences file named "AppPrefs" behind a lazily built shared instance,
 * with typed getters and setters per key. Other classes also read prefs directly by key, so key
 * strings here must match theirs exactly, case included. Every write goes through commit, so it
 * reaches disk before the setter returns. Getters fall back to -1, 0 or "" when a key was never
 * written.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ads and config settings kept in one SharedPreferences file, shared through a single instance.
 * Per-network values take the network index as a key suffix: 0 fb, 1 gg, 2 unity, 3 vungle, 4 owner.
 */
public class AppPrefs {

    /**
     * Null until the first getInstance call; from then on every caller shares this object.
     */
    public static AppPrefs instance;
    /**
     * Public so callers such as the ad activity and the application read keys like
     * KEY_OwnerHtml5Enable or Key_TimeRefresh_a straight from it.
     */
    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived instance
            // holds no activity.
            instance = new AppPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public void setIntValue(String key, int value) {
        // commit blocks until the value is written and returns whether it succeeded; that result
        // is dropped here.
        prefs.edit().putInt(key, value).commit();
    }

    private void setLongValue(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * Made once as a random UUID and kept from then on.
     */
    public String getDeviceId() {
        String deviceId = prefs.getString("Key_DeviceId", "");
        // An empty result means no id was stored yet, since "" is the read default; the new id is
        // written at once so later calls return the same value.
        if (deviceId.equals("")) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("Key_DeviceId", deviceId).commit();
        }
        return deviceId;
    }

    public String getReferer() {
        return prefs.getString("Key_Referer", "");
    }

    public boolean isInitDone() {
        return prefs.getBoolean("Key_InitDone", false);
    }

    public void setInitDone(boolean done) {
        prefs.edit().putBoolean("Key_InitDone", done).commit();
    }

    public void setInstallSuccess(boolean success) {
        prefs.edit().putBoolean("Key_InstallSuccess", success).commit();
    }

    public void setLastInitTime(long time) {
        setLongValue("Key_LastInitTime", time);
    }

    public void setLastUpdateTime(long time) {
        setLongValue("Key_LastUpdateTime", time);
    }

    public void setAppsForApp(String data) {
        prefs.edit().putString("Key_AppsForApp", data).commit();
    }

    public String getToopMax() {
        return prefs.getString("TOOP_MAX", "");
    }

    public String getOldMessageCenter() {
        return prefs.getString("Key_OldMessageCenter", "");
    }

    public void setOldMessageCenter(String data) {
        prefs.edit().putString("Key_OldMessageCenter", data).commit();
    }

    /**
     * Stored with putLong by RemoteConfigTask; -1 until the first config.
     */
    public long getInAppEnable() {
        return prefs.getLong("Key_InAppEnable", -1);
    }

    public int getInstore() {
        return prefs.getInt("Key_Instore", -1);
    }

    /**
     * The -1 default tells a caller that no config has set this flag yet; the owner flags read
     * elsewhere count as enabled only when equal to 1.
     */
    public int getFacebookShow() {
        return prefs.getInt("FB_SHOW", -1);
    }

    public int getGoogleShow() {
        return prefs.getInt("GG_SHOW", -1);
    }

    public int getOwnerNativeEnable() {
        return prefs.getInt("KEY_OwnerNativeEnable", -1);
    }

    public String getFullFacebookId() {
        return prefs.getString("FB_ID_FULL", "");
    }

    public String getFullGoogleId() {
        return prefs.getString("GG_ID_FULL", "");
    }

    public String getNativeFacebookId() {
        return prefs.getString("FB_ID_NATIVE", "");
    }

    /**
     * The key mixes case ("GG_ID_Native" beside "FB_ID_NATIVE"); reads and writes must use it
     * exactly as written.
     */
    public String getNativeGoogleId() {
        return prefs.getString("GG_ID_Native", "");
    }

    public String getVungleInterstitialSave() {
        return prefs.getString("Save_VungleInstertial", "");
    }

    public String getVungleRewardedSave() {
        return prefs.getString("Save_VungleRewardedVideo", "");
    }

    /**
     * This key starts with lower-case "key_", unlike the "Key_" and "KEY_" keys around it.
     */
    public void setTimeDurationCallActivity(int duration) {
        setIntValue("key_TimeDurationCallActivity", duration);
    }

    public int getInAmongType(int type) {
        // Per-network key, e.g. type 2 reads "InAmongType_2"; -1 when unset.
        return prefs.getInt("InAmongType_" + type, -1);
    }

    public void setInAmongType(int type, int value) {
        setIntValue("InAmongType_" + type, value);
    }

    public void setOutAmongType(int type, int value) {
        setIntValue("OutAmongType_" + type, value);
    }

    public int getRewardedAmongType(int type) {
        return prefs.getInt("RewardedAmongType_" + type, -1);
    }

    public void setRewardedAmongType(int type, int value) {
        setIntValue("RewardedAmongType_" + type, value);
    }

    public int getCountInType(int type) {
        // Unlike the other per-network ints this defaults to 0, so a counter that was never
        // written starts from zero.
        return prefs.getInt("CountInType_" + type, 0);
    }

    public void setCountInType(int type, int count) {
        setIntValue("CountInType_" + type, count);
    }

    public long getLastAdsLoadedTime(int type) {
        // 0 when no load was recorded for that network.
        return prefs.getLong("LastAdsLoadedTime_" + type, 0);
    }

    public void setLastAdsLoadedTime(int type, long time) {
        setLongValue("LastAdsLoadedTime_" + type, time);
    }

    public long getFailedLoadTime(int type) {
        return prefs.getLong("FailedLoadTime_" + type, 0);
    }

    public void setFailedLoadTime(int type, long time) {
        setLongValue("FailedLoadTime_" + type, time);
    }

    /**
     * InterstitialAdManager.show reads this key with getLong for its spacing.
     */
    public void setLastAdsInAppTime(long time) {
        setLongValue("LastAdsInAppTime", time);
    }

    public void setLastAdsShowTime(long time) {
        setLongValue("LastAdsShowTime", time);
    }
}
