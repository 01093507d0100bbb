/*
 * Sends a signed POST to a given path under the shop API and reports the outcome through the
 * supplied listener. getMassage adds an RSA sign entry to the caller's map, checks connectivity,
 * then posts the map. The response's status character decides between passing the raw body to
 * onGetMassage and one of several onGetError messages. The shared Gson instance is used only to
 * parse error bodies.
 */
package com.example.lemo.localshoping.view.supermarket_model;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.LogUtils;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.widget.ConnectionUtils;
import com.example.lemo.localshoping.wuye.framemanager.BaseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SuperMarket_Model implements BaseModel {
    Gson gson = new Gson();

    @Override
    public void getMassage(String url, Map<String, String> map, BaseModel.setGetMassageListener onGetDataListener) {
        // The sort string is built before sign is put into the map, so the signature covers only
        // the caller's parameters; the caller's map is changed and still holds sign afterwards. If
        // signing throws, the trace is printed and the request is still sent without sign.
        String sort_param = OKHttpUtils.sort_param(map);
        try {
            map.put("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(MyApplication.getInstance())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no connection, no request is made and the listener gets the connection-failure text
        // at once.
        boolean connNetWork = ConnectionUtils.isConnNetWork(MyApplication.getInstance());
        if (connNetWork) {
            OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/" + url,
                    map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            onGetDataListener.onGetError(e.toString());

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String string = response.body().string();
                                // The status is the character at index 9 of the untrimmed body;
                                // for example, a 9-character body gives "" and ends in the generic
                                // error.
                                String substring = string.length() > 9 ? string.substring(9, 10) : "";
                                LogUtils.e("TAG", substring+ string);
                                if (substring.equals("2")) {
                                    onGetDataListener.onGetMassage(string);
                                } else if (substring.equals("1")) {
                                    Error_Bean error_bean = gson.fromJson(string, Error_Bean.class);
                                    String msg = error_bean.getMsg();
                                    onGetDataListener.onGetError(msg);
                                } else if (substring.equals("3")) {
                                    // Status "3" is passed on as the literal "3", so a listener
                                    // can tell it apart from message text.
                                    onGetDataListener.onGetError("3");
                                } else {
                                    onGetDataListener.onGetError("网络异常，请稍后再试");
                                }
                            } else {
                                // A non-2xx reply is closed here because its body is never read.
                                response.close();
                                onGetDataListener.onGetError("网络异常，请稍后再试");
                            }

                        }
                    });
        } else {
            onGetDataListener.onGetError("网络连接失败,请检查网络连接");
        }

    }
}
