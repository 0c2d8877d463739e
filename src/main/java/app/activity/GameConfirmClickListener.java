/*
 * Dialog button handler that shows the game screen's exitAd on any click, whichever button fired
 * it.
 */
package app.activity;

import android.content.DialogInterface;

import org.belterio.ui.screen.GamePlayActivity;

public class GameConfirmClickListener implements DialogInterface.OnClickListener {

    public final GamePlayActivity activity;

    public GameConfirmClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitAd.show();
    }
}
