package org.belterio.ui.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.altaro.statusvideo.R;

import app.activity.GameConfirmClickListener;
import app.activity.GameExitClickListener;
import app.activity.GameLoadListener;
import app.activity.GameWebViewClient;
import app.ads.nativead.view.NativeAdConfig;

import java.util.HashMap;
import java.util.Map;

import org.belterio.ui.widget.medium.NativeAdsLayout;
import org.belterio.ui.widget.webview.MyCustomWebView;

/**
 * Plays the web game given in the "URL" extra, with a native ad area under it. Leaving asks first,
 * then shows an exit ad whose button closes the screen.
 */
public class GamePlayActivity extends Activity {

    public MyCustomWebView webView;
    public View reloadView;
    public View gameContainer;
    public View fallbackView;
    public NativeAdsLayout adsLayout;
    public AlertDialog exitAd;
    public boolean pageFinished = false;
    public String url;

    /**
     * Every page of the game is requested with the game's start page as referer.
     */
    public static Map<String, String> buildHeaders(GamePlayActivity activity) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", activity.url);
        return headers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        url = getIntent().getStringExtra("URL");
        webView = findViewById(R.id.myWebview);
        reloadView = findViewById(R.id.reloadView);
        gameContainer = findViewById(R.id.gameContainer);
        fallbackView = findViewById(R.id.fallbackView);
        adsLayout = findViewById(R.id.myNativeAdsLayout);

        // Starts the game again from its first page, once the running load has ended.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageFinished) {
                    webView.loadUrl(url, buildHeaders(GamePlayActivity.this));
                }
            }
        });
        webView.setWebViewClient(new GameWebViewClient(this));
        webView.loadUrl(url, buildHeaders(this));

        adsLayout.setOnLoadedResponse(new GameLoadListener(this));
        adsLayout.loadAds();

        NativeAdsLayout exitAdsLayout = new NativeAdsLayout(this, (NativeAdConfig) null);
        exitAdsLayout.setExit(true);
        exitAdsLayout.loadAds();
        exitAd = new AlertDialog.Builder(this).setMessage(R.string.exit_message).setView(exitAdsLayout)
                .setPositiveButton(R.string.exit, new GameExitClickListener(this)).create();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.quit_game)
                .setPositiveButton(R.string.yes, new GameConfirmClickListener(this))
                .setNegativeButton(R.string.no, null).show();
    }
}
