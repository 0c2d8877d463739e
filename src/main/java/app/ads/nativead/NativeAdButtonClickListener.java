package app.ads.nativead;

import android.view.View;

import app.common.data.model.ContentItem;

/**
 * Opens the item's link as a tracking URL when the call-to-action button is tapped.
 */
public class NativeAdButtonClickListener implements View.OnClickListener {
    public final NativeAdsView adsView;
    public final ContentItem ad;

    public NativeAdButtonClickListener(NativeAdsView adsView, ContentItem item) {
        this.adsView = adsView;
        this.ad = item;
    }

    @Override
    public void onClick(View v) {
        adsView.sendTrackingUrl(ad.link);
    }
}
