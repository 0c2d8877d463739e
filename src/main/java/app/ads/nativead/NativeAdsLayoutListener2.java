package app.ads.nativead;

import app.common.listener.LoadListener;

import org.belterio.ui.widget.medium.NativeAdsLayout;

/**
 * Relays load results to the layout. A cancel calls showNextAd and a success calls finishLoading.
 */
public class NativeAdsLayoutListener2 implements LoadListener {
    public final NativeAdsLayout layout;

    public NativeAdsLayoutListener2(NativeAdsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCancel() {
        NativeAdsLayout.showNextAd(layout);
    }

    @Override
    public void onSuccess() {
        NativeAdsLayout.finishLoading(layout);
    }
}
