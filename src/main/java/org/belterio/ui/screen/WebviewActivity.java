package org.belterio.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

import org.belterio.ui.widget.webview.MyCustomWebView;

/**
 * Shows the page given in the "URL" extra; links open in the same view.
 */
public class WebviewActivity extends Activity {

    public MyCustomWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new MyCustomWebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
