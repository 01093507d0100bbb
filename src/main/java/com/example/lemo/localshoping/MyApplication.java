/*
 * Runs once per process at startup: stores the instance for static access, then initializes
 * YefiotPhone, the WeChat API and Obvivia, in that order, against the application context.
 */
package com.example.lemo.localshoping;

import android.app.Activity;
import android.app.Application;

import com.calberia.YefiotPhone;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvivia.sdk.Obvivia;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null for any call made before the Application
     * has been created.
     */
    private static MyApplication myApplication;
    public static Activity content;
    private IWXAPI api ;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        YefiotPhone.init(this, YefiotPhone.ServiceInterfaceType.FORMAL_SERVER, false);

        //与微信进行绑定
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        Obvivia.init(this, "OBVIVIA_APP_KEY_PLACEHOLDER");

    }

    public static MyApplication getInstance() {
        return myApplication;
    }

}
