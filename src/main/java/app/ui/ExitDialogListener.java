/*
 * Finishes MainActivity whichever dialog button it is attached to is pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.altaro.statusvideo.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        activity.finish();

    }
}
