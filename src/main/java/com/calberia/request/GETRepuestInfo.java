/*
 * Keeps per-user state in the preferences store behind PreferenceImpl: the user id, stored objects
 * for YZX and MQTT info, and the latest call payload. syncAppInfo gathers device and app details
 * and uploads them, retrying after three seconds whenever the server answers with a code other
 * than "0". refreshToken fetches a new token only when more than an hour has passed since the last
 * successful save, and hands it to AppRequestInterfaceManager.saveToken. It retries after three
 * seconds on request errors or an unusable payload. notifyIncomingCall turns an
 * MqttInformationBean into a CallModel and passes it to YefiotPhone.sendCallNotify.
 */
package com.calberia.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calberia.YefiotPhone;
import com.calberia.model.MqttInformationBean;
import com.calberia.model.ResultBean;
import com.calberia.model.TokenBean;
import com.calberia.model.UserMqttInfoBean;
import com.calberia.model.YZXInfoBean;
import com.calberia.rtc.model.CallModel;
import com.calberia.utils.AppUtils;
import com.calberia.utils.DateUtils;
import com.calberia.utils.GetInfoUtils;
import com.calberia.utils.IPreference;
import com.calberia.utils.LogUtils;
import com.calberia.utils.PreferenceImpl;
import com.calberia.utils.SystemFunctionsTools;
import com.calberia.utils.ThreadManagerUtils;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;

public class GETRepuestInfo {
    /**
     * A null context yields null instead of throwing; the cast relies on the object under this key
     * having been written by saveYzxInfo.
     */
    public static YZXInfoBean getYzxInfo(Context context) {
        if (context == null) {
            return null;
        }
        return (YZXInfoBean) PreferenceImpl.getInstance(context).getObject(context, "yunzhixun");
    }

    public static void saveYzxInfo(Context context, YZXInfoBean mYZXInfoBean) {
        if (context == null) {
            return;
        }
        PreferenceImpl.getInstance(context).setObject(context, "yunzhixun", mYZXInfoBean);
    }

    /**
     * A null context makes this a silent no-op, so getUserId then returns whatever id was stored
     * before.
     */
    public static void saveUserId(Context context, String id) {
        if (context == null) {
            return;
        }
        PreferenceImpl.getInstance(context).setValue("userId", id);
    }


    public static String getUserId(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceImpl.getInstance(context).getString2("userId");
    }
    /**
     * Unlike the YZX and user-id accessors, there is no null-context guard here, so callers must
     * pass a real context.
     */
    public static UserMqttInfoBean getMqttInfo(Context context) {
        return (UserMqttInfoBean) PreferenceImpl.getInstance(context).getObject(context, "mqttinfo");
    }

    public static void saveMqttInfo(Context context, UserMqttInfoBean mqttInfoBean) {
        PreferenceImpl.getInstance(context).setObject(context, "mqttinfo", mqttInfoBean);
    }

