/*
 * Ends an UpdateJob run when its load reports an outcome. On success it first saves the run's
 * start time as the last update time in the job's preferences. Both outcomes then call onStopJob
 * with the job's original parameters.
 */
package app.common.update;

import android.app.job.JobParameters;

import java.util.Date;

import app.common.data.remote.LoadCallback;
import org.belterio.service.UpdateJob;

public class UpdateJobCallback implements LoadCallback {

    public final UpdateJob updateJob;
    public final Date startDate;
    public final JobParameters jobParameters;

    public UpdateJobCallback(UpdateJob job, Date date, JobParameters parameters) {
        updateJob = job;
        startDate = date;
        jobParameters = parameters;
    }

    @Override
    public void onCancel() {
        updateJob.onStopJob(jobParameters);
    }

    @Override
    public void onSuccess() {
        // Saves when the run started, not when it finished.
        updateJob.preferences.setLastUpdateTime(startDate.getTime());
        updateJob.onStopJob(jobParameters);
    }
}
