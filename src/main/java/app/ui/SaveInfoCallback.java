/*
 * Turns a Retrofit response body back into JSON with Gson, Base64-encodes its UTF-8 bytes and
 * stores them under "info" in the "TUT" preferences that SharedPrefs.getSavedInfo reads. Failures
 * keep any earlier value.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.altaro.statusvideo.MainActivity;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaveInfoCallback implements Callback<Object> {

    public final MainActivity activity;

    public SaveInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object info, Response response) {

        // A null body leaves the stored value untouched.
        if (info == null)
            return;

        Gson gson = new Gson();
        String json = gson.toJson(info);

        String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        SharedPreferences mPrefs = activity.getSharedPreferences("TUT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("info", encoded);
        // commit writes synchronously on the calling thread.
        editor.commit();

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
