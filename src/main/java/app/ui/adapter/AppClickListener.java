/*
 * Thumbnail click handler that holds one row position and, on a tap, hands it to the adapter's
 * listener as read at that moment.
 */
package app.ui.adapter;

import android.view.View;

public class AppClickListener implements View.OnClickListener {
    public final AppAdapter adapter;

    public final int position;

    public AppClickListener(AppAdapter appAdapter, int position) {
        this.adapter = appAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.listener.onAppClick(this.position);
    }
}
