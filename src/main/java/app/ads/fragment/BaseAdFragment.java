/*
 * Fetches campaign items on a background thread, drops those whose package name appears in the
 * installed-apps JSON, and passes the rest to showItems on the main thread. Subclasses override
 * showItems to display the list and call loadItems once their views exist. An empty list or a
 * failed fetch calls onBackPressed instead. onCreate must run first, because the task reads
 * activity and the subclasses read source.
 */
package app.ads.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.activity.AdHostActivity;
import app.common.data.model.ContentItem;

import fetch.util.FetchUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseAdFragment extends Fragment {

    public FrameLayout container;
    public LayoutInflater inflater;
    public AdHostActivity activity;
    public AppPrefs settings;
    public AsyncTask<Void, Void, List<ContentItem>> loadTask;
    public List<ContentItem> items;
    /**
     * Read from the "SOURCE" argument and kept at 1 or more; subclasses put it into ad links.
     */
    public int source;

    public void loadItems() {
        loadTask = new AsyncTask<Void, Void, List<ContentItem>>() {
            @Override
            protected List<ContentItem> doInBackground(Void... params) {
                List<ContentItem> list;
                try {
                    // An exception here or in the filtering below is caught, so the task returns
                    // null and onPostExecute closes the screen.
                    list = FetchUtils.getCampaigns(activity);
                    // An empty list goes straight to onPostExecute, which closes the screen.
                    if (list.size() == 0) {
                        return list;
                    }
                    String installedApps = AppUtils.getInstalledAppsJson(activity);
                    List<ContentItem> temp = new ArrayList<>();
                    // When the JSON is null nothing is filtered and every fetched item is kept.
                    if (installedApps != null) {
                        for (ContentItem item : list) {
                            // This is a substring match on the raw JSON text, so a package found
                            // anywhere in it counts as installed.
                            if (installedApps.contains(item.packageName)) {
                                temp.add(item);
                            }
                        }
                    }
                    if (temp.size() > 0) {
                        // temp holds the same references as list, so each matched item is removed.
                        // For example, with items A, B and C where only B's package occurs in the
                        // JSON, A and C remain.
                        list.removeAll(temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null packageName also ends up here, because String.contains throws on
                    // null.
                    list = null;
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ContentItem> param) {
                // onPostExecute runs on the main thread, so showItems may touch views.
                if (param != null && param.size() > 0) {
                    showItems(param);
                } else {
                    activity.onBackPressed();
                }
                super.onPostExecute(param);
            }
        };
        // The thread pool lets this fetch run alongside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an AdHostActivity, or this cast throws.
        activity = (AdHostActivity) getActivity();
        settings = AppPrefs.getInstance(activity);
        Bundle bd = getArguments();
        if (bd != null) {
            source = bd.getInt("SOURCE");
        }
        // getInt returns 0 when the key is missing, so a missing, zero or negative source becomes
        // 1.
        if (source < 1) {
            source = 1;
        }
    }

    public void showItems(List<ContentItem> items) {
        // Each ad style supplies its own display logic
        throw null;
    }
}
