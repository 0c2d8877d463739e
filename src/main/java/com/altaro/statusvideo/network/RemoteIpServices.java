/*
 * Retrofit interface with one asynchronous GET of "/json", answered through a Callback.
 */
package com.altaro.statusvideo.network;

import retrofit.Callback;
import retrofit.http.GET;

public interface RemoteIpServices {
    @GET("/json")
    void getIp(Callback<Object> response);
}
