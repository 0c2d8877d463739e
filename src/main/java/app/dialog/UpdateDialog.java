/*
 * Dialog fragment asking the user to update, kept as a static instance that BaseActivity creates,
 * reuses and clears through clearInstance. onCreateDialog reads the update_important and
 * market_go_update prefs into fields, and onClick acts on them. An optional update can be
 * dismissed, and any other value ends the app after either button is pressed.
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

import fetch.util.FetchUtils;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import androidx.fragment.app.DialogFragment;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    public static UpdateDialog instance;
    public AppPrefs prefs;
    public TextView titleView, messageView;
    public Button updateButton;
    public ImageView topImageView;
    public int importance;
    public String marketLink;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view;

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        view = inflater.inflate(
                LayoutIds.dialog_update, null);

        prefs = AppPrefs.getInstance(getContext());


        titleView = view.findViewById(ViewIds.myTextViewTitle);
        messageView = view.findViewById(ViewIds.myTextViewMsg);
        updateButton = view.findViewById(ViewIds.myButtonUpdate);
        view.findViewById(ViewIds.myImageButtonClose).setOnClickListener(this);
        topImageView = view.findViewById(ViewIds.myImageViewTop);
        updateButton.setOnClickListener(this);
        int n = FetchUtils.randomInt(1, 3);
        if (topImageView != null) {
            // The header image always uses the layout-1 name family; for example, n 2 gives
            // bg_top_dialog_1_2, and the same n picks the button background.
            String uri = String.format("bg_top_dialog_1_%d", n);
            int imageResource = getResources().getIdentifier(uri, "drawable", getContext().getPackageName());
            topImageView.setImageResource(imageResource);
        }
        updateButton.setBackgroundResource(getResources().getIdentifier(
                "button_selector_round_positive_" + n, "drawable", getContext().getPackageName()));

        titleView.setText(getString(StringIds.new_version));

        //0: Tuỳ chọn - Bỏ qua, 1: Bắt buộc - đóng app
        importance = prefs.prefs.getInt("update_important", -1);

        // Only the value 0 counts as optional; 1, and -1 when the pref is unset, both get the
        // forced message and exit on click.
        if (importance == 0) {
            messageView.setText(getString(StringIds.suggest_update));
        } else {
            messageView.setText(getString(StringIds.force_update));
        }

        // A missing link becomes the empty string, which onClick treats as absent.
        marketLink = prefs.prefs.getString("market_go_update", "");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.MyTransparentDialogUpdate);
        builder.setView(view);

        return builder.create();
    }

    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.myImageButtonClose) {

            // Closing an optional update only dismisses the dialog; otherwise the activity
            // finishes and System.exit stops the process.
            if (importance == 0) {
                dismiss();
            } else {
                this.getActivity().finish();
                System.exit(0);
            }

        } else if (v.getId() == ViewIds.myButtonUpdate) {

            // With no stored market link, the store page for this app's package name opens
            // instead.
            if (marketLink != null && !marketLink.equals("")) {
                AppUtils.openUrl(getContext(), marketLink);
            } else {
                AppUtils.openStorePage(getContext(), this.getActivity().getPackageName());
            }

            // The same importance rule applies after the update link has been opened.
            if (importance == 0) {
                dismiss();
            } else {
                this.getActivity().finish();
                System.exit(0);
            }
        }
    }

}
