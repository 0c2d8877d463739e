/*
 * Once the ShareDialog's player is prepared, marks its audio ready and fills the time label as
 * "position | duration", each passed through AppUtils.formatDuration.
 */
package app.dialog;

import android.media.MediaPlayer;

import app.ads.AppUtils;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShareDialog owner;

    public PlayerPreparedListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.audioReady = true;
        owner.timeText.setText(
                AppUtils.formatDuration(owner.mediaPlayer.getCurrentPosition())
                        + " | " + AppUtils.formatDuration(owner.mediaPlayer.getDuration())
        );
    }
}
