/*
 * Routes requests from many screens to the server and hands the parsed results back to callbacks:
 * each method builds or receives a parameter map, sends it, turns the JSON reply into a bean with
 * one shared Gson, and passes the bean or its data to a view. Most calls go through one shared
 * model object. The image upload uses OKHttpUtils and the door list uses the YefiotPhone library.
 * Each constructor sets exactly one view field, so an instance can serve only the methods that
 * report to that view. Login also writes the user's session into private shared preferences before
 * telling its view. Most methods pass data on only when the bean's success flag is true, and many
 * drop transport errors without telling the view.
 */
package com.example.lemo.localshoping.view.supermarket_presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.bean.bean_ui.Add_Cart_Bean;
import com.example.lemo.localshoping.bean.bean_ui.Address_Bean;
import com.example.lemo.localshoping.bean.bean_ui.Fix_Bean;
import com.example.lemo.localshoping.bean.bean_ui.Standard_Bean;
import com.example.lemo.localshoping.bean.dinfdan_bean.geren.Address_List_Bean;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.bean.housingBean.DN;
import com.example.lemo.localshoping.bean.housingBean.ShouYe;
import com.example.lemo.localshoping.bean.login.RegCodeBean;
import com.example.lemo.localshoping.bean.login.RegInfoBean;
import com.example.lemo.localshoping.bean.open_bean.BinDingDoorList_Bean;
import com.example.lemo.localshoping.bean.open_bean.Open_Error_Bean;
import com.example.lemo.localshoping.bean.qian.ZFB_PAY_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.DanYuan_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.FangJian_Bean;
import com.example.lemo.localshoping.bean.supmartsss.AddCountBean;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Fix_Pay_Bean;
import com.example.lemo.localshoping.bean.supmartsss.GouWuChe_TuiJianBean;
import com.example.lemo.localshoping.bean.supmartsss.Gouwuche_bean;
import com.example.lemo.localshoping.bean.supmartsss.PayInfo_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Property_Bean;
import com.example.lemo.localshoping.bean.supmartsss.RegstorBean;
import com.example.lemo.localshoping.bean.wuye_beans.ComListBean;
import com.example.lemo.localshoping.bean.wuye_beans.Home_BannersBean;
import com.example.lemo.localshoping.bean.wuyebean.SMT_Data_Bean;
import com.example.lemo.localshoping.bean.wuyebean.XiaoQu_Info_Bean;
import com.example.lemo.localshoping.bean.xiaofang_bean.Mapping_Bean;
import com.example.lemo.localshoping.utils.LogUtils;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supermarket_model.SuperMarket_Model;
import com.example.lemo.localshoping.wuye.framemanager.BaseModel;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.google.gson.Gson;
import com.calberia.YefiotPhone;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Every request method reads at most one view field. Which field is non-null depends only on the
 * constructor used, so the presenter must be built with the view that the called method reports
 * to.
 */
public class Supermarket_Presenter implements PresenterContract.Supermarket_IPresenter {

    /**
     * One model is shared by every request method. The listener passed with each call is the only
     * state that belongs to one request.
     */
    private SuperMarket_Model model = new SuperMarket_Model();
    /**
     * Shared by every callback to turn the reply text into the bean class named at each call.
     */
    private Gson gson = new Gson();
    /**
     * Only the field matching the constructor ever gets a value. Nothing in this class reassigns
     * any view field, so the others stay null for the presenter's whole life.
     */
    private PresenterContract.LoginView loginView;
    private PresenterContract.AddressList addressList;
    private PresenterContract.VehicleView vehicleView;
    private PresenterContract.FixView fixView;
    private PresenterContract.WY_HomeView wy_homeView;
    private PresenterContract.OpenHomeView openHomeView;
    private PresenterContract.StandardView standardView;
    private PresenterContract.PayView payView;
    private PresenterContract.RegistoView registoView;
    private PresenterContract.Select_AddressView selectAddress;
    private PresenterContract.UpDataPsd upDataPsd;
    private PresenterContract.UpPassWord upPassWord;
    private PresenterContract.SheQuView sheQuView;
    private PresenterContract.getBindList getBindList;
    private PresenterContract.AddInfo addInfo;
    private PresenterContract.Com_ClassView com_classView;

