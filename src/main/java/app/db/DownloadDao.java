/*
 * Stores and lists downloaded videos in the "download" table of the shared SQLite database, one
 * row per VideoItem with six text fields read in the order of columns. openDatabase fills the
 * database field, and getDownloads queries that field directly, so openDatabase has to run first.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.model.VideoItem;

public class DownloadDao  {
    public SQLiteDatabase database;
    public VideoDatabaseHelper dbVideoHelper;

    public String[] columns = {  "id_online","title" , "view_count","favorit_count","thumb", "file"
    };


    public DownloadDao(Context context) {

        // One helper is shared per process, so this DAO and FavoriteDao open the same videosta.db.
        dbVideoHelper = VideoDatabaseHelper.getInstance(context);

    }

    public long insertDownload(VideoItem videoItem) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("id_online", videoItem.idOnline);
        contentValues.put("title", videoItem.title);
        contentValues.put("view_count", videoItem.viewCount);
        contentValues.put("favorit_count", videoItem.favoritCount);
        contentValues.put("thumb", videoItem.thumb);
        contentValues.put("file", videoItem.file);

        if (!database.isOpen()) {
            openDatabase();
        }

        // Returns the new row ID, or -1 when the insert fails.
        return database.insert("download", null, contentValues);

    }
    public void openDatabase() {
        try {
            // If getting the writable database throws, the error is ignored and database keeps its
            // previous value.
            this.database = dbVideoHelper.getWritableDatabase();
        } catch (Exception e) {
        }

    }

    public ArrayList<VideoItem> getDownloads() {

        ArrayList<VideoItem> allData = new ArrayList<>();

        // distinct set to true merges rows whose six fields are all identical, so the same video
        // saved twice appears once.
        Cursor cursor = database.query(true, "download", columns,
                null, null, null, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            VideoItem videoItem;

            // An empty table makes isAfterLast true straight away, so the loop never runs and the
            // result is an empty list.
            if (cursor.getCount() == 0)
                videoItem = null;
            else {
                videoItem = new VideoItem();
                videoItem.idOnline = cursor.getString(cursor.getColumnIndex("id_online"));
                videoItem.title = cursor.getString(cursor.getColumnIndex("title"));
                videoItem.viewCount = cursor.getString(cursor.getColumnIndex("view_count"));
                videoItem.favoritCount = cursor.getString(cursor.getColumnIndex("favorit_count"));
                videoItem.thumb = cursor.getString(cursor.getColumnIndex("thumb"));
                videoItem.file = cursor.getString(cursor.getColumnIndex("file"));
            }

            allData.add(videoItem);
            cursor.moveToNext();

        }

        cursor.close();
        return allData;

    }

}
