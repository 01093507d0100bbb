/*
 * Shared HTTP helper built on one OkHttpClient. Form posts and multipart image uploads are
 * enqueued asynchronously and report back through the caller's Callback. Two static helpers
 * produce a key-sorted parameter string and the Base64 text of the bundled key; that key text is
 * in the form RSAUtils.sign takes.
 */
package com.example.lemo.localshoping.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求: 表单 POST 和图片上传. 回调在 OkHttp 的线程里执行, 界面操作要 runOnUiThread.
 */
public class OKHttpUtils {
    private static OKHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Created lazily under the class lock, so concurrent first calls still get a single instance;
     * the context argument is not used.
     */
    public static synchronized OKHttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OKHttpUtils();
        }
        return instance;
    }

    /**
     * 表单 POST. 表单在调用时就建好, 调用者之后改动自己的 map 不影响这次请求.
     */
    public void sendPostRequest(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Fields are added in the map's iteration order, so a HashMap gives no fixed field order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        sendPOST(url, builder.build(), callback);
    }

    public void sendPOST(String url, FormBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 多图上传: 每张图一个 "file" 部分, 加上 map 里的字段
     */
    public void uploadImage(String url, File[] files, Map<String, String> params, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 单图上传
     */
    public void uploadImage11(String url, File file, Map<String, String> params, Callback callback) {
        uploadImage(url, new File[]{file}, params, callback);
    }

    /**
     * 参数按 key 排序, 拼成 "k=v&k=v&" (末尾的 & 由调用者去掉); "sign" 本身不参与签名
     */
    public static String sort_param(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key and leaves the caller's map untouched, so {b=2, sign=x,
        // a=1} yields "a=1&b=2&".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return sb.toString();
    }

    /**
     * 读取应用自带的签名私钥 (assets/rsa_private.pem, PKCS#8), 返回 Base64 文本
     */
    public static String get_privateKey(Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("rsa_private.pem")));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines starting with "-----" are the PEM begin and end markers; the other lines are
            // trimmed and joined into one Base64 string.
            if (!line.startsWith("-----")) {
                sb.append(line.trim());
            }
        }
        reader.close();
        return sb.toString();
    }
}
