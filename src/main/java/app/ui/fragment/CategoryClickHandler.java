/*
 * Holds the CategoryFragment so that CategoryClickListener can reach the fragment and its category
 * list when a row is tapped.
 */
package app.ui.fragment;

import app.ui.adapter.CategoryAdapter;

public class CategoryClickHandler implements CategoryAdapter.OnCategoryClickListener {
    public final CategoryFragment fragment;

    public CategoryClickHandler(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }
}
