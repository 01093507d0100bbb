/*
 * Receives WeChat SDK callbacks and, on a successful login authorization, trades the returned code
 * for an access token and then fetches the user's profile through two chained asynchronous
 * Retrofit calls. Both onCreate and onNewIntent pass their intent to the application's shared
 * WeChat API, which calls back onResp. onResp starts requestAccessToken, and its success handler
 * calls requestUserInfo. Share results only show toasts. The activity finishes at the end of each
 * onResp, so the network callbacks run after it has closed.
 */
package com.obvivia.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.base.BaseApplication;
import com.android.baselibrary.http.RetrofitClient;
import com.android.baselibrary.e.WechatApi;
import com.android.baselibrary.g.b.ToastUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in the constructor to the activity itself.
     */
    private Context context;

    public WXEntryActivity() {
        super();
        this.context = this;
    }

    private void requestAccessToken(String code) {
        Logger.e("**********getAccess_token*********");
        // Each request builds its own Retrofit client against the WeChat sns base URL, and both
        // requests use the same base.
        Retrofit retrofit = RetrofitClient.with("https://api.weixin.qq.com/sns/").getRetrofit();
        WechatApi api = retrofit.create(WechatApi.class);

        // Sends the app credentials, the one-time code and the authorization_code grant type. The
        // result arrives later on the callback, by which time the activity may already have
        // finished.
        api.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure here is only logged, whereas requestUserInfo also shows a
                // toast.
                Logger.e("************t=" + t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // If the body lacks access_token or openid, a JSONException is thrown here, a
                    // toast is shown, and the user info request is skipped.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    String access_token = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    // Only a body that has both fields starts the second request.
                    requestUserInfo(access_token, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("获取用户信息失败");
                }
            }
        });
    }


    /**
     * Fetches the profile for the token and openid pair. A network failure or a missing field shows
     * a toast.
     */
    private void requestUserInfo(String access_token, String openid) {
        Logger.e("**********getUserMesg*********");
        Retrofit retrofit = RetrofitClient.with("https://api.weixin.qq.com/sns/").getRetrofit();
        WechatApi api = retrofit.create(WechatApi.class);

        api.getUserInfo(access_token, openid).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e("************t=" + t.getMessage());
                ToastUtil.show("获取用户信息失败");
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Logger.e(response.body());
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // These fields are read only to check that they exist: a missing nickname or
                    // headimgurl throws and shows the failure toast.
                    jsonObject.getString("nickname");
                    jsonObject.getString("headimgurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("获取用户信息失败");
                }

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件订阅者
        EventBus.getDefault().register(this);
        //微信回调处理
        BaseApplication.getInstance().getWeChatApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first started the activity.
        setIntent(intent);
        //微信回调处理
        BaseApplication.getInstance().getWeChatApi().handleIntent(intent, this);

    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("*************resp=" + baseResp.getType());

        // Error codes other than the three below show no toast and go straight to finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                // Type 2 is handled as a share result, so for an auth response a denial or cancel
                // ends silently.
                if (baseResp.getType() == 2) {
                    ToastUtil.show("分享失败");
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == 2) {
                    ToastUtil.show("已取消");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:

                if (baseResp.getType() == 1) {
                    try {
                        // A type 1 response is cast to SendAuth.Resp to read its code. If the cast
                        // throws, the catch finishes the activity.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        if (resp != null) {
                            requestAccessToken(resp.code);
                        }
                    } catch (Exception e) {
                        finish();
                    }
                } else if (baseResp.getType() == 2) {
                    ToastUtil.show("分享成功");
                }
                break;
        }
        // Reached after every response, so the activity never stays open, while the token and
        // profile requests carry on in their callbacks.
        finish();

    }


}
