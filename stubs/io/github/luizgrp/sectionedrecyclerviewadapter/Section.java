// Stands in for the sectioned RecyclerView adapter library's Section
// (io.github.luizgrp.sectionedrecyclerviewadapter, which no registry serves).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a sectioned list: its header and its items, laid out with the parameters' layouts.
 * The adapter that lists the sections inflates the layouts and asks the section for its holders.
 */
public abstract class Section {
    private final int itemResourceId;
    private final int headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != 0;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    // Binds the header; the base has nothing to bind.
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
