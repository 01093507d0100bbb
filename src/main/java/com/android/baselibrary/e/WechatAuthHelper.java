/*
 * Wraps a WechatClient on behalf of an Activity. When the stored Wechat app id is non-empty, the
 * constructor builds a client whose results pass through CallbackAdapter to the caller's
 * AuthCallback. close() drops the Activity reference and closes the client, which detaches the
 * listener so later responses stop reaching the callback.
 */
package com.android.baselibrary.e;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.baselibrary.e.a.WechatClient;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.Closeable;
import java.io.IOException;

/**
 * A helper class to help authorize Wechat.
 *
 */
public class WechatAuthHelper implements Closeable {

    /**
     * A callback class used to receive the authorization result.
     */
    public interface AuthCallback {

        /**
         * This method will be called with the authorization result.
         *
         * @param resp the result data.
         */
        void onAuthResult(BaseResp resp);
    }

    private Activity activity;
    private WechatClient wechatClient;

    public WechatAuthHelper(@NonNull Activity activity, @NonNull AuthCallback callback) {
        this.activity = activity;
        // With an empty or null app id no client is built, wechatClient stays null and the given
        // callback is never invoked.
        if (isAppIdConfigured()) {
            this.wechatClient = new WechatClient(new CallbackAdapter(callback));
        }
    }

    private static boolean isAppIdConfigured() {
        return !TextUtils.isEmpty(AppIdStore.getAppId());
    }

    @Override
    public void close() throws IOException {
        this.activity = null;
        // The null check covers helpers built without an app id; in that case close only clears
        // the Activity.
        if (wechatClient != null) {
            wechatClient.close();
        }
    }

    /**
     * Converts WechatClient results into AuthCallback calls, so users of this helper depend only
     * on its own callback interface.
     */
    private static class CallbackAdapter implements WechatClient.ResultCallback {

        @NonNull
        private final AuthCallback callback;

        private CallbackAdapter(@NonNull AuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(BaseResp result) {
            this.callback.onAuthResult(result);
        }
    }
}
