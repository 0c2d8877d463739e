// Stands in for the sectioned RecyclerView adapter library's Section (shrunk to f.a.a.a.d_2;
// io.github.luizgrp.sectionedrecyclerviewadapter, which no registry serves).
package f.a.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a sectioned list: its header and its items, laid out with the params' layouts.
 * The adapter that lists the sections inflates the layouts and asks the section for its holders.
 */
public abstract class d_2 {
    public final b_2 params;

    public d_2(b_2 params) {
        this.params = params;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    // Binds the header; the base has nothing to bind.
    public void c(RecyclerView.ViewHolder holder) {
    }
}
