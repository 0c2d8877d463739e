/*
 * Builds an alert dialog with a title, a message, a coloured icon and a native ad block. The
 * constructor inflates the custom layout and adds only the buttons whose text is non-empty. It
 * fills the icon, colour, title and message from Params, with fallbacks, and starts an ad load at
 * once. Each dismissal starts another load, so the next showDialog can find an ad ready.
 * showDialog sets the ad block's visibility from adShown and the layout's state, and the load
 * callbacks hide or show the block when a load ends.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fetch.util.FetchUtils;

import app.common.listener.LoadListener;

import org.belterio.ui.widget.medium.NativeAdsLayout;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

public class NativeAdDialog {
    /**
     * Background colours for the icon area; the constructor picks one at random, so the header
     * colour varies between dialogs.
     */
    public final int[] colors = {ColorIds.md_blue_200, ColorIds.md_indigo_200, ColorIds.md_teal_200, ColorIds.md_red_300, ColorIds.md_purple_200};
    public NativeAdsLayout adsLayout;
    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public RelativeLayout iconLayout;
    /**
     * Set when refreshAdVisibility starts a load and cleared by either load callback, so between
     * those points it marks a pending load.
     */
    public boolean adShown = false;


    public NativeAdDialog(Params params) {
        View view = LayoutInflater.from(params.context).inflate(LayoutIds.layout_custom_dialog, null, false);
        this.builder = new AlertDialog.Builder(params.context, StyleIds.MyAlertDialogTheme);
        this.builder.setView(view);
        // Button texts and listeners are written straight into the builder's alert parameters
        if (params.positiveText != null && !params.positiveText.isEmpty()) {
            this.builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null && !params.negativeText.isEmpty()) {
            this.builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        if (params.neutralText != null && !params.neutralText.isEmpty()) {
            this.builder.setNeutralButton(params.neutralText, params.neutralListener);
        }
        this.dialog = this.builder.create();
        this.adsLayout = view.findViewById(ViewIds.myNativeAdsLayout);
        this.iconLayout = view.findViewById(ViewIds.myLayoutIcon);
        this.adsLayout.setExit(params.exitOnAdLoad);
        // A cancel hides the ad block, a success shows it, and both clear adShown.
        this.adsLayout.setOnLoadedResponse(new LoadListener() {
            @Override
            public void onCancel() {
                NativeAdDialog.this.adShown = false;
                NativeAdDialog.this.adsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                NativeAdDialog.this.adShown = false;
                NativeAdDialog.this.adsLayout.setVisibility(View.VISIBLE);
            }
        });
        ImageView imageView = view.findViewById(ViewIds.myImageViewIcon);
        // -1 is the Params default meaning no icon was chosen; the replacement is written into the
        // caller's own Params object.
        if (params.iconRes == -1) {
            params.iconRes = ResourceIds.ic_question;
        }
        // With five colours the bounds passed are 0 and 4; the result indexes the colour used for
        // the icon area's background.
        int colorIndex = FetchUtils.randomInt(0, this.colors.length - 1);
        this.iconLayout.setVisibility(View.VISIBLE);
        imageView.setImageResource(params.iconRes);
        this.iconLayout.setBackgroundColor(params.context.getResources().getColor(this.colors[colorIndex]));
        TextView titleView = view.findViewById(ViewIds.myTextViewTitle);
        TextView messageView = view.findViewById(ViewIds.myTextViewMessage);
        // A null or empty title or message falls back to the app's string resources.
        if (params.title == null || params.title.isEmpty()) {
            titleView.setText(StringIds.rate_this_app);
        } else {
            titleView.setText(params.title);
        }
        if (params.message == null || params.message.isEmpty()) {
            messageView.setText(StringIds.rate_me);
        } else {
            messageView.setText(params.message);
        }
        // Each dismissal calls refreshAdVisibility, so a fresh ad starts loading for the next time
        // the dialog is shown.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                NativeAdDialog.this.refreshAdVisibility();
            }
        });
        // Starting the first load here gives it time to finish before showDialog is called.
        refreshAdVisibility();
    }

    public void refreshAdVisibility() {
        // Without available ads nothing loads and adShown keeps its current value.
        if (this.adsLayout != null && this.adsLayout.hasAvailableAds()) {
            this.adShown = true;
            this.adsLayout.loadAds();
        }
    }

    public void showDialog() {
        // The ad block is shown only when ads are available and either a load is pending or an ad
        // has loaded; in every other case it is hidden before the dialog opens.
        if (this.adsLayout.hasAvailableAds()) {
            if (!this.adShown && !this.adsLayout.isAdLoaded()) {
                this.adsLayout.setVisibility(View.GONE);
            } else {
                this.adsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.adsLayout.setVisibility(View.GONE);
        }
        this.dialog.show();
    }

    /**
     * Closes the dialog; its dismiss listener then starts the next ad load.
     */
    public void dismiss() {
        this.dialog.dismiss();
    }

    public static class Params {
        public String neutralText;
        public String negativeText;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;
        public Context context;
        public String title;
        public String message;
        public int iconRes = -1;
        public boolean exitOnAdLoad;

        public Params(Context context) {
            this.context = context;
        }
    }
}
