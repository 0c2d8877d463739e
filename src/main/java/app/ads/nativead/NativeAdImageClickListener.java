package app.ads.nativead;

import android.view.View;

import app.common.data.model.ContentItem;

/**
 * Opens the item's link as a tracking URL when the Medium feature image is tapped.
 */
public class NativeAdImageClickListener implements View.OnClickListener {
    public final ContentItem ad;
    public final NativeAdsView adsView;

    public NativeAdImageClickListener(NativeAdsView adsView, ContentItem ad) {
        this.adsView = adsView;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        adsView.sendTrackingUrl(ad.link);
    }
}
