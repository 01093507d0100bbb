/*
 * Builds the property-services home tab: a top banner, two single images and three eight-item icon
 * grids, each grid cell opening its own activity. initView binds the views, creates the presenter
 * and opens the "lemao" preferences; initData then reads the stored token and com_id to ask the
 * presenter for banner data, so it relies on initView having run first. The presenter answers
 * through showBanner, which fills the banner and both images on the UI thread. Tapping the title
 * opens a popup of communities fetched by initPOP. Picking one posts the choice, saves the
 * community's name and ids to the shared preferences, reruns initData to reload the banner and
 * updates the title.
 */
package com.example.lemo.localshoping.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.base.BeanUtils;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.bean.wuye_beans.ComListBean;
import com.example.lemo.localshoping.bean.wuye_beans.Home_BannersBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MYADapterDD;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.baoan.BaoAnActivity;
import com.example.lemo.localshoping.wuye.bmfu.BaoXianActivity;
import com.example.lemo.localshoping.wuye.bmfu.BaoXiu_bmfwActivity;
import com.example.lemo.localshoping.wuye.bmfu.ChuXingActivity;
import com.example.lemo.localshoping.wuye.bmfu.FangChanActivity;
import com.example.lemo.localshoping.wuye.bmfu.JiaDianActivity;
import com.example.lemo.localshoping.wuye.bmfu.JiaZhengActivity;
import com.example.lemo.localshoping.wuye.bmfu.PaoTuiActivity;
import com.example.lemo.localshoping.wuye.bmfu.SongShuiActivity;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.gongan.activity.GongAnActivity;
import com.example.lemo.localshoping.wuye.gongan.adapter.BianM_Adapter;
import com.example.lemo.localshoping.wuye.gongan.adapter.ChuXing_Adapter;
import com.example.lemo.localshoping.wuye.gongan.adapter.SheQu_Adapter;
import com.example.lemo.localshoping.wuye.jiaojing.activity.JiaoJingActivity;
import com.example.lemo.localshoping.wuye.llcx.BaiKeActivity;
import com.example.lemo.localshoping.wuye.llcx.ChuYouActivity;
import com.example.lemo.localshoping.wuye.llcx.FriendActivity;
import com.example.lemo.localshoping.wuye.llcx.HuDongActivity;
import com.example.lemo.localshoping.wuye.llcx.PaiMaiActivity;
import com.example.lemo.localshoping.wuye.llcx.XiaXiangActivity;
import com.example.lemo.localshoping.wuye.llcx.XinWenActivity;
import com.example.lemo.localshoping.wuye.llcx.YouXiActivity;
import com.example.lemo.localshoping.wuye.weiyuan.YeWuActivity;
import com.example.lemo.localshoping.wuye.wuye.WuYeActivity;
import com.example.lemo.localshoping.wuye.xiaofang.FangGuanSuoActivity;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;
import com.example.lemo.localshoping.wuye.xiaofang.XiaoFangActivity;
import com.example.lemo.localshoping.wuye.zhengfu.ZhengFuActivity;
import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/*
物业页面
 */
public class WYFragment extends BaseFragment implements AdapterView.OnItemClickListener, PresenterContract.WY_HomeView<PresenterContract.Supermarket_IPresenter>, View.OnClickListener {
    private NoScrollGridView gv_shequ, gv_bianmin, gv_chuxing;
    /**
     * Parallel to shequ_str and to the class list in SheQu_itemClick: index i here, the label at
     * index i and the activity at index i belong to the same grid cell.
     */
    private int shequ_img[] = {R.mipmap.ga, R.mipmap.xf, R.mipmap.jiaoj, R.mipmap.ba, R.mipmap.zf, R.mipmap.fgs, R.mipmap.yw, R.mipmap.wy};
    /**
     * Parallel to bianmin_str and to the class order in BianMin_itemClick.
     */
    private int bianmin_img[] = {R.mipmap.bxiu, R.mipmap.jd, R.mipmap.jz, R.mipmap.fc, R.mipmap.ss, R.mipmap.pt, R.mipmap.bx, R.mipmap.cx};
    /**
     * Parallel to chuxing_str and to the class order in ChuCing_itemClick.
     */
    private int chuxing_img[] = {R.mipmap.hd, R.mipmap.cy, R.mipmap.yx, R.mipmap.py, R.mipmap.pm, R.mipmap.xw, R.mipmap.bk, R.mipmap.xx};
    /**
     * Shared by all three click handlers; each handler replaces it with a fresh eight-entry list
     * before looking up the clicked position.
     */
    List<Class> activitys;
    private Activity mActivity;
    private FlyBanner banner;

