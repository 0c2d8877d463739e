/*
 * Checks the dialogs home shows after a config sync: update prompts when the synced version is
 * newer, and suggestion dialogs otherwise. syncWith waits for the startup sync and the shared
 * executor to go idle, edits one section of AppHost.server's config, and syncs again. It restores
 * that section even when an assertion fails. home() then builds MainActivity and drains the main
 * looper so that posted dialog work runs before the checks.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.altaro.statusvideo.AppHost;
import com.altaro.statusvideo.AppTest;
import com.altaro.statusvideo.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads.BaseApplication;
import app.common.data.remote.LoadCallback;
import app.dialog.SuggestDialog;
import app.dialog.UpdateDialog;
import app.remote.config.TaskExecutor;
import app.res.StringIds;
import app.res.ViewIds;

public class BaseActivityTest extends AppTest {

    /** Lets the start's sync end, then syncs again with keys of a section of the stand-in's config set (key, value, ...). */
    static void syncWith(String section, Object... pairs) {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
        // Waiting for the executor as well means no earlier task is still running when the config
        // is changed.
        assertTrue(AppHost.waitFor(() -> app.isInitialized() && executor.getActiveCount() == 0 && executor.getQueue().isEmpty()));
        JsonObject config = AppHost.server.data.getAsJsonObject("config");
        // A section that is not at the top level of config is looked up under "network". The deep
        // copy keeps the unedited section for the finally block.
        JsonObject parent = config.has(section) ? config : config.getAsJsonObject("network"), original = parent.getAsJsonObject(section).deepCopy();
        for (int i = 0; i < pairs.length; i += 2) {
            // Each value is cast to Number, so every value in pairs must be numeric; for example
            // ("versioncode", 5) sets versioncode to 5.
            parent.getAsJsonObject(section).addProperty((String) pairs[i], (Number) pairs[i + 1]);
        }
        // The one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] done = {false};
        try {
            // Success and cancel both count as done, so a cancelled sync does not stall the wait
            // until it times out.
            BaseApplication.syncConfig(app, new LoadCallback() {
                public void onSuccess() {
                    done[0] = true;
                }

                public void onCancel() {
                    done[0] = true;
                }
            });
            assertTrue(AppHost.waitFor(() -> done[0] && executor.getActiveCount() == 0 && executor.getQueue().isEmpty()));
        } finally {
            // Putting the original section back keeps later syncs and tests on the unedited
            // config.
            parent.add(section, original);
        }
    }

    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup, which is where the dialogs get shown.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A newer version from the sync shows the optional update dialog on home; Update opens the market link. */
    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // force_update 0 makes the prompt optional, so home is still open after Update is pressed.
        syncWith("info", "versioncode", 5, "force_update", 0);
        MainActivity home = home();
        UpdateDialog dialog = UpdateDialog.instance;
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(home.getString(StringIds.new_version), dialog.titleView.getText().toString());
        assertEquals(home.getString(StringIds.suggest_update), dialog.messageView.getText().toString());
        dialog.updateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The market link is built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isAdded());
        assertFalse(home.isFinishing());
    }

    /** The check waits for the sync to end; a forced update shows its text and offers Update and close. */
    @Test
    public void forcedUpdateWaitsForTheSync() {
        syncWith("info", "versioncode", 5, "force_update", 1);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Marking the app as uninitialized makes home wait; onDataLoaded(true) ends that wait, and
        // only then does the dialog appear.
        app.initialized = false;
        MainActivity home = home();
        // No dialog exists yet, because the version check waits for the sync to end.
        assertNull(UpdateDialog.instance);
        app.onDataLoaded(true);
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialog dialog = UpdateDialog.instance;
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(home.getString(StringIds.force_update), dialog.messageView.getText().toString());
        assertEquals(View.VISIBLE, dialog.updateButton.getVisibility());
        assertTrue(dialog.updateButton.hasOnClickListeners());
        // The close button has a listener as well, so a forced update still offers a way to close.
        assertTrue(dialog.getDialog().findViewById(ViewIds.myImageButtonClose).hasOnClickListeners());
    }

    /** Same version: the owner's suggestion when forced, a campaign on show-now (placeholders filled), else nothing. */
    @Test
    public void sameVersionShowsASuggestion() {
        // ads_suggestion_app 1 makes home show the owner's suggestion.
        syncWith("inhouse", "ads_suggestion_app", 1, "show_now", 0);
        MainActivity home = home();
        SuggestDialog owner = (SuggestDialog) home.getSupportFragmentManager().findFragmentByTag("Suggest");
        assertTrue(owner.forceShow);
        assertEquals("Status Images", owner.titleView.getText().toString());
        // The owner's suggestion has no icon, unlike the campaign case below.
        assertEquals(View.GONE, owner.iconView.getVisibility());
        owner.actionButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.statusimages", shadowOf(home).getNextStartedActivity().getDataString());

        syncWith("inhouse", "ads_suggestion_app", 0, "show_now", 1);
        home = home();
        SuggestDialog campaign = (SuggestDialog) home.getSupportFragmentManager().findFragmentByTag("Suggest");
        assertFalse(campaign.forceShow);
        assertEquals(View.VISIBLE, campaign.iconView.getVisibility());
        // Either campaign package may be chosen, so the test accepts both.
        assertTrue(campaign.promo.packageName.equals("com.example.quotes") || campaign.promo.packageName.equals("com.example.wallpapers"));
        campaign.actionButton.performClick();
        // The link carries the native placement's tracking parameters, URL-encoded.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("utm_source%3D1%26utm_medium%3Dnative"));

        // With no keys given, the section is synced unchanged and no dialog appears.
        syncWith("inhouse");
        home = home();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Suggest"));
        assertNull(UpdateDialog.instance);
        // shown without its item, the dialog closes itself
        SuggestDialog bare = new SuggestDialog();
        // Empty arguments give the dialog no item to show.
        bare.setArguments(new Bundle());
        bare.show(home.getSupportFragmentManager(), "Suggest");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Suggest"));
    }
}
