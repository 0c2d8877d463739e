/*
 * On click, opens the given URL, or the store page for this app's package when there is no URL,
 * then dismisses the activity's dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.altaro.statusvideo.MainActivity;

import app.ads.AppUtils;

public class RateDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String url;

    public RateDialogListener(MainActivity activity, String url) {

        this.activity = activity;
        this.url = url;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Both null and an empty string fall back to the store page.
        if (url != null && !url.equals(""))
            AppUtils.openUrl(MainActivity.getContext(activity), url);
        else
            AppUtils.openMarket(MainActivity.getAppContext(activity), activity.getPackageName());

        activity.dialogHelper.dismiss();

    }
}
