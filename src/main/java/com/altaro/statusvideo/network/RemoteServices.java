/*
 * Retrofit interface for one asynchronous form-encoded POST of "datas" and "token" fields to a
 * path the caller supplies, which is inserted without URL encoding.
 */
package com.altaro.statusvideo.network;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface RemoteServices {
    @FormUrlEncoded
    @POST("/{path}")
    void getData(@Path(value = "path", encode = false) String method,
                 @Field("datas") String data,
                 @Field("token") String token,
                 Callback<Object> callback);
}
