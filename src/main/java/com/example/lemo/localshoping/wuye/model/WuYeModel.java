/*
 * Signs the request parameters with an RSA private key, then POSTs them to a path under a fixed
 * base URL, and reports the outcome through the same two listener callbacks as GongAnModel.
 * Signing runs before the connectivity check, so the params map gains a "sign" entry even when the
 * device is offline. A successful reply is sorted by the character at index 9 of its body. "2"
 * forwards the body, "1" forwards the Error_Bean msg, "3" forwards the literal string "3", and
 * anything else gives a generic message.
 */
package com.example.lemo.localshoping.wuye.model;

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

public class WuYeModel implements BaseModel {
    Gson gson = new Gson();


    @Override
    public void getMassage(String path, Map<String, String> params, final setGetMassageListener massageListener) {
        //对请求参数排序，进行加签操作
        String formatValue = OKHttpUtils.sort_param(params);

        //获取私钥
        try {
            String s = OKHttpUtils.get_privateKey(MyApplication.getInstance());

            // The last character of the sorted string is dropped before signing, so a 10-character
            // string signs only its first 9. An empty string throws here, and the catch below lets
            // the request go out with no sign entry.
            String sign = RSAUtils.sign(formatValue.substring(0,formatValue.length()-1).getBytes(), s);
            // The signature is stored in the caller's own map, so the map that was passed in is
            // changed.
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (ConnectionUtils.isConnNetWork(MyApplication.getInstance())) {
            OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/" + path, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    massageListener.onGetError(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        // Uses index 9, one later than GongAnModel; a body shorter than 10
                        // characters gives an empty code.
                        String code = str.length() > 9 ? str.substring(9, 9+1) : "";


                        // The log line prints the one-character code glued straight onto the body.
                        LogUtils.e("TAG",code+str);

                        if (code.equals("2")) {
                            massageListener.onGetMassage(str);
                        } else if (code.equals("1")) {
                            Error_Bean bean = gson.fromJson(str, Error_Bean.class);
                            massageListener.onGetError(bean.getMsg());
                        }  else if (code.equals("3")) {
                            // Unlike the other branches, the error text here is just "3" rather
                            // than a readable message.
                            massageListener.onGetError("3");
                        }else {
                            massageListener.onGetError("网络异常，请稍后再试");
                        }
                    } else {
                        response.close();
                        massageListener.onGetError("网络异常，请稍后再试");
                    }
                }
            });
        } else {
            massageListener.onGetError("网络连接失败,请检查网络连接");
        }

    }
}
