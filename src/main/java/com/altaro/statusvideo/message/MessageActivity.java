/*
 * Shows the saved message list, opens a message in a dialog and sets its marked flag. onResume
 * rebuilds the list on every call from the JSON returned by AppPrefs.getOldMessageCenter, wrapping
 * it in a NativeAdsAdapter inside MessageAdapter. It then opens any NotificationItem passed as the
 * "MessageData" extra. openMessage saves the marked flag back as JSON before showing
 * MessageDetailDialog, whose listener may open the item's actionIntent URL.
 */
package com.altaro.statusvideo.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TitledActivity;
import app.model.types.ItemListTypeToken;

import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;
import com.google.gson.Gson;

import app.ads.AppPrefs;
import app.common.data.model.NotificationItem;
import app.common.ui.adapter.NativeAdsAdapter;
import app.dialog.MessageDetailDialog;

import list.message.view.adapter.MessageAdapter;

import java.util.List;

public class MessageActivity extends TitledActivity implements NativeAdsAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public List<NotificationItem> messages;
    public MessageAdapter adapter;
    public AppPrefs preferences;
    public LinearLayout emptyView;
    public boolean fromHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        preferences= AppPrefs.getInstance(this);
        showTitleWithBack("MESSAGE");
        // Set up the RecyclerView
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.textInfo);

        // Stays hidden until onResume decides whether there is anything to list.
        emptyView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new MessageAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecor);

        // Only whether the extra is present matters; its value is never read.
        fromHome=getIntent().hasExtra("fromHome");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // There is no setIntent here, so getIntent() in onResume keeps returning the earlier
        // intent.
        super.onNewIntent(intent);
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into messages, the list that onResume parsed.
        NotificationItem item = messages.get(position);
        openMessage(item,position);
    }

    @Override
    public void onResume() {
        super.onResume();
        Gson gson=new Gson();
        String messageSavedData=preferences.getOldMessageCenter();
        if (!messageSavedData.isEmpty()) {
            messages = gson.fromJson(messageSavedData, new ItemListTypeToken(this).getType());
            // Clearing first stops repeated onResume calls from stacking one NativeAdsAdapter per
            // resume.
            adapter.adapters.clear();
            if (messages.size()>0){
                NativeAdsAdapter adsAdapter=new NativeAdsAdapter(context,true,messages,this);
                adapter.addAdapter(adsAdapter);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }

        Bundle extras=getIntent().getExtras();
        if (extras!=null){
            NotificationItem item= extras.getParcelable("MessageData");
            if (item!=null)    openMessage(item,0);
            // Replacing the intent with one that has no extras stops the next onResume, for
            // example after the dialog or a browser returns, from opening the same message again.
            setIntent(new Intent()); // to Clear Intent
        }
    }

    public final void openMessage(NotificationItem item, int position){
        // The flag is set on messages.get(position), not on item. On the intent path position is
        // 0, the first entry of the saved list.
        if (!item.marked){
            //Update Marked
            messages.get(position).marked=true;
            adapter.notifyDataSetChanged();
            Gson gson=new Gson();
            String jsonString=gson.toJson(messages);
            SharedPreferences.Editor preferenceEditor=AppPrefs.getInstance(context).prefs.edit();
            preferenceEditor.putString("Key_OldMessageCenter",jsonString);
            // commit() writes synchronously, so the marked list is stored before the dialog
            // appears.
            preferenceEditor.commit();
        }
        MessageDetailDialog messageDetailDialog=new MessageDetailDialog();
        Bundle bundle=new Bundle();
        bundle.putParcelable("key_Data",item);
        messageDetailDialog.setArguments(bundle);
        messageDetailDialog.listener = new DetailListener() {
            @Override
            public void onUpdate(NotificationItem item) {
                String url=item.actionIntent;
                // A null or empty actionIntent makes the button do nothing.
                if (url!=null && !url.isEmpty()){
                    Bundle bundle=new Bundle();
                    // The item goes along as the "MessageData" extra of the view intent.
                    bundle.putParcelable("MessageData",item);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(bundle));
                }
            }
        };
        messageDetailDialog.show(getSupportFragmentManager(),"Message_detail");
    }

    /**
     * What the message dialog's action button calls with the shown item.
     */
    public interface DetailListener extends MessageDetailDialog.Listener {
        void onUpdate(NotificationItem item);
    }

    @Override
    public void onBackPressed() {
        // When opened from home, the activity just closes; otherwise MainActivity is started as
        // this activity finishes.
        if (fromHome){
            finish();
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }
}
