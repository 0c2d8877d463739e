/*
 * Downloads one video URL into the default storage directory while a horizontal progress dialog
 * shows the percentage. doInBackground returns null on success, or when the file already exists,
 * and an error string otherwise. onPostExecute uses that result to either toast a failure or
 * record the download on the VideoDetailActivity reached through the listener. It then closes the
 * dialog.
 */
package app.network.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import app.ads.ToastHelper;
import app.config.StorageConfig;
import app.model.VideoItem;

import com.altaro.statusvideo.R;
import com.altaro.statusvideo.VideoDetailActivity;
import com.altaro.statusvideo.VideoDetailActivity.VideoDetailListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadTask extends AsyncTask<String, Integer, String> {
    public DownloadListener listener;
    public ProgressDialog progressDialog;
    public String fileName;

    public interface DownloadListener {
    }

    /**
     * The storage directory is created here so doInBackground can open the output file without
     * checking for the folder.
     */
    public VideoDownloadTask(Context context, DownloadListener downloadListener, String fileName) {
        this.listener = downloadListener;
        this.fileName = fileName;
        // The dialog is not cancelable, so the user cannot dismiss it until onPostExecute does.
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage(context.getString(R.string.file_downloading));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMax(100);
        // The horizontal bar shows the 0–100 percentage from onProgressUpdate.
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        File file = new File(StorageConfig.defaultStorageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override 
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }

    @Override 
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(values[0]);
    }

    @Override 
    public void onPostExecute(String result) {
        // Any non-null result means failure. The listener must be a VideoDetailListener, because
        // both branches cast it to reach the activity.
        if (result != null) {
            ToastHelper.getInstance(((VideoDetailListener) this.listener).activity).show("Can't download video");
        } else {
            VideoDetailActivity videoDetailActivity = ((VideoDetailListener) this.listener).activity;
            ToastHelper.getInstance(videoDetailActivity).show("Video is saved");
            // The download is reported to the server before it is saved locally.
            videoDetailActivity.viewCountPresenter.reportPushCount(videoDetailActivity.videoItem.idOnline, "download");
            // The stored record is a copy of the current item, with both file and thumb set to the
            // saved video's path.
            videoDetailActivity.pendingItem = new VideoItem(videoDetailActivity.videoItem);
            videoDetailActivity.pendingItem.file = StorageConfig.defaultStorageDir + File.separator + this.fileName;
            videoDetailActivity.pendingItem.thumb = StorageConfig.defaultStorageDir + File.separator + this.fileName;
            // The database is opened just before the insert and closed right after.
            videoDetailActivity.downloadDao.openDatabase();
            videoDetailActivity.downloadDao.insertDownload(videoDetailActivity.pendingItem);
            videoDetailActivity.downloadDao.database.close();
            // The "CHANGE_DOWNLOAD" broadcast tells receivers that the download list changed.
            videoDetailActivity.sendBroadcast(new Intent("CHANGE_DOWNLOAD"));
            videoDetailActivity.downloaded = true;
            videoDetailActivity.downloadIcon.setVisibility(View.VISIBLE);
        }
        this.progressDialog.dismiss();
    }

    @Override 
    public String doInBackground(String... urls) {
        // Already downloaded
        if (new File(StorageConfig.defaultStorageDir + File.separator + fileName).exists()) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Only the first URL given to execute is used.
            httpURLConnection = (HttpURLConnection) new URL(urls[0]).openConnection();
            httpURLConnection.connect();
            // A non-200 status returns a message before the output file is created, so no empty
            // file is left behind.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
            }
            // The length is -1 when the server sends none, and then no progress is published.
            int contentLength = httpURLConnection.getContentLength();
            inputStream = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(StorageConfig.defaultStorageDir + File.separator + this.fileName);
            byte[] buffer = new byte[4096];
            long total = 0;
            while (true) {
                // Each read fills at most 4096 bytes, and -1 marks the end of the stream.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                } else if (isCancelled()) {
                    inputStream.close();
                    new File(StorageConfig.defaultStorageDir + File.separator + this.fileName).delete();
                    break;
                } else {
                    total += read;
                    if (contentLength > 0) {
                        // The multiplication uses long because total is long, so large files do
                        // not overflow int. For example, 3000000 of 6000000 bytes gives 50.
                        publishProgress((int) ((100 * total) / contentLength));
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            return null;
        } catch (Exception e) {
            // Any exception becomes the error string passed to onPostExecute. The partial file is
            // removed, so the next try does not take it for a finished download.
            new File(StorageConfig.defaultStorageDir + File.separator + this.fileName).delete();
            return e.toString();
        } finally {
            // Both streams are closed on every path, including the early HTTP error return, and
            // close errors are swallowed.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
