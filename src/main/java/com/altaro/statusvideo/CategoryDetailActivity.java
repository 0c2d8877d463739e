/*
 * Shows a two-column grid of videos for one category, loaded page by page through ItemListRequest,
 * which reports back to this activity's onLoaded or onFailed. reload(false) starts over from page
 * 1 with an emptied list, while reload(true) keeps the list and asks for whatever page currently
 * holds. Each successful load appends the parsed items, advances page and recomputes reachedEnd.
 * The loading flag is set before every request and cleared on every outcome. The items list is the
 * same instance the adapter was given, so changes appear once notifyDataSetChanged runs.
 */
package com.altaro.statusvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.z.w;

import app.ui.CategoryItemClickListener;
import app.ui.ScrollPagingListener;
import app.ui.TitledActivity;
import app.ui.adapter.AppAdapter;
import app.config.StorageConfig;
import app.model.VideoItem;
import app.network.request.ItemListRequest;

import app.ads.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryDetailActivity extends TitledActivity implements ItemListRequest.ItemListCallback{

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public AppAdapter adapter;
    public boolean loading;
    public boolean reachedEnd;
    public LinearLayout loadingView, emptyView;
    /**
     * Page numbers start at 1. The value is advanced only after a successful parse, so it always
     * names the next page to request.
     */
    public int page = 1;
    /**
     * The adapter holds this exact list, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    public List<VideoItem> items = new ArrayList<>();
    public ItemListRequest presenter;

    public int visibleItemCount;
    public int totalItemCount;
    public int pastVisibleItems;
    public int itemsPerPage = 6;
    public String catId;

    @Override
    public void onLoaded(String json) {

        loadingView.setVisibility(View.GONE);
        try {
            // The raw response goes through StorageConfig.getApplicationField and then w.decrypt
            // before parsing. A failure in either step or in any JSON lookup below falls into the
            // catch block.
            String dec= w.decrypt(StorageConfig.getApplicationField(json));
            // The expected shape is an object whose data_apps object holds a list array with one
            // object per video.
            JSONArray array = new JSONObject(dec).getJSONObject("data_apps").getJSONArray("list");
            List<VideoItem> newItems = new ArrayList<>();
            for (int i = 0; i<array.length(); i++)
            {
                VideoItem item = new VideoItem();

                // getString throws when a key is missing, so one malformed entry abandons the
                // whole page and nothing from it is added.
                item.idOnline = array.getJSONObject(i).getString("item_id");
                item.title = array.getJSONObject(i).getString("title");
                item.favoritCount = array.getJSONObject(i).getString("love_count");
                item.viewCount = array.getJSONObject(i).getString("view_count");
                // the download flag is read but not stored
                array.getJSONObject(i).getString("download").equals("1");
                item.file = array.getJSONObject(i).getString("file");
                item.thumb = array.getJSONObject(i).getString("thumb");

                newItems.add(item);
            }

            // Items are appended only after the loop completes, so a page is added either whole or
            // not at all.
            items.addAll(newItems);

            // This checks the whole accumulated list, not the new page: if page 2 returns zero
            // items but page 1 had some, the grid stays visible.
            if (items.isEmpty())
            {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            loading = false;
            page++;
            // A page shorter than 20 entries is treated as the last one. For example, 20 items
            // leave reachedEnd false, while 13 set it true.
            reachedEnd = newItems.size() < 20;
            // notifies the adapter's observers that the data changed
            adapter.notifyDataSetChanged();
        }

        catch (Exception e)
        {
            // On a parse error the empty view replaces the grid and loading is cleared, but page
            // and reachedEnd keep their previous values.
            e.printStackTrace();
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            loading = false;
        }

    }

    @Override
    public void onFailed() {
        // Clearing loading allows a new request. page is not advanced here, so a retry asks for
        // the same page again.
        loading = false;
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Static accessor for the app field inherited from TitledActivity.
     */
    public static BaseApplication getApp(CategoryDetailActivity activity) {
        return activity.app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        String title = getIntent().getStringExtra("title");
        catId = getIntent().getStringExtra("catid");
        showTitleWithBack(title);
        // Two columns per row.
        layoutManager = new GridLayoutManager(this, 2);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppAdapter(this, items, new CategoryItemClickListener(this));

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ScrollPagingListener(this));

        // reachedEnd starts true, and only a successful load recomputes it from the page size.
        loading = false;
        reachedEnd = true;


        TextView btnTryagain = emptyView.findViewById(R.id.btnTryagain);
        btnTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always starts fresh from page 1 with an emptied list.
                reachedEnd = true;
                reload(false);
            }
        });

        // This activity is the callback. The presenter must exist before the first reload, because
        // reload calls it directly.
        presenter = new ItemListRequest(this, this);
        reload(false);

    }
    public final void reload(boolean append) {
        loading = true;

        if (!append)
        {
            loadingView.setVisibility(View.VISIBLE);
            page = 1;
            // The list is emptied before the request is sent, but the adapter is notified only
            // later, in onLoaded.
            items.clear();
        }

        presenter.loadItems(catId, page);

    }

}