    /**
     * Java picks the overload by the argument's static type. A view class that implements two of
     * these contracts must be cast to one of them, or the call is ambiguous and will not compile.
     */
    public Supermarket_Presenter(PresenterContract.Com_ClassView com_classView) {
        this.com_classView = com_classView;
    }

    public Supermarket_Presenter(PresenterContract.AddInfo addInfo) {
        this.addInfo = addInfo;
    }

    public Supermarket_Presenter(PresenterContract.LoginView loginView) {
        this.loginView = loginView;
    }

    public Supermarket_Presenter(PresenterContract.AddressList addressList) {
        this.addressList = addressList;
    }

    public Supermarket_Presenter(PresenterContract.VehicleView vehicleView) {
        this.vehicleView = vehicleView;
    }

    public Supermarket_Presenter(PresenterContract.FixView fixView) {
        this.fixView = fixView;
    }

    public Supermarket_Presenter(PresenterContract.WY_HomeView wy_homeView) {
        this.wy_homeView = wy_homeView;
    }

    public Supermarket_Presenter(PresenterContract.OpenHomeView openHomeView) {
        this.openHomeView = openHomeView;
    }

    public Supermarket_Presenter(PresenterContract.StandardView standardView) {
        this.standardView = standardView;
    }

    public Supermarket_Presenter(PresenterContract.PayView payView) {
        this.payView = payView;
    }

    public Supermarket_Presenter(PresenterContract.RegistoView registoView) {
        this.registoView = registoView;
    }

    public Supermarket_Presenter(PresenterContract.Select_AddressView selectAddress) {
        this.selectAddress = selectAddress;
    }

    public Supermarket_Presenter(PresenterContract.UpDataPsd upDataPsd) {
        this.upDataPsd = upDataPsd;
    }

    public Supermarket_Presenter(PresenterContract.UpPassWord upPassWord) {
        this.upPassWord = upPassWord;
    }

    public Supermarket_Presenter(PresenterContract.SheQuView sheQuView) {
        this.sheQuView = sheQuView;
    }

    public Supermarket_Presenter(PresenterContract.getBindList getBindList) {
        this.getBindList = getBindList;
    }

    /**
     * Does nothing, so creating the presenter sends no request until one of the methods below is
     * called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getVehicleList(String url, Map<String, String> map) {
        // The listener gets either the reply text, through onGetMassage, or an error message,
        // through onGetError. Every model-based method below follows this shape with its own bean
        // and view.
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // A reply whose success flag is false (an empty cart: "购物车还是空的") shows the
                // empty cart. Only transport errors reach showErrorMsg.
                Gouwuche_bean bean = gson.fromJson(json, Gouwuche_bean.class);
                if (bean.isSuccess()) {
                    List<Gouwuche_bean.DataBeanX> data = bean.getData();
                    vehicleView.showVehicleList(data);
                } else {
                    vehicleView.showVehicleList(new ArrayList<Gouwuche_bean.DataBeanX>());
                }
            }

            @Override
            public void onGetError(String msg) {
                vehicleView.showErrorMsg(msg);
            }
        });
    }

    /**
     * The parsed list reaches showTuiJianList only when the success flag is true. A false flag and
     * a transport error both leave the view untouched, and the error is only logged under the tag
     * TAG.
     */
    @Override
    public void getTuijianList(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                GouWuChe_TuiJianBean bean = gson.fromJson(json, GouWuChe_TuiJianBean.class);
                if (bean.isSuccess()) {
                    List<GouWuChe_TuiJianBean.DataBean> data = bean.getData();
                    vehicleView.showTuiJianList(data);
                }
            }

