/*
 * Sends a one-way "push_count" log call to the comment endpoint for an item and a log type, such
 * as "download". The request body is built like the item list request, with a seconds timestamp,
 * the package name, the action and the saved info. It is passed through w.encrypt before sending.
 * The response is ignored on both success and failure.
 */
package app.network.request;

import android.app.Activity;

import app.config.ApiConfig;
import app.config.SharedPrefs;

import c.z.w;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushCountReporter {
    public Activity activity;

    public PushCountReporter(Activity activity) {
        this.activity = activity;
    }

    public void reportPushCount(String itemId, String logType) {
        // Both callbacks are empty, so the caller never learns whether the report arrived.
        ApiClient.getService(true).getData(ApiConfig.commentUrl, buildRequestBody(itemId, logType, this.activity, "push_count", SharedPrefs.getSavedInfo(this.activity)), String.valueOf(System.currentTimeMillis() / 1000), new Callback<Object>() {
            public void failure(RetrofitError retrofitError) {
            }

            public void success(Object obj, Response response) {
            }
        });
    }

    /**
     * Unlike the list request, "code" is always sent here, and there are no paging keys.
     */
    private String buildRequestBody(String itemId, String logType, Activity activity, String action, String appInfo) {
        JSONObject params = new JSONObject();
        try {
            // The timestamp is whole seconds, for example 1700000000123 ms becomes "1700000000".
            params.put(ApiConfig.appName, String.valueOf(System.currentTimeMillis() / 1000));
            params.put(ApiConfig.countryPath, activity.getPackageName());
            params.put("code", "1");
            params.put(ApiConfig.abcListKey, action);
            params.put("item_id", itemId);
            params.put("log_type", logType);
            params.put(ApiConfig.submitPlayPath, appInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String plainParams = params.toString();
        try {
            // If w.encrypt throws, the plain JSON text is returned and sent instead.
            return w.encrypt(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return plainParams;
        }
    }
}
