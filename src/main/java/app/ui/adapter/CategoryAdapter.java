/*
 * Binds CategoryInfo records into item_category rows, each with a title view and a thumbnail that
 * Picasso loads from the record's code field. The first five rows get distinct title backgrounds
 * by position. A thumbnail tap is handled by a CategoryClickListener holding this adapter and the
 * row position. The listener field is typed as an empty interface, but that click path casts it to
 * CategoryClickHandler, so only that implementation works with taps. The list is the caller's
 * object, so the owner must fill it and notify the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryInfo;

import com.squareup.picasso.Picasso;
import com.altaro.statusvideo.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public List<CategoryInfo> categories;
    /**
     * Must be a CategoryClickHandler at click time, because CategoryClickListener casts it to that
     * type.
     */
    public OnCategoryClickListener listener;

    /**
     * Declares no methods; it only gives the listener field a type.
     */
    public interface OnCategoryClickListener {
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageThumbnail);
            this.title = view.findViewById(R.id.title);
        }
    }

    /**
     * The Context argument is not stored; Picasso.get() in onBindViewHolder needs none.
     */
    public CategoryAdapter(Context context, List<CategoryInfo> list, OnCategoryClickListener onCategoryClickListener) {
        this.categories = list;
        this.listener = onCategoryClickListener;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getItemCount() {
        List<CategoryInfo> list = this.categories;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        CategoryInfo categoryInfo = this.categories.get(position);
        
        // Load image with Picasso
        Picasso.get()
                .load(categoryInfo.code)
                .placeholder(R.drawable.loading_category)
                .error(R.drawable.loading_category)
                .into(categoryViewHolder.thumbnail, new ImageLoadCallback(this));
                
        // Set background based on position
        switch (position) {
            // Positions 0 to 4 map in order to bg_title_1 to bg_title_5, so the third row,
            // position 2, gets bg_title_3; positions 5 and up get no call here and keep whatever
            // background their title view already has.
            case 0:
                categoryViewHolder.title.setBackgroundResource(R.drawable.bg_title_1);
                break;
            case 1:
                categoryViewHolder.title.setBackgroundResource(R.drawable.bg_title_2);
                break;
            case 2:
                categoryViewHolder.title.setBackgroundResource(R.drawable.bg_title_3);
                break;
            case 3:
                categoryViewHolder.title.setBackgroundResource(R.drawable.bg_title_4);
                break;
            case 4:
                categoryViewHolder.title.setBackgroundResource(R.drawable.bg_title_5);
                break;
        }
        
        // Set click listener
        categoryViewHolder.thumbnail.setOnClickListener(new CategoryClickListener(this, position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for layout parameters but not attached, since
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new CategoryViewHolder(view);
    }
}
