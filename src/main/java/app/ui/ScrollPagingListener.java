/*
 * Drives paged loading in CategoryDetailActivity. The first scroll event replaces this listener
 * with an inner one, which on each scroll copies the list counts into the activity and calls
 * reload(true) when the list nears its end.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.altaro.statusvideo.CategoryDetailActivity;

public class ScrollPagingListener extends RecyclerView.OnScrollListener {

    public final CategoryDetailActivity activity;

    public ScrollPagingListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Hands over to the one listener below, so scrolling adds no more of them.
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                activity.visibleItemCount = recyclerView.getChildCount();
                activity.totalItemCount = activity.layoutManager.getItemCount();
                activity.pastVisibleItems = activity.layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list comes close.
                if ((activity.totalItemCount - activity.visibleItemCount) <= (activity.pastVisibleItems + activity.itemsPerPage)) {
                    // Example: with 40 items, 8 child views and itemsPerPage 10, the check first
                    // passes when the first visible position reaches 22 (40 - 8 = 32 <= 22 + 10).
                    // loading and reachedEnd must both be false for the call.
                    if (!activity.loading && !activity.reachedEnd) {
                        activity.reload(true);
                    }
                }

            }
        });

    }
}
