/*
 * Retrofit declarations for two Wechat OAuth HTTP calls: exchanging an authorization code for an
 * access token, then fetching user info with that token and openid. Both return the raw response
 * body as a String for the caller to parse.
 */
package com.android.baselibrary.e;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface WechatApi {

    @GET("oauth2/access_token")
    Call<String> getAccessToken(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grantType
    );

    /**
     * Every user-info request carries a fixed Android User-Agent header.
     */
    @Headers("User-Agent: Android")
    @GET("userinfo")
    Call<String> getUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openid
    );
}
