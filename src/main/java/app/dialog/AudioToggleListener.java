/*
 * Toggles a ShareDialog's audio on each tap: once the dialog marks audio ready, it pauses or
 * starts the shared MediaPlayer and swaps the play button icon to match.
 */
package app.dialog;

import android.view.View;

import app.res.ResourceIds;

public class AudioToggleListener implements View.OnClickListener {


    public final ShareDialog shareDialog;

    public AudioToggleListener(ShareDialog dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.shareDialog.audioReady) {
            if (this.shareDialog.mediaPlayer.isPlaying()) {
                this.shareDialog.playButton.setImageResource(ResourceIds.play);
                this.shareDialog.mediaPlayer.pause();
            } else {
                this.shareDialog.playButton.setImageResource(ResourceIds.pause);
                this.shareDialog.mediaPlayer.start();
            }
        } else {
            // Before audio is ready a tap starts nothing and only resets the icon to play.
            this.shareDialog.playButton.setImageResource(ResourceIds.play);
        }
    }
}
