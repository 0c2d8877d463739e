/*
 * Shows one randomly chosen campaign item's HTML5 page in a web view, with a loading overlay over
 * it. AdChromeClient hides the overlay and clears loading once progress reaches 30. If loading is
 * still set ten seconds after the page is requested, timeoutTask closes the whole task with
 * finishAffinity. A failed main frame (through AdWebViewClient), no network or an empty URL close
 * the task in the same way.
 */
package app.ads.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wang.avi.AVLoadingIndicatorView;

import app.ads.NetworkChecker;
import app.common.data.model.ContentItem;
import app.res.LayoutIds;
import app.res.ViewIds;

import fetch.util.FetchUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.belterio.ui.widget.webview.MyCustomWebView;

public class HtmlAdFragment extends BaseAdFragment {

    public MyCustomWebView webView;
    public LinearLayout loadingLayout;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Starts true; AdChromeClient writes it and timeoutTask reads it.
     */
    public boolean loading = true;
    /**
     * With no argument, the Handler uses the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                activity.finishAffinity();
            }
        }
    };

    public int itemIndex = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // A page left before it loaded no longer closes the task ten seconds later.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_full_html, container, false);
        webView = view.findViewById(ViewIds.myWebviewBanner);
        loadingLayout = view.findViewById(ViewIds.myLayoutLoading);
        loadingIndicator = view.findViewById(ViewIds.avi);
        loadingIndicator.show();

        webView.setWebChromeClient(new AdChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.getSettings().setAllowContentAccess(true);
        loadingLayout.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        loadItems();
        return view;
    }

    @Override
    public void showItems(final List<ContentItem> param) {
        items.addAll(param);
        // Any item may be chosen, including one whose html5Url is empty, which then closes the
        // task.
        itemIndex = FetchUtils.randomInt(0, items.size() - 1);
        if (NetworkChecker.getInstance(activity).isConnected()) {
            String url = items.get(itemIndex).html5Url;
            if (url != null && !url.equals("")) {
                // Only {SOURCE} is filled in here, and nothing else in the URL is changed.
                url = url.replace("{SOURCE}", "" + source);
                webView.loadUrl(url);
                // The timer starts only after a load is requested, so the ten seconds run from
                // loadUrl.
                handler.postDelayed(timeoutTask, 10000L);
                final Date date = new Date();
                // Stores the current time in epoch milliseconds as the last ad show time, only
                // when a page is actually loaded.
                settings.setLastAdsShowTime(date.getTime());
            } else {
                activity.finishAffinity();
            }
        } else {
            activity.finishAffinity();
        }
    }
}
