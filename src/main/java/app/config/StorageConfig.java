package app.config;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageConfig {

    public static String storageDir = new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("VIDEOSTAUS").toString();
    public static String defaultStorageDir = storageDir;

    public static String getApplicationField(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.optString("application");
    }

}
