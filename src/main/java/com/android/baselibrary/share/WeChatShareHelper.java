package com.android.baselibrary.share;

import android.app.Activity;

import com.android.baselibrary.base.BaseApplication;
import com.android.baselibrary.e.ShareParams;
import com.android.baselibrary.e.WechatAuthHelper;
import com.android.baselibrary.g.b.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page to WeChat: platform 1 to the moments (朋友圈), any other value to a chat.
 */
public class WeChatShareHelper {

    public WechatAuthHelper.AuthCallback shareListener = new WechatAuthHelper.AuthCallback() {
        @Override
        public void onAuthResult(BaseResp resp) {
            ToastUtil.show(resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享失败");
        }
    };

    /**
     * As FaceActivity fills params: the page link is the extra, its title the url, with desc and
     * thumbnail. The auth helper only carries the result callback.
     */
    public void share(Activity activity, ShareParams params, WechatAuthHelper authHelper, int platform) {
        IWXAPI api = BaseApplication.getWeChatApi();
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = params.getExtra();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = params.getUrl();
        message.description = params.getDesc();
        if (params.getThumbnail() != null) {
            message.setThumbImage(params.getThumbnail());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
