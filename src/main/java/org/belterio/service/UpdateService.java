/*
 * Starts at most one config sync per service instance. isRunning turns later start commands into
 * no-ops while that instance lives. START_NOT_STICKY means the system does not recreate the
 * service after killing it.
 */
package org.belterio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.common.update.UpdateServiceCallback;

import java.util.Date;

/**
 * The periodic config sync where JobScheduler is missing; UpdateServiceCallback stops it.
 */
public class UpdateService extends Service {

    /**
     * This flag is not reset in this class, so a new sync needs a new instance.
     */
    public boolean isRunning = false;
    public AppPrefs preferences;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning) {
            isRunning = true;
            preferences = AppPrefs.getInstance(this);
            BaseApplication.syncConfig(this, new UpdateServiceCallback(this, new Date()));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
