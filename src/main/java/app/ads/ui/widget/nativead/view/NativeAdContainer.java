package app.ads.ui.widget.nativead.view;

/**
 * Marker interface implemented by the layouts that host a native ad view.
 */
public interface NativeAdContainer {

}
