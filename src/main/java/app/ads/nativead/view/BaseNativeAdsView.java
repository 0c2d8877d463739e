/*
 * Adds the inflated ad frame to the base view: a container for the ad content, a shimmer
 * placeholder and a background tinted with config.color. The constructor picks the medium or small
 * container layout by size. Subclasses then switch the shimmer between its loading, hidden and
 * failure states.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class BaseNativeAdsView extends BaseNativeAdView {
    public LinearLayout adContainer;
    public View background;
    public LayoutInflater inflater;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * -1 means no fallback image; any other value is a drawable resource that renderFailureState
     * shows.
     */
    public int fallbackRes = -1;

    public BaseNativeAdsView(Context ctx, NativeAdConfig config) {
        super(ctx, config);
        inflater = LayoutInflater.from(ctx);

        // Inflation attaches the layout to this view, so the findViewById calls below search it,
        // and both layouts must provide these ids.
        if (this.config.size == AdSize.Medium) {
            inflater.inflate(LayoutIds.layout_ads_container_medium, this, true);
        } else {
            inflater.inflate(LayoutIds.layout_ads_container_small, this, true);
        }

        adContainer = this.findViewById(ViewIds.native_ad_unit);
        shimmerContainer = this.findViewById(ViewIds.shimmer_view_container);
        background = this.findViewById(ViewIds.background);
        background.setBackgroundColor(this.config.color);
    }

    public void renderFailureState() {
        shimmerContainer.stopShimmer();
        // The fallback shows only when one is set and the size is not Medium. The shimmer
        // container stays visible with no shimmer, its text and main layout are hidden, and its
        // image is set to the fallback.
        if (fallbackRes != -1 && config.size != AdSize.Medium) {
            // showing fail safe
            shimmerContainer.setVisibility(VISIBLE);
            shimmerContainer.setShimmer(null);
            shimmerContainer.clearAnimation();
            TextView myTextView = shimmerContainer.findViewById(ViewIds.AdAttribution);
            ConstraintLayout myLayoutMain = shimmerContainer.findViewById(ViewIds.myLayoutMain);
            ImageView myImageView = shimmerContainer.findViewById(ViewIds.myImageViewDefaultAdsFailed);
            myTextView.setVisibility(INVISIBLE);
            myLayoutMain.setVisibility(INVISIBLE);
            myImageView.setImageResource(fallbackRes);
        } else {
            // hide shimmer
            shimmerContainer.setVisibility(GONE);
        }
    }

    public void hideShimmer() {
        shimmerContainer.setVisibility(GONE);
        shimmerContainer.stopShimmer();
    }

    public void showShimmer() {
        shimmerContainer.setVisibility(VISIBLE);
        shimmerContainer.startShimmer();
    }

}
