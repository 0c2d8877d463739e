/*
 * Fetches the category list or one page of items for a category through the shared RemoteServices
 * client. Both public methods feed loadData, which builds a JSON parameter object, passes its text
 * through w.encrypt, and posts it to the configured URL. The reply object is re-serialized to a
 * JSON string and handed to the ItemListCallback. A null body or a Retrofit failure goes to
 * onFailed instead.
 */
package app.network.request;

import android.app.Activity;

import app.config.ApiConfig;
import app.config.SharedPrefs;

import c.z.w;

import com.altaro.statusvideo.network.RemoteServices;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemListRequest
{
    public Activity activity;
    public ItemListCallback callback;

    public interface ItemListCallback
    {
        void onLoaded(String response);

        void onFailed();
    }

    public ItemListRequest(Activity activity, ItemListCallback itemListCallback) {
        this.activity = activity;
        this.callback = itemListCallback;
    }

    /**
     * The id is empty and the offset is 0 because loadData skips both for the "category"
     * sub-action.
     */
    public void loadCategories()
    {
        loadData(ApiClient.getService(true), ApiConfig.commentUrl, String.valueOf(System.currentTimeMillis() / 1000), activity, "category", "", 0, SharedPrefs.getSavedInfo(activity));
    }

    /**
     * offset goes into the displayCount argument and is sent under ApiConfig.txtExtension beside a
     * fixed 20.
     */
    public void loadItems(String cat_id, int offset)
    {
        loadData(
            ApiClient.getService(true),
            ApiConfig.commentUrl,
            String.valueOf(System.currentTimeMillis() / 1000),
            activity,
            "list_items",
            cat_id,
            offset,
            SharedPrefs.getSavedInfo(activity)
        );
    }

    /**
     * apiToken is the current Unix time in seconds, so 1700000000123 ms becomes "1700000000".
     */
    private void loadData(RemoteServices remoteServices, String apiUrl, String apiToken, Activity activity,
                          String subAction, String id, int displayCount, String appInfo) {

        JSONObject params = new JSONObject();
        try {
            params.put(ApiConfig.appName, apiToken);
            params.put(ApiConfig.countryPath, activity.getPackageName());
            params.put(ApiConfig.abcListKey, subAction);
            // The category request carries no paging parameters
            if (!subAction.equals("category")) {
                params.put(ApiConfig.abcListCacheKey, id);
                params.put(ApiConfig.txtExtension, displayCount);
                params.put(ApiConfig.acsKey, 20);
                params.put("sort", "new");
                params.put("code", "1");
            }
            params.put(ApiConfig.submitPlayPath, appInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The plain JSON text is kept here so it stays the value sent if encryption fails.
        String encryptedParams = params.toString();
        try {
            // If w.encrypt throws, the plain JSON text is sent instead.
            encryptedParams = w.encrypt(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The third argument is a second seconds timestamp, taken at send time rather than when
        // the parameters were built.
        remoteServices.getData(apiUrl, encryptedParams, String.valueOf(System.currentTimeMillis() / 1000), new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                if (o == null) {
                    callback.onFailed();
                    return;
                }
                Gson gson = new Gson();
                // Gson turns the generic object Retrofit produced back into a JSON string, leaving
                // parsing to the callback.
                String jsonString = gson.toJson(o);
                callback.onLoaded(jsonString);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailed();
            }
        });
    }
}