    public static void syncAppInfo() {
        try {
            // Returns quietly when the application object is not yet set or no user id has been
            // saved, because the upload needs both.
            if (YefiotPhone.sApplication == null) {
                return;
            }
            String userId = getUserId(YefiotPhone.sApplication);
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            String sPackageName = AppUtils.getPackageName(YefiotPhone.sApplication);
            String appSecret = "";
            String appId = "";
            String pushType = "";
            String phoneToken = "";
            String mobilePhoneBrand = SystemFunctionsTools.getDeviceBrand();
            String appPhoneMac = GetInfoUtils.getMacAddress(YefiotPhone.sApplication);
            String appLoginType = "1";
            String appOs = "2";
            String bleMac = GetInfoUtils.getBluetoothMac();
            String appVersion = AppUtils.getVersionName(YefiotPhone.sApplication);
            String appOsVersion = SystemFunctionsTools.getSystemVersion();
            // getToken inside uploadAppSysInfo may also start a token refresh, which runs
            // independently of this upload.
            AppRequestInterfaceManager.uploadAppSysInfo(userId, sPackageName, appSecret, appId, pushType, phoneToken
                    , mobilePhoneBrand, appPhoneMac, appLoginType, appOs, bleMac, appVersion, appOsVersion,
                    new VolleyManager.Responses() {

                        @Override
                        public final void onResponse(String response, int requestCode) {
                            try {
                                LogUtils.info("上传APP信息：" + response);
                                // An empty body ends the exchange without a retry.
                                if (TextUtils.isEmpty(response))
                                    return;
                                ResultBean resultBean = JSON.parseObject(response, ResultBean.class);
                                // Retries when parsing gives null or the code is not "0"; there is
                                // no attempt limit, so the loop continues for as long as the
                                // server rejects the upload.
                                if (resultBean == null || !"0".equals(resultBean.getCode())) {
                                    // 上传失败，3秒后重试
                                    ThreadManagerUtils.getInstance().getThreadPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The wait runs on a pool thread so the response
                                                // thread is not blocked; syncAppInfo then re-reads
                                                // the user id, so clearing the id stops the retries.
                                                Thread.sleep(3000);
                                                syncAppInfo();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public final void onErrorResponse(RequestError error) {
                            // Request errors, including the offline case from sendRequest, are
                            // only logged and not retried, unlike refreshToken's error path.
                            LogUtils.info("上传APP信息异常：" + error.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void notifyIncomingCall(MqttInformationBean mqttInformationBean, Context context) {
        // The whole bean is stored as JSON under callInfo before the CallModel is built, so the
        // payload is kept even if building stops part way.
        PreferenceImpl.getInstance(context).setValue("callInfo", JSON.toJSONString(mqttInformationBean));
        MqttInformationBean.DataBean data = mqttInformationBean.getData();
        CallModel callModel = new CallModel();
        callModel.setInCall(true);
        callModel.setAnswerAutomatically(false);
        callModel.setCallBack(true);
        callModel.setCallerNumber(data.getUcpaasUserId());
        String commName = data.getCommName();
        // A blank community name is shown as 未知, so the nickname is never empty.
        if (TextUtils.isEmpty(commName)) {
            commName = "未知";
        }
        callModel.setDoorId(data.getDoorId());
        callModel.setNickName(commName);
        callModel.setCallType(1);
        callModel.setCallId(data.getCallLogId());
        callModel.setPicturePath(data.getPicturePath());
        callModel.setCallNo(data.getCallNo());
        callModel.setDoorPhoneMac(data.getDoorPhoneMac());
        YefiotPhone.sendCallNotify(callModel);
    }

    // 距上次获取超过一小时才重新获取token，失败时3秒后重试
    public static synchronized void refreshToken(String userId) {
        // A blank user id returns at once, so neither a request nor a retry loop starts.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        IPreference preference = PreferenceImpl.getInstance(YefiotPhone.getContext());
        Long currentTime = DateUtils.currentTimeMillis();
        Long lastTime = preference.getLong("get_app_token_time");
        // The lock covers only this check and sending the request, and replies arrive later
        // outside it. The time is stamped only by saveToken on success, so the check stays true
        // after any failure and each retry sends a new request.
        if (currentTime - lastTime > 3600 * 1000) {
            AppRequestInterfaceManager.fetchToken(userId, new VolleyManager.Responses() {
                @Override
                public final void onResponse(String response, int requestCode) {
                    try {
                        LogUtils.info("获取到token");
                        // An empty body, a null result or a code other than "0" returns here
                        // without scheduling a retry.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        ResultBean resultBean = JSON.parseObject(response, ResultBean.class);
                        if (resultBean == null) {
                            return;
                        }
                        if (!"0".equals(resultBean.getCode())) {
                            return;
                        }
                        String data = resultBean.getData();
                        TokenBean tokenBean = JSON.parseObject(data, TokenBean.class);
                        LogUtils.info("tokenBean：" + (tokenBean != null));
                        // Success means a non-blank token; saving it restarts the hour window and
                        // returns before the retry below is reached.
                        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                            AppRequestInterfaceManager.saveToken(tokenBean.getToken());
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.info("获取Token异常");
                        e.printStackTrace();
                    }
                    // Reached only when parsing threw or the token is missing, and in that case
                    // another attempt is scheduled.
                    ThreadManagerUtils.getInstance().getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Re-entering refreshToken repeats the blank-id and one-hour checks,
                            // so a token saved in the meantime ends the loop.
                            refreshToken(userId);
                        }
                    });
                }

                @Override
                public final void onErrorResponse(RequestError error) {
                    LogUtils.info("获取token异常" + error.toString());
                    // Any request error schedules another attempt with no limit; while offline,
                    // sendRequest reports the error at once, so attempts repeat roughly every
                    // three seconds until a fetch succeeds.
                    ThreadManagerUtils.getInstance().getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            refreshToken(userId);
                        }
                    });
                }
            });
        }
    }
}
