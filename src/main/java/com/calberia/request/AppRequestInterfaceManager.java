/*
 * Builds the parameter map for each server call and hands it to sendRequest. sendRequest resolves
 * the address against AppUrlInterfaceManager.baseUrl and either sends it through VolleyManager or,
 * when offline, reports an error straight to the callback. Most calls add a token from getToken,
 * which reads the cached token and its save time from preferences. When the token is blank or over
 * an hour old, getToken asks GETRepuestInfo.refreshToken to renew it in the background, and the
 * renewed value arrives later through saveToken. Passwords are hashed with MD5EncryptUtils before
 * they go into the map, and results come back only through the supplied VolleyManager.Responses.
 */
package com.calberia.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calberia.YefiotPhone;
import com.calberia.utils.DateUtils;
import com.calberia.utils.IPreference;
import com.calberia.utils.LogUtils;
import com.calberia.utils.MD5EncryptUtils;
import com.calberia.utils.NetWorkUtils;
import com.calberia.utils.PreferenceImpl;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;

import java.util.Hashtable;
import java.util.Map;

public class AppRequestInterfaceManager {
    /**
     * Type 1 picks the register-code endpoint and 2 the modify-code endpoint; any other value
     * returns at once and the callback is never invoked, so the caller gets no response at all.
     */
    public static void sendSmsCode(int type,String phone, VolleyManager.Responses responses) {
        String url = "";
        switch (type) {
            case 1:
                url = "sendExample/v1/sendRegisterSMSCode";
                break;
            case 2:
                url = "sendExample/v1/sendModifySMSCode";
                break;
            default:
                return;
        }
        // Hashtable throws NullPointerException on a null value, so every argument put into these
        // maps, here phone, must be non-null.
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("mobile", phone);
        sendRequest(url, params, responses, 0);
    }

    public static void sendSmsCodeWithAgent(int type, String phone, String agentId, VolleyManager.Responses responses) {
        String url = "";
        switch (type) {
            case 1:
                url = "sendExample/v1/sendRegisterSMSCode";
                break;
            case 2:
                url = "sendExample/v1/sendModifySMSCode";
                break;
            default:
                return;
        }
        // Same type switch and silent return as sendSmsCode; agentId must also be non-null because
        // the map is a Hashtable.
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("mobile", phone);
        params.put("agentId", agentId);
        sendRequest(url, params, responses, 0);
    }


    public static void getVisitorPassword(VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        sendRequest("appManager/v1/getVisitorPassword", params, responses, 0);
    }

    // token为空或超过一小时时触发刷新，本次仍返回当前缓存的token
    private static String getToken() {
        // Token and save time come from the same preference keys that saveToken writes, so a token
        // counts as fresh for one hour after the last successful fetch.
        IPreference preferenceImpl = PreferenceImpl.getInstance(YefiotPhone.getContext());
        Long currentTime = DateUtils.currentTimeMillis();
        Long lastTime = preferenceImpl.getLong("get_app_token_time");
        String token = preferenceImpl.getString2("app_token");
        // 3600 * 1000 = 3,600,000 ms. A token saved at t = 0 is used without a refresh at t =
        // 3,600,000 and triggers one from t = 3,600,001.
        boolean netGetToken = currentTime - lastTime > 3600 * 1000;
        if (TextUtils.isEmpty(token) || netGetToken) {
            // refreshToken applies its own one-hour check, so a blank token saved less than an
            // hour ago starts no fetch there; the fetch is asynchronous and this call does not
            // wait for it.
            GETRepuestInfo.refreshToken(GETRepuestInfo.getUserId(YefiotPhone.getContext()));
        }
        // Falls back to an empty string so that putting the token into a caller's Hashtable does
        // not throw.
        return token == null ? "" : token;
    }

    /**
     * Called from refreshToken after a successful fetch; stamping the current time here is what
     * restarts getToken's one-hour window.
     */
    public static void saveToken(String token) {
        IPreference preferenceImpl = PreferenceImpl.getInstance(YefiotPhone.getContext());
        preferenceImpl.setValue("app_token", token);
        preferenceImpl.setValue("get_app_token_time", DateUtils.currentTimeMillis());
    }

