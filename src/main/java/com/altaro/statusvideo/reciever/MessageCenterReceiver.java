/*
 * Handles a broadcast carrying a NotificationItem. It posts a notification for the item, prepends
 * it to the message list saved through AppPrefs, and schedules the next broadcast. The saved list
 * is JSON, newest first, and is trimmed so it holds at most 31 items after each insert. Scheduling
 * happens on every call, even when the intent has no extras.
 */
package com.altaro.statusvideo.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.model.types.ItemListTypeToken;

import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.message.MessageActivity;
import com.google.gson.Gson;

import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.notify.NotificationHelper;
import app.common.data.model.NotificationItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras()!=null) {
            // Notify Message
            Bundle bundle=intent.getBundleExtra("MessageData");
            // The item sits inside a nested bundle, and both use the key "MessageData".
            NotificationItem item= bundle.getParcelable("MessageData");
            // An actionType of 1 makes the notification open MessageActivity; any other value
            // opens MainActivity.
            if (item!=null){
                // Show Notification
                if (item.actionType==1)
                    NotificationHelper.notifyWithPicture(context,item, MessageActivity.class);
                else
                    NotificationHelper.notifyWithPicture(context,item, MainActivity.class);

                // Save to OldMessageCenter
                Gson gson=new Gson();
                Type type = new ItemListTypeToken(null).getType();
                List<NotificationItem> oldInfo=new ArrayList<>();
                // Get OldData Saved
                String messageSavedData=AppPrefs.getInstance(context).getOldMessageCenter();
                if (!messageSavedData.isEmpty()) {
                    List<NotificationItem> infoList= gson.fromJson(messageSavedData, type);
                    if (infoList!=null && !infoList.isEmpty())  oldInfo.addAll(infoList);
                }

                // Keeps the first 30 entries by removing from the end. With 35 saved, indexes 34
                // down to 30 are removed, and the insert below brings the list to 31.
                if (oldInfo.size()>30){
                    for (int i=oldInfo.size()-1;i>=30;i--) {
                        oldInfo.remove(i);
                    }
                }
                // Both branches leave item at index 0.
                if (!oldInfo.isEmpty())
                    oldInfo.add(0,item);
                else
                    oldInfo.add(item);

                String jsonString=gson.toJson(oldInfo);
                AppPrefs.getInstance(context).setOldMessageCenter(jsonString);
            }
        }
        AppUtils.scheduleMessageCenter(context, MessageCenterReceiver.class);
    }

}
