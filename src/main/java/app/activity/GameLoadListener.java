/*
 * Switches the game screen between its game container and its fallback view on load outcome,
 * keeping exactly one visible: success shows the game, cancel the fallback.
 */
package app.activity;

import android.view.View;

import app.common.listener.LoadListener;

import org.belterio.ui.screen.GamePlayActivity;

public class GameLoadListener implements LoadListener {

    public final GamePlayActivity activity;

    public GameLoadListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.gameContainer.setVisibility(View.GONE);
        activity.fallbackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        activity.gameContainer.setVisibility(View.VISIBLE);
        activity.fallbackView.setVisibility(View.GONE);
    }
}
