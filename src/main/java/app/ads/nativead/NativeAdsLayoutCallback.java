package app.ads.nativead;

import app.common.listener.LoadListener;
import org.belterio.ui.widget.medium.NativeAdsLayout;

/**
 * Same forwarding as NativeAdsLayoutListener: cancel and success go to NativeAdsLayout's static
 * handlers.
 */
public class NativeAdsLayoutCallback implements LoadListener {
    public final NativeAdsLayout layout;

    public NativeAdsLayoutCallback(NativeAdsLayout layout) {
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