    private String shequ_str[] = {"公安", "消防", "交警", "保安", "政府惠民", "房管所", "业务委员", "物业"};
    private String bianmin_str[] = {"报修", "家电清洗", "家政保洁", "房产管理", "送水服务", "跑腿下单", "保险", "出行"};
    private String chuxing_str[] = {"邻里互动", "邻里出游", "邻里游戏", "小区朋友", "小区拍卖", "本地新闻", "生活百科", "邻里下乡"};


    public WYFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wy;
    }

    @Override
    protected void initView(View view) {
        mActivity = getActivity();
        // Created here so initData can use it. setPresenter may later replace it.
        presenter = new Supermarket_Presenter(this);
        // The same preferences hold com_name, com_id and sssid, which the community picker in
        // initPOP writes.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        banner = (FlyBanner) view.findViewById(R.id.MyBanner);
        home_title = (TextView) view.findViewById(R.id.home_title);
        home_title.setOnClickListener(this);
        // With no community saved yet, the default of an empty string leaves the title blank until
        // one is picked from the popup.
        home_title.setText(sharedPreferences.getString("com_name",""));
        gv_shequ = (NoScrollGridView) view.findViewById(R.id.gv_shequ);
        gv_bianmin = (NoScrollGridView) view.findViewById(R.id.gv_bianmin);
        gv_chuxing = (NoScrollGridView) view.findViewById(R.id.gv_chuxing);
        img1 = (ImageView) view.findViewById(R.id.home_img1);
        img2 = (ImageView) view.findViewById(R.id.home_img2);

    }

    private SharedPreferences sharedPreferences;

    @Override
    protected void initData() {
        // The banner request carries the token and the stored com_id, or an empty string if none
        // is saved. After a community switch this method runs again, so the request then uses the
        // new com_id.
        Map<String, String> param = new HashMap<>();
        param.put("token", TokenUtils.getToken());
        param.put("com_id", sharedPreferences.getString("com_id",""));
        presenter.get_home_banner("property/ads/getPropertyIndexAds.html", param);
        // A transparent selector stops the grids from drawing the default highlight on the pressed
        // cell.
        gv_bianmin.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_chuxing.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_shequ.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_shequ.setAdapter(new SheQu_Adapter(getActivity(), shequ_img, shequ_str));
        gv_bianmin.setAdapter(new BianM_Adapter(getActivity(), bianmin_img, bianmin_str));
        gv_chuxing.setAdapter(new ChuXing_Adapter(getActivity(), chuxing_img, chuxing_str));
        // All three grids share this fragment as listener; onItemClick tells them apart by the
        // grid's view id.
        gv_shequ.setOnItemClickListener(this);
        gv_bianmin.setOnItemClickListener(this);
        gv_chuxing.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is only handled when NoDoubleClickListener.isFastClick() returns false;
        // otherwise it is dropped.
        if (!NoDoubleClickListener.isFastClick()) {
            switch (parent.getId()) {
                case R.id.gv_shequ:
                    SheQu_itemClick(position);
                    break;
                case R.id.gv_bianmin:
                    BianMin_itemClick(position);
                    break;
                case R.id.gv_chuxing:
                    ChuCing_itemClick(position);
                    break;
            }
        }
    }

    //社区
    public void SheQu_itemClick(int position) {
        // The order must match shequ_img and shequ_str. For example, position 0 is the "公安" cell
        // and opens GongAnActivity; position 7 is "物业" and opens WuYeActivity.
        activitys = new ArrayList<>();
        activitys.add(GongAnActivity.class);
        activitys.add(XiaoFangActivity.class);
        activitys.add(JiaoJingActivity.class);
        activitys.add(BaoAnActivity.class);
        activitys.add(ZhengFuActivity.class);
        activitys.add(FangGuanSuoActivity.class);
        activitys.add(YeWuActivity.class);
        activitys.add(WuYeActivity.class);
        // activitys.get throws if position is outside 0..7, so each grid must show exactly as many
        // cells as this list has entries.
        startActivity(new Intent(mActivity, activitys.get(position)));
    }

    //便民服务
    public void BianMin_itemClick(int position) {
        // The order follows bianmin_str: position 0 ("报修") opens BaoXiu_bmfwActivity and position
        // 6 ("保险") opens BaoXianActivity.
        activitys = new ArrayList<>();
        activitys.add(BaoXiu_bmfwActivity.class);
        activitys.add(JiaDianActivity.class);
        activitys.add(JiaZhengActivity.class);
        activitys.add(FangChanActivity.class);
        activitys.add(SongShuiActivity.class);
        activitys.add(PaoTuiActivity.class);
        activitys.add(BaoXianActivity.class);
        activitys.add(ChuXingActivity.class);
        startActivity(new Intent(mActivity, activitys.get(position)));
    }

    //出行
    public void ChuCing_itemClick(int position) {
        // The order follows chuxing_str: position 0 ("邻里互动") opens HuDongActivity and position 5
        // ("本地新闻") opens XinWenActivity.
        activitys = new ArrayList<>();
        activitys.add(HuDongActivity.class);
        activitys.add(ChuYouActivity.class);
        activitys.add(YouXiActivity.class);
        activitys.add(FriendActivity.class);
        activitys.add(PaiMaiActivity.class);
        activitys.add(XinWenActivity.class);
        activitys.add(BaiKeActivity.class);
        activitys.add(XiaXiangActivity.class);
        startActivity(new Intent(mActivity, activitys.get(position)));
    }

    private ImageView img1, img2;
    private List<Home_BannersBean.DataBean> bannerlist = new ArrayList<>();

    @Override
    public void showBanner(final Home_BannersBean.DataBean data) {
        // The body touches views and starts Glide loads, so it is posted to the activity's UI
        // thread rather than run on the calling thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Holds only the most recent banner data; each call clears it before adding.
                bannerlist.clear();
                bannerlist.add(data);
                List<String> banner_imglist = new ArrayList<>();
                final List<Home_BannersBean.DataBean.TopSlideBean> top_slide = data.getTop_slide();
                // If there are no top slides, the banner keeps its previous images and no click
                // listener is set. The two single images below are still loaded.
                if (top_slide.size() > 0) {
                    for (int i = 0; i < top_slide.size(); i++) {
                        // URLs are added in top_slide order, so banner position i matches
                        // top_slide.get(i). The click listener relies on this when it reads
                        // ad_link.
                        banner_imglist.add(top_slide.get(i).getAd_code());
                    }
                    //banner轮播
                    banner.setImagesUrl(banner_imglist);
                    banner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getActivity(), Wy_Activity.class);
                            // top_slide is the final list captured from this call, so clicks map
                            // to the slides shown by the latest setImagesUrl.
                            intent.putExtra("ad_link", top_slide.get(position).getAd_link());
                            startActivity(intent);
                        }
                    });
                }

                //图片1
                Glide.with(mActivity)
                        .load(data.getMedium_slide().getAd_code())
                        .centerCrop().into(img1);
                //图片2
                Glide.with(mActivity)
                        .load(data.getBottom_slide().getAd_code())
                        .centerCrop().into(img2);
            }
        });
    }

    @Override
    public void showComid(List<ComListBean.DataBean> data) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        // Replaces the presenter created in initView; later initData calls use whichever was set
        // last.
        this.presenter = presenter;
    }

    private PresenterContract.Supermarket_IPresenter presenter;
    private ListView pop_lv;
    private TextView home_title;
    private PopupWindow popupWindow;
    /**
     * Set from the latest community response and read by popup item clicks, so position indexes
     * this list as shown in pop_lv.
     */
    private List<DITU.DataBean> list;

    private void initPOP() {
        Map<String, String> mpas = new HashMap<>();
        mpas.put("token", TokenUtils.getToken());
        // The signature covers only the token. The last character of the sort_param output is
        // dropped before the bytes are signed with the private key.
        String sign = OKHttpUtils.sort_param(mpas);
        FormBody body = null;
        // Any failure while signing is only printed; body then stays null when the request is
        // sent.
        try {
            body = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("sign", RSAUtils.sign(sign.substring(0, sign.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is handled on OkHttp's callback thread, so view work inside it is posted
        // back with runOnUiThread.
        OKHttpUtils.getInstance(mActivity).sendPOST("https://api.shop.example/market/areashop/getCommunity", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String string = response.body().string();
                    // Takes the single character at index 9 of the trimmed body. A trimmed body of
                    // 9 characters or fewer gives an empty string, and nothing is shown.
                    String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                    // Only when that character is "2" is the body parsed; any other value leaves
                    // the popup list empty.
                    if (substring.equals("2")) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing happens inside the UI runnable; string is final so the
                                // runnable can capture it.
                                DITU ditu = new Gson().fromJson(string, DITU.class);
                                list = ditu.getData();
                                // pop_lv must already be set, so onClick assigns it before calling
                                // initPOP.
                                MYADapterDD myADapter = new MYADapterDD(list, mActivity);
                                pop_lv.setAdapter(myADapter);
                                pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        Map<String, String> mpas = new HashMap<>();
                                        mpas.put("token", TokenUtils.getToken());
                                        // set_id is the id of the tapped community.
                                        mpas.put("set_id", list.get(position).getId());
                                        String sign = OKHttpUtils.sort_param(mpas);
                                        try {
                                            // The sign is computed over token and set_id only,
                                            // then put into the same map, so the posted form
                                            // carries all three fields.
                                            mpas.put("sign", RSAUtils.sign(sign.substring(0, sign.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        OKHttpUtils.getInstance(mActivity).sendPostRequest("https://api.shop.example/market/property/setDefaultUcpMapping", mpas, new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // The body is read on the callback thread. The UI
                                                // runnable below only parses the string it captured.
                                                final String s = response.body().string();
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String code = BeanUtils.getBean(s).getCode();
                                                        // Only a code of "200" saves the choice. With any
                                                        // other code the saved community and title stay as
                                                        // they were, but the popup still closes.
                                                        if (code.equals("200")) {
                                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                                            editor.putString("com_name", list.get(position).getName());
                                                            editor.putString("com_id", list.get(position).getComid());
                                                            // The tapped entry gives three values: its name and
                                                            // comid fill the keys that initView and initData
                                                            // read, and its smtcomid is stored under sssid.
                                                            editor.putString("sssid", list.get(position).getSmtcomid());
                                                            // commit writes synchronously before initData runs,
                                                            // so the reloaded banner request reads the new
                                                            // com_id.
                                                            editor.commit();
                                                            initData();
                                                            home_title.setText(list.get(position).getName());
                                                        }

                                                        // Dismissed on every parsed response, whether or not
                                                        // the switch succeeded.
                                                        popupWindow.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }

                } else {
                    // Unsuccessful responses are only closed; the popup stays open with whatever
                    // list it already had.
                    response.close();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title:
                getLayoutInflater();
                // A new view and PopupWindow are built on each title tap, so popupWindow and
                // pop_lv always refer to the most recently opened popup.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.group_list, null);
                // The popup is half the display width. On a 1080-pixel-wide screen it is 540
                // pixels wide, and its height wraps the list.
                int width = mActivity.getWindowManager().getDefaultDisplay().getWidth() / 2;
                // The fourth argument makes the popup focusable, so it takes key and touch focus
                // while shown.
                popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                pop_lv = (ListView) view.findViewById(R.id.pop_lv);
                // Starts the community request before the popup is shown. The list fills in later,
                // when the response arrives.
                initPOP();
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Anchored below the tapped title view.
                popupWindow.showAsDropDown(v);
                break;
        }
    }

}
