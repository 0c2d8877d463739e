/*
 * Sets ApiConfig's static fields at application start. baseUrl and statsUrl come from two raw
 * resources and the rest come from string resources, each passed as bytes through
 * XorDecoder.decodePayload. It also makes ApiConfig.cache a new map with one User-Agent entry.
 * Application.onCreate runs before the app's activities, services and receivers are created.
 */
package com.altaro.statusvideo.Object;

import app.ui.AppApplication;
import app.config.ApiConfig;
import app.config.XorDecoder;

import com.altaro.statusvideo.R;

import java.io.InputStream;
import java.util.HashMap;

public class StatusApp extends AppApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts as null, so that if the second raw read throws, decodePayload still gets called,
        // with null.
        byte[] stats = null;
        byte[] base;
        try {
            InputStream is = getResources().openRawResource(R.raw.config_base);
            base = new byte[is.available()];
            is.read(base);
        }catch (Exception ignore){
            // An exception while opening or reading leaves base null, and the decoding below still
            // runs with it.
            base = null;
        }
        ApiConfig.baseUrl= XorDecoder.decodePayload(base);
        // getBytes() uses the platform default charset to turn each string resource into the bytes
        // that decodePayload takes.
        ApiConfig.commentUrl= XorDecoder.decodePayload(getString(R.string.config_comment).getBytes());
        ApiConfig.appName= XorDecoder.decodePayload(getString(R.string.config_app).getBytes());
        ApiConfig.countryPath= XorDecoder.decodePayload(getString(R.string.config_country).getBytes());
        ApiConfig.submitPlayPath= XorDecoder.decodePayload(getString(R.string.config_palydata).getBytes());
        ApiConfig.submitDoPath= XorDecoder.decodePayload(getString(R.string.config_download).getBytes());
        ApiConfig.viewCategoryName= XorDecoder.decodePayload(getString(R.string.config_view_cat).getBytes());

        ApiConfig.abcListKey= XorDecoder.decodePayload(getString(R.string.config_abc).getBytes());
        ApiConfig.txtExtension= XorDecoder.decodePayload(getString(R.string.config_txt).getBytes());
        ApiConfig.abcListCacheKey= XorDecoder.decodePayload(getString(R.string.config_abc_cache).getBytes());

        ApiConfig.acsKey= XorDecoder.decodePayload(getString(R.string.config_acs).getBytes());

        ApiConfig.cache=new HashMap<>();
        ApiConfig.cache.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:14.0) Gecko/20100101 Firefox/14.0.1");

        try {
            InputStream is = getResources().openRawResource(R.raw.config_stats);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            stats = buffer;
        }catch (Exception ignore){}
        ApiConfig.statsUrl= XorDecoder.decodePayload(stats);

    }
}
