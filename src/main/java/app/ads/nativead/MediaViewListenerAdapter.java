/*
 * Media view listener whose callbacks all do nothing; FacebookNativeAdView attaches one to the
 * medium layout's media view. The constructor takes that view but keeps no reference to it, so
 * every playback and fullscreen event is dropped.
 */
package app.ads.nativead;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public class MediaViewListenerAdapter implements MediaViewListener {
    public MediaViewListenerAdapter(FacebookNativeAdView layout) {
    }

    public void onComplete(MediaView mediaView) {
    }

    public void onEnterFullscreen(MediaView mediaView) {
    }

    public void onExitFullscreen(MediaView mediaView) {
    }

    public void onFullscreenBackground(MediaView mediaView) {
    }

    public void onFullscreenForeground(MediaView mediaView) {
    }

    public void onPause(MediaView mediaView) {
    }

    public void onPlay(MediaView mediaView) {
    }

    public void onVolumeChange(MediaView mediaView, float volume) {
    }
}
