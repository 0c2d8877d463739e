/*
 * Shows a two-column grid of VideoItem rows that DownloadDao returns from getDownloads. The host
 * activity is cast to MainActivity in onCreate, and the items are read and the database closed
 * each time onCreateView runs. Taps go through FavoritesClickHandler, which reads the same items
 * list the adapter holds. When there are no items, the list is hidden and an empty view is shown.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DownloadDao;
import app.model.VideoItem;
import app.ui.adapter.AppAdapter;

import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {
    public AppAdapter adapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public MainActivity activity;
    public List<VideoItem> items = new ArrayList<>();
    public DownloadDao dbHelper;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Throws ClassCastException if the host is not a MainActivity; the click handler needs it
        // for openVideoDetail.
        this.activity = (MainActivity) getActivity();
        this.dbHelper = new DownloadDao(this.activity);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_favorites, viewGroup, false);
        this.emptyView = inflate.findViewById(R.id.empty_view);
        this.layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView = inflate.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new AppAdapter(this.activity, this.items, new FavoritesClickHandler(this));
        this.recyclerView.setAdapter(this.adapter);
        // The database is opened just for this one read and closed through dbVideoHelper once the
        // rows are copied.
        this.dbHelper.openDatabase();
        // addAll appends to the list the adapter already holds, so notifyDataSetChanged below is
        // enough to show the rows.
        this.items.addAll(this.dbHelper.getDownloads());
        this.dbHelper.dbVideoHelper.close();
        this.adapter.notifyDataSetChanged();
        // With zero rows, the empty view replaces the grid.
        if (this.items.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        return inflate;
    }
}
