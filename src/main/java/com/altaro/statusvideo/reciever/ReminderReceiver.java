package com.altaro.statusvideo.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fetch.util.FetchUtils;

import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;

import app.ads.AppPrefs;

import java.util.Calendar;

/**
 * Posts a reminder notification chosen by the number of days since the stored LastLaunchApp time.
 */
public class ReminderReceiver extends BroadcastReceiver {
    public final String [] messages={"Haven't heard from you for days, clickbutton to launch me now.",
            "Haven't heard from you for a long time",
            "You haven't open me for a long time, clickbutton to open now,:)"};

    @Override
    public void onReceive(Context context, Intent intent) {
        // Show Reminder
        AppPrefs preferences= AppPrefs.getInstance(context);
        // Get Your App Icon
        Bitmap iconNoti = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        String title= context.getString(R.string.app_name);
        Calendar calendar= Calendar.getInstance();

        long lastLunchApp=preferences.prefs.getLong("LastLaunchApp",0l);

        // A value of 0 means no launch time was stored, and the first message is shown.
        if (lastLunchApp>0){
            Calendar compareLastDay= Calendar.getInstance();
            compareLastDay.setTimeInMillis(lastLunchApp);
            // Example: last launch on day 100 and now day 102 gives 2, so the first message; day
            // 105 gives 5, so the second. The same day gives 0 and posts nothing. Each earlier year
            // adds its days, so Dec 31 to Jan 2 gives 2.
            int distanceDay=calendar.get(Calendar.DAY_OF_YEAR)-compareLastDay.get(Calendar.DAY_OF_YEAR);
            for (; compareLastDay.get(Calendar.YEAR)<calendar.get(Calendar.YEAR); compareLastDay.add(Calendar.YEAR,1)){
                distanceDay+=compareLastDay.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            if (distanceDay >= 1 && distanceDay<=3){
                FetchUtils.showNotification(context,title,messages[0],iconNoti, MainActivity.class);
            }else if (distanceDay>3){
                FetchUtils.showNotification(context,title,messages[1],iconNoti, MainActivity.class);
            }
        }else{
            FetchUtils.showNotification(context,title,messages[0],iconNoti, MainActivity.class);
        }
    }
}
