/*
 * Builds the security home screen from one signed request: a banner of slides, a grid of articles,
 * and buttons to an emergency call, the list screen and a full article list. initDate posts token
 * and com_id. The UI-thread callback stores the parsed BaoAn in baoAn, feeds slide ad codes to the
 * banner, refills the article grid and binds banner clicks. The call flow reads baoAn when the
 * user confirms. It checks CALL_PHONE and either dials, requests it under code 123, or offers the
 * app settings page. Code 123 is also used for that settings page, so onRequestPermissionsResult
 * and onActivityResult both complete the call.
 */
package com.example.lemo.localshoping.wuye.baoan;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.BaoAn;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.adapters.MyAdadpterbaoan;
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

public class BaoAnActivity extends NewBaseActivity {


    private ScrollView mScrollView;
    private ImageView img_Back;
    private TextView tv_LeftTitle;
    private TextView tv_RightTitle;
    private RelativeLayout re_StatusBar;
    private TextView tv_Title;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * 保安新闻列表
     */
    private TextView quanbu;
    private String com_2;
    private FlyBanner fly;
    private MyAdadpterbaoan myAdapterrtXiang;
    private NoScrollGridView gg;
    /**
     * 紧急电话
     */
    private ImageView jj_img;
    /**
     * 保安
     */
    private ImageView ba_img;
    /**
     * Stays null until a response passes the checks in initDate; the call dialog and the
     * permission callback test for null before dialing.
     */
    private BaoAn baoAn;
    /**
     * Banner URLs are appended on each processed response and are not cleared before appending.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Shared with the grid adapter, so it is refilled in place and never reassigned.
     */
    private List<BaoAn.DataBean.ArticleBean> articlelist=new ArrayList<>();

