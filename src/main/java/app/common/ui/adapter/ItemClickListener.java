/*
 * Row click handler that keeps its adapter and row position, then forwards each click to the
 * adapter's listener.
 */
package app.common.ui.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final NativeAdsAdapter adapter;
    public final int position;

    public ItemClickListener(NativeAdsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the listener at click time, so a listener set or cleared after binding is honored.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
