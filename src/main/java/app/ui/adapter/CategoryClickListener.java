/*
 * Opens CategoryDetailActivity for one tapped category row. It reaches the hosting fragment
 * through the adapter's listener, casts it to CategoryClickHandler, and reads the row's name and
 * url from the fragment's categories list, the same list the fragment gave the adapter.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.ui.fragment.CategoryClickHandler;

import com.altaro.statusvideo.CategoryDetailActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;

    public final int position;

    public CategoryClickListener(CategoryAdapter categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        // Throws ClassCastException if the adapter was built with any other listener type.
        CategoryClickHandler categoryClickHandler = (CategoryClickHandler) this.adapter.listener;
        // The extras are "title" from the name field and "catid" from the url field, which
        // CategoryFragment fills from the JSON keys name and cat.
        categoryClickHandler.fragment.startActivity(new Intent(categoryClickHandler.fragment.getActivity(), CategoryDetailActivity.class).putExtra("title", categoryClickHandler.fragment.categories.get(position).name).putExtra("catid", categoryClickHandler.fragment.categories.get(position).url));
    }
}