            @Override
            public void onGetError(String msg) {
                LogUtils.e("TAG", msg);
            }
        });
    }

    @Override
    public void getAddCount(String url, Map<String, String> map) {
        // The progress indicator is shown before the request so that it covers the whole round
        // trip. hideProgress runs on a transport error and on a successful reply, but a reply with
        // a false success flag leaves it showing and sends nothing to the view.
        vehicleView.showProgress();
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {

                AddCountBean bean = gson.fromJson(json, AddCountBean.class);
                if (bean.isSuccess()) {
                    vehicleView.hideProgress();
                    // The view gets the number carried in the reply's data, not a value counted on
                    // the device.
                    vehicleView.showUpDataList(bean.getData().getUpdate_number());
                }
            }

            @Override
            public void onGetError(String msg) {
                vehicleView.hideProgress();
            }
        });
    }

    @Override
    public void getDeleteItem(String deleteUrl, Map<String, String> map) {
        vehicleView.showProgress();
        model.getMassage(deleteUrl, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The reply is parsed as Error_Bean and its message is shown whatever the success
                // flag says, so the view sees the server's text for both outcomes.
                Error_Bean bean = gson.fromJson(json, Error_Bean.class);
                vehicleView.hideProgress();
                vehicleView.showDeleteMsg(bean.getMsg());
            }

            @Override
            public void onGetError(String msg) {
                vehicleView.hideProgress();
            }
        });
    }

    /**
     * fixView gets the data object only on a true success flag. Transport errors go to showError,
     * and a false flag sends nothing.
     */
    @Override
    public void getFixMsg(String ketUrl, Map<String, String> map) {
        model.getMassage(ketUrl, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Fix_Bean fix_bean = gson.fromJson(json, Fix_Bean.class);
                if (fix_bean.isSuccess()) {
                    Fix_Bean.DataBeanX data = fix_bean.getData();
                    fixView.showFixList(data);
                }
            }

            @Override
            public void onGetError(String msg) {
                fixView.showError(msg);
            }
        });
    }

    /**
     * Parsed as Fix_Pay_Bean. On success, only its data object is handed to fixView.getMsg.
     */
    @Override
    public void getSubmitPay(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Fix_Pay_Bean payBean = gson.fromJson(json, Fix_Pay_Bean.class);
                if (payBean.isSuccess()) {
                    Fix_Pay_Bean.DataBean data = payBean.getData();
                    fixView.getMsg(data);
                }
            }

            @Override
            public void onGetError(String msg) {
                fixView.showError(msg);
            }
        });
    }

    /**
     * A successful reply's data goes to submit_WX_Pay. A false success flag sends nothing.
     */
    @Override
    public void get_WX_Pay(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                PayInfo_Bean bean = gson.fromJson(json, PayInfo_Bean.class);
                if (bean.isSuccess()) {
                    PayInfo_Bean.DataBean data = bean.getData();
                    payView.submit_WX_Pay(data);
                }
            }

            @Override
            public void onGetError(String msg) {
                // Transport errors skip payView entirely and become a toast posted to the main
                // thread.
                toastOnMainThread(msg);
            }
        });
    }

    /**
     * Reports to fixView, not to addressList. getAddreList parses the same Address_Bean for the
     * other view.
     */
    @Override
    public void getAddress(String key, Map<String, String> map) {
        model.getMassage(key, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Address_Bean bean = gson.fromJson(json, Address_Bean.class);
                if (bean.isSuccess()) {
                    List<Address_Bean.DataBean> data = bean.getData();
                    fixView.showAddress(data);
                }
            }

            // Transport errors are dropped here, and the view gets no callback.
            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getRegCode(String url, String phoneNumber) {
        // matches() checks the whole string, so exactly eleven digits are needed: a leading 1,
        // then 3 to 9, then nine more. For example, "13800000000" passes, while
        // "12345678901" and "138000000001" fail. No request is sent when the check fails. A null
        // number throws before any check.
        if (phoneNumber.matches("1[3-9][0-9]{9}")) {
            // A fresh map is built for each call, and only the number is sent, under the key
            // mobile.
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneNumber);
            model.getMassage(url, map, new BaseModel.setGetMassageListener() {
                @Override
                public void onGetMassage(String json) {
                    RegCodeBean regCodeBean = gson.fromJson(json, RegCodeBean.class);
                    // A false success flag sends nothing to the view, so the caller gets neither a
                    // code nor an error.
                    if (regCodeBean.isSuccess()) {
                        registoView.getCode(regCodeBean);
                    }
                }

                @Override
                public void onGetError(String msg) {
                    registoView.showError(msg);
                }
            });
        } else {
            registoView.showError("请输入正确手机号");
        }
    }

    /**
     * The number, SMS code and password go out as given, with no pattern check, plus tt fixed to
     * android. getisSuccess runs only on a true success flag, and transport errors go to
     * showError.
     */
    @Override
    public void getRegInfo(String url, String phoneNumber, String code, String psd) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("sms_code", code);
        map.put("psd", psd);
        map.put("tt", "android");
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                RegInfoBean bean = gson.fromJson(json, RegInfoBean.class);
                if (bean.isSuccess()) {
                    registoView.getisSuccess(bean);
                }
            }

            @Override
            public void onGetError(String msg) {
                registoView.showError(msg);
            }
        });
    }

    @Override
    public void getLoginMsg(String url, String phoneNumber, String psd) {
        // Uses the same eleven-digit pattern as getRegCode. A number that fails it sends no
        // request and reports the fixed message through showErrorMsg.
        if (phoneNumber.matches("1[3-9][0-9]{9}")) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phoneNumber);
            map.put("psd", psd);
            model.getMassage(url, map, new BaseModel.setGetMassageListener() {
                @Override
                public void onGetMassage(String json) {
                    RegInfoBean regInfoBean = gson.fromJson(json, RegInfoBean.class);
                    if (regInfoBean.isSuccess()) {
                        RegInfoBean.DataBean data = regInfoBean.getData();
                        /*用户信息存储*/
                        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Appending "" turns the id into its string form, because putString takes
                        // only a String.
                        edit.putString("user_id", data.getUser_id() + "");
                        edit.putString("com_id", data.getUser_comid());
                        edit.putString("token", data.getToken());
                        edit.putString("user_name", data.getUser_name());
                        edit.putString("user_phone", data.getUser_phone());
                        edit.putString("head_img", data.getHead_image());
                        edit.putString("user_balance", data.getUser_balance());
                        edit.putString("user_money", data.getUser_money());
                        edit.putString("user_smtid", data.getUser_smtid());
                        // isLogin marks a stored session. This class sets it only on this success
                        // path and never clears it.
                        edit.putBoolean("isLogin", true);
                        // commit() writes synchronously, so the stored values are in place before
                        // getLoginInfo runs and the view can read them at once.
                        edit.commit();
                        loginView.getLoginInfo(regInfoBean);
                    }
                }

                @Override
                public void onGetError(String msg) {
                    loginView.showErrorMsg(msg);
                }
            });

        } else {
            loginView.showErrorMsg("请输入正确手机号");
        }
    }

    @Override
    public void getAddressList1(String url, String pid) {
        Map<String, String> map = new HashMap<>();
        // The token is read at call time, not kept in the presenter, so each call sends whatever
        // value is stored at that moment.
        map.put("token", TokenUtils.getToken());
        map.put("pid", pid);
        // The request always goes to a fixed path with the token and the given pid. Its result
        // reaches showAddressList1 only on success.
        model.getMassage("market/address/chooseCity", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Address_List_Bean addresslist_bean = gson.fromJson(json, Address_List_Bean.class);
                if (addresslist_bean.isSuccess()) {
                    selectAddress.showAddressList1(addresslist_bean);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getAddressList2(Map<String, String> map) {
        // The caller's map is sent unchanged to a fixed path. On success the data goes to the
        // second list level of selectAddress.
        model.getMassage("market/property/getProperty", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Property_Bean property_bean = gson.fromJson(json, Property_Bean.class);
                if (property_bean.isSuccess()) {
                    List<Property_Bean.DataBean> data = property_bean.getData();
                    selectAddress.showAddressList2(data);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getAddressList3(Map<String, String> map) {
        // getAddressList3, 4 and 5 post to the same fixed path. They differ only in the caller's
        // map and in the bean the reply is parsed into, and each one feeds its own list level.
        model.getMassage("market/property/getSmtData", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                XiaoQu_Info_Bean xiaoQu_info_bean = gson.fromJson(json, XiaoQu_Info_Bean.class);
                if (xiaoQu_info_bean.isSuccess()) {
                    List<XiaoQu_Info_Bean.DataBean> data = xiaoQu_info_bean.getData();
                    selectAddress.showAddressList3(data);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getAddressList4(Map<String, String> map) {
        // Same path as level three, but the reply is read as DanYuan_Bean and shown at level four.
        model.getMassage("market/property/getSmtData", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                DanYuan_Bean danYuan_bean = gson.fromJson(json, DanYuan_Bean.class);
                if (danYuan_bean.isSuccess()) {
                    List<DanYuan_Bean.DataBean> data = danYuan_bean.getData();
                    selectAddress.showAddressList4(data);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getAddressList5(Map<String, String> map) {
        // Same path again, read as FangJian_Bean and shown at level five. Transport errors at
        // every level are dropped.
        model.getMassage("market/property/getSmtData", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                FangJian_Bean fangJian_bean = gson.fromJson(json, FangJian_Bean.class);
                if (fangJian_bean.isSuccess()) {
                    List<FangJian_Bean.DataBean> data = fangJian_bean.getData();
                    selectAddress.showAddressList5(data);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    /**
     * The phone is sent to a fixed code path with no pattern check. On success only the server's
     * message, not the bean, goes to showUpDataMsg.
     */
    @Override
    public void getUpCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        model.getMassage("market/account/sendCode", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                RegCodeBean regCodeBean = gson.fromJson(json, RegCodeBean.class);
                if (regCodeBean.isSuccess()) {
                    upDataPsd.showUpDataMsg(regCodeBean.getMsg());
                }
            }

            @Override
            public void onGetError(String msg) {
                upDataPsd.showError(msg);
            }
        });
    }

    @Override
    public void getUpMsg(Map<String, String> map) {
        // The caller's map goes to the first of two password-reset steps. On success the server's
        // message is shown through upDataPsd.
        model.getMassage("market/usercenter/forgetPasswordOne", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                RegstorBean regstorBean = gson.fromJson(json, RegstorBean.class);
                if (regstorBean.isSuccess()) {
                    upDataPsd.showUpDataInfo(regstorBean.getMsg());
                }
            }

            @Override
            public void onGetError(String msg) {
                upDataPsd.showError(msg);
            }
        });
    }

    @Override
    public void submitPsd(Map<String, String> map) {
        // The second reset step reports to upPassWord, a different view from the first step, so a
        // presenter built for one step cannot run the other.
        model.getMassage("market/usercenter/forgetPasswordTwo", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                RegstorBean regstorBean = gson.fromJson(json, RegstorBean.class);
                if (regstorBean.isSuccess()) {
                    upPassWord.showUpInfo(regstorBean.getMsg());
                }
            }

            @Override
            public void onGetError(String msg) {
                upPassWord.showError(msg);
            }
        });
    }

    @Override
    public void getId_Info(Map<String, String> map) {
        // On success the list goes to sheQuView. Transport errors are dropped without a view call.
        model.getMassage("market/property/getInsertName", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                SMT_Data_Bean smt_data_bean = gson.fromJson(json, SMT_Data_Bean.class);
                if (smt_data_bean.isSuccess()) {
                    List<SMT_Data_Bean.DataBean> data = smt_data_bean.getData();
                    sheQuView.showGet_id(data);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getSubmitIdInfo(Map<String, String> map, File[] files) {
        // The progress bar goes up before the upload starts. Each branch below decides whether it
        // comes down again.
        sheQuView.showPrograssBar();
        // The upload does not use the model. OKHttpUtils sends the files and the map together to a
        // full address, and the reply arrives in this OkHttp Callback.
        OKHttpUtils.getInstance(MyApplication.getInstance()).uploadImage("https://api.shop.example/market/property/addUcpMapping", files, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure always hides the bar and shows a fixed network message.
                sheQuView.hindPrograssBar();
                sheQuView.showError("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so it can be read only once.
                    // str keeps the text for the parse below.
                    String str = response.body().string();
                    // the status code digit sits at a fixed position in the response text
                    String substring = str.trim().length() > 9 ? str.trim().substring(9, 10) : "";
                    // Only "2" and "1" are handled. Any other character at that position leaves
                    // the progress bar showing and sends nothing to the view. A trimmed body
                    // shorter than ten characters is handled the same way.
                    if (substring.equals("2")) {
                        sheQuView.hindPrograssBar();
                        sheQuView.showSubmitMsg("信息提交成功，正在等待物业审核请稍等");
                    } else if (substring.equals("1")) {
                        sheQuView.hindPrograssBar();
                        // The untrimmed body is parsed here, so leading whitespace does not change
                        // the message shown.
                        Error_Bean error_bean = gson.fromJson(str, Error_Bean.class);
                        sheQuView.showError(error_bean.getMsg());
                    }
                } else {
                    // isSuccessful covers only 2xx codes. Any other status closes the response
                    // without reading it, so the bar stays up and the view hears nothing.
                    response.close();
                }
            }
        });
    }

    @Override
    public void getBind_List(Map<String, String> map) {
        // On success the bound list goes to getBindList. Transport errors go to its showError.
        model.getMassage("market/property/getUcpMapping", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Mapping_Bean mapping_bean = gson.fromJson(json, Mapping_Bean.class);
                if (mapping_bean.isSuccess()) {
                    List<Mapping_Bean.DataBean> data = mapping_bean.getData();
                    getBindList.showBindList(data);
                }
            }

            @Override
            public void onGetError(String msg) {
                getBindList.showError(msg);
            }
        });
    }

    @Override
    public void getSetDefault(Map<String, String> map) {
        model.getMassage("market/property/setDefaultUcpMapping", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The raw reply text goes to showDefault unparsed, whatever it says, so the view
                // must read the result itself.
                openHomeView.showDefault(json);
            }

            @Override
            public void onGetError(String msg) {
                openHomeView.showError(msg);
            }
        });
    }

    @Override
    public void getIScheck(Map<String, String> map) {
        model.getMassage("market/property/delUcpMapping", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // Any reply that arrives, whatever its content, is reported as a deletion with a
                // fixed message. Only transport errors go to showError.
                getBindList.showCheckInfo("删除社区成功");
            }

            @Override
            public void onGetError(String msg) {
                getBindList.showError(msg);
            }
        });
    }

    @Override
    public void getAddreList(Map<String, String> map) {
        // Reports to addressList, while getAddress sends the same kind of list to fixView.
        // Transport errors are dropped.
        model.getMassage("market/address/userAddressList", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                Address_Bean bean = gson.fromJson(json, Address_Bean.class);
                if (bean.isSuccess()) {
                    List<Address_Bean.DataBean> data = bean.getData();
                    addressList.showAddress(data);
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getAddAddress(Map<String, String> map) {
        // Only the server's message goes to showAddInfo, and only on success. A false flag and a
        // transport error are both silent.
        model.getMassage("market/address/defaultUserAddress", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                RegstorBean bean = gson.fromJson(json, RegstorBean.class);
                if (bean.isSuccess()) {
                    addressList.showAddInfo(bean.getMsg());
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void submitAddressInfo(Map<String, String> map) {
        // On success the server's message goes to addInfo. Nothing else in this class reports to
        // that view.
        model.getMassage("market/address/addUserAddress", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                RegstorBean bean = gson.fromJson(json, RegstorBean.class);
                if (bean.isSuccess()) {
                    addInfo.showMsg(bean.getMsg());
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getStandard(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // There is no success check. Whatever data object the reply carries goes to
                // selectStandard, and Gson leaves it null if the reply has no data field.
                Standard_Bean bean = gson.fromJson(json, Standard_Bean.class);
                Standard_Bean.DataBean data = bean.getData();
                standardView.selectStandard(data);
            }

            @Override
            public void onGetError(String msg) {
                standardView.ErrorStandard(msg);
            }
        });
    }

    @Override
    public void addVehicle(Map<String, String> map) {
        model.getMassage("market/shopcarts/addcart", map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The whole parsed bean goes to the view unchecked, so the view must read its
                // success flag itself. Transport errors are dropped.
                Add_Cart_Bean bean = gson.fromJson(json, Add_Cart_Bean.class);
                standardView.AddVehicle(bean);
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getShopingList(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                DITU dn = gson.fromJson(json, DITU.class);
                // Only a non-empty list is shown. An empty list sends nothing to openHomeView.
                if (dn.getData().size() > 0) {
                    openHomeView.showShopingList(dn.getData());
                }
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getOpenTag(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The message is shown whatever the success flag says. Transport errors are
                // dropped.
                Error_Bean bean = gson.fromJson(json, Error_Bean.class);
                openHomeView.showGetTag(bean.getMsg());
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getDoorList(String deviceid, String parameter2, String parameter1) {
        // The door list comes through the YefiotPhone library, keyed by the device id alone. Its
        // callback hands over the reply text and a type code.
        YefiotPhone.getBinDingDoorList(deviceid, new VolleyManager.Responses() {
            @Override
            public void onResponse(String json, int types) {
                // the status code digit sits at a fixed position in the response text
                String substring = json.trim().length() > 8 ? json.trim().substring(8, 9) : "";
                // "0" means the door list is parsed and shown. "4" shows the server message only
                // as a toast, not on the view. Anything else becomes a generic network message on
                // the view. A trimmed text shorter than nine characters counts as anything else.
                if (substring.equals("0")) {
                    // A fresh Gson is built for this parse. The other branches use the shared one.
                    BinDingDoorList_Bean bean = new Gson().fromJson(json, BinDingDoorList_Bean.class);
                    List<BinDingDoorList_Bean.DataBean> data = bean.getData();
                    openHomeView.showDoorList(data);
                } else if (substring.equals("4")) {
                    Open_Error_Bean error_bean = gson.fromJson(json, Open_Error_Bean.class);
                    ToastUtils.show(error_bean.getMsg());
                } else {
                    openHomeView.showError("网络异常，请稍后重试！");
                }

            }

            // Request errors from the library are dropped, so neither the view nor a toast tells
            // the user.
            @Override
            public void onErrorResponse(RequestError volleyError) {

            }
        });
    }

    @Override
    public void get_home_banner(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // There is no success check. The data object goes straight to showBanner.
                Home_BannersBean bean = gson.fromJson(json, Home_BannersBean.class);
                Home_BannersBean.DataBean data = bean.getData();
                wy_homeView.showBanner(data);
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getComId(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The parsed list goes to showComid without a success check. Transport errors are
                // dropped.
                ComListBean bean = gson.fromJson(json, ComListBean.class);
                List<ComListBean.DataBean> data = bean.getData();
                wy_homeView.showComid(data);
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void delAddress(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // Any reply counts as a deletion. The text is not parsed and showDeleteInfo is
                // called. Transport errors are dropped.
                addressList.showDeleteInfo();
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getLfetList(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The category list is taken from inside the data object, with no success check.
                ShouYe shouYe = gson.fromJson(json, ShouYe.class);
                com_classView.showLeftClass(shouYe.getData().getCategory());
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getTopList(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // The data from the DN reply goes to showTopClass unchecked.
                DN dn = gson.fromJson(json, DN.class);
                com_classView.showTopClass(dn.getData());
            }

            @Override
            public void onGetError(String msg) {

            }
        });
    }

    @Override
    public void getZFB_Pay(String url, Map<String, String> map) {
        model.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String json) {
                // Only the sign string from the reply's data is passed to submit_ZFB_Pay. The view
                // gets nothing else from the reply.
                ZFB_PAY_Bean bean = gson.fromJson(json, ZFB_PAY_Bean.class);
                payView.submit_ZFB_Pay(bean.getData().getSign());
            }

            @Override
            public void onGetError(String msg) {
                toastOnMainThread(msg);
            }
        });
    }

    /** The models report pay errors on OkHttp's threads; a toast must be shown from the main thread. */
    private static void toastOnMainThread(final String msg) {
        // Each call builds a Handler bound to the main Looper, and post queues the toast to run
        // there, so the calling thread returns at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }
}
