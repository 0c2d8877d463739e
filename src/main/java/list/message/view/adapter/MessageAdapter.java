/*
 * Maps each RecyclerView position to a section by walking the sections in order and subtracting
 * each section's header and item count. getItemCount, getItemViewType and onBindViewHolder all
 * repeat this walk, so they agree on which section owns a position. addAdapter sends no change
 * notification, so adding a section after the list is shown does not refresh it.
 */
package list.message.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists its sections one after another, each as its header row (when its params name a header
 * layout) followed by its items. View type 2 * i is section i's header and 2 * i + 1 its items.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Section> adapters = new ArrayList<>();

    public void addAdapter(Section section) {
        adapters.add(section);
    }

    public static int headerCount(Section section) {
        // Only hasHeader decides this; a header always takes exactly one position.
        return section.hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : adapters) {
            count += headerCount(section) + section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            Section section = adapters.get(i);
            int header = headerCount(section);
            if (position < header + section.getContentItemsTotal()) {
                // Example: section 0 has a header and 3 items, section 1 has no header. Position 5
                // fails the check in section 0 (4 rows) and becomes 5 - 4 = 1, which falls among
                // section 1's items, so the type is 3.
                return position < header ? 2 * i : 2 * i + 1;
            }
            position -= header + section.getContentItemsTotal();
        }
        // Reached only for positions at or past getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType / 2 recovers the section index, and an even type means a header, so holders are
        // never shared between sections.
        Section section = adapters.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.getHeaderResourceId() : section.getItemResourceId(), parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (Section section : adapters) {
            int header = headerCount(section);
            if (position < header) {
                section.onBindHeaderViewHolder(holder);
                return;
            }
            if (position < header + section.getContentItemsTotal()) {
                // Items are numbered within their own section, with the header left out.
                section.onBindItemViewHolder(holder, position - header);
                return;
            }
            // This mirrors the subtraction in getItemViewType, so binding and view types use the
            // same section.
            position -= header + section.getContentItemsTotal();
        }
    }
}
