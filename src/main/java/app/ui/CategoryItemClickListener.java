/*
 * Opens VideoDetailActivity for a tapped category item only when the application later runs the
 * callback registered here, whatever its success flag.
 */
package app.ui;

import android.content.Intent;

import com.altaro.statusvideo.CategoryDetailActivity;
import com.altaro.statusvideo.VideoDetailActivity;

import app.ads.BaseApplication;
import app.ui.adapter.AppAdapter;

public class CategoryItemClickListener implements AppAdapter.OnAppClickListener {

    public final CategoryDetailActivity activity;

    public CategoryItemClickListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppClick(final int position) {

        CategoryDetailActivity.getApp(activity).setPendingCallback(new BaseApplication.StateCallback() {
            @Override
            public void onResult(boolean success) {
                // position is read when the callback fires, so items must still hold that index at
                // that time.
                activity.startActivity(new Intent(activity, VideoDetailActivity.class)
                        .putExtra("data", activity.items.get(position)));
            }
        });

    }
}
