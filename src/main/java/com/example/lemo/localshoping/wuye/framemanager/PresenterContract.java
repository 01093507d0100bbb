/*
 * Groups the presenter and view contracts of the MVP layer. The three presenter interfaces
 * (WuYe_IPresenter, Supermarket_IPresenter, GongAn_IPresenter) each extend BasePresenter, so they
 * also declare start(). Each view interface extends BaseView and receives its presenter through
 * setPresenter. Requests go into presenter methods, most of which take a String (a URL or key)
 * plus a string map. The view methods take parsed bean data, lists of beans or plain strings, and
 * most views have separate error-text callbacks.
 */
package com.example.lemo.localshoping.wuye.framemanager;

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
import com.example.lemo.localshoping.bean.quzhengfu.DanYuan_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.FangJian_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Fix_Pay_Bean;
import com.example.lemo.localshoping.bean.supmartsss.GouWuChe_TuiJianBean;
import com.example.lemo.localshoping.bean.supmartsss.Gouwuche_bean;
import com.example.lemo.localshoping.bean.supmartsss.PayInfo_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Property_Bean;
import com.example.lemo.localshoping.bean.weiyuan.LouDaoListBean;
import com.example.lemo.localshoping.bean.wuye_beans.Articlelist;
import com.example.lemo.localshoping.bean.wuye_beans.ComListBean;
import com.example.lemo.localshoping.bean.wuye_beans.FaLv_VideoBean;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnBean;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnListBean;
import com.example.lemo.localshoping.bean.wuye_beans.Home_BannersBean;
import com.example.lemo.localshoping.bean.wuye_beans.LvShiBean;
import com.example.lemo.localshoping.bean.wuye_beans.MinJingInfo_Bean;
import com.example.lemo.localshoping.bean.wuye_beans.SubmitMassageBean;
import com.example.lemo.localshoping.bean.wuye_beans.YW_PersonInfo;
import com.example.lemo.localshoping.bean.wuyebean.SMT_Data_Bean;
import com.example.lemo.localshoping.bean.wuyebean.XiaoQu_Info_Bean;
import com.example.lemo.localshoping.bean.xiaofang_bean.Mapping_Bean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Dependence: P与V的回调接口
 */

public interface PresenterContract {

    // 向物业获取数据

    interface WuYe_IPresenter extends BasePresenter {
        /**
         * The URL is a caller argument rather than fixed here, so the caller picks the endpoint;
         * params carries the request fields as string pairs.
         */
        void getYW_LIST_URL(String url, Map<String, String> params);

        /**
         * LouDaoView and XiaoFangView are the views whose setPresenter takes this presenter type.
         */
        void getWY_PersonInfo(String url, Map<String, String> params);
    }

    /**
     * Any view here whose BaseView argument is PresenterContract.Supermarket_IPresenter receives
     * an implementation of this interface through setPresenter.
     */
    interface Supermarket_IPresenter extends BasePresenter {

        /**
         * Only a phone number goes with the URL; RegistoView declares getCode, which takes a
         * RegCodeBean.
         */
        void getRegCode(String url, String phone);

        void getUpCode(String url);

        /**
         * Phone, code and password are separate arguments rather than a map, unlike most methods
         * in this interface.
         */
        void getRegInfo(String url, String phone, String code,String password);

        /**
         * Credentials arrive as email and pass strings; LoginView declares getLoginInfo for a
         * RegInfoBean and showErrorMsg for failure text.
         */
        void getLoginMsg(String url, String email, String pass);

        // 获取分类首页左边列表
        void getLfetList(String url,Map<String,String> maps);

        //请求小区列表
        void getComId(String url,Map<String,String> maps);

        // 分别获取小区 楼栋 单元 房间数据
        void getAddressList1(String url,String id);

        /**
         * getAddressList2 to getAddressList5 take only a map and no URL, so the endpoint must be
         * chosen inside the implementation.
         */
        void getAddressList2(Map<String,String> map);

        void getAddressList3(Map<String,String> map);

        void getAddressList4(Map<String,String> map);

