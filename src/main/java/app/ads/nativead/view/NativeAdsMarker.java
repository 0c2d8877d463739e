package app.ads.nativead.view;

/**
 * Marker interface implemented by native ad views.
 */
public interface NativeAdsMarker {

}
