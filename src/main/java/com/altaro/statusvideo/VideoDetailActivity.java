/*
 * Plays one video passed in as the data extra and lets the user favorite, download, delete and
 * share it. onCreate reports a view and reads the favorit and download tables by id_online to set
 * the favorited and downloaded flags and their icons. It also wires a native ad that loadAds
 * refreshes on each onResume. Every database use opens its DAO, runs one query, insert or delete,
 * and closes the helper again. Favorite and delete changes are broadcast as CHANGE_FAVORIT and
 * CHANGE_DOWNLOAD so other screens can reload, and downloads run through VideoDownloadTask only
 * after checkStoragePermission passes. Every local file name is built as
 * w.downloadFileName(idOnline) plus .mp4.
 */
package com.altaro.statusvideo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.z.w;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import app.ui.TitledActivity;
import app.ui.StoragePermissionListener;
import app.config.StorageConfig;
import app.db.DownloadDao;
import app.db.FavoriteDao;
import app.model.VideoItem;
import app.network.request.PushCountReporter;
import app.network.request.VideoDownloadTask;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import app.dialog.ShareDialog;
import app.common.listener.LoadListener;
import app.ads.AppUtils;
import app.ads.ToastHelper;

import java.io.File;

import org.belterio.ui.widget.medium.NativeAdsLayout;

public class VideoDetailActivity extends TitledActivity {

    public PushCountReporter viewCountPresenter;
    public FavoriteDao favoritDao;
    public DownloadDao downloadDao;

    public ImageView favoritIcon, downloadIcon;
    public LinearLayout rootLayout;
    public VideoItem videoItem, pendingItem;
    public boolean downloaded, favorited;

    public NativeAdsLayout adLayout;

    /**
     * Deleting always goes through the confirmation dialog first.
     */
    public void OnClickDelete(View v) {

        confirmDelete();
    }


