/*
 * Shows a one-column grid of categories fetched through ItemListRequest, with this fragment as the
 * callback. onCreate must run before onCreateView, because the view setup starts the first load
 * through the request object made there. The fragment's categories list is shared with the adapter
 * and the click handler, so onLoaded refills it in place and then notifies the adapter. A progress
 * layout shows while a request runs, and an empty layout with a retry button replaces the list on
 * failure, on bad data or on an empty result.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.StorageConfig;
import app.model.CategoryInfo;
import app.network.request.ItemListRequest;
import app.ui.adapter.CategoryAdapter;

import c.z.w;

import com.altaro.statusvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements ItemListRequest.ItemListCallback {
    public CategoryAdapter adapter;
    public RecyclerView recyclerView;
    public TextView retryButton;
    public LinearLayout emptyLayout;
    public LinearLayout progressBar;
    public GridLayoutManager layoutManager;
    public ItemListRequest presenter;
    /**
     * Created once with the fragment and handed to the adapter, so it is cleared and refilled in
     * place instead of replaced.
     */
    public List<CategoryInfo> categories = new ArrayList();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter = new ItemListRequest(getActivity(), this);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single column.
        this.layoutManager = new GridLayoutManager(getActivity(), 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new CategoryAdapter(getActivity(), this.categories, new CategoryClickHandler(this));
        this.recyclerView.setAdapter(this.adapter);
        this.progressBar = inflate.findViewById(R.id.linlaHeaderProgress);
        this.emptyLayout = inflate.findViewById(R.id.emptyLayout);
        // The retry button sits inside the empty layout, so it can only be tapped after a failed
        // or empty load.
        this.retryButton = this.emptyLayout.findViewById(R.id.bt_retry);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                presenter.loadCategories();
            }
        });
        // The progress layout is shown before the request starts, so it is visible until onLoaded
        // or onFailed hides it.
        this.progressBar.setVisibility(View.VISIBLE);
        this.presenter.loadCategories();
        return inflate;
    }

    /**
     * Hides progress and list and shows the empty layout, which contains the retry button.
     */
    public void onFailed() {
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    public void onLoaded(String str) {
        this.progressBar.setVisibility(View.GONE);
        try {
            // Rows of an earlier, failed answer are dropped before this one is read.
            this.categories.clear();
            // The raw response goes through StorageConfig.getApplicationField and then w.decrypt
            // before it is read as JSON.
            String json = w.decrypt(StorageConfig.getApplicationField(str));
            // Expects an object with data_apps.list as an array; a missing key or other type
            // throws and ends in the catch below.
            JSONArray jSONArray = new JSONObject(json).getJSONObject("data_apps").getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++) {
                CategoryInfo categoryInfo = new CategoryInfo();
                // The cat value goes in url, later sent as "catid", and the thumb value goes in
                // code, which the adapter loads as the image.
                categoryInfo.url = jSONArray.getJSONObject(i).getString("cat");
                categoryInfo.name  = jSONArray.getJSONObject(i).getString("name");
                categoryInfo.code = jSONArray.getJSONObject(i).getString("thumb");
                this.categories.add(categoryInfo);
            }
            // Notified before the visibility check, so the adapter matches the list whether it is
            // shown or hidden.
            this.adapter.notifyDataSetChanged();
            // A valid answer with an empty list is shown the same way as a failure, with the empty
            // layout and retry button.
            if (this.categories.isEmpty()) {
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
                return;
            }
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }
}
