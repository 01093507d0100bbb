/*
 * Loads a banner of slides and a list of articles for the community id stored in shared
 * preferences, and opens detail screens when either is tapped. initView binds the widgets and
 * attaches an adapter to the shared article list. initDate posts a signed request, and its
 * callback, moved onto the UI thread, refills that list, sets the banner images and sets the tap
 * handlers. Tapping the phone icon asks for confirmation and then calls the number from the last
 * parsed response, going through the CALL_PHONE runtime permission and, when that is refused for
 * good, the app settings screen; request code 123 ties these steps together.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.JiaoJIng;
import com.example.lemo.localshoping.bean.xiaofang_bean.Person;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.adapters.MYAdapterJiaoJing;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.recker.flybanner.FlyBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JiaoJingActivity extends NewBaseActivity {

    private ImageView img_Back;
    private FlyBanner fly;
    private NoScrollListView listview;
    /**
     * Backing list shared with the adapter; the response callback clears and refills this same
     * instance, so notifyDataSetChanged is enough to redraw.
     */
    private List<JiaoJIng.DataBean.ArticleBean> list=new ArrayList<>();
    private MYAdapterJiaoJing myAdapterJiaoJing;
    private TextView tv_LeftTitle;
    private TextView tv_RightTitle;
    private RelativeLayout re_StatusBar;
    /**
     * Last parsed response, null until a matching response arrives; the call, banner-tap and
     * permission paths read the phone number and slide links from it.
     */
    private JiaoJIng jiaoJIng;
    private ImageView di;
    private ImageView bo;
    private ImageView wei;
    private TextView ji_tv;
    private PullToRefreshLayout pullToRefreshLayout;
    private String com_id;
    private String com_2;
    private ScrollView mScrollView;
    private ImageView jj_img;
    private TextView tv_Title;
    private ArrayList<Person> people;

    @Override
    protected void initView() {
        ji_tv = (TextView) findViewById(R.id.ji_tv);
        ji_tv.setOnClickListener(this);
        jj_img = (ImageView) findViewById(R.id.jj_img);
        jj_img.setOnClickListener(this);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(10,20);
        di = (ImageView)findViewById(R.id.di);
        bo = (ImageView)findViewById(R.id.bo);
        wei = (ImageView)findViewById(R.id.wei);
        di.setOnClickListener(this);
        bo.setOnClickListener(this);
        wei.setOnClickListener(this);
        tv_LeftTitle = (TextView) findViewById(R.id.tv_LeftTitle);
        tv_LeftTitle.setOnClickListener(this);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);
        re_StatusBar.setOnClickListener(this);
        fly = (FlyBanner) findViewById(R.id.fly);
        listview = (NoScrollListView) findViewById(R.id.listview);
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // initDate sends this value as com_id, so it must be read before initDate runs; it is
        // empty when nothing is stored under the key.
        com_2 = sharedPreferences.getString("com_id", "");
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        // Both pull handlers only end their spinner after one second; no data is fetched again on
        // pull.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 这里是使用Handler模拟的
                new Handler().postDelayed(new Runnable() {                   @Override
                    public void run() {
                        // 结束刷新
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
            @Override
            public void loadMore() {
                // 这里是使用Handler模拟的
                new Handler().postDelayed(new Runnable() {                   @Override
                    public void run() {
                        // 结束加载更多
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

        //创建Adapter
        myAdapterJiaoJing=new MYAdapterJiaoJing(list,this);
        // The adapter gets the same list instance that the network callback later mutates.
        listview.setAdapter(myAdapterJiaoJing);
    }

    @Override
    protected void initDate() {
            Map<String,String> map=new HashMap<>();
            map.put("token", TokenUtils.getToken());
            map.put("com_id",com_2);
            String str= OKHttpUtils.sort_param(map);
            // The last character of the sorted parameter string is cut off before signing, and
            // sign is added afterwards, so the signature covers token and com_id only.
            String substring = str.substring(0, str.length() - 1);
        try {
            String  sign=RSAUtils.sign(substring.getBytes(), OKHttpUtils.get_privateKey(this));
            // If signing throws, the stack trace is printed and the request still goes out without
            // a sign entry.
            map.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
            //交警页面数据接口
            OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/traffic/index.html",
                    map, new Callback() {
                        // Failures are ignored: the list, the banner and jiaoJIng keep whatever
                        // they held before.
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on OkHttp's callback thread; only parsing and view
                            // updates are moved to the UI thread.
                            final String string = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    String str = string.trim();
                                    // Only the character at index 9 of the trimmed body is tested.
                                    // Any other value is silently ignored, as is a body shorter than
                                    // 10 characters.
                                    String substring2 = str.length() > 9 ? str.substring(9, 10) : "";
                                    // Only this branch assigns jiaoJIng, so dialling stays
                                    // unavailable until a response with a 2 at that position is
                                    // parsed.
                                    if (substring2.trim().equals("2")) {
                                        jiaoJIng = gson.fromJson(string, JiaoJIng.class);
                                        ArrayList<String> s = new ArrayList<>();
                                        if (jiaoJIng.getData().getSlide().size() > 0) {
                                            for (int i = 0; i < jiaoJIng.getData().getSlide().size(); i++) {
                                                // Each slide's ad_code becomes one banner image in
                                                // slide order, so banner position i matches slide i
                                                // in the banner click handler below.
                                                s.add(jiaoJIng.getData().getSlide().get(i).getAd_code());
                                            }
                                        }
                                        //轮播图数据
                                        fly.setImagesUrl(s);
                                        // Clearing and adding keeps the list instance the adapter
                                        // holds; assigning a new list to the field would leave the
                                        // adapter showing the old one.
                                        list.clear();
                                        list.addAll(jiaoJIng.getData().getArticle());
                                        //通知适配器更新
                                        myAdapterJiaoJing.notifyDataSetChanged();
                                        // The listener is set again on each successful load,
                                        // replacing the previous one.
                                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(JiaoJingActivity.this, H_web_Activity.class);
                                                // Extras come from the current list at tap time, so
                                                // a tap always uses the rows of the latest load;
                                                // ji_tv's text goes under the key nme.
                                                intent.putExtra("nme", ji_tv.getText().toString());
                                                intent.putExtra("article_id", list.get(position).getArticle_id());
                                                intent.putExtra("url", list.get(position).getLink());
                                                intent.putExtra("from", list.get(position).getFrom());
                                                intent.putExtra("title", list.get(position).getTitle());
                                                intent.putExtra("subtitle", list.get(position).getSub_title());
                                                intent.putExtra("img", list.get(position).getThumb());
                                                startActivity(intent);
                                            }
                                        });
                                        //轮播图跳转
                                        fly.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                Intent intent = new Intent(JiaoJingActivity.this, Wy_Activity.class);
                                                // Reads the jiaoJIng field at tap time, so after a
                                                // reload the position indexes the newest slides,
                                                // matching the images just set.
                                                intent.putExtra("ad_link", jiaoJIng.getData().getSlide().get(position).getAd_link());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
    }

    @Override
    protected void initTitle() {
        setTitle("交警");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_jiao_jing;
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from views registered as click targets; an id with no case here is
        // ignored.
        switch (v.getId()){
            //拨打电话
            case R.id.jj_img:
                showDialogTipUserRequestPermission();
                break;
            //返回
            case R.id.img_Back:
                finish();
                break;
            case R.id.di:
                Intent intent=new Intent(JiaoJingActivity.this, DiActivity.class);
                startActivity(intent);
                break;
            case R.id.bo:
                Intent intent1=new Intent(JiaoJingActivity.this, BoActivity.class);
                startActivity(intent1);
                break;
            case R.id.wei:
                Intent intent2=new Intent(JiaoJingActivity.this, WeiActivity.class);
                startActivity(intent2);
                break;
        }
    }
    //需要申请的权限
    private String permissions[] = {Manifest.permission.CALL_PHONE};

    /**
     * From M on, places the call only if CALL_PHONE is already granted, otherwise requests it with
     * code 123 and leaves the call to onRequestPermissionsResult; below M the permission is
     * granted at install time, so it calls directly.
     */
    private void up_call() {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,permissions,123);
            }else {
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+jiaoJIng.getData().getTel()));
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+jiaoJIng.getData().getTel()));
            startActivity(intent);
        }

    }

    private void showDialogTipUserRequestPermission() {
        // Not cancellable, so back presses and outside taps do not close it; the user must choose
        // one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle("打电话给交警！")
                .setMessage(
                        "是否立即打电话给当前交警；\n确定将直接拨打电话")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Nothing to dial until a response has been parsed.
                        if (jiaoJIng == null) return;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(JiaoJingActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // The request is asynchronous; the call is placed later in
                                // onRequestPermissionsResult if the user grants it.
                                ActivityCompat.requestPermissions(JiaoJingActivity.this,
                                        permissions,
                                        123);
                            }else if(ContextCompat.checkSelfPermission(JiaoJingActivity.this, permissions[0])
                                    != PackageManager.PERMISSION_GRANTED){
                                //用户选择了禁止不再询问
                                showDialogTipUserGoToAppSettting();
                            }else {
                                // ACTION_CALL dials at once without showing the dialler first,
                                // which is why CALL_PHONE is needed.
                                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+jiaoJIng.getData().getTel()));
                                startActivity(intent);
                            }
                        }else {
                            // Below M there is no runtime check, so the call is placed directly.
                            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+jiaoJIng.getData().getTel()));
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false).show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Other request codes and an empty result, which Android returns when the request is
        // interrupted, are ignored.
        if (requestCode != 123 || grantResults.length == 0) return;
        // A denial with shouldShowRequestPermissionRationale false means the system will not show
        // the prompt again, so the user is sent to the settings prompt; an ordinary denial does
        // nothing.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (jiaoJIng != null) {
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+jiaoJIng.getData().getTel()));
                startActivity(intent);
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            //用户选择了禁止不再询问
            showDialogTipUserGoToAppSettting();
        }
    }
    //再次申请权限的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from the settings screen opened by goToAppSetting with the same code 123;
        // resultCode is not used, and the permission state is checked again directly.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //用户选择了禁止不再询问
                showDialogTipUserGoToAppSettting();
            }else {
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+jiaoJIng.getData().getTel()));
                startActivity(intent);
            }
        }
    }
    /**
     * Only the settings prompt is kept in this field so the lifecycle methods below can cancel it;
     * the call confirmation dialog is not stored.
     */
    private AlertDialog dialog;
    //提示用户去应用设置界面手动开启权限
    private void showDialogTipUserGoToAppSettting() {
        // Each call overwrites the field, so only the newest prompt is cancelled later.
        dialog = new AlertDialog.Builder(this)
                .setTitle("权限不可用")
                .setMessage("请在-应用设置-权限-中，允许使用拨打电话权限来拨号")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's own package name opens this app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Code 123 sends the return to onActivityResult, which checks the permission again.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes a settings prompt left from before the user went to settings, so it is not still
        // open on return.
        if(dialog != null)dialog.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause also closes the prompt while the settings screen covers this one.
        if(dialog != null)dialog.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the dialog from staying attached to a destroyed activity's window.
        if(dialog != null)dialog.cancel();
    }
}
