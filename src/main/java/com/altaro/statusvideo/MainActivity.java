/*
 * Hosts the home screen: a three-tab ViewPager with category, favorites and downloads fragments,
 * an exit dialog on back, and a daily reminder alarm. onCreate also records the launch time and
 * sends one IP lookup through a lazily built Retrofit service. It registers updateReceiver so that
 * CHANGE_FAVORIT and CHANGE_DOWNLOAD broadcasts reload the matching fragment from its database.
 * TabPagerAdapter stores the fragments it creates for tabs 1 and 2 in favoritFragment and
 * downloadFragment, which is how the receiver reaches them; the tab 0 fragment is not kept.
 * openVideoDetail starts VideoDetailActivity from a callback handed to app.setPendingCallback
 * rather than directly.
 */
package com.altaro.statusvideo;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import c.z.w;

import com.altaro.statusvideo.message.MessageActivity;
import com.altaro.statusvideo.network.RemoteIpServices;
import com.altaro.statusvideo.reciever.ReminderReceiver;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.okhttp.OkHttpClient;

import app.ui.ExitDialogListener;
import app.ui.RateDialogListener;
import app.ui.RefreshDialogListener;
import app.ui.SaveInfoCallback;
import app.ui.TabInflater;
import app.ui.TitledActivity;
import app.ui.fragment.CategoryFragment;
import app.ui.fragment.FavoritesFragment;
import app.ui.fragment.HistoryFragment;
import app.model.VideoItem;

