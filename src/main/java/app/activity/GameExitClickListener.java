/*
 * Dialog button handler that finishes the game screen on any click, whichever button was pressed.
 */
package app.activity;

import android.content.DialogInterface;

import org.belterio.ui.screen.GamePlayActivity;

public class GameExitClickListener implements DialogInterface.OnClickListener {

    public final GamePlayActivity activity;

    public GameExitClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
