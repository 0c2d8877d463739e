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
    public void success(Object modelPython, Response response) {

        if (modelPython == null)
            return;

        Gson gsonPython = new Gson();
        String jsonPython = gsonPython.toJson(modelPython).toString();

        Context context = activity;
        String base64PayloadPython = Base64.encodeToString(jsonPython.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        SharedPreferences mPrefs = context.getSharedPreferences("TUT", 0);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("info", base64PayloadPython);
        editor.commit();

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
