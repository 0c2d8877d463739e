/*
 * Confirms every JavaScript alert at once without showing a dialog, and reports page progress to
 * HtmlAdFragment by hiding its loading overlay and clearing its loading flag.
 */
package app.ads.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AdChromeClient extends WebChromeClient {
    public final HtmlAdFragment owner;

    public AdChromeClient(HtmlAdFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // At 30 percent the page counts as loaded, which stops the fragment's timeout from closing
        // the task; a later report below 30 sets loading back to true.
        if (newProgress >= 30) {
            owner.loadingLayout.setVisibility(View.GONE);
            owner.loading = false;
        } else {
            owner.loading = true;
        }
    }

}
