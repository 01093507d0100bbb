/*
 * Sends a POST to a path under a fixed base URL and reports the result to the listener, either as
 * the raw body through onGetMassage or as a message through onGetError. Before any request it
 * checks connectivity through the application instance, and when offline it reports an error at
 * once. A successful HTTP reply is sorted by the single character at index 8 of its body. "2"
 * passes the whole body on, "1" parses it as an Error_Bean and forwards its msg, and anything else
 * gives a generic network-error message. Parsing the accepted body is left to the listener.
 */
package com.example.lemo.localshoping.wuye.model;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.LogUtils;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.widget.ConnectionUtils;
import com.example.lemo.localshoping.wuye.framemanager.BaseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Handler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GongAnModel implements BaseModel {

    private Handler handler;


    @Override
    public void getMassage(String path, Map<String, String> params, final setGetMassageListener massageListener) {
        if (ConnectionUtils.isConnNetWork(MyApplication.getInstance())) {
            OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://police.shop.example/" + path, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // String.valueOf keeps a null exception message from reaching the log call as
                    // null.
                    LogUtils.d("TAG",String.valueOf(e.getMessage()));
                    massageListener.onGetError(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response closes the body and reports an error to the listener.
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        LogUtils.e("TAG", str);
                        int a = 8;
                        // Reads one character at index 8; a body shorter than 9 characters gives
                        // an empty code.
                        String code = str.length() > a ? str.substring(a, a + 1) : "";

                        // For a body starting {"code":200, index 8 is '2', so the body goes to
                        // onGetMassage. A body starting {"code":1 instead takes the Error_Bean
                        // route.
                        if (code.equals("2")) {
                            massageListener.onGetMassage(str);
                        } else if (code.equals("1")) {
                            Gson gson = new Gson();
                            Error_Bean bean = gson.fromJson(str, Error_Bean.class);
                            massageListener.onGetError(bean.getMsg());
                        } else {
                            massageListener.onGetError("网络异常，请稍后再试");
                        }
                    } else {
                        response.body().close();
                        massageListener.onGetError("网络异常，请稍后再试");
                    }
                }
            });
        } else {
            massageListener.onGetError("网络连接失败,请检查网络连接");
        }
    }
}
