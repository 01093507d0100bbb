/*
 * Sends form POSTs and image downloads through RequestConst.client asynchronously and hands every
 * result back on the main thread through mainHandler. request turns network failures and non-2xx
 * statuses into RequestError for Responses.onErrorResponse, and passes the body text with the
 * caller's tag to onResponse. loadImage shows a placeholder at once, then either the decoded
 * bitmap or an error resource.
 */
package com.calberia.utils.volleyUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：表单 POST 和图片加载，结果都在主线程回调
 */
public class VolleyManager {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callback pair for request. Both methods are invoked on the main thread, and tag comes back
     * unchanged so one listener can tell several requests apart.
     */
    public interface Responses {
        void onResponse(String response, int tag);

        void onErrorResponse(RequestError error);
    }

    /**
     * 以表单 POST 参数，返回内容连同 tag 交给 responses
     */
    public static void request(String url, Map<String, String> params, final Responses responses, final int tag) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are added in the map's iteration order; a null params map throws here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        RequestConst.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(responses, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply goes down the error path, e.g. a 404 becomes
                        // IOException("HTTP 404") and the listener sees "java.io.IOException: HTTP
                        // 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read on OkHttp's background thread; only the finished string is
                    // posted, so the main thread does no network I/O.
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responses.onResponse(body, tag);
                        }
                    });
                } catch (IOException e) {
                    deliverError(responses, e);
                } finally {
                    // Closing in finally releases the connection whether the body was read or an
                    // error was thrown.
                    response.close();
                }
            }
        });
    }

    /**
     * Wraps e in RequestError and delivers it on the main thread; the callers here never pass
     * null, so the message is e's own text.
     */
    private static void deliverError(final Responses responses, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responses.onErrorResponse(new RequestError(e));
            }
        });
    }

    /**
     * 加载网络图片：先显示默认图，失败时显示错误图；宽高大于 0 时缩放到该尺寸
     */
    public static void loadImage(final ImageView imageView, String url, final int maxWidth, final int maxHeight,
                                 int defaultImageResId, final int errorImageResId) {
        // Runs on the calling thread and touches the view, so loadImage must be called from the
        // main thread.
        imageView.setImageResource(defaultImageResId);
        Request request = new Request.Builder().url(url).build();
        RequestConst.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {
                        // decodeStream returns null for data it cannot decode, which then shows
                        // the error image just like a failed request.
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } finally {
                    response.close();
                }
                // Scales to exactly maxWidth by maxHeight without keeping the aspect ratio, e.g.
                // 800x600 with 200, 200 becomes 200x200. If either value is 0 or less, the
                // original size is kept.
                if (bitmap != null && maxWidth > 0 && maxHeight > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
                }
                show(bitmap);
            }

            // Posts the result to the main thread; a null bitmap means failure and selects
            // errorImageResId.
            private void show(final Bitmap bitmap) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(errorImageResId);
                        }
                    }
                });
            }
        });
    }
}
