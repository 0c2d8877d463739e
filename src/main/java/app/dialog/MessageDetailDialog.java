/*
 * Shows one NotificationItem, taken from the fragment arguments, as a transparent alert dialog
 * with a title, a plain or HTML description, a remote icon and one action button. onCreateDialog
 * inflates the layout, binds the views and fills them in. A tap on the action button hands the
 * item to the listener field and closes the dialog. Nothing in this class assigns the listener, so
 * the caller must set it after creating the fragment.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altaro.statusvideo.message.MessageActivity;
import com.squareup.picasso.Picasso;

import app.common.data.model.NotificationItem;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleIds;
import app.res.ViewIds;

public class MessageDetailDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public TextView titleView;
    public Button actionButton;
    public ImageView iconView;
    public TextView descView;
    /**
     * Stays null until onCreateDialog reads it from the arguments; onClick passes this value on.
     */
    public NotificationItem data = null;
    public Listener listener;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = LayoutInflater.from(getActivity())
                .inflate(LayoutIds.dialog_message_detail, null);

        actionButton = view.findViewById(ViewIds.myButtonAction);
        titleView = view.findViewById(ViewIds.myTextViewTitle);
        descView = view.findViewById(ViewIds.myTextViewDes);
        iconView = view.findViewById(ViewIds.myImageViewIcon);

        actionButton.setOnClickListener(this);

        Bundle mArgs = getArguments();
        data = mArgs.getParcelable("key_Data");

        // Without an item there is nothing to show, so the fragment dismisses itself and returns
        // the base dialog instead of building the alert.
        if (data == null) {
            dismiss();
            return super.onCreateDialog(bundle);
        }

        titleView.setText( data.title);

        // Only the value 1 means the content holds markup; any other value shows it as plain text.
        if (data.isHtml == 1) {
            String htmlText = data.content;
            // The fromHtml overload that takes a flag exists only from API 24; older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                descView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
            else {
                descView.setText(Html.fromHtml(htmlText));
            }
        } else {
            descView.setText( data.content);
        }

        actionButton.setText(data.buttonText);

        // Picasso loads the icon asynchronously; the placeholder shows while it loads and the same
        // image is used if the load fails.
        Picasso.get()
                .load(data.iconUrl)
                .placeholder(ResourceIds.ic_placeholding)
                .error(ResourceIds.ic_placeholding)
                .into(iconView);


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), StyleIds.MyTransparentDialogUpdate);
        alertDialog.setView(view);
        return alertDialog.create();
    }


    @Override
    public void onClick(View view) {
        // The listener is cast to MessageActivity.DetailListener, so any other Listener
        // implementation fails here. dismiss() runs whether or not a listener is set.
        if (view.getId() == ViewIds.myButtonAction) {
            if (listener != null) {
                ((MessageActivity.DetailListener) listener).onUpdate( data);
            }
            dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface Listener {

    }
}
