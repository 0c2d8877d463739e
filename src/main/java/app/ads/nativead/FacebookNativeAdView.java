/*
 * Loads a native ad through the Facebook ads library into the base view's container and renders it
 * with the configured size and theme. loadAd picks an ad unit id for the placement. It then
 * requests a full NativeAd for Medium size or a NativeBannerAd for any other size, with this view
 * as the listener. onAdLoaded binds the matching ad into an inflated layout, wiring text, media,
 * AdChoices, click targets and theme colours. onError reports cancel and shows the failure state.
 * Responses are checked against the two ad fields, so an ad replaced by a later load of the same
 * kind is ignored.
 */
package app.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import app.common.listener.LoadListener;
import app.ads.nativead.view.AdSize;
import app.ads.nativead.view.AdTheme;
import app.ads.nativead.view.BaseNativeAdsView;
import app.ads.nativead.view.NativeAdConfig;
import app.ads.nativead.view.NativeAdsMarker;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;
import app.util.TextColorUtils;

public class FacebookNativeAdView extends BaseNativeAdsView implements NativeAdsMarker, NativeAdListener {
    public NativeAdBase facebookNativeAd;
    public NativeBannerAd facebookBannerAd;

    public FacebookNativeAdView(Context context, NativeAdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Stores the fallback image in fallbackRes and starts a new load on every call.
     */
    public void loadWithFallback(int resource) {
        fallbackRes = resource;
        loadAd();
    }

    /**
     * load from config
     */
    public void loadAd() {
        String adsIdExit = settings.prefs.getString("FB_ID_NATIVE_exit", "");
        String adsIdNormal = settings.getNativeFacebookId();
        String adsIdPushNoti = settings.prefs.getString("FB_FBNativeMessageId", "");
        // Message placement uses FB_FBNativeMessageId when it holds a value, and Exit likewise
        // uses FB_ID_NATIVE_exit; an empty stored id keeps getNativeFacebookId().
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
        // Size decides the ad type: Medium requests a NativeAd with media, every other size a
        // NativeBannerAd. Both paths apply the same gate first.
        if (this.config.size == AdSize.Medium) {
            // When showing is off, the store flag isn't 1 or the id is empty, no request is made:
            // the callback gets onCancel if set, the shimmer is hidden and the container emptied.
            if (settings.getFacebookShow() != 1 || adUnitId.equals("") || settings.getInstore() != 1) {
                if (callback != null) {
                    callback.onCancel();
                }
                hideShimmer();
                this.adContainer.removeAllViews();
                return;
            }
            showShimmer();
            // Each load destroys and replaces this field. onAdLoaded and onError compare the
            // incoming ad with it, so a response to an earlier request is not rendered.
            if (facebookNativeAd != null) {
                facebookNativeAd.destroy();
            }
            facebookNativeAd = new NativeAd(context, adUnitId);
            // The listener is attached before loadAd so both outcomes of this request reach
            // onAdLoaded or onError.
            facebookNativeAd.setAdListener(this);
            facebookNativeAd.loadAd();
            return;
        } else if (settings.getFacebookShow() != 1 || adUnitId.equals("") || settings.getInstore() != 1) {
            if (callback != null) {
                callback.onCancel();
            }
            hideShimmer();
            adContainer.removeAllViews();
            return;
        } else {
            showShimmer();
            // Destroying and replacing the previous banner ad also makes its pending response fail
            // the identity check in the callbacks.
            if (facebookBannerAd != null) {
                facebookBannerAd.destroy();
            }
            facebookBannerAd = new NativeBannerAd(context, adUnitId);
            facebookBannerAd.setAdListener(this);
            facebookBannerAd.loadAd();
        }
    }

    /**
     * Media download, click and impression events are ignored.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    /**
     * Reports a failure of the current ad. The callback gets onCancel only if one is set.
     */
    public void onError(Ad ad, AdError adError) {
        // The error of a request that a newer one replaced leaves the current ad alone.
        if (ad != facebookNativeAd && ad != facebookBannerAd) {
            return;
        }
        if (callback != null) {
            callback.onCancel();
        }
        renderFailureState();
        adContainer.removeAllViews();
    }

    /**
     * Renders the current ad: a Medium config binds the NativeAd into the medium layout, any other
     * size binds the NativeBannerAd into the small layout.
     */
    public void onAdLoaded(Ad ad) {
        View view;
        // A response to a request that a newer one replaced is dropped.
        if (ad != facebookNativeAd && ad != facebookBannerAd) {
            return;
        }
        hideShimmer();
        // onSuccess fires for the current ad before any views are bound.
        if (callback != null) {
            callback.onSuccess();
        }
        if (config.size == AdSize.Medium) {
            if (facebookNativeAd != null && facebookNativeAd == ad) {
                // Detaches the ad from views bound by an earlier render before the new layout is
                // registered.
                facebookNativeAd.unregisterView();
                NativeAd nativeAd = (NativeAd) this.facebookNativeAd;
                setVisibility(View.VISIBLE);
                // The layout is inflated with a null root, then added to the emptied container, so
                // only this layout is shown.
                view = inflater.inflate(LayoutIds.native_layout_medium_fb, null);
                RelativeLayout adChoicesContainer = view.findViewById(ViewIds.ad_choices_container);
                adContainer.removeAllViews();
                adContainer.addView(view);
                // AdChoices goes in at index 0, ahead of the container's other children; a layout
                // without that container skips it.
                if (adChoicesContainer != null) {
                    adChoicesContainer.addView(new AdChoicesView(this.context, nativeAd, true), 0);
                }
                AdIconView iconView = view.findViewById(ViewIds.myImageViewIcon);
                TextView titleView = view.findViewById(ViewIds.primary);
                TextView bodyView = view.findViewById(ViewIds.body);
                MediaView mediaView = view.findViewById(ViewIds.native_ad_media);
                TextView sponsoredView = view.findViewById(ViewIds.native_ad_sponsored_label);
                // The adapter ignores every media event.
                mediaView.setListener(new MediaViewListenerAdapter(this));
                TextView socialContextView = view.findViewById(ViewIds.native_ad_social_context);
                Button button = view.findViewById(ViewIds.cta);
                socialContextView.setText(nativeAd.getAdSocialContext());
                button.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                titleView.setText(nativeAd.getAdvertiserName());
                bodyView.setText(nativeAd.getAdBodyText());
                sponsoredView.setText(nativeAd.getSponsoredTranslation());
                // Icon, media and button are the click targets; the title and body are not
                // clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(iconView);
                clickableViews.add(mediaView);
                clickableViews.add(button);
                nativeAd.registerViewForInteraction(view, mediaView, iconView, clickableViews);
                // Each tag marks a view with the ad component it shows.
                NativeAdBase.NativeComponentTag.tagView(iconView, NativeAdBase.NativeComponentTag.AD_ICON);
                NativeAdBase.NativeComponentTag.tagView(titleView, NativeAdBase.NativeComponentTag.AD_TITLE);
                NativeAdBase.NativeComponentTag.tagView(bodyView, NativeAdBase.NativeComponentTag.AD_BODY);
                NativeAdBase.NativeComponentTag.tagView(socialContextView, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                NativeAdBase.NativeComponentTag.tagView(button, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                // Holds the theme's call-to-action text colour for the shared setTextColor after
                // the branch.
                int resourceId;
                // Any theme other than Light gets the dark colours and button background.
                if (config.theme == AdTheme.Light) {
                    // The nested applyTextColor calls run innermost first: title, then body, then
                    // social context, each call taking the previous return value. getColor on the
                    // last return value gives the sponsored label colour.
                    sponsoredView.setTextColor(TextColorUtils.applyTextColor(TextColorUtils.applyTextColor(TextColorUtils.applyTextColor(getContext().getResources(), ColorIds.native_text_title_light, titleView, this), ColorIds.native_text_body_light, bodyView, this), ColorIds.native_text_title_2_light, socialContextView, this).getColor(ColorIds.native_text_sponsored_light));
                    button.setBackgroundResource(ResourceIds.button_selector_round_light);
                    resourceId = ColorIds.native_cta_text_color_light;
                } else {
                    sponsoredView.setTextColor(TextColorUtils.applyTextColor(TextColorUtils.applyTextColor(TextColorUtils.applyTextColor(getContext().getResources(), ColorIds.native_text_title_dark, titleView, this), ColorIds.native_text_body_dark, bodyView, this), ColorIds.native_text_title_2_dark, socialContextView, this).getColor(ColorIds.native_text_sponsored_dark));
                    button.setBackgroundResource(ResourceIds.button_selector_round_dark);
                    resourceId = ColorIds.native_cta_text_color_dark;
                }
                button.setTextColor(getContext().getResources().getColor(resourceId));
                // Returning here skips the banner branch for Medium configs.
                return;
            }
            // A Medium config whose current NativeAd isn't this ad draws nothing, though onSuccess
            // has already run.
            return;
        }
        // Binds only when the response is the current banner ad.
        if (facebookBannerAd != null && facebookBannerAd == ad) {
            facebookBannerAd.unregisterView();
            NativeBannerAd nativeBannerAd = this.facebookBannerAd;

            setVisibility(View.VISIBLE);
            view = inflater.inflate(LayoutIds.native_layout_small_fb, null);
            RelativeLayout adChoicesContainer = view.findViewById(ViewIds.ad_choices_container);
            adContainer.removeAllViews();
            adContainer.addView(view);
            if (adChoicesContainer != null) {
                adChoicesContainer.addView(new AdChoicesView(this.context, nativeBannerAd, true), 0);
            }
            TextView titleView = view.findViewById(ViewIds.primary);
            TextView socialContextView = view.findViewById(ViewIds.native_ad_social_context);
            TextView sponsoredView = view.findViewById(ViewIds.native_ad_sponsored_label);
            AdIconView adIconView = view.findViewById(ViewIds.myImageViewIcon);
            Button button = view.findViewById(ViewIds.cta);
            button.setText(nativeBannerAd.getAdCallToAction());
            button.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            titleView.setText(nativeBannerAd.getAdvertiserName());
            socialContextView.setText(nativeBannerAd.getAdSocialContext());
            sponsoredView.setText(nativeBannerAd.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            // Only the title and button are clickable. The icon view is passed as the ad's icon,
            // and there is no media view.
            clickableViews.add(titleView);
            clickableViews.add(button);
            nativeBannerAd.registerViewForInteraction(view, adIconView, clickableViews);
            if (config.theme == AdTheme.Light) {
                // Two nested calls, title and then social context, since the banner has no body
                // text. The outer return value's getColor supplies the sponsored colour.
                sponsoredView.setTextColor(TextColorUtils.applyTextColor(TextColorUtils.applyTextColor(getContext().getResources(), ColorIds.native_text_title_light, titleView, this), ColorIds.native_text_title_2_light, socialContextView, this).getColor(ColorIds.native_text_sponsored_light));
                button.setBackgroundResource(ResourceIds.button_selector_round_light);
                button.setTextColor(getContext().getResources().getColor(ColorIds.native_cta_text_color_light));
                // Light returns here; the lines after it apply the dark theme.
                return;
            }
            sponsoredView.setTextColor(TextColorUtils.applyTextColor(TextColorUtils.applyTextColor(getContext().getResources(), ColorIds.native_text_title_dark, titleView, this), ColorIds.native_text_title_2_dark, socialContextView, this).getColor(ColorIds.native_text_sponsored_dark));
            button.setBackgroundResource(ResourceIds.button_selector_round_dark);
            button.setTextColor(getContext().getResources().getColor(ColorIds.native_cta_text_color_dark));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * Delegates to the parent measure unchanged.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // set receiver
    public void setOnLoadedResponse(LoadListener loadListener) {
        // The gate path in loadAd reads callback at once, so set it before loadAd to receive that
        // onCancel. Load results read it when they arrive.
        callback = loadListener;
    }
}
