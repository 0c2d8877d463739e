// Stand-in for the Facebook Audience Network SDK's MediaView: a grey placeholder box.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaViewListener listener;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
