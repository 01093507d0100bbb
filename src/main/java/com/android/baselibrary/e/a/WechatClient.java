/*
 * Registers the app with the Wechat SDK and routes responses from the SDK event handler to a
 * ResultCallback. One static ResponseHandler is shared by all instances, and each constructor
 * points it at the new instance's CallbackDispatcher, so the most recently built client receives
 * responses. close() clears the dispatcher's listener, not the handler's, so later responses still
 * reach the dispatcher and are then dropped.
 */
package com.android.baselibrary.e.a;

import com.android.baselibrary.base.BaseApplication;
import com.android.baselibrary.e.AppIdStore;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Closeable;
import java.io.IOException;
import java.util.UUID;

public final class WechatClient implements Closeable {

    /**
     * Static, so this single handler and any response it holds outlive individual clients.
     */
    private static final ResponseHandler responseHandler = new ResponseHandler();

    private IWXAPI api;
    private CallbackDispatcher dispatcher;
    private final String requestId;

    public WechatClient(ResultCallback callback) {
        // The third argument to createWXAPI is the signature-check flag, set to false here.
        api = WXAPIFactory.createWXAPI(BaseApplication.getInstance().getContext(), AppIdStore.getAppId() ,false);
        api.registerApp(AppIdStore.getAppId());

        dispatcher = new CallbackDispatcher();
        dispatcher.setListener(callback);
        // Replaces any earlier client's dispatcher; the shared handler forwards to one listener at
        // a time.
        responseHandler.listener = dispatcher;
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public void close() throws IOException {
        dispatcher.setListener(null);
    }

    public static interface ResultCallback {

        void onResult(BaseResp result);
    }

    private static final class ResponseHandler implements IWXAPIEventHandler {

        private ResultCallback listener;
        private BaseResp pendingResp;

        @Override
        public void onReq(BaseReq req) {
            // no-op
        }

        @Override
        public void onResp(BaseResp resp) {
            // With no listener set, the response is kept in pendingResp, replacing any earlier
            // kept response.
            if (listener != null) {
                // do dispatch directly
                pendingResp = null;
                listener.onResult(resp);
            } else {
                // no listener yet, keep the response
                pendingResp = resp;
            }

        }
    }
    private static class CallbackDispatcher implements ResultCallback {

        private ResultCallback listener;

        public void setListener(ResultCallback listener) {
            this.listener = listener;
        }
        @Override
        public void onResult(BaseResp result) {
            // The listener is null after close(), and then the result is discarded.
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }
}
