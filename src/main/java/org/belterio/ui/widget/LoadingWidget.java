/*
 * Wraps an inflated loading layout and turns taps on the retry view inside the connection-lost
 * section into calls to a listener set with setOnclick. A tap is forwarded only when a listener is
 * set and clickDisabled is false. Because clickDisabled starts true, a caller must clear that
 * public field before retries reach the listener.
 */
package org.belterio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 *Android custom loading widget
 */
public class LoadingWidget extends LinearLayout {

    public LinearLayout connectionLostLayout;
    public boolean clickDisabled = true;
    public OnClickListener retryListener = null;

    public LoadingWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutIds.loading_custom_data_layout, this, true);
        this.retryListener = null;
        initViews();
    }

    public LoadingWidget(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.loading_custom_data_layout, this, true);
        this.retryListener = null;
        initViews();
    }

    public final void initViews() {


        connectionLostLayout = findViewById(ViewIds.ll_connection_lost);

        connectionLostLayout.findViewById(ViewIds.myLayoutRetry).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both values are read at tap time, so changing the listener or the flag later
                // takes effect without registering a new click listener.
                if(retryListener != null && !clickDisabled){
                    retryListener.onClick(v);
                }
            }
        });


    }

    public void setOnclick(OnClickListener listener){
        retryListener = listener;
    }


}
