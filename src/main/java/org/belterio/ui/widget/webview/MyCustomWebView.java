/*
 * Sets up a full-size transparent WebView with JavaScript on and exposes a bridge named
 * mobileWorld to page scripts. The bridge's Close and goLink calls post messages to two Handlers,
 * which finish the activity stack, goLink only after opening the given link. The context must be
 * an Activity, because both handlers cast it.
 */
package org.belterio.ui.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ads.AppUtils;
import app.res.ColorIds;

public class MyCustomWebView extends WebView {

    public MyCustomWebView(Context context) {
        super(context);
        // The context is stored before setupWebView because setup reads its resources, and the
        // handlers use it later.
        this.context = context;
        this.setupWebView();
    }

    public MyCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setupWebView();
    }

    public MyCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setupWebView();
    }

    public final void setupWebView() {
        WebSettings webSettings = this.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        // Disables the cache, so each load fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setBackgroundColor(this.context.getResources().getColor(ColorIds.transparent_fuck_white));
        this.setVerticalScrollBarEnabled(false);
        this.setScrollContainer(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addJavascriptInterface(new JsBridge(context), "mobileWorld");

    }

    public class JsBridge {
        public JsBridge(Context context) {

        }

        /**
         * JavaScript interface methods run off the UI thread, so the work is posted to a Handler
         * rather than touching the Activity here.
         */
        @JavascriptInterface
        public void Close() {
            exitHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void goLink(String link) {
            Message msg = linkHandler.obtainMessage();
            msg.obj = link;
            linkHandler.sendMessage(msg);
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread constructing this view, which
     * must have a Looper; messages are handled there.
     */
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((Activity) context).finishAffinity();
        }
    };
    public Handler linkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            AppUtils.openUrl(context, data);
            ((Activity) context).finishAffinity();
        }
    };


    public Context context;

}
