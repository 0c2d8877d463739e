package org.belterio.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.common.update.UpdateJobCallback;

import java.util.Date;

/**
 * The periodic config sync; the job stays running until the sync reports back.
 */
public class UpdateJob extends JobService {

    public AppPrefs preferences;

    @Override
    public boolean onStartJob(JobParameters params) {
        preferences = AppPrefs.getInstance(this);
        BaseApplication.syncConfig(this, new UpdateJobCallback(this, new Date(), params));
        return true;
    }

    /**
     * UpdateJobCallback calls this when the sync ends.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        jobFinished(params, false);
        return false;
    }
}