        void getAddressList5(Map<String,String> map);

        void getAddCount(String url,Map<String, String> paramsMap);

        void getAddress(String url,Map<String, String> paramsMap);

        // 获取绑定门禁列表
        void getDoorList(String token, String communityId, String buildingId);

        // 向超市获取轮播图
        void get_home_banner(String url,Map<String, String> paramsMap);
        // 获取商品列表
        void getShopingList(String url,Map<String, String> paramsMap);
        // 获取顶部分类列表
        void getTopList(String url,Map<String, String> paramsMap);

        /**
         * StandardView declares selectStandard for a Standard_Bean.DataBean and ErrorStandard for
         * failure text.
         */
        void getStandard(String url, Map<String, String> params);

        /**
         * Like the getAddressList2 to getAddressList5 group, this takes no URL, only the map.
         */
        void addVehicle(Map<String, String> params);

        void getVehicleList(String url, Map<String, String> params);

        // 获取推荐商品列表
        void getTuijianList(String url, Map<String, String> params);

        //获取省市区id
        void getId_Info(Map<String,String> mapinfo);

        //未登录状态下的省市区
        void getAddreList(Map<String, String> areaId);

        // 上传身份证图片信息
        void getSubmitIdInfo(Map<String,String> map,File[] files);

        /**
         * The URL and the map are both supplied by the caller; VehicleView declares showDeleteMsg,
         * which takes a message string.
         */
        void getDeleteItem(String url,Map<String,String> map);

        void delAddress(String url,Map<String,String> map);

        // 获取编辑地址后的详细信息
        void getFixMsg(String url,Map<String,String> map);

        // 地址校验
        void getIScheck(Map<String,String> map);
        //提交收货地址信息
        void submitAddressInfo(Map<String,String> map);

        void getSubmitPay(String url,Map<String,String> map);

        //微信支付
        void get_WX_Pay(String url,Map<String,String> map);
        //支付宝支付
        void getZFB_Pay(String url,Map<String,String> map);

        void getAddAddress(Map<String,String> map);
        //设置默认地址
        void getSetDefault(Map<String,String> map);

        //修改忘记密码

        void submitPsd(Map<String,String> map);
        // 获取绑定列表
        void getBind_List(Map<String,String> map);
        // 更新资料
        void getUpMsg(Map<String,String> map);
        // 获取开启门禁标识
        void getOpenTag(String url,Map<String,String> map);
    }
    /**
     * The qualified name in the extends clause is what makes setPresenter take
     * PresenterContract.Supermarket_IPresenter.
     */
    interface  WY_HomeView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        /**
         * Receives a single DataBean rather than a list.
         */
        void showBanner(Home_BannersBean.DataBean data);

