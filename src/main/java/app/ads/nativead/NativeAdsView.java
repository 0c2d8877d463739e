/*
 * Loads campaign items off the main thread, picks one at random and fills a Banner or Medium
 * layout with its data. requestAd drives the flow: the shimmer shows during the fetch, then the
 * view either renders the item and calls onSuccess, or calls onCancel and shows the base class's
 * failure state. Both click listeners route taps to sendTrackingUrl. The listener and fallback
 * image must be set before requestAd for it to use them.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.common.listener.LoadListener;
import app.common.data.model.ContentItem;
import app.ads.nativead.view.AdSize;
import app.ads.nativead.view.AdTheme;
import app.ads.nativead.view.BaseNativeAdsView;
import app.ads.nativead.view.NativeAdConfig;
import app.ads.nativead.view.NativeAdsMarker;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

import fetch.util.FetchUtils;

import java.util.List;

public class NativeAdsView extends BaseNativeAdsView implements NativeAdsMarker {

    public AsyncTask<Void, Void, List<ContentItem>> loadTask;

    public NativeAdsView(Context context, NativeAdConfig config) {
        super(context, config);
    }

    /**
     * requestAd reports its result to this listener once, when the fetch ends, so it must be set
     * before requestAd is called.
     */
    public void setOnLoadedResponse(LoadListener listener) {
        callback = listener;
    }

    /**
     * The resource is stored before the request so that renderFailureState can show it if the load
     * fails; it is used only for the Banner size.
     */
    public void loadWithFallback(int resource) {
        fallbackRes = resource;
        requestAd();
    }

    public void requestAd() {
        if (AppPrefs.getInstance(context).isInitDone()) {
            loadTask = new AsyncTask<Void, Void, List<ContentItem>>() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // Runs on the main thread before the fetch, so the shimmer is visible while
                    // the campaigns load.
                    showLoadingState(NativeAdsView.this);
                }

                @Override
                public List<ContentItem> doInBackground(Void[] params) {
                    List<ContentItem> result = null;

                    // Any exception from the fetch is printed and leaves the result null, which
                    // onPostExecute treats as a failure.
                    try {
                        result = FetchUtils.getCampaigns(getAdContext(NativeAdsView.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                @Override
                public void onPostExecute(List<ContentItem> result) {
                    super.onPostExecute(result);

                    // Rendering needs a non-empty list and a non-zero owner-native setting from
                    // AppPrefs. A null list, an empty list or a zero setting all take the failure
                    // branch.
                    if (result != null &&
                        result.size() != 0 &&
                        getSettings(NativeAdsView.this).getOwnerNativeEnable() != 0) {
                        hideShimmer();

                        View targetView;
                        adContainer.removeAllViews();

                        // Banner inflates the small owner layout and every other size the medium
                        // one. Both layouts need the ids looked up outside the Medium block.
                        if (config.size == AdSize.Banner) {
                            targetView = inflater.inflate(LayoutIds.native_layout_small_owner, null);
                        } else {
                            targetView = inflater.inflate(LayoutIds.native_layout_medium_owner, null);
                        }

                        adContainer.removeAllViews();
                        adContainer.addView(targetView);

                        // The bounds passed are 0 and size minus 1, the first and last valid
                        // indexes of the list.
                        int rand = FetchUtils.randomInt(0, result.size() - 1);
                        ImageView icon = targetView.findViewById(ViewIds.icon);
                        TextView ownerPrimary = targetView.findViewById(ViewIds.primary);
                        Button ctaButton = targetView.findViewById(ViewIds.cta);
                        ContentItem item = result.get(rand);

                        // A null or empty icon URL leaves the icon untouched.
                        if (item.iconUrl != null && !item.iconUrl.isEmpty()) {
                            Picasso
                                .get()
                                .load(item.iconUrl)
                                .placeholder(ResourceIds.ic_placeholding)
                                .error(ResourceIds.ic_placeholding)
                                .into(icon);
                        }

                        // Only Medium has the feature image and body text; a Banner shows just the
                        // icon, title, rating and button.
                        if (config.size == AdSize.Medium) {
                            RoundedImageView roundedImageView = targetView.findViewById(ViewIds.myImageViewFeature);

                            if (item.bannerUrl != null && !item.bannerUrl.isEmpty()) {
                                Picasso
                                    .get()
                                    .load(item.bannerUrl)
                                    .placeholder(ResourceIds.ic_placeholding)
                                    .error(ResourceIds.ic_placeholding)
                                    .into(roundedImageView);
                            }

                            roundedImageView.setOnClickListener(new NativeAdImageClickListener(NativeAdsView.this, item));
                            TextView body = targetView.findViewById(ViewIds.body);
                            body.setText(item.pickDescription());
                            // The body always uses the dark title color, whatever the theme.
                            body.setTextColor(getContext().getResources().getColor(ColorIds.native_text_title_dark));
                        }

                        AppCompatRatingBar ratingBar = targetView.findViewById(ViewIds.ratingBar);
                        ratingBar.setRating(item.rating);
                        // Disabled so the bar only displays the item's rating and a tap cannot
                        // change it.
                        ratingBar.setEnabled(false);
                        ownerPrimary.setText(item.pickTitle());
                        ctaButton.setText(item.buttonText);
                        ctaButton.setOnClickListener(new NativeAdButtonClickListener(NativeAdsView.this, item));

                        // With the Light theme, Medium gets the dark title color and Banner the
                        // light one. The Dark theme uses the dark title color for both sizes. The
                        // button colors and background follow the theme alone.
                        if (config.theme == AdTheme.Light) {
                            if (config.size == AdSize.Medium) {
                                ownerPrimary.setTextColor(getContext().getResources().getColor(ColorIds.native_text_title_dark));
                            } else {
                                ownerPrimary.setTextColor(getContext().getResources().getColor(ColorIds.native_text_title_light));
                            }

                            ctaButton.setTextColor(getContext().getResources().getColor(ColorIds.native_cta_text_color_light));
                            ctaButton.setBackgroundResource(ResourceIds.button_selector_round_light);
                        } else {
                            ownerPrimary.setTextColor(getContext().getResources().getColor(ColorIds.native_text_title_dark));
                            ctaButton.setTextColor(getContext().getResources().getColor(ColorIds.native_cta_text_color_dark));
                            ctaButton.setBackgroundResource(ResourceIds.button_selector_round_dark);
                        }

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (getListener(NativeAdsView.this) != null) {
                            callback.onCancel();
                        }

                        // Runs whether or not a listener is set, so the shimmer stops and either
                        // the fallback image or nothing is shown.
                        renderFailureState();
                    }
                }
            };

            // THREAD_POOL_EXECUTOR lets this fetch run in parallel with other AsyncTasks instead
            // of queuing on the serial default executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Without completed init no fetch starts: the listener, if any, gets onCancel and the
            // shimmer is hidden.
            if (callback != null) {
                callback.onCancel();
            }

            hideShimmer();
        }
    }

    /**
     * Static helpers the anonymous task uses to reach the view's members; each one only forwards
     * to the given view.
     */
    public static void showLoadingState(NativeAdsView nativeAdsView) {
        nativeAdsView.showShimmer();
    }

    public static Context getAdContext(NativeAdsView nativeAdsView) {
        return nativeAdsView.context;
    }

    public static AppPrefs getSettings(NativeAdsView nativeAdsView) {
        return nativeAdsView.settings;
    }

    public static LoadListener getListener(NativeAdsView nativeAdsView) {
        return nativeAdsView.callback;
    }

    /**
     * Every occurrence of each placeholder is replaced, so a link ending in
     * ?src={SOURCE}&type={ADS_TYPE} opens as ?src=1&type=native. The url must not be null.
     */
    public void sendTrackingUrl(String url) {
        url = url.replace("{SOURCE}", "1");
        url = url.replace("{ADS_TYPE}", "native");
        AppUtils.openUrl(context, url);
    }
}
