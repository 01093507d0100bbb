/*
 * Wraps an ApiService, created once from AppConfig.BASE_URL, behind one lazily made shared
 * instance. Picture requests build a multipart form with the file as its image part, some adding
 * type and coordinates, and return a Retrofit Call. The count, shop and nearby requests send form
 * maps and return Observables.
 */
package com.obvivia.app.api;

import com.android.baselibrary.AppConfig;
import com.android.baselibrary.bean.LocationBean;
import com.android.baselibrary.f.DeviceInfo;
import com.android.baselibrary.http.RetrofitClient;
import com.obvivia.app.bean.ShopBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import rx.Observable;

/**
 * Builds the requests of ApiService against AppConfig.BASE_URL. Pictures go up as the multipart
 * part "image"; the form requests carry the device id.
 */
public class RequestFactory {

    private static RequestFactory instance;
    private ApiService api;

    /**
     * Synchronized so two first callers cannot create two instances; api is set inside the same
     * lock, so callers never see it null.
     */
    public static synchronized RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
            instance.api = RetrofitClient.with(AppConfig.BASE_URL).getRetrofit().create(ApiService.class);
        }
        return instance;
    }

    /**
     * Returns the builder unbuilt so callers can add more form fields before build; the part is
     * always labelled image/jpeg whatever the file holds.
     */
    private static MultipartBody.Builder imageBody(String imagePath) {
        File file = new File(imagePath);
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    // 面相识别
    public Call<ResponseBody> getFaceRequest(String imagePath) {
        return api.faceQuery(imageBody(imagePath).build());
    }

    // 商品同款
    public Call<ResponseBody> getImageRequest(String imagePath) {
        return api.searchQuery(imageBody(imagePath).build());
    }

    // 植物/动物识别
    public Call<ResponseBody> getOtherRequest(String type, String imagePath, double lon, double lat) {
        // Coordinates are sent as decimal text, e.g. 116.39 becomes "116.39".
        return api.baiduQuery(imageBody(imagePath)
                .addFormDataPart("type", type)
                .addFormDataPart("lon", String.valueOf(lon))
                .addFormDataPart("lat", String.valueOf(lat))
                .build());
    }

    // 识别次数统计
    public Observable<ShopBean> getInfoRequest(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The counting and shop requests identify the phone by DeviceInfo.getDeviceId(); the
        // nearby request below sends no device id.
        params.put("device_id", DeviceInfo.getDeviceId());
        return api.uploadCount(params);
    }

    public Observable<ShopBean> getShopRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", DeviceInfo.getDeviceId());
        return api.fetchShopPid(params);
    }

    // 附近地点
    public Observable<LocationBean> getLocationRequest(String cid, String province, String city, String lon, String lat) {
        // All five values are passed through as given, with no checking or filtering here.
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("province", province);
        params.put("city", city);
        params.put("lon", lon);
        params.put("lat", lat);
        return api.fetchNearbyPlaces(params);
    }
}
