/*
 * When the media player finishes playing, resets the ShareDialog's play button image to the play
 * icon resource.
 */
package app.dialog;

import android.media.MediaPlayer;

import app.res.ResourceIds;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ShareDialog owner;

    public PlayerCompletionListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.playButton.setImageResource(ResourceIds.play);
    }
}