    public void OnClickDownload(View v) {

        // When permission is missing, the tap only starts the permission flow. The user must tap
        // again after granting.
        if (checkStoragePermission()) {

            String filename = w.downloadFileName(videoItem.idOnline) + ".mp4";

            // The file name matches the one used by share and delete, so both find this file.
            // videoItem.file is the task's argument, and THREAD_POOL_EXECUTOR lets the task run
            // alongside other AsyncTasks instead of queuing on the serial executor.
            VideoDownloadTask task = new VideoDownloadTask(this, new VideoDetailListener(this), filename);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoItem.file);

        }

    }


    public void OnClickFavorit(View v) {

        favoritDao.openDatabase();

        // The in-memory flag and the table row change together. Only adding a favorite reports
        // love_count; removing one reports nothing.
        if (favorited) {

            favorited = false;
            favoritDao.database.delete("favorit", "id_online=?", new String[]{videoItem.idOnline});
            favoritIcon.setImageResource(R.drawable.ic_favorite_no);
        }
        else {

            favorited = true;

            viewCountPresenter.reportPushCount(videoItem.idOnline, "love_count");

            favoritDao.insertFavorite(videoItem);

            favoritIcon.setImageResource(R.drawable.ic_favorite);
        }

        // Closed after either branch, so the database is never left open between taps.
        favoritDao.dbVideoHelper.close();

        // MainActivity's updateReceiver listens for this action and reloads its favorites tab.
        sendBroadcast(new Intent("CHANGE_FAVORIT"));
    }


    public  void OnClickShare(View v)
    {


        // downloaded comes from the query in onCreate. The shared path is defaultStorageDir plus
        // the same file name used for download and delete.
        if (downloaded) {
            new ShareDialog(this, ShareDialog.MediaType.VIDEO, StorageConfig.defaultStorageDir + File.separator + w.downloadFileName(videoItem.idOnline) + ".mp4").show();
        }
        else
        {
            ToastHelper.getInstance(this).show("You must download video befor share");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        rootLayout = findViewById(R.id.rootLayout);
        favoritIcon = findViewById(R.id.imageFavorit);

        downloadIcon = findViewById(R.id.imageDelete);

        showTitleWithBack(getString(R.string.app_name));
        // The caller must supply the item, because the lines below dereference it directly.
        videoItem = (VideoItem) getIntent().getSerializableExtra("data");

        JCVideoPlayerStandard jcVideoPlayerStandard = findViewById(R.id.videoplayer);
        // The player streams from the item's file URL with its title, and Picasso loads the
        // thumbnail into the player's thumb view.
        jcVideoPlayerStandard.setUp(videoItem.file, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, videoItem.title);

        Picasso.get().load(videoItem.thumb).into(jcVideoPlayerStandard.thumbImageView);

        viewCountPresenter = new PushCountReporter(this);
        // Each creation of this screen reports one view_count for the item.
        viewCountPresenter.reportPushCount(videoItem.idOnline, "view_count");

        favoritDao = new FavoriteDao(this);

        favoritDao.openDatabase();

        // A distinct query with id_online passed as a bound argument. Any matching row counts as
        // favorited.
        Cursor favoritCursor = favoritDao.database.query(true, "favorit", favoritDao.columns, "id_online=?",
                new String[]{videoItem.idOnline}, null, null, null, null);
        favorited = favoritCursor.getCount() > 0;
        favoritCursor.close();

        if (favorited)
            favoritIcon.setImageResource(R.drawable.ic_favorite);
        else
            favoritIcon.setImageResource(R.drawable.ic_favorite_no);

        favoritDao.dbVideoHelper.close();


        downloadDao = new DownloadDao(this);
        downloadDao.openDatabase();

        // Same lookup against the download table. The delete icon is shown only when the video is
        // recorded as downloaded.
        Cursor downloadCursor = downloadDao.database.query(true, "download", downloadDao.columns, "id_online=?",
                new String[]{videoItem.idOnline}, null, null, null, null);
        downloaded = downloadCursor.getCount() > 0;
        downloadCursor.close();

        if (downloaded)
            downloadIcon.setVisibility(View.VISIBLE);
        else
            downloadIcon.setVisibility(View.GONE);

        downloadDao.dbVideoHelper.close();


        adLayout = findViewById(R.id.nativeAd);
        // The ad view is shown only after a successful load and hidden when loading is cancelled.
        adLayout.setOnLoadedResponse(new LoadListener() {
            @Override
            public void onSuccess() {
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                adLayout.setVisibility(View.GONE);
            }
        });


    }




    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh ad each time the screen returns to the foreground.
        adLayout.loadAds();
    }

    public void confirmDelete() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                //set title
                .setTitle("Confirm!")
                //set message
                .setMessage("Do you want to delete this video?")
                //set positive button
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // On confirm: remove the row, hide the icon, delete the file if it is
                        // present, broadcast, then close. The row is removed even when no file
                        // exists.
                        downloadDao.openDatabase();

                        downloadDao.database.delete("download", "id_online=?", new String[]{videoItem.idOnline});

                        downloadDao.dbVideoHelper.close();

                        downloadIcon.setVisibility(View.GONE);

                        String filename = w.downloadFileName(videoItem.idOnline) + ".mp4";
                        File file = new File(StorageConfig.defaultStorageDir + File.separator + filename);
                        if (file.exists())
                        {
                            file.delete();
                        }
                        sendBroadcast(new Intent("CHANGE_DOWNLOAD"));

                        // The screen closes after deleting instead of staying open with the
                        // removed video.
                        finish();

                    }
                })
                //set negative button
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Choosing No only dismisses the dialog.
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();

    }


    /**
     * The same two permissions are used for the checks, the rationale test and the requests.
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is inspected and requestCode is not compared. A grant does nothing
        // here, so the download waits for the next tap.
        if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            // When checkPermissionsRationale is false, the snackbar's OK asks again with request
            // code 999.
            if (!AppUtils.checkPermissionsRationale(this, storagePermissions)) {
                Snackbar.make(rootLayout, getString(R.string.no_storage_permission), Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                androidx.core.app.ActivityCompat.requestPermissions(VideoDetailActivity.this, storagePermissions, 999);
                            }
                        }).show();
            }
            else if(!AppUtils.hasPermissions(this, storagePermissions))
            {
                // When the rationale check passes but permissions are still missing, OK opens this
                // app's system settings page instead.
                Snackbar.make(rootLayout, R.string.no_storage_permission_err, Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openAppSettingsFrom(VideoDetailActivity.this);
                            }
                        }).show();
            }
        }
    }


    public boolean checkStoragePermission() {

        if (!AppUtils.hasPermissions(VideoDetailActivity.this, storagePermissions)) {

            // When checkPermissionsRationale is false, OK is handled by StoragePermissionListener;
            // otherwise the permissions are requested straight away.
            if (!AppUtils.checkPermissionsRationale(VideoDetailActivity.this, storagePermissions)) {
                Snackbar.make(rootLayout, getString(R.string.no_storage_permission), Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new StoragePermissionListener(this)).show();
            }
            else
            {
                androidx.core.app.ActivityCompat.requestPermissions(VideoDetailActivity.this, storagePermissions, 999);
            }

            // Returns false in both branches, so the caller does not start a download.
            return false;
        }

        // The storage directory is created when missing before the method returns true.
        File dir = new File(StorageConfig.storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return true;
    }


    public final void openAppSettings() {
        // Opens the system app-details page for this package through a package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Static wrapper so the anonymous snackbar listener above can reach openAppSettings.
     */
    public static void openAppSettingsFrom(VideoDetailActivity activity) {
        activity.openAppSettings();
    }

    /**
     * The download listener; VideoDownloadTask reports its result through this activity.
     */
    public static class VideoDetailListener implements VideoDownloadTask.DownloadListener {
        /**
         * The activity that the download task reports back to through this listener.
         */
        public final VideoDetailActivity activity;

        public VideoDetailListener(VideoDetailActivity activity) {
            this.activity = activity;
        }
    }


}
