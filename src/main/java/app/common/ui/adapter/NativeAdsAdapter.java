/*
 * Section for a sectioned RecyclerView adapter: a header that hosts a native ads layout, followed
 * by one row per NotificationItem. The bind methods cast holders to the types that
 * getItemViewHolder and getHeaderViewHolder create, so those pairs must stay matched. Each row
 * shows the title, the raw timeShow text and an icon that Picasso loads. Clicks go through
 * ItemClickListener to OnItemClickListener with the row's index in items.
 */
package app.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

import app.common.data.model.NotificationItem;
import app.common.listener.LoadListener;

import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

import org.belterio.ui.widget.medium.NativeAdsLayout;

public class NativeAdsAdapter extends Section {

    public List<NotificationItem> items;
    public OnItemClickListener listener;

    /**
     * Keeps a reference to the caller's list rather than a copy, and getContentItemsTotal reads
     * its size, so items must not be null.
     */
    public NativeAdsAdapter(Context context, boolean darkModeStatus, List<NotificationItem> items, OnItemClickListener listener) {
        super(createParams(darkModeStatus).build());
        this.items = items;
        this.listener = listener;
    }

    // Item and header layouts for the section
    private static SectionParameters.Builder createParams(boolean darkModeStatus) {
        SectionParameters.Builder params = SectionParameters.builder();
        params.itemResourceId(darkModeStatus ? LayoutIds.item_message_light : LayoutIds.item_message_dark);
        // The header layout must contain myNativeAdsLayout, because AdViewHolder looks it up by
        // that id.
        params.headerResourceId(LayoutIds.item_message_header);
        return params;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText, titleText;
        public ImageView iconView;
        public ConstraintLayout root;

        /**
         * Both item layouts need the root, date, title and icon ids, or the matching fields stay
         * null and binding fails.
         */
        public MessageViewHolder(View view) {
            super(view);
            root = view.findViewById(ViewIds.root);
            dateText = view.findViewById(ViewIds.myTextViewDate);
            titleText = view.findViewById(ViewIds.myTextViewTitle);
            iconView = view.findViewById(ViewIds.myImageViewIcon);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdsLayout adsLayout;

        public AdViewHolder(View view) {
            super(view);
            adsLayout = view.findViewById(ViewIds.myNativeAdsLayout);
        }
    }

    @Override
    public int getContentItemsTotal() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new AdViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        // position indexes directly into items, and the same value is passed on to click
        // listeners.
        NotificationItem item = items.get(position);
        messageHolder.titleText.setText(item.title);
        messageHolder.dateText.setText(item.timeShow);
        // The placeholder image shows while loading and also replaces the icon when loading fails
        // or the URL is empty.
        Picasso.get()
                .load(item.iconUrl)
                .placeholder(ResourceIds.ic_placeholding)
                .error(ResourceIds.ic_placeholding)
                .into(messageHolder.iconView);
        // A new listener on every bind captures the current position, so a recycled view reports
        // the row it now shows.
        messageHolder.root.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        AdViewHolder adViewHolder = (AdViewHolder) holder;
        // Each header bind replaces the load listener and starts another loadAds call; onSuccess
        // leaves the layout as it is.
        adViewHolder.adsLayout.setOnLoadedResponse(new LoadListener() {
            @Override
            public void onSuccess() {}

            @Override
            public void onCancel() {
                adViewHolder.adsLayout.setVisibility(View.VISIBLE);
            }
        });

        // Made visible before loadAds starts, and onCancel sets VISIBLE again.
        adViewHolder.adsLayout.setVisibility(View.VISIBLE);
        adViewHolder.adsLayout.loadAds();
    }
}
