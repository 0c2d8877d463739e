/*
 * Opens the tapped history-grid item in the hosting MainActivity, reading the item by position
 * from the fragment's list.
 */
package app.ui.fragment;

import app.ui.adapter.AppAdapter;

public class FavoritesClickHandler implements AppAdapter.OnAppClickListener {
    public final FavoritesFragment fragment;

    public FavoritesClickHandler(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    public void onAppClick(int i) {
        this.fragment.activity.openVideoDetail(this.fragment.items.get(i));
    }
}
