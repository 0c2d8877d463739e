/*
 * WebView client for the game screen that keeps all navigation inside the same WebView and tracks
 * load progress in the activity's pageFinished flag. onPageStarted clears the flag. onPageFinished
 * and onReceivedError both set it and make the reload view visible, so the flag ends true whether
 * the load succeeded or failed.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

import org.belterio.ui.screen.GamePlayActivity;

public class GameWebViewClient extends WebViewClient {

    public final GamePlayActivity activity;

    public GameWebViewClient(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(final WebView view, String urlResource) {
        URL url = null;
        try {
            // A malformed resource URL is printed and leaves url null, so the path test below is
            // skipped.
            url = new URL(urlResource);
        } catch (MalformedURLException e) {

            e.printStackTrace();
        }

        if (url != null && (url.getPath().endsWith(".mp4") || url.getPath().endsWith(".mp4/"))) {

        }

        if (urlResource.contains(".jpg")) {

        }

        if (urlResource.contains(".mp4")) {

        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.reloadView.setVisibility(View.VISIBLE);
        activity.pageFinished = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.reloadView.setVisibility(View.VISIBLE);
        activity.pageFinished = true;
        // After every finished load, calls a script function named myFunction that the loaded page
        // must define.
        view.loadUrl("javascript:myFunction()");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.pageFinished = false;//set whether the page has been loaded completely.
        super.onPageStarted(view, url, favicon);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Reloads the target with the headers from buildHeaders and returns true so the WebView
        // does not navigate on its own. This overload serves API 21 and later, and the String
        // overload serves older versions.
        view.loadUrl(request.getUrl().toString(), GamePlayActivity.buildHeaders(activity));
        return true;
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url, GamePlayActivity.buildHeaders(activity));
        return true;
    }

}
