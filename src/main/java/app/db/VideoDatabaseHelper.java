/*
 * Opens videosta.db at schema version 1 and creates two tables, favorit and download, with the
 * same six text columns. One process-wide instance, built on the application context, is shared by
 * both DAOs.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDatabaseHelper extends SQLiteOpenHelper {

    public static VideoDatabaseHelper instance;
    private static final String TABLE_FAVORIT_CREATE =
            "create table favorit(id_online text, title text , view_count text , favorit_count text , thumb text , file text );";

    private static final String TABLE_DOWNLOAD_CREATE =
            "create table download(id_online text, title text , view_count text , favorit_count text , thumb text , file text );";

    public VideoDatabaseHelper(Context context) {
        super(context, "videosta.db", null, 1);
    }

    /**
     * synchronized so that concurrent first calls create only one helper; the application context
     * keeps the helper from holding an Activity.
     */
    public static synchronized VideoDatabaseHelper getInstance(Context context) {

        if (instance == null)
            instance = new VideoDatabaseHelper(context.getApplicationContext());

        return instance;

    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(TABLE_FAVORIT_CREATE);
        db.execSQL(TABLE_DOWNLOAD_CREATE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops both tables and recreates them empty, so stored favourites and
        // downloads are lost.
        db.execSQL("DROP TABLE IF EXISTS favorit");
        db.execSQL("DROP TABLE IF EXISTS download");
        onCreate(db);

    }
}
