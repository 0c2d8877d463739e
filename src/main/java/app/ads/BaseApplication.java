package app.ads;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import app.activity.AdHostActivity;
import app.ads2.InterstitialAdManager;
import app.common.data.remote.LoadCallback;
import app.remote.config.RemoteConfigTask;
import app.remote.config.TaskExecutor;

import java.util.concurrent.ThreadPoolExecutor;

import org.belterio.service.UpdateJob;
import org.belterio.service.UpdateService;

/**
 * Runs config sync at start, schedules the periodic update, and keeps the interstitial state the
 * ad managers share: the showing flag and the caller's pending callback.
 */
public class BaseApplication extends Application {

    public ActionTarget listener;
    public StateCallback pendingCallback;
    public boolean initialized = false;
    public boolean showingAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here on the main thread, so the task's handler reports back on the main looper.
        syncConfig(this, new LoadCallback() {
            @Override
            public void onSuccess() {
                onDataLoaded(true);
            }

            @Override
            public void onCancel() {
                onDataLoaded(false);
            }
        });
        scheduleUpdate();
    }

    /**
     * Sends device info, syncs config (the only type that reports to the callback), reports the
     * installed campaign apps and syncs the more-apps list. Must be called on a thread with a Looper.
     */
    public static void syncConfig(Context context, LoadCallback callback) {
        ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
        executor.execute(new RemoteConfigTask(context, 0));
        executor.execute(new RemoteConfigTask(context, 1, callback));
        executor.execute(new RemoteConfigTask(context, 2));
        executor.execute(new RemoteConfigTask(context, 3));
    }

    public final void onDataLoaded(boolean success) {
        initialized = true;
        if (listener != null) {
            listener.onAdsDataLoaded(success);
        }
        onServicesReady();
    }

    /**
     * The period is the config's refresh time in minutes, 60 until a config has been stored.
     */
    public final void scheduleUpdate() {
        long period = AppPrefs.getInstance(this).prefs.getInt("Key_TimeRefresh_a", 60) * DateUtils.MINUTE_IN_MILLIS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, UpdateJob.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPeriodic(period).build());
        } else {
            AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + period, period,
                    PendingIntent.getService(this, 0, new Intent(this, UpdateService.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Called once the start's config sync has ended, whether it succeeded or not.
     */
    public void onServicesReady() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setListener(ActionTarget listener) {
        this.listener = listener;
    }

    /**
     * The latest activity's callback replaces the one the manager was first made with.
     */
    public void setAdCallback(InterstitialAdManager.UnityCallback callback) {
        InterstitialAdManager.getInstance(this, callback).unityCallback = callback;
    }

    public void loadAds() {
        InterstitialAdManager.getInstance(this, null).refreshAds();
    }

    /**
     * Kept for the Unity, Vungle and own-ad paths, which report to getPendingCallback when their ad
     * ends; Facebook, AdMob and not-shown report to the callback handed to show.
     */
    public void setPendingCallback(StateCallback callback) {
        pendingCallback = callback;
        InterstitialAdManager.getInstance(this, null).show(callback);
    }

    public StateCallback getPendingCallback() {
        return pendingCallback;
    }

    public void setShowingAd(boolean showing) {
        showingAd = showing;
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    /**
     * Opens the app's own full-screen ad, which reports to the pending callback when it closes.
     */
    public void showInterstitial(StateCallback callback) {
        pendingCallback = callback;
        startActivity(new Intent(this, AdHostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface ActionTarget {
        void onAdsDataLoaded(boolean success);
    }

    public interface StateCallback {
        void onResult(boolean success);
    }
}
