/*
 * Inflates a share row holding a button and a title, then applies optional styled attributes from
 * XML: a background and an image for the button, and the title's text. Each attribute is applied
 * only when present, so anything left unset keeps what the inflated layout defines. The
 * context-only constructor passes null attributes and skips styling entirely.
 */
package org.belterio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.StyleableIds;

public class ShareLayout extends ConstraintLayout {

    public ImageButton shareButton;
    public TextView titleText;
    public ShareLayout(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    public final void initLayout(Context context, AttributeSet attribute){
        LayoutInflater.from(context).inflate(LayoutIds.layout_share_item, this, true);

        shareButton = this.findViewById(ViewIds.myButtonActionShare);
        titleText = this.findViewById(ViewIds.myTextViewTitle);

        if (attribute != null) {
            TypedArray array = context.obtainStyledAttributes(attribute, StyleableIds.shareType);

            // -1 is the default returned when the attribute is not given, so it marks "leave the
            // layout's value".
            int shareBackgroundId = array.getResourceId(StyleableIds.shareType_shareBg, -1);
            int shareImageSourceId = array.getResourceId(StyleableIds.shareType_shareSrc, -1);
            String shareTitleS = array.getString(StyleableIds.shareType_shareTitle);

            if (shareBackgroundId != -1){
                shareButton.setBackgroundResource(shareBackgroundId);
            }
            if (shareImageSourceId != -1){
                shareButton.setImageResource(shareImageSourceId);
            }

            // check whether if title's text is set or not
            if (shareTitleS != null){
                titleText.setText(shareTitleS);
            }
            // The TypedArray must be recycled once read so the framework can reuse it; this
            // happens only after all three values have been copied out.
            array.recycle();
        }


    }
}