    @Override
    protected void initView() {
        jj_img = (ImageView) findViewById(R.id.jj_img);
        jj_img.setOnClickListener(this);
        ba_img = (ImageView) findViewById(R.id.ba_img);
        ba_img.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(10, 20);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        tv_LeftTitle = (TextView) findViewById(R.id.tv_LeftTitle);
        quanbu = (TextView) findViewById(R.id.quanbu);
        quanbu.setOnClickListener(this);
        tv_LeftTitle.setOnClickListener(this);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);
        re_StatusBar.setOnClickListener(this);
        fly = (FlyBanner) findViewById(R.id.fly);
        gg = (NoScrollGridView) findViewById(R.id.gg);
        getIntent();


        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_2 = sp.getString("com_id", "");
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        // Pulling only ends the animation after one second; it does not repeat the request.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        myAdapterrtXiang = new MyAdadpterbaoan(articlelist, this);
        gg.setAdapter(myAdapterrtXiang);
        gg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BaoAnActivity.this, H_web_Activity.class);
                // Every field passed to the web screen comes from the same article at the tapped
                // position, which matches the adapter's order because both use articlelist.
                intent.putExtra("article_id", articlelist.get(position).getArticle_id());
                intent.putExtra("url", articlelist.get(position).getLink());
                intent.putExtra("from", articlelist.get(position).getFrom());
                intent.putExtra("title", articlelist.get(position).getTitle());
                intent.putExtra("subtitle", articlelist.get(position).getSub_title());
                intent.putExtra("img", articlelist.get(position).getThumb());
                startActivity(intent);


            }
        });


    }

    @Override
    protected void initDate() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);

        String sort_param = OKHttpUtils.sort_param(map);
        try {
            // Signs the sorted parameter string with its final character removed; an exception is
            // printed and the request is still sent, just without "sign".
            String substring0 = sort_param.substring(0, sort_param.length() - 1);
            String get_privateKey = OKHttpUtils.get_privateKey(this);
            String sign = RSAUtils.sign(substring0.getBytes(), get_privateKey);
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/security/index.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread before switching to the UI thread,
                // where views may be changed.
                String string = response.body().string();
                BaoAnActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Bodies shorter than 10 trimmed characters are ignored outright, so the
                        // following substring(9, 10) cannot go out of range.
                        if (string.trim().length() < 10) {
                            return;
                        }
                        String subString = string.trim().substring(9, 10);
                        if (subString.equals("2")) {

                            baoAn = gson.fromJson(string, BaoAn.class);
                            // The banner is only updated when there is at least one slide; with
                            // none, it keeps whatever it had.
                            if (baoAn.getData().getSlide().size() > 0) {
                                for (int i = 0; i < baoAn.getData().getSlide().size(); i++) {
                                    strings.add(baoAn.getData().getSlide().get(i).getAd_code());
                                }
                                fly.setImagesUrl(strings);
                            }
                            // An empty article array leaves the grid as it was instead of clearing
                            // it.
                            if (baoAn.getData().getArticle().size()>0){
                                articlelist.clear();
                                articlelist.addAll(baoAn.getData().getArticle());
                                myAdapterrtXiang.notifyDataSetChanged();
                            }

                            // The listener reads baoAn at click time, so a banner position maps to
                            // the slide list of the most recent response.
                            fly.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent1 = new Intent(BaoAnActivity.this, Wy_Activity.class);
                                    intent1.putExtra("ad_link", baoAn.getData().getSlide().get(position).getAd_link());
                                    startActivity(intent1);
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
        setTitle("保安");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bao_an;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.jj_img:
                // The emergency button first asks for confirmation; dialing happens only from the
                // dialog's positive button.
                showDialogTipUserRequestPermission();
                break;
            case R.id.ba_img:
                startActivity(new Intent(this,AQ_Activity.class));
                break;
                /*
                保安咨询
                 */
            case R.id.quanbu:
                startActivity(new Intent(this,QuanbuActivity.class));
                break;
        }
    }

    /**
     * The only entry is CALL_PHONE, which is why permissions[0] is used for every check; it is
     * requested under code 123.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    /**
     * Dials the number in baoAn directly when the permission is held or the device is older than
     * Android M, and otherwise only requests the permission.
     */
    private void up_call() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(BaoAnActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaoAnActivity.this, permissions, 123);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + baoAn.getData().getCompany_tel()));
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + baoAn.getData().getCompany_tel()));
            startActivity(intent);
        }

    }

    /**
     * 询问是否直接拨打值班保安电话
     */
    private void showDialogTipUserRequestPermission() {

        new AlertDialog.Builder(this)
                .setTitle("打电话给保安！")
                .setMessage("是否立即拨号给当前值班保安打电话；\n确定将直接拨打电话")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a parsed response there is no number to dial, so confirming does
                        // nothing until initDate has succeeded.
                        if (baoAn == null) {
                            return;
                        }
                        // Before Android M, permissions are granted at install time, so the call
                        // is placed without a runtime check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(BaoAnActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // The outcome comes back in onRequestPermissionsResult with code
                                // 123, which places the call if the permission was granted.
                                ActivityCompat.requestPermissions(BaoAnActivity.this, permissions, 123);
                            } else {
                                if (ContextCompat.checkSelfPermission(BaoAnActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                    showDialogTipUserGoToAppSettting();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + baoAn.getData().getCompany_tel()));
                                    startActivity(intent);
                                }
                            }


                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + baoAn.getData().getCompany_tel()));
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
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Other request codes are ignored, as is an empty result array, which Android returns when
        // the request was interrupted.
        if (requestCode != 123 || grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (baoAn != null) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + baoAn.getData().getCompany_tel()));
                startActivity(intent);
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            showDialogTipUserGoToAppSettting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 here comes from goToAppSetting, so the permission is checked again once the
        // user returns from the settings page.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + baoAn.getData().getCompany_tel()));
                    startActivity(intent);
                    // The toast is shown only on this return-from-settings path, not after a grant
                    // through the system prompt.
                    Toast.makeText(BaoAnActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Holds the most recently shown settings dialog.
     */
    private AlertDialog dialog;

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private void showDialogTipUserGoToAppSettting() {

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
                    // Cancel only closes the dialog, which AlertDialog does by default on any
                    // button click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI naming this app makes the settings intent open this app's own details
        // page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started for a result so that onActivityResult runs with code 123 when the user comes
        // back.
        startActivityForResult(intent, 123);
    }
}
