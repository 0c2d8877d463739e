/*
 * Dialog fragment that presents one promoted ContentItem passed in its arguments, using a randomly
 * chosen layout, header image and button style. onCreateDialog builds the view and reads the item
 * and the force flag into fields. onClick then uses that item to open its link, or simply closes
 * the dialog. Arguments must hold key_Data and KEY_FORCE before showing, as BaseActivity supplies
 * them.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import fetch.util.FetchUtils;

import app.ads.AppUtils;
import app.res.ResourceIds;
import app.res.StyleIds;
import app.res.ViewIds;

import app.common.data.model.ContentItem;

import androidx.fragment.app.DialogFragment;

public class SuggestDialog extends DialogFragment implements View.OnClickListener {

    public TextView titleView, descView;
    public ImageView iconView, topImageView;
    public Button actionButton;
    public ContentItem promo = null;
    public boolean forceShow = false;
    public int layoutIndex = 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        layoutIndex = FetchUtils.randomInt(1, 2);

        view = inflater.inflate(getResources().getIdentifier("dialog_suggest_app_" + layoutIndex, "layout", getContext().getPackageName()), null);

        actionButton = view.findViewById(ViewIds.myButtonAction);
        titleView = view.findViewById(ViewIds.myTextViewTitle);
        descView = view.findViewById(ViewIds.myTextViewDes);
        iconView = view.findViewById(ViewIds.myImageViewIcon);
        topImageView = view.findViewById(ViewIds.myImageViewTop);

        // Resource names are built from the random numbers. For example, layoutIndex 2 and n 3
        // give layout dialog_suggest_app_2, image bg_top_dialog_2_3 and button background
        // button_selector_round_positive_3.
        int n = FetchUtils.randomInt(1, 3);

        // The view is null when the inflated layout lacks that id, so the image is set only when
        // it is present.
        if (topImageView != null) {
            String uri = String.format("bg_top_dialog_%d_%d", layoutIndex, n);
            int imageResource = getResources().getIdentifier(uri, "drawable", getContext().getPackageName());
            topImageView.setImageResource(imageResource);
        }

        view.findViewById(ViewIds.myImageButtonClose).setOnClickListener(this);
        actionButton.setOnClickListener(this);

        actionButton.setBackgroundResource(getResources().getIdentifier(
                "button_selector_round_positive_" + n, "drawable", getContext().getPackageName()));

        Bundle bundle = getArguments();
        // getArguments is used directly, so showing the dialog without arguments throws here.
        promo = bundle.getParcelable("key_Data");
        forceShow = bundle.getBoolean("KEY_FORCE");
        // Without an item, the fragment is dismissed and a plain default dialog is returned, so
        // nothing null is bound below.
        if (promo == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        titleView.setText(promo.pickTitle());
        descView.setText(promo.pickDescription());
        actionButton.setText(promo.buttonText);

        // Forced suggestions hide the icon. Others load iconUrl with Picasso, and use the
        // placeholder when the URL is empty, while loading, or on error.
        if (forceShow) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);

            if (promo.iconUrl != null && !promo.iconUrl.equals("")) {
                Picasso.get().load(promo.iconUrl).placeholder(ResourceIds.ic_placeholding).error(ResourceIds.ic_placeholding).into(iconView);
            } else {
                Picasso.get().load(ResourceIds.ic_placeholding).into(iconView);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.MyTransparentDialogUpdate);
        builder.setView(view);

        return builder.create();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.myButtonAction) {
            String url;
            if (forceShow) {
                url = promo.link;
            } else {
                // Non-forced links get their {SOURCE} and {ADS_TYPE} placeholders filled with 1
                // and native; forced links open unchanged.
                url = promo.link.replace("{SOURCE}", "1").replace("{ADS_TYPE}", "native");
            }
            AppUtils.openUrl(getActivity(), url);
            dismiss();
        } else if (v.getId() == ViewIds.myImageButtonClose) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
