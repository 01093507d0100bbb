/*
 * Shows the user's profile page. It has a header filled from the "lemao" shared preferences, a
 * grid of recommended goods fetched over HTTP, and buttons that open order, wallet, message and
 * other screens. initView binds every view and sends all their clicks to onClick. It must run
 * before initData, because the request callback and the grid click handler use the grid and the
 * activity captured there. initData posts a token with its RSA signature and parses the reply with
 * Gson on the UI thread into lsit, which both the grid adapter and the item click handler read.
 * The header is filled again on resume and whenever the fragment becomes visible.
 */
package com.example.lemo.localshoping.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.housingBean.GeRen;
import com.example.lemo.localshoping.ui.activity.Open_Tag_Activity;
import com.example.lemo.localshoping.ui.activity.qianbao.DuiActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.MaoActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.MessageActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.PhotoActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.YouActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.YuActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MyADapterGeRen;
import com.example.lemo.localshoping.view.mine.Mine_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.OrderActivity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.QianActivity;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class MineFragment1 extends BaseFragment implements View.OnClickListener {


    private TextView tv_Setting;
    private Activity mActivity;
    private ImageView img_Head;
    private TextView tv_Name;
    private TextView tv_Phone;
    private TextView Btn_kaimen;
    private TextView Btn_xinxi;
    private RadioButton Btn_1;
    private RadioButton Btn_2;
    private RadioButton Btn_3;
    private RadioButton Btn_4;
    private RadioButton Btn_5;
    private RadioButton Btn_6;
    private RadioButton Btn_7;
    private RadioButton Btn_8;
    private RadioButton Button_guanzhu;
    private RadioButton Button_huanzhu;
    private RadioButton Button_shou;
    private RadioButton Button_liu;
    private RadioButton DBtn_5;
    private ScrollView scrollView;
    private NoScrollGridView gid;
    private PullToRefreshLayout pullToRefreshLayouta;
    /**
     * Goods from the last accepted response. It is null until one arrives, and a tapped grid
     * position indexes it directly.
     */
    private List<GeRen.DataBean> lsit;

    /**
     * Head image that initInfo falls back to when no "head_img" preference is saved.
     */
    private String url = "http://203.0.113.10:8070/upload/default/default_head.png";

    @Override
    protected void initView(View view) {

        pullToRefreshLayouta = view.findViewById(R.id.pullToRefreshLayouta);
        // Neither callback reloads any data. Each one only posts a task that closes the refresh or
        // load-more indicator after 2000 ms, so the gesture always ends on its own.
        pullToRefreshLayouta.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayouta.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayouta.finishLoadMore();
                    }
                }, 2000);
            }
        });

        // Kept so the network callback, which runs off the main thread, can post back through
        // runOnUiThread, and so the click handlers have a context for their intents.
        mActivity = getActivity();
        // This scroll container is a different view from pullToRefreshLayouta. Scrolling it to (0,
        // 0) makes the page open at its top.
        scrollView = (ScrollView) view.findViewById(R.id.pullToRefreshLayout);
        scrollView.smoothScrollTo(0, 0);
        tv_Setting = view.findViewById(R.id.tv_Setting);
        img_Head = view.findViewById(R.id.img_Head);
        tv_Name = view.findViewById(R.id.tv_Name);
        tv_Phone = view.findViewById(R.id.tv_Phone);
        Btn_kaimen = view.findViewById(R.id.Btn_kaimen);
        Btn_xinxi = view.findViewById(R.id.Btn_xinxi);
        Btn_1 = view.findViewById(R.id.Btn_1);
        Btn_2 = view.findViewById(R.id.Btn_2);
        Btn_3 = view.findViewById(R.id.Btn_3);
        Btn_4 = view.findViewById(R.id.Btn_4);
        Btn_5 = view.findViewById(R.id.Btn_5);
        Btn_6 = view.findViewById(R.id.Btn_6);
        Btn_7 = view.findViewById(R.id.Btn_7);
        Btn_8 = view.findViewById(R.id.Btn_8);
        Button_guanzhu = view.findViewById(R.id.Button_guanzhu);
        Button_huanzhu = view.findViewById(R.id.Button_huanzhu);
        Button_shou = view.findViewById(R.id.Button_shou);
        Button_liu = view.findViewById(R.id.Button_liu);
        DBtn_5 = view.findViewById(R.id.DBtn_5);
        gid = view.findViewById(R.id.gid);
        // Every bound clickable view shares this fragment as its listener, so onClick tells them
        // apart by view id. A view added here also needs a case there.
        tv_Setting.setOnClickListener(this);
        Button_liu.setOnClickListener(this);
        Button_shou.setOnClickListener(this);
        Button_huanzhu.setOnClickListener(this);
        Button_guanzhu.setOnClickListener(this);
        Btn_xinxi.setOnClickListener(this);
        Btn_8.setOnClickListener(this);
        Btn_7.setOnClickListener(this);
        Btn_6.setOnClickListener(this);
        Btn_5.setOnClickListener(this);
        Btn_4.setOnClickListener(this);
        Btn_3.setOnClickListener(this);
        Btn_2.setOnClickListener(this);
        Btn_1.setOnClickListener(this);
        Btn_kaimen.setOnClickListener(this);
        img_Head.setOnClickListener(this);
        tv_Name.setOnClickListener(this);
        DBtn_5.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The request is only queued here. initInfo then fills the header at once, without waiting
        // for the grid data.
        initShuKu();
        initInfo();
    }

    private void initInfo() {
        // Missing name or phone show as empty text rather than null. The image is loaded into
        // img_Head through Glide using the application context and cropped round by
        // GlideCircleTransform.
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);

        tv_Name.setText(lemao.getString("user_name", ""));
        tv_Phone.setText(lemao.getString("user_phone", ""));
        String head_img = lemao.getString("head_img", url);
        Glide.with(MyApplication.getInstance()).load(head_img).transform(new GlideCircleTransform(MyApplication.getInstance())).into(img_Head);
    }

    private void initShuKu() {

        OKHttpUtils instance;

        // The token map goes through sort_param, and the last character of the result is dropped.
        // The remaining string is signed with the private key from OKHttpUtils, so the form
        // carries both the token and a signature over it.
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        String sort_param = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(),
                            OKHttpUtils.get_privateKey(getActivity())))
                    .build();
        } catch (Exception e) {
            // If building or signing throws, the stack trace is printed and body is still null
            // when it reaches sendPOST.
            e.printStackTrace();
        }

        instance = OKHttpUtils.getInstance(getContext());
        instance.sendPOST("https://api.shop.example/market/usercenter/recommendedYou", body,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the body once, so the same text is kept in responseBody
                        // for both the status check and the parse. A non-successful response is
                        // only closed, and the grid keeps whatever it showed before.
                        if (response.isSuccessful()) {
                            final String responseBody = response.body().string();
                            // checks the status digit at a fixed position of the response
                            if (responseBody.trim().length() > 9 && responseBody.trim().substring(9, 10).equals("2")) {
                                // The length test keeps substring(9, 10) from throwing. For
                                // example, a body of 5 characters after trimming fails the test
                                // and leaves the grid untouched, as does any body whose tenth
                                // character is not "2".
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The parse, the replacement of lsit and the new adapter
                                        // all run on the UI thread. That is the same thread the
                                        // item click handler reads lsit from, so a tap never sees
                                        // it half replaced.
                                        GeRen geRen = new Gson().fromJson(responseBody, GeRen.class);
                                        lsit = geRen.getData();
                                        MyADapterGeRen myADapterGeRen = new MyADapterGeRen(lsit, getContext());
                                        gid.setAdapter(myADapterGeRen);
                                    }
                                });
                            }
                        } else {
                            response.close();
                        }
                    }
                });
        // Registered right after the request is queued and before any data exists. A tap therefore
        // depends on lsit already holding an entry at position i. Both the "shop_id" and "gid"
        // extras carry the item's id, with "goods_from" sent alongside.
        gid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, XQ_Activity.class);
                intent.putExtra("goods_from", lsit.get(i).getGoods_from());
                intent.putExtra("shop_id", lsit.get(i).getId());
                intent.putExtra("gid", lsit.get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // A tap that NoDoubleClickListener.isFastClick judges too close to the previous one is
        // dropped. This keeps a double tap from opening the same screen twice.
        if (NoDoubleClickListener.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_Setting:
                startActivity(new Intent(mActivity, Mine_Activity.class));
                break;
            // Btn_1 to Btn_4 and DBtn_5 all open OrderActivity. They differ only in the "tag"
            // extra: "fu", "shou", "pin", "hh" and "fa", which OrderActivity receives as given.
            case R.id.Btn_1:
                Intent intent1 = new Intent(mActivity, OrderActivity.class);
                intent1.putExtra("tag", "fu");
                startActivity(intent1);
                break;
            case R.id.Btn_2:
                Intent intent2 = new Intent(mActivity, OrderActivity.class);
                intent2.putExtra("tag", "shou");
                startActivity(intent2);
                break;
            case R.id.Btn_3:
                Intent intent3 = new Intent(mActivity, OrderActivity.class);
                intent3.putExtra("tag", "pin");
                startActivity(intent3);
                break;
            case R.id.Btn_4:
                Intent intent4 = new Intent(mActivity, OrderActivity.class);
                intent4.putExtra("tag", "hh");
                startActivity(intent4);
                break;
            case R.id.Btn_5:
                // Btn_5 to Btn_8 each open their own activity with no extras.
                startActivity(new Intent(mActivity, MaoActivity.class));
                break;
            case R.id.Btn_6:
                startActivity(new Intent(mActivity, YuActivity.class));
                break;
            case R.id.Btn_7:
                startActivity(new Intent(mActivity, YouActivity.class));
                break;
            case R.id.Btn_8:
                startActivity(new Intent(mActivity, DuiActivity.class));
                break;
            case R.id.Btn_xinxi:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.img_Head:
                startActivity(new Intent(mActivity, PhotoActivity.class));
                break;
            // A click on the name is consumed here and opens nothing.
            case R.id.tv_Name:
                break;
            case R.id.Btn_kaimen:
                startActivity(new Intent(mActivity, Open_Tag_Activity.class));
                break;
            case R.id.DBtn_5:
                Intent intent5 = new Intent(mActivity, OrderActivity.class);
                intent5.putExtra("tag", "fa");
                startActivity(intent5);
                break;
            // Button_shou, Button_guanzhu, Button_liu and Button_huanzhu all open QianActivity.
            // They are told apart only by the tags "ass", "s", "asss" and "as".
            case R.id.Button_shou:
                Intent intent6 = new Intent(mActivity, QianActivity.class);
                intent6.putExtra("tag", "ass");
                startActivity(intent6);
                break;
            case R.id.Button_guanzhu:
                Intent intent7 = new Intent(mActivity, QianActivity.class);
                intent7.putExtra("tag", "s");
                startActivity(intent7);
                break;
            case R.id.Button_liu:
                Intent intent8 = new Intent(mActivity, QianActivity.class);
                intent8.putExtra("tag", "asss");
                startActivity(intent8);
                break;
            case R.id.Button_huanzhu:
                Intent intent9 = new Intent(mActivity, QianActivity.class);
                intent9.putExtra("tag", "as");
                startActivity(intent9);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The header is filled again only when the fragment turns visible. Switching back to this
        // tab then picks up profile changes saved on other screens.
        if (isVisibleToUser) {
            initInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running initInfo on every resume shows any name, phone or head image that was saved
        // while another activity was in front.
        initInfo();
    }

    @Override
    protected int getLayoutId() {
        // This layout must supply every id that initView looks up.
        return R.layout.fragment_mine;
    }
}
