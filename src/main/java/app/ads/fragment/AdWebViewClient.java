package app.ads.fragment;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    public final HtmlAdFragment owner;

    public AdWebViewClient(HtmlAdFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This callback also fires for failed subresources; only a failed main page closes the
        // whole task.
        if (request.isForMainFrame()) {
            owner.activity.finishAffinity();
        }
    }

}
