package com.android.baselibrary.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * A Retrofit for one base URL: String bodies as they are, other types through Gson, and RxJava
 * Observables as well as Calls.
 */
public class RetrofitClient {

    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient with(String baseUrl) {
        return new RetrofitClient(baseUrl);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
