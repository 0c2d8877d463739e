/*
 * Routes load outcomes to the held layout. A cancelled load calls NativeAdsLayout.showNextAd and a
 * successful one calls NativeAdsLayout.finishLoading, both with that layout.
 */
package app.ads.nativead;

import app.common.listener.LoadListener;
import org.belterio.ui.widget.medium.NativeAdsLayout;

public class NativeAdsLayoutListener implements LoadListener {
    public final NativeAdsLayout layout;

    public NativeAdsLayoutListener(NativeAdsLayout layout) {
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
