/*
 * Loads one Google Mobile Ads unified native ad into the base view's container and reports the
 * outcome to the LoadListener set through setOnLoadedResponse. loadAd picks an ad unit id for the
 * configured placement. If showing is switched off or there is no id, it empties the container and
 * stops; otherwise it shows the shimmer and starts an AdLoader. The loaded-ad listener binds the
 * ad into a medium or small layout, swaps that into the container and calls onSuccess. The failure
 * listener calls onCancel and renders the failure state.
 */
package app.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.common.listener.LoadListener;
import app.ads.model.AdMobAdLayout;
import app.ads.model.AdWrapper;
import app.ads.nativead.view.AdSize;
import app.ads.nativead.view.BaseNativeAdsView;
import app.ads.nativead.view.NativeAdConfig;
import app.ads.nativead.view.NativeAdsMarker;
import app.res.LayoutIds;

public class AdMobNativeAdView extends BaseNativeAdsView implements NativeAdsMarker {
    public AdLoader adLoader;
    public UnifiedNativeAd unifiedNativeAd;

    public AdMobNativeAdView(Context context, NativeAdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Each call stores the resource in fallbackRes and issues a fresh request.
     */
    public void loadWithFallback(int resource) {
        fallbackRes = resource;
        loadAd();
    }

    /**
     * load from config
     */
    public void loadAd() {
        String adsIdExit = settings.prefs.getString("GG_ID_Native_exit", "");
        String adsIdNormal = settings.getNativeGoogleId();
        String adsIdPushNoti = settings.prefs.getString("GG_GGNativeMessageId", "");
        // The normal id is the default. Exit and Message use their own stored id only when it is
        // non-empty, so an Exit placement with an empty GG_ID_Native_exit value still loads with
        // the normal id.
        String adUnitId = adsIdNormal;
        switch (config.placement) {
            case Normal:
                break;
            case Exit:
                if (!adsIdExit.isEmpty()) {
                    adUnitId = adsIdExit;
                }
                break;
            case Message:
                if (!adsIdPushNoti.isEmpty()) {
                    adUnitId = adsIdPushNoti;
                }
                break;
            default:
                adUnitId = adsIdNormal;
                break;
        }
        // A load needs all three: getGoogleShow() equal to 1, getInstore() equal to 1 and a
        // non-empty id. Otherwise the container is emptied and the callback is never called.
        if (settings.getGoogleShow() != 1
                || adUnitId.equals("")
                || settings.getInstore() != 1) {
            hideShimmer();
            adContainer.removeAllViews();
            return;
        }
        showShimmer();
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The shimmer is hidden first, before the layout is built and the callback runs.
                notifyAdReady(AdMobNativeAdView.this);

                AdWrapper wrapper = new AdWrapper();
                wrapper.adConfig = config;
                AdMobAdLayout nativeAdView;
                // Only a Medium config gets the medium layout; every other size uses the small
                // one.
                if (config.size == AdSize.Medium) {
                    nativeAdView = new AdMobAdLayout(context, LayoutIds.native_layout_medium_admob);
                } else {
                    nativeAdView = new AdMobAdLayout(context, LayoutIds.native_layout_small_admob);
                }

                // Only the latest loaded ad is kept; the one it replaces is destroyed.
                if (AdMobNativeAdView.this.unifiedNativeAd != null) {
                    AdMobNativeAdView.this.unifiedNativeAd.destroy();
                }
                AdMobNativeAdView.this.unifiedNativeAd = unifiedNativeAd;

                // custom your view attribute
                nativeAdView.setStyles(wrapper);

                // set data binding
                nativeAdView.setNativeAd(AdMobNativeAdView.this.unifiedNativeAd);

                // attached to container
                adContainer.removeAllViews();
                // Earlier children were removed just above, so the container holds only this ad
                // view.
                adContainer.addView(nativeAdView);

                // call callback
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        builder.withAdListener(new AdListener() {
            // getLoadedResponse returns the callback field, so the check only skips onCancel when
            // no listener is set. The failure state is rendered before the container is emptied.
            @Override public void onAdFailedToLoad(int errorCode) {
                // call failure callback
                if (getLoadedResponse(AdMobNativeAdView.this) != null) {
                    callback.onCancel();
                }
                renderFailureState();
                adContainer.removeAllViews();
            }
        });
        // A later loadAd replaces this loader with a new one.
        this.adLoader = builder.build();
        // load
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The callback is read only when a response arrives, so it can be set any time before then.
     */
    public void setOnLoadedResponse(LoadListener loadListener) {
        callback = loadListener;
    }

    /**
     * Static helpers used by the anonymous listeners; this one only hides the shimmer.
     */
    public static void notifyAdReady(AdMobNativeAdView adMobNativeAdView) {
        // hide loading
        adMobNativeAdView.hideShimmer();
    }

    /**
     * Returns the current callback, which may be null.
     */
    public static LoadListener getLoadedResponse(AdMobNativeAdView adMobNativeAdView) {
        return adMobNativeAdView.callback;
    }
}
