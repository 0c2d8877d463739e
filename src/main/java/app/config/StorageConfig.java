/*
 * Builds the app folder path under external storage once, when the class loads, and reads the
 * "application" field from JSON text.
 */
package app.config;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageConfig {

    public static String storageDir = Environment.getExternalStorageDirectory() + File.separator + "VIDEOSTAUS";
    public static String defaultStorageDir = storageDir;

    public static String getApplicationField(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // A missing key gives an empty string; invalid JSON throws from the constructor.
        return jsonObject.optString("application");
    }

}