        /**
         * Receives a list of ComListBean.DataBean entries.
         */
        void showComid(List<ComListBean.DataBean> data);
    }

    /**
     * Bound through BaseView to WuYe_IPresenter.
     */
    interface LouDaoView<WuYe_IPresenter> extends BaseView<PresenterContract.WuYe_IPresenter> {
        void showList(LouDaoListBean.DataBean data);

        void showPresonInfo(YW_PersonInfo.DataBean dataBean);

        /**
         * Error text arrives as a plain string.
         */
        void showError(String str);
    }

    interface XiaoFangView<WuYe_IPresenter> extends BaseView<PresenterContract.WuYe_IPresenter> {
        void show();

        /**
         * Unlike the other error callbacks in this contract, this one carries no message.
         */
        void showError();
    }

    // 超市的View
    interface Com_ClassView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //展示首页的分类列表
        void showLeftClass(List<ShouYe.DataBean.CategoryBean> list);
        // 展示默认推荐商品
        void showTopClass(DN.DataBean data);
    }
    /**
     * Bound to Supermarket_IPresenter; results come back as a list of SMT_Data_Bean.DataBean or as
     * strings.
     */
    interface SheQuView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //展示区域列表
         void showGet_id(List<SMT_Data_Bean.DataBean> list);
        void showSubmitMsg(String str);
        void showError(String str);
        /**
         * Progress is shown and hidden through two separate calls rather than one flag.
         */
        void showPrograssBar();
        void hindPrograssBar();
    }
     /**
      * Declares one display method per level, showAddressList1 to showAddressList5, matching
      * getAddressList1 to getAddressList5 on the presenter; only the first takes a whole bean, the
      * others take lists.
      */
     interface Select_AddressView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        // 复用展示收货地址列表
        void showAddressList1(Address_List_Bean bean);
        //复用展示上门维修地址列表-小区信息
        void showAddressList2(List<Property_Bean.DataBean> list);
        //复用展示上门维修地址列表-楼栋信息
        void showAddressList3(List<XiaoQu_Info_Bean.DataBean> list);
        //复用展示上门维修地址列表-单元信息
        void showAddressList4(List<DanYuan_Bean.DataBean> list);
        //复用展示上门维修地址列表-房间信息
        void showAddressList5(List<FangJian_Bean.DataBean> list);
    }

    interface LoginView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        /**
         * Failure is reported as a message string.
         */
        void showErrorMsg(String msg);
        /**
         * Despite the get prefix, this is a view callback that receives a RegInfoBean.
         */
        void getLoginInfo(RegInfoBean msg);
    }

    interface RegistoView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{

         void getCode(RegCodeBean msg);
         /**
          * Takes the same RegInfoBean type that LoginView.getLoginInfo takes.
          */
         void getisSuccess(RegInfoBean msg);
         void showError(String information);
    }

    /**
     * submit_WX_Pay receives a PayInfo_Bean.DataBean, whereas submit_ZFB_Pay receives only a
     * string.
     */
    interface PayView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //微信支付
        void submit_WX_Pay(PayInfo_Bean.DataBean dataBeans);
        //支付宝支付
        void submit_ZFB_Pay(String str);
    }
    // 维修的View
    interface FixView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //展示地址信息
         void showAddress(List<Address_Bean.DataBean> listAddress);
         /**
          * Takes Fix_Bean.DataBeanX, a different nested type from the DataBean used for addresses.
          */
         void showFixList(Fix_Bean.DataBeanX dataList);
         /**
          * A view callback despite its name; it accepts a Fix_Pay_Bean.DataBean.
          */
         void getMsg(Fix_Pay_Bean.DataBean bean);
         void showError(String str);
    }
    //购物车的View
    interface VehicleView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //展示购物车列表
        void showVehicleList(List<Gouwuche_bean.DataBeanX> list);
        //展示推荐商品列表
        void showTuiJianList(List<GouWuChe_TuiJianBean.DataBean> list);

        /**
         * Update, delete and error results all arrive as plain strings.
         */
        void showUpDataList(String msg);

        void showDeleteMsg(String msg);
        void showErrorMsg(String msg);
        /**
         * Progress is shown and hidden through two separate calls.
         */
        void showProgress();
        void hideProgress();
    }
    // 加入购物车的View
     interface StandardView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //展示规格信息
         void selectStandard(Standard_Bean.DataBean dataBean);
         /**
          * Receives the whole Add_Cart_Bean rather than a nested DataBean.
          */
         void AddVehicle(Add_Cart_Bean dataBean);
         void ErrorStandard(String str);
    }
    // 收货地址管理的View
     interface AddressList<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        //展示地址信息
         void showAddress(List<Address_Bean.DataBean> listAddress);
         /**
          * Carries no data, unlike showAddInfo, which takes a message.
          */
         void showDeleteInfo();
        void showAddInfo(String msg);
    }

    interface  AddInfo<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{
        /**
         * The only callback of this view, a single message string.
         */
        void showMsg(String msg);
    }

    interface  UpPassWord<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{

        /**
         * Error text and success text use separate callbacks with the same signature.
         */
        void showError(String error);
        void showUpInfo(String msg);
    }
    interface  UpDataPsd<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter>{

        /**
         * showUpDataMsg and showUpDataInfo share one signature, so an implementation tells them
         * apart only by which one is called.
         */
        void showUpDataMsg(String msg);
        void showUpDataInfo(String msg);
        void showError(String error);

    }

    //门禁绑定List View
    interface  getBindList<Supermarket_IPresenter>extends BaseView<PresenterContract.Supermarket_IPresenter>{
        /**
         * A check result arrives as a string, separately from the list callback.
         */
        void showCheckInfo(String msg);
        /**
         * Receives a list of Mapping_Bean.DataBean.
         */
        void showBindList(List<Mapping_Bean.DataBean> list);
        void showError(String error);
    }

    /**
     * showShopingList and showDoorList take lists of beans; showError, showDefault and showGetTag
     * take plain strings.
     */
    interface OpenHomeView<Supermarket_IPresenter> extends BaseView<PresenterContract.Supermarket_IPresenter> {

        void showShopingList(List<DITU.DataBean> dateList);

        void showError(String str);

        void showDefault(String str);

        void showGetTag(String str);

        /**
         * Receives a list of BinDingDoorList_Bean.DataBean.
         */
        void showDoorList(List<BinDingDoorList_Bean.DataBean> dataslist);


    }

    // 公安系统的View
    interface   GongAn_IPresenter extends BasePresenter{
        /**
         * Every method here takes a String first, named url or api_key, and then a string map.
         */
        void getGongAnURL(String url, Map<String, String> map);
        void getPuCha_url(String url, Map<String, String> map);
        void getMinJingURL(String api_key, Map<String, String> map);
        void getLvShiURL(String api_key, Map<String, String> map);
        void getFaLvURL(String url, Map<String, String> map);
        void getGongGaoURL(String url, Map<String, String> map);
        void getSubmitMassage(String url, Map<String, String> map);
        void getUp_Call_info(String api_key, Map<String, String> map);
        void getVideoURL(String api_key, Map<String, String> map);
        void getVideoInfo(String api_key, Map<String, String> map);
    }
 /**
  * Unlike the views above, the type parameter is passed straight to BaseView, so each implementing
  * class chooses the type that setPresenter accepts.
  */
 interface GongAnView<GongAnPresenter> extends BaseView<GongAnPresenter> {
    /**
     * A view callback despite its get prefix; it receives a GongAnBean.DataBean.
     */
    void getShowData(GongAnBean.DataBean dateBean);
    void getShowError(String errorMassage);
    /**
     * Progress is shown and hidden through two separate calls.
     */
    void  showProgress();
    void  hideProgress();

}
    /**
     * Passes its presenter type through to BaseView in the same way as GongAnView.
     */
    interface VideoView<GongAnPresenter> extends BaseView<GongAnPresenter> {
        void showVideoInfo(String str);
    }
    /**
     * Passes its presenter type through to BaseView in the same way as GongAnView.
     */
    interface MassageView<GongAnPresenter> extends BaseView<GongAnPresenter> {
        void showSubmitInfo(String str);
    }
    /**
     * Each callback receives a whole bean, not a nested DataBean.
     */
    interface FaLvView<GongAnPresenter> extends BaseView<GongAnPresenter> {
        void showWenZhangList(Articlelist articlelist);
        void showLvShiinfo(LvShiBean lvShiBean);
        void showVideoList(FaLv_VideoBean videoList);
    }
    /**
     * PuChaPresenter is a type parameter here, so the implementing class supplies the presenter
     * type.
     */
    interface PuCha_View<PuChaPresenter> extends BaseView<PuChaPresenter> {
        void showPuChaInfo(SubmitMassageBean listBean);
        /**
         * Error text arrives as a plain string.
         */
        void showError(String str);
    }
    /**
     * MinJingPresenter is a type parameter, so the implementing class picks the presenter type.
     */
    interface MinJing_View<MinJingPresenter> extends BaseView<MinJingPresenter> {
        void showMinJingInfo(MinJingInfo_Bean listBean);
        }

    /**
     * GongAnSubPresenter is a type parameter, so the implementing class picks the presenter type.
     */
    interface GongAnSub_View<GongAnSubPresenter> extends BaseView<GongAnSubPresenter> {
        void showGongGaoList(GongAnListBean listBean);
    }
}
