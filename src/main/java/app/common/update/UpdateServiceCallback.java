/*
 * Ends an UpdateService run: both outcomes clear isRunning and call stopSelf, and only onSuccess
 * saves the start time as the last update time.
 */
package app.common.update;

import java.util.Date;

import app.common.data.remote.LoadCallback;
import org.belterio.service.UpdateService;

public class UpdateServiceCallback implements LoadCallback {

    public final UpdateService service;
    public final Date startDate;

    public UpdateServiceCallback(UpdateService service, Date date) {
        this.service = service;
        startDate = date;
    }

    @Override
    public void onSuccess() {
        // isRunning is cleared before stopSelf in both outcomes.
        service.isRunning = false;
        service.preferences.setLastUpdateTime(startDate.getTime());
        service.stopSelf();
    }

    @Override
    public void onCancel() {
        service.isRunning = false;
        service.stopSelf();
    }
}
