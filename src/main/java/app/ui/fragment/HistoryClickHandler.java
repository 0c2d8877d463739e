/*
 * Opens the tapped favorites-grid item in the hosting MainActivity, reading the item by position
 * from the fragment's list.
 */
package app.ui.fragment;

import app.ui.adapter.AppAdapter;

public class HistoryClickHandler implements AppAdapter.OnAppClickListener {
    public final HistoryFragment fragment;

    public HistoryClickHandler(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    public void onAppClick(int i) {
        this.fragment.activity.openVideoDetail(this.fragment.items.get(i));
    }
}
