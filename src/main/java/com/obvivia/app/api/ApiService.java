/*
 * Declares the Retrofit calls to the app's backend, with paths resolved against the client's base
 * URL. The multipart image uploads for search, face reading and Baidu recognition return a raw
 * Call<ResponseBody> that the caller parses itself. The form-encoded calls return RxJava
 * Observables already converted to bean types.
 */
package com.obvivia.app.api;

import com.android.baselibrary.bean.LocationBean;
import com.obvivia.app.bean.ShopBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {

    @POST("index.php/api/search/query2")
    Call<ResponseBody> searchQuery(@Body MultipartBody body);

    /**
     * Each map entry is sent as one form field, and the reply is read as a ShopBean.
     */
    @FormUrlEncoded
    @POST("index.php/api/shop/fetchPid")
    Observable<ShopBean> fetchShopPid(@FieldMap Map<String,String> params);

    // 面相识别
    @POST("index.php/api/face/query")
    Call<ResponseBody> faceQuery(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("index.php/api/user/uploadCount")
    Observable<ShopBean> uploadCount(@FieldMap Map<String, String> params);

    //百度识别
    @POST("index.php/api/baidu/query")
    Call<ResponseBody> baiduQuery(@Body MultipartBody body);

    //百度附近地点
    @FormUrlEncoded
    @POST("index.php/api/baidu/nearby")
    Observable<LocationBean> fetchNearbyPlaces(@FieldMap Map<String,String> params);
}
