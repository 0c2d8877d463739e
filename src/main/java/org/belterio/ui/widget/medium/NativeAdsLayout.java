/*
 * Hosts one native ad at a time and works through a queue of ad sources until one loads. getType
 * fills adTypes from settings with code 0 for the Facebook view, 1 for the AdMob view and 2 for
 * NativeAdsView. loadAds builds that queue only when it is empty, then calls addAdView. addAdView
 * swaps in a fresh child view for the queue head and gives it a NativeAdsLayoutListener that wraps
 * this layout. finishLoading reports success and empties the queue, while showNextAd drops the
 * head and tries the next source, or cancels once none remain.
 */
package org.belterio.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import fetch.util.FetchUtils;

import app.ads.AppPrefs;
import app.ads.nativead.AdMobNativeAdView;
import app.ads.nativead.FacebookNativeAdView;
import app.ads.nativead.NativeAdsLayoutListener;
import app.ads.nativead.NativeAdsView;
import app.ads.nativead.view.AdPlacement;
import app.ads.nativead.view.BaseNativeAdView;
import app.ads.nativead.view.NativeAdConfig;
import app.ads.ui.widget.nativead.view.NativeAdContainer;

import app.common.listener.LoadListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsLayout extends BaseNativeAdView implements NativeAdContainer {
    /**
     * Last view created by addAdView for code 1; the fields for codes 0 and 2 follow, and each is
     * overwritten whenever its code is tried again.
     */
    public AdMobNativeAdView adViewType1;
    public FacebookNativeAdView adViewType0;
    public NativeAdsView adViewType2;
    public boolean adLoaded;
    /**
     * Passed unchanged to every loadWithFallback call; nothing in this class changes it from -1.
     */
    public int loadIndex = -1;
    /**
     * Queue of source codes still to try, head first; a non-empty list means a load is under way.
     */
    public List<Integer> adTypes = new ArrayList<>();


    public NativeAdsLayout(Context context, NativeAdConfig config) {
        super(context, config);
    }
    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * The loaded flag is set before notifying, so a callback that checks isAdLoaded sees true;
     * clearing the queue afterwards lets the next loadAds rebuild it from current settings.
     */
    public static void finishLoading(NativeAdsLayout nativeAdsLayout) {
        nativeAdsLayout.adLoaded = true;

        if (nativeAdsLayout.callback != null) {
            nativeAdsLayout.callback.onSuccess();
        }
        nativeAdsLayout.adTypes.clear();
    }

    /**
     * Drops the head and moves on to the next source; e.g. the queue [1, 0, 2] becomes [0, 2] and
     * the Facebook view loads next. When the queue ends up empty, the callback gets onCancel.
     */
    public static void showNextAd(NativeAdsLayout nativeAdsLayout) {
        if (nativeAdsLayout.adTypes.size() > 0) {
            nativeAdsLayout.adTypes.remove(0);
        }
        if (nativeAdsLayout.adTypes.size() == 0) {
            if (nativeAdsLayout.callback != null)
                nativeAdsLayout.callback.onCancel();
        } else
            nativeAdsLayout.addAdView();
    }

    public NativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getType() {
        // Starts from an empty queue so repeated calls never duplicate codes.
        adTypes.clear();
        String facebookNativeId = settings.getNativeFacebookId();
        String googleNativeId = settings.getNativeGoogleId();
        // A network qualifies only if it is switched on, has a non-empty id and getInstore is 1.
        boolean googleNative = settings.getGoogleShow() == 1
                && !googleNativeId.isEmpty()
                && settings.getInstore() == 1;
        boolean facebookNative = settings.getFacebookShow() == 1
                && !facebookNativeId.isEmpty()
                && settings.getInstore() == 1;

        if (googleNative && facebookNative) {
            // Both networks enabled: try them in random order
            int random = FetchUtils.randomInt(0, 1);
            if (random == 0) {
                adTypes.add(0);
                adTypes.add(1);
            } else {
                adTypes.add(1);
                adTypes.add(0);
            }

        } else if (facebookNative) {
            adTypes.add(0);
        } else if (googleNative) {
            adTypes.add(1);
        }
        // The NativeAdsView source always goes last, after any network, and needs init done, at
        // least one campaign and the owner flag set to 1.
        if ((AppPrefs.getInstance(context).isInitDone()) && hasPlacementAds() && settings.getOwnerNativeEnable() == 1) {
            adTypes.add(2);
        }
    }

    /**
     * Unlike getType, a network also counts here when only its exit-placement id is stored in
     * prefs under the keys read below.
     */
    public boolean hasAvailableAds() {
        String facebookNativeId = settings.getNativeFacebookId();
        String facebookNativeIdExit = settings.prefs.getString("FB_ID_NATIVE_exit", "");
        String googleNativeId = settings.getNativeGoogleId();
        String googleNativeIdExit = settings.prefs.getString("GG_ID_Native_exit", "");
        boolean googleNative = settings.getGoogleShow() == 1
                && (!googleNativeId.isEmpty() || !googleNativeIdExit.isEmpty())
                && settings.getInstore() == 1;
        boolean facebookNative = settings.getFacebookShow() == 1
                && (!facebookNativeId.isEmpty() || !facebookNativeIdExit.isEmpty())
                && settings.getInstore() == 1;
        boolean ownerNative =
                (AppPrefs.getInstance(context).isInitDone())
                        && hasPlacementAds()
                        && settings.getOwnerNativeEnable() == 1;
        return facebookNative || googleNative || ownerNative;
    }


    public final boolean hasPlacementAds() {

        int campaignCount;
        String storedCampaigns = settings.getToopMax();
        // A null or empty stored value means no campaigns, without reading them.
        if (storedCampaigns == null || storedCampaigns.equals("")) {
            return false;
        }

        // Any failure while reading campaigns is treated as having none.
        try {
            campaignCount = FetchUtils.getCampaigns(context).size();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return campaignCount != 0;
    }


    public void loadAds() {
        // While the queue is non-empty, repeated calls do nothing until finishLoading clears it or
        // showNextAd drains it.
        if (adTypes.size() == 0) {
            getType();
            if (adTypes.size() > 0) {
                addAdView();
            } else {
                // No source qualifies, so the caller is told at once.
                if (callback != null)
                    callback.onCancel();
            }
        }

    }

    public final void addAdView() {
        // Only the head is loaded; each case removes the previous child first, so one ad view at
        // most is shown, and codes other than 0, 1 and 2 are ignored.
        if (adTypes.size() > 0)
            switch (adTypes.get(0)) {
                case 0:
                    removeAllViews();
                    adViewType0 = new FacebookNativeAdView(context, config);
                    addView(adViewType0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    adViewType0.setOnLoadedResponse(new NativeAdsLayoutListener(this));
                    adViewType0.loadWithFallback(loadIndex);
                    break;
                case 1:
                    removeAllViews();
                    adViewType1 = new AdMobNativeAdView(context, config);
                    addView(adViewType1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    adViewType1.setOnLoadedResponse(new NativeAdsLayoutListener(this));
                    adViewType1.loadWithFallback(loadIndex);
                    break;
                case 2:
                    removeAllViews();
                    adViewType2 = new NativeAdsView(context, config);
                    addView(adViewType2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    adViewType2.setOnLoadedResponse(new NativeAdsLayoutListener(this));
                    adViewType2.loadWithFallback(loadIndex);
                    break;
            }


    }

    /**
     * Switches the placement on the shared config between Exit and Normal; with no config the call
     * is ignored.
     */
    public void setExit(boolean isExit) {
        if (config != null)
            if (isExit) config.placement = AdPlacement.Exit;
            else config.placement = AdPlacement.Normal;
    }

    /**
     * Replaces the base-class callback used for onSuccess and onCancel; with null, both are
     * skipped.
     */
    public void setOnLoadedResponse(LoadListener callback) {

        this.callback = callback;
    }


}