    public static void uploadHeartbeat(String phoneMac, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("phoneMac", phoneMac);
        // Sent with requestCode 1 rather than the 0 most calls use; the code is only forwarded to
        // VolleyManager.request and back through the callback.
        sendRequest("appManager/v1/uploadAPPHeartbeat", params, responses, 1);
    }

    public static void getUserProperty(String userId, String communityId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("userId", userId);
        params.put("commId", communityId);
        params.put("token", getToken());
        sendRequest("appManager/v1/appUserPropertyCall", params, responses, 0);
    }

    public static void getDoorList(String userId, String pageNum, String pageSize, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        // pageNum and pageSize are passed through as strings exactly as given; no range check is
        // done here.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        sendRequest("appManager/v1/getDoorList", params, responses, 0);
    }

    public static void doLogin(String userName, String password, String phoneMac, String agentId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        // Only the output of MD5EncryptUtils.md5 for the password and user name is sent.
        // userRegister and retrievePassword make the same two-argument call with the phone number,
        // so changing the hashing in one place changes only that endpoint's value.
        String passwo = MD5EncryptUtils.md5(password, userName);
        params.put("phoneNum", userName);
        params.put("password",passwo);
        params.put("phoneMac", phoneMac);
        params.put("agentId", agentId);
        sendRequest("appManager/v1/doLogin", params, responses, 0);
    }

    public static void userRegister(String phoneNum, String password, String repassword, String identifyingCode, String agentId, VolleyManager.Responses responses) {
        // Both entries are hashed separately with the phone number, so equal inputs still give
        // equal hashes and can be compared in hashed form.
        String passWor = MD5EncryptUtils.md5(password, phoneNum);
        String repassWord = MD5EncryptUtils.md5(repassword, phoneNum);
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("phoneNum", phoneNum);
        params.put("password", passWor);
        params.put("repassword", repassWord);
        params.put("identifyingCode", identifyingCode);
        params.put("agentId", agentId);
        sendRequest("appManager/v1/userRegister", params, responses, 2);
    }

    public static void uploadAppSysInfo(String userId, String packageName, String appSecret, String appId
            , String pushType, String phoneToken, String mobilePhoneBrand
            , String appPhoneMac, String appLoginType, String appOs
            , String bleMac, String appVersion, String appOsVersion, VolleyManager.Responses responses) {
        // Fourteen entries, all required non-null because of the Hashtable;
        // GETRepuestInfo.syncAppInfo fills them and retries when the server rejects the upload.
        Map<String, String> params = new Hashtable<>();
        params.put("userId", userId);
        params.put("packageName", packageName);
        params.put("appSecret", appSecret);
        params.put("appId", appId);
        params.put("pushType", pushType);
        params.put("phoneToken", phoneToken);
        params.put("mobilePhoneBrand", mobilePhoneBrand);
        params.put("token", getToken());
        params.put("appPhoneMac", appPhoneMac);
        params.put("appLoginType", appLoginType);
        params.put("appOs", appOs);
        params.put("bleMac", bleMac);
        params.put("appVersion", appVersion);
        params.put("appOsVersion", appOsVersion);
        sendRequest("appManager/v1/uploadAppSysInfo", params, responses, 2);
    }






    private static void sendRequest(String url, Map<String, String> params, VolleyManager.Responses responses,int requestCode) {
        String requestUrl;
        // A url containing http, such as a full https address, is used as given. A relative path
        // like appManager/v1/doLogin becomes baseUrl followed by that path.
        if (url.contains("http")){
            requestUrl = url;
        }else {
            requestUrl = AppUrlInterfaceManager.baseUrl + url;
        }
        // 只记录参数名，不记录token、密码等参数值
        LogUtils.info("url====" + requestUrl + "\nRequestContent====" + JSON.toJSON(params.keySet()) + "\nrequestCode====" + requestCode);
        // When offline, nothing is sent and onErrorResponse runs synchronously on the calling
        // thread with a RequestError built from null, so callbacks can fire before this method
        // returns.
        if (NetWorkUtils.isNetworkAvailable(YefiotPhone.getContext())) {
            VolleyManager.request(requestUrl, params, responses, requestCode);
        }else {
            RequestError requestError = new RequestError(null);
            responses.onErrorResponse(requestError);
        }
    }




