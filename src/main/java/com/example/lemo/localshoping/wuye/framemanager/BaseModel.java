/*
 * Data-layer contract: getMassage takes a URL and a string map, and reports back through the
 * listener's two callbacks.
 */
package com.example.lemo.localshoping.wuye.framemanager;

import java.util.Map;

/**
 * Dependence: MVP模式的数据层
 */

public interface BaseModel {
    /**
     * The listener is the only way results return, since the method itself returns nothing.
     */
    void getMassage(String url, Map<String,String> bodyParmas,setGetMassageListener listener);

    // 回调
    interface setGetMassageListener{
        void onGetError(String error);
        void  onGetMassage(String json);
    }
}