import app.dialog.NativeAdDialog;
import app.dialog.ShareDialog;
import app.ads.AppPrefs;
import app.ads.BaseApplication;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class MainActivity extends TitledActivity {

    private static String[] storagePermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public SmartTabLayout tabLayout;

    public final int[] tabTitles  = new int[]{
            R.string.title_category, R.string.title_favorit, R.string.title_download
    };

    public NativeAdDialog dialogHelper;


    @Override
    public void onBackPressed() {

        // Back never closes the activity by itself; the exit dialog built in onCreate handles the
        // choice.
        dialogHelper.showDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initScreen();
        showTitle(getString(R.string.app_name));


        // The service is kept in the static w.ipService. It is built only while that field is null
        // and is reused by later onCreate calls.
        if (w.ipService == null) {

            String SERVICE_ENDPOINT = "https://ipinfo.io/";

            OkHttpClient okHttpClient = new OkHttpClient();

            // 15000 ms, that is 15 seconds, applies to both connecting and reading.
            okHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);

            okHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setClient(new OkClient(okHttpClient))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(SERVICE_ENDPOINT)
                    .build();

            w.ipService = restAdapter.create(RemoteIpServices.class);
        }

        // A lookup is sent on every onCreate, even when the service was reused. The result goes to
        // a SaveInfoCallback that holds this activity.
        w.ipService.getIp(new SaveInfoCallback(this));



        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.viewPager);

        viewPager.setAdapter(pagerAdapter);

        // With three titles the limit is 2, so the pager keeps all three fragments alive once
        // built. This keeps favoritFragment and downloadFragment reachable for updateReceiver.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);


        viewPager.setCurrentItem(0);


        tabLayout = findViewById(R.id.toolbarTabLayout);
        tabLayout.setDistributeEvenly(false);

        tabLayout.setCustomTabView(new TabInflater(this));

        // The three labels below are set by index after setViewPager has created the tabs. Each
        // cast requires the view from TabInflater to be a TextView, and a fourth entry in
        // tabTitles would need a fourth line.
        tabLayout.setViewPager(viewPager);


        ((TextView) tabLayout.getTabAt(0)).setText(tabTitles[0]);
        ((TextView) tabLayout.getTabAt(1)).setText(tabTitles[1]);
        ((TextView) tabLayout.getTabAt(2)).setText(tabTitles[2]);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHANGE_FAVORIT");
        intentFilter.addAction("CHANGE_DOWNLOAD");

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // Android throws when unregistering a receiver that was never registered.
        registerReceiver(updateReceiver, intentFilter);


        // The link defaults to an empty string when the preference is absent, and
        // RateDialogListener receives it as is.
        String marketLink = AppPrefs.getInstance(this).prefs.getString("market_go_update", "");

        NativeAdDialog.Params params = new NativeAdDialog.Params(this);
        // Button wiring: the no button goes to RefreshDialogListener, yes goes to
        // ExitDialogListener, and the neutral rate button goes to RateDialogListener.
        params.title = getString(R.string.title_exit);
        params.message = getString(R.string.title_mess_exit);

        String title1 = getString(R.string.no);
        RefreshDialogListener listener1 = new RefreshDialogListener(this);

        params.negativeText = title1;
        params.negativeListener = listener1;

        String title2 = getString(R.string.yes);
        ExitDialogListener listener2 = new ExitDialogListener(this);
        params.positiveText = title2;
        params.positiveListener = listener2;

        String title3 = getString(R.string.rate_now);
        RateDialogListener listener3 = new RateDialogListener(this, marketLink);

        params.neutralText = title3;
        params.neutralListener = listener3;

        params.exitOnAdLoad = true;
        params.iconRes = R.drawable.ic_exit;

        dialogHelper = new NativeAdDialog(params);


        // Sets today's date at 20:30:00.000 local time.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        // The request code and target receiver are fixed, and FLAG_CANCEL_CURRENT is set. Each
        // launch therefore replaces the previous PendingIntent, and the cancel below removes the
        // alarm set by an earlier launch, so only one reminder schedule is kept.
        PendingIntent intent = PendingIntent.getBroadcast(this, 12356789,
                new Intent(this, ReminderReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarm != null) {
            alarm.cancel(intent);
        }

        // The first trigger adds a whole day to today's 20:30. A launch at 09:00 therefore
        // schedules tomorrow at 20:30, not this evening. After that it repeats about every 24
        // hours, inexactly, and wakes the device.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, intent);

    }

    /**
     * Stamps the launch time that ReminderReceiver counts days from, then runs the update and
     * suggestion check.
     */
    public void initScreen() {
        // commit writes synchronously, so the timestamp is stored before the update check runs.
        AppPrefs.getInstance(this).prefs.edit().putLong("LastLaunchApp", System.currentTimeMillis()).commit();
        checkUpdateWhenReady();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added to the filter arrive here, so any action other than
            // CHANGE_FAVORIT, namely CHANGE_DOWNLOAD, takes the else branch.
            if (intent.getAction().equals("CHANGE_FAVORIT")){
                HistoryFragment favoritFragment = MainActivity.this.favoritFragment;
                if (favoritFragment != null)
                {
                    // Reload steps: clear, open the database, refill from getFavorites, close,
                    // notify the adapter, then choose between the empty view and the list. The
                    // null check covers the case where the pager has not created this tab yet.
                    favoritFragment.items.clear();
                    favoritFragment.dbHelper.openDatabase();
                    favoritFragment.items.addAll(favoritFragment.dbHelper.getFavorites());
                    favoritFragment.dbHelper.dbVideoHelper.close();
                    favoritFragment.adapter.notifyDataSetChanged();
                    if (favoritFragment.items.isEmpty())
                    {
                        favoritFragment.emptyView.setVisibility(View.VISIBLE);
                        favoritFragment.recyclerView.setVisibility(View.GONE);
                    }
                    else
                    {
                        favoritFragment.emptyView.setVisibility(View.GONE);
                        favoritFragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                // Same reload steps as the favorites branch, filled from getDownloads instead.
                FavoritesFragment downloadFragment = MainActivity.this.downloadFragment;
                if (downloadFragment != null)
                {
                    downloadFragment.items.clear();
                    downloadFragment.dbHelper.openDatabase();
                    downloadFragment.items.addAll(downloadFragment.dbHelper.getDownloads());
                    downloadFragment.dbHelper.dbVideoHelper.close();
                    downloadFragment.adapter.notifyDataSetChanged();
                    if (downloadFragment.items.isEmpty())
                    {
                        downloadFragment.emptyView.setVisibility(View.VISIBLE);
                        downloadFragment.recyclerView.setVisibility(View.GONE);
                    }
                    else
                    {
                        downloadFragment.emptyView.setVisibility(View.GONE);
                        downloadFragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_share){
            // The share text is the share_app string with the package name appended directly, with
            // no separator added here.
            String shareText = getString(R.string.share_app) + getPackageName();
            new ShareDialog(this, ShareDialog.MediaType.TEXT, shareText).show();
            return true;
        }
        if(item.getItemId() == R.id.message){
            // The fromHome extra tells MessageActivity it was opened from this screen.
            startActivity(new Intent(this, MessageActivity.class).putExtra("fromHome", true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void openVideoDetail(final VideoItem item)
    {
        // The callback starts the detail screen whatever loaded is. The VideoItem travels as the
        // data extra, which VideoDetailActivity reads back with getSerializableExtra.
        app.setPendingCallback(new BaseApplication.StateCallback() {
            @Override
            public void onResult(boolean loaded) {
                startActivity(new Intent(MainActivity.this, VideoDetailActivity.class).putExtra("data", item));
            }
        });


    }

    /**
     * Set by TabPagerAdapter.getItem. Both fields stay null until the pager builds the matching
     * tab.
     */
    public HistoryFragment favoritFragment;
    public FavoritesFragment downloadFragment;


    /**
     * Both static accessors return the same context field.
     */
    public static Context getContext(MainActivity mainActivity) {
        return mainActivity.context;
    }
    public static Context getAppContext(MainActivity mainActivity) {
        return mainActivity.context;
    }


    /**
     * FragmentPagerAdapter calls getItem only when it needs a new fragment for a position. The
     * stored references are therefore whichever instances this adapter last built.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {


        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTitles directly, so it must be 0 to 2.
            return getString(tabTitles[position]);
        }


        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0: {

                    return new CategoryFragment();
                }

                case 1: {
                    MainActivity.this.favoritFragment = new HistoryFragment();

                    return MainActivity.this.favoritFragment;
                }

                case 2: {
                    MainActivity.this.downloadFragment = new FavoritesFragment();

                    return MainActivity.this.downloadFragment;
                }


            }

            // Positions outside 0 to 2 fall through to null. getCount keeps the pager within that
            // range.
            return null;
        }


        @Override
        public int getCount() {
            // Tied to tabTitles, so the tab count and the titles cannot drift apart.
            return tabTitles.length;
        }


    }



}
