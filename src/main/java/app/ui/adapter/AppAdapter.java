/*
 * Binds a list of VideoItem records into RecyclerView rows inflated from item_video, each with a
 * Glide-loaded thumbnail and two text fields. A tap on a row's thumbnail goes through an
 * AppClickListener, which passes the row position to the OnAppClickListener given at construction;
 * the owner then looks up the item by that index. The adapter keeps the caller's list object, so
 * the owner edits that list and then calls a notify method for the rows to follow.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoItem;

import com.bumptech.glide.Glide;
import com.altaro.statusvideo.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {
    /**
     * Same list object the owner passed in; the adapter reads it on each bind and count but never
     * changes it.
     */
    public List<VideoItem> apps;
    public Context context;
    public OnAppClickListener listener;

    public interface OnAppClickListener {
        /**
         * Receives the adapter position of the tapped row, not the item, so the receiver must
         * index the same list.
         */
        void onAppClick(int position);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView subtitle;

        public AppViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.name);
            this.subtitle = view.findViewById(R.id.description);
        }
    }

    public AppAdapter(Context context, List<VideoItem> list, OnAppClickListener onAppClickListener) {
        this.context = context;
        this.apps = list;
        this.listener = onAppClickListener;
    }

    /**
     * A null list counts as zero rows, so the view shows nothing instead of failing.
     */
    public int getItemCount() {
        List<VideoItem> list = this.apps;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        // RecyclerView asks only for positions below getItemCount, so this index is in range as
        // long as the list is not changed without a notify call.
        VideoItem item = this.apps.get(position);
        
        // Load image with Glide
        Glide.with(this.context)
                .load(item.thumb)
                .placeholder(R.drawable.loading_video)
                .error(R.drawable.loading_video)
                .into(appViewHolder.thumbnail);
                
        appViewHolder.title.setText(item.viewCount);
        appViewHolder.subtitle.setText(item.favoritCount);
        // A new listener is made on each bind, so a recycled holder reports the position it now
        // shows rather than the one it showed before.
        appViewHolder.thumbnail.setOnClickListener(new AppClickListener(this, position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        return new AppViewHolder(view);
    }
}
