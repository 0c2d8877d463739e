package app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.ads.fragment.CardAdFragment;
import app.ads.fragment.HtmlAdFragment;
import app.ads.fragment.SliderAdFragment;

import fetch.util.FetchUtils;

/**
 * Full-screen host of the app's own interstitial: one card, slider or HTML style, picked at random
 * among those the owner flags allow. Closing it reports to the application's pending callback.
 */
public class AdHostActivity extends FragmentActivity {

    /**
     * Set before a link is opened, so coming back to this screen closes it.
     */
    public boolean hideAds = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance(this);
        boolean cards = prefs.prefs.getInt("KEY_OwnerinterstitialEnable", -1) == 1;
        boolean html = prefs.prefs.getInt("KEY_OwnerHtml5Enable", -1) == 1;
        if (!cards && !html) {
            finish();
            return;
        }
        // Styles 0 card and 1 slider need the interstitial flag, 2 HTML the html5 flag.
        int style = FetchUtils.randomInt(cards ? 0 : 2, html ? 2 : 1);
        Fragment fragment = style == 0 ? new CardAdFragment() : style == 1 ? new SliderAdFragment() : new HtmlAdFragment();
        Bundle args = new Bundle();
        args.putInt("SOURCE", getIntent().getIntExtra("SOURCE", 1));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void setHideAds(boolean hideAds) {
        this.hideAds = hideAds;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hideAds) {
            finish();
        }
    }

    /**
     * The fragments also call this to close, one of them from its loading thread.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            BaseApplication app = (BaseApplication) getApplication();
            if (app.getPendingCallback() != null) {
                app.getPendingCallback().onResult(true);
            }
        }
    }
}
