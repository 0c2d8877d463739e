/*
 * Builds and caches one shared Retrofit RemoteServices client backed by OkHttp, pointed at the
 * configured base URL with logging off. The first call fixes the timeouts, and every later call
 * returns that cached instance.
 */
package app.network.request;

import app.config.ApiConfig;

import com.altaro.statusvideo.network.RemoteServices;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ApiClient {
    public static final String baseUrl = ApiConfig.baseUrl;
    public static RemoteServices services;

    /**
     * Once services is set, longTimeout is ignored, so a later call with false still gets the
     * 15-second client if the first call passed true.
     */
    public static RemoteServices getService(boolean longTimeout) {
        if (services != null) {
            return services;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        if (longTimeout) {
            okHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
            okHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);
        } else {
            okHttpClient.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
            okHttpClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        }
        services = new RestAdapter.Builder().setClient(new OkClient(okHttpClient)).setLogLevel(RestAdapter.LogLevel.NONE).setEndpoint(baseUrl).build().create(RemoteServices.class);
        return services;
    }
}
