/*
 * Base for the app's activities. On creation it wires the process-wide rewarded ad manager and an
 * ad callback into the application. checkUpdateWhenReady either runs checkUpdate at once or defers
 * it until the application reports its ads data loaded. checkUpdate shows the shared UpdateDialog
 * when the stored online version code is newer, and otherwise falls through to showSuggestDialog.
 * onDestroy removes the listener and the static dialog reference that these paths leave behind.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fetch.util.FetchUtils;

import app.ads.AppPrefs;
import app.ads.BaseApplication;
import app.ads2.RewardedAdManager;
import app.dialog.SuggestDialog;
import app.dialog.UpdateDialog;

import app.common.data.model.ContentItem;

import java.util.List;

/**
 * Lớp cung cấp các phương thức chung cho các Activity khác.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public BaseApplication app;
    public RewardedAdManager adManager;
    public UpdateDialog updateDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // The manager is a static singleton, so only the first activity created constructs it,
        // passing itself; later activities reuse that instance.
        if (RewardedAdManager.instance == null) {
            RewardedAdManager.instance = new RewardedAdManager(this);
        }

        adManager = RewardedAdManager.instance;
        adManager.loadRewarded();
        app = (BaseApplication) this.getApplication();
        // Each activity registers its own callback, replacing any set by an earlier activity.
        app.setAdCallback(new AdCallbackListener(this));

        app.loadAds();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the listener that checkUpdateWhenReady may have registered, so the data-loaded
        // callback no longer reaches this activity.
        app.setListener((BaseApplication.ActionTarget) null);

        if (updateDialog != null) {
            updateDialog.clearInstance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        app.setShowingAd(false);
    }

    /**
     * Lấy trạng thái và thông tin kiểm tra cập nhật, gợi ý ứng dụng.
     */
    public void checkUpdate() {

        // Defaults to -1 when no online version is stored, which keeps the update branch off.
        int onlineVersion = AppPrefs.getInstance(this).prefs.getInt("Key_VersionCode", -1);
        int currentVersion = 0;

        try {
            currentVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // On failure currentVersion stays 0, so the test below routes to the suggestion
            // dialog.
            e.printStackTrace();
        }

        // Example: installed 12 and stored 15 shows the update dialog; stored -1 or 12 calls
        // showSuggestDialog.
        if (currentVersion > 0 && currentVersion < onlineVersion) {

            if (UpdateDialog.instance == null) {
                UpdateDialog.instance = new UpdateDialog();
            }

            updateDialog = UpdateDialog.instance;

            // Skips show while the shared dialog is already on screen, so repeated checks do not
            // stack copies.
            if (updateDialog.getDialog() == null || !updateDialog.getDialog().isShowing()) {
                updateDialog.show(this.getSupportFragmentManager(), "UpdateDialog");
            }

        } else {
            showSuggestDialog();
        }
    }

    public void checkUpdateWhenReady() {
        if (app.isInitialized()) {
            checkUpdate();
        } else {

            app.setListener(new BaseApplication.ActionTarget() {
                @Override
                public void onAdsDataLoaded(boolean success) {
                    // Runs whatever the success flag is, using whatever prefs are stored.
                    checkUpdate();
                }
            });
        }
    }

    /**
     * Hiển thị dialog gợi ý.
     */
    public void showSuggestDialog() {

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A launch carrying this extra set to true shows no suggestion.
            if (bundle != null && bundle.getBoolean("Message_action_from_message")) {
                return;
            }
        }

        AppPrefs prefs = AppPrefs.getInstance(this);
        int forceSuggest = prefs.prefs.getInt("KEY_OwnerForceSuggest", -1);
        int showNow = prefs.prefs.getInt("KEY_OwnerShowNow", -1);
        boolean isForceSuggest = (forceSuggest == 1);
        boolean isShowNow = (showNow == 1);

        // Each pref counts as on only when it equals 1; unset values default to -1 and count as
        // off.
        if (!isForceSuggest && !isShowNow) {
            return;
        }

        try {
            ContentItem promo = FetchUtils.getSuggestion(context);
            // If forcing is on but no suggestion comes back, control falls to the campaign branch,
            // which still needs showNow to be 1.
            if (promo != null && isForceSuggest) {
                // gọi dialog suggest owner ads
                SuggestDialog dialog = new SuggestDialog();
                Bundle suggestBundle = new Bundle();
                suggestBundle.putParcelable("key_Data", promo);
                suggestBundle.putBoolean("KEY_FORCE", true);
                dialog.setArguments(suggestBundle);
                dialog.show(getSupportFragmentManager(), "Suggest");

            } else {
                // gọi dialog suggest other ads
                List<ContentItem> list = FetchUtils.getAppCampaigns(this);

                if (list.size() > 0 && isShowNow) {
                    // The upper bound passed is the last valid index of the list.
                    int index = FetchUtils.randomInt(0, list.size() - 1);
                    ContentItem realPromo = list.get(index);

                    SuggestDialog dialog = new SuggestDialog();
                    Bundle suggestBundle = new Bundle();
                    suggestBundle.putParcelable("key_Data", realPromo);
                    suggestBundle.putBoolean("KEY_FORCE", false);
                    dialog.setArguments(suggestBundle);
                    dialog.show(getSupportFragmentManager(), "Suggest");
                }
            }

        } catch (Exception e) {
            // Any failure while fetching or showing is only printed, and no dialog appears.
            e.printStackTrace();
        }

    }


}
