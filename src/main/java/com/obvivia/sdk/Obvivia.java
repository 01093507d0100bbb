/*
 * Static entry point that initialises the base library, sets the map key, and launches the camera
 * screen once initialised. init must be called first: it sets up the base application whose
 * context setMapKey reads, and it raises the flag that startCamera checks.
 */
package com.obvivia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.android.baselibrary.base.BaseApplication;
import com.obvivia.app.common.camera.CameraActivity;

public class Obvivia {

    /**
     * Set only by init and never cleared, and it guards startCamera.
     */
    private static boolean isInit = false;

    /**
     * 初始化SDK
     * 在Application中调用
     *
     * @param application
     * @param mapKey
     */
    public static void init(Application application, String mapKey) {
        //初始化
        BaseApplication.init(application);

        setMapKey(mapKey);

        isInit = true;
    }


    /**
     * 动态设置高德地图key
     *
     * @param mapKey
     */
    public static void setMapKey(String mapKey) {
        ApplicationInfo appInfo = null;
        try {
            // The key is put into the meta-data bundle of the ApplicationInfo returned for this
            // package. If the package lookup fails, the stack trace is printed and no key is set.
            appInfo = BaseApplication.getContext().getPackageManager().getApplicationInfo(BaseApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            appInfo.metaData.putString("com.amap.api.v2.apikey", mapKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * 启动相机
     * 需先调用 Obvivia.init()
     *
     * @param context
     */
    public static void startCamera(Context context) {
        if (isInit) {
            //启动相机
            Intent intent = new Intent();
            intent.setClass(context, CameraActivity.class);

            Bundle bundle = new Bundle();
            // Tells CameraActivity it was opened with the SHOP value under KEY_INTENT_ACTIVITY.
            bundle.putString("KEY_INTENT_ACTIVITY", "SHOP");
            intent.putExtras(bundle);

            context.startActivity(intent);
        } else {
            // Without init the camera is not started, and a short toast asks for initialisation
            // instead.
            Toast.makeText(context, "请在Applicaion初始化 Obvivia.init ", Toast.LENGTH_SHORT).show();
        }
    }

}