    public static void fetchToken(String userId, VolleyManager.Responses responkes){
        Map<String, String> params = new Hashtable<>();
        // Carries no token, so fetching a token never passes through getToken and cannot start
        // another refresh from inside refreshToken; requestCode 3 is used only here.
        params.put("id", userId);
        sendRequest("common/v1/getToken/", params, responkes, 3);
    }
    public static void openDoorPhoneCall(String callId, String doorPhoneId,String userId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("callId", callId);
        params.put("doorPhoneId", doorPhoneId);
        params.put("userId", userId);
        sendRequest("doorManager/v1/openDoorPhoneCall", params, responses, 0);
    }
    public static void addFamilyMember(String userId, String phoneNum, String name, String roomId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("userId", userId);
        params.put("phoneNum", phoneNum);
        params.put("userName", name);
        params.put("roomId", roomId);
        params.put("token", getToken());
        sendRequest("appManager/v1/addUserFamilyMember", params, responses, 1);
    }
    /**
     * Same hashing and field set as userRegister, sent to the retrievePassword endpoint with
     * requestCode 2.
     */
    public static void retrievePassword(String phoneNum, String password, String repassword, String identifyingCode , String agentId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        String passWor = MD5EncryptUtils.md5(password, phoneNum);
        String repassWord = MD5EncryptUtils.md5(repassword, phoneNum);
        params.put("phoneNum", phoneNum);
        params.put("password", passWor);
        params.put("repassword", repassWord);
        params.put("identifyingCode", identifyingCode);
        params.put("agentId", agentId);
        sendRequest("appManager/v1/retrievePassword", params, responses, 2);
    }

    public static void getUserInfo(String userId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("userId", userId);
        sendRequest("appManager/v1/getUserInfo", params, responses, 0);
    }

    public static void getCommunityList(String userId, String pageNum, String pageSize, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("token", getToken());
        sendRequest("appManager/v1/getCommunityListByUserId", params, responses, 0);
    }
    public static void inviteAppUserVisitor(String doorPhoneId, String userId, String startTime, String endTime, String visitorCode, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("doorPhoneId", doorPhoneId);
        params.put("userId", userId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("visitorCode", visitorCode);
        sendRequest("appManager/v1/inviteAppUserVisitor", params, responses, 1);
    }

    public static void getUserDeviceInfo(String userId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("userId", userId);
        // Uses the v1/user/ prefix instead of appManager/v1/, but is still resolved against the
        // same baseUrl.
        sendRequest("v1/user/getUserDeviceInfo", params, responses, 2);
    }
    public static void getCallLogList(String userId, String pageNum, String pageSize, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("userId", userId);
        params.put("token", getToken());
        sendRequest("appManager/v1/getCallLogList", params, responses, 0);
    }

    public static void inviteVisitorSmallProgram(String doorPhoneId, String userId, String startTime, String endTime, String openNumber, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("doorPhoneId", doorPhoneId);
        params.put("userId", userId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("openNumber", openNumber);
        sendRequest("appManager/v1/inviteAppUserVisitorSmallProgram", params, responses, 1);
    }

    public static void getUserConversationList(String userId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("userId", userId);
        sendRequest("v1/user/getUserConversationList", params, responses, 2);
    }
    public static void updateOpenDoorLogById(String callId, String userId, String doorPhoneId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("callId", callId);
        params.put("userId", userId);
        params.put("doorPhoneId", doorPhoneId);
        sendRequest("doorManager/v1/updateOpenDoorLogById", params, responses, 0);
    }
    public static void getMqttInfo(String userId, VolleyManager.Responses responses) {
        Map<String, String> params = new Hashtable<>();
        params.put("token", getToken());
        params.put("userId", userId);
        // Lives under common/v1/ like fetchToken, but unlike it sends the cached token.
        sendRequest("common/v1/getIntelligentDeviceMqttInfo", params, responses, 0);
    }
}
