/*
 * Click handler that asks the system for VideoDetailActivity's storage permissions from that
 * activity. The answer arrives in the activity's permission-result callback with request code 999.
 */
package app.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.altaro.statusvideo.VideoDetailActivity;

public class StoragePermissionListener implements View.OnClickListener {

    public final VideoDetailActivity activity;

    public StoragePermissionListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        ActivityCompat
                .requestPermissions(activity, VideoDetailActivity.storagePermissions, 999);

    }
}
