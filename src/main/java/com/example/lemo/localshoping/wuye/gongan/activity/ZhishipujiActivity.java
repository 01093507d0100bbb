/*
 * Shows a list of videos fetched from one of two signed POST endpoints and lets the user toggle a
 * follow mark on a row or share a row's video to WeChat. The goos_from intent extra picks the
 * endpoint. Rows live in the shared list field, which VideoListAdapter holds by reference, so each
 * server result is copied into that list and then announced with notifyDataSetChanged. The
 * adapter's share callback stores the row's link, title and description in fields and opens a
 * bottom popup. The popup's WeChat buttons read those fields and send through mWXApi, which
 * intentShare creates. Each request is RSA-signed over its sorted parameters before OKHttpUtils
 * posts it, and responses are applied on the UI thread.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.quzhengfu.Guanzhu_ba;
import com.example.lemo.localshoping.bean.xiaofang_bean.XF_VideoListBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.adapters.VideoListAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZhishipujiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    /**
     * Same instance handed to VideoListAdapter in initView; it is only cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing its current contents.
     */
    private List<XF_VideoListBean.DataBean> list = new ArrayList<>();
    private TextView name;
    private VideoListAdapter videoAdapter;
    private ListView videolist;
    private Gson gson = new Gson();
    private String com_2;
    /**
     * Request parameters shared by initDate and postZan; each caller clears it before filling it,
     * and signing then adds a sign entry to this same map.
     */
    private Map<String, String> map = new HashMap<>();
    private PullToRefreshLayout pullToRefreshLayout;
    private String names;
    /**
     * Read from the launching intent in initView; "3" makes initDate ask for the police video
     * list, and any other non-null value asks for the fire video list.
     */
    private String goos_from;
    private IWXAPI mWXApi;
    /**
     * url, desc and title hold the row last chosen for sharing; OnZhuanListener fills them before
     * calling intentShare, and shareWX and sharepyq read them later.
     */
    private String url;
    private String desc;
    private String title;
    private PopupWindow popupWindow;
    private boolean mIsShowing;
    /**
     * Row index of the last follow tap; it is written before postZan runs, because postZan reads
     * it to know which row to update.
     */
    private int clickedPosition;


    @Override
    protected int getLayout() {
        return R.layout.activity_zhishipuji;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        Intent intent = getIntent();
        names = intent.getStringExtra("name");
        goos_from = intent.getStringExtra("goos_from");
        name.setText(names);
        videolist = (ListView) findViewById(R.id.video_list);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        // Neither callback requests data; each only closes its indicator after a 1000 ms delay.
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
        videoAdapter = new VideoListAdapter(list, this);
        videolist.setAdapter(videoAdapter);
        videoAdapter.setListener(new VideoListAdapter.onListener() {
            @Override
            public void OnZanListener(int position, int id) {
                // Must be set before postZan, which copies this field at the start of the call.
                clickedPosition = position;
                postZan(id + "");
            }

            @Override
            public void OnZhuanListener(int position) {
                list.get(position).getThumb();
                // These fields must be filled before intentShare, because the share buttons in the
                // popup read them when they are tapped.
                url = list.get(position).getLink();
                title = list.get(position).getTitle();
                desc = list.get(position).getDesc();
                intentShare();

            }
        });
    }

    public void intentShare() {

        // A new popup and view are inflated on every share tap, and the click listeners are bound
        // to this new view.
        View massagePopupView = View.inflate(this, R.layout.massage_popup, null);
        popupWindow = new PopupWindow(massagePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹窗的属性
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        mIsShowing = false;
        //为弹窗设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        //设置弹窗的动画
        popupWindow.setAnimationStyle(R.style.anim_popup);
        //设置半透明
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open; dismiss sets it
        // back to 1.
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        // Outside taps and back close the popup without going through onClick, so this listener is
        // what restores the window alpha in those cases.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.activity_zhishipuji, null);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ImageView wx = (ImageView) massagePopupView.findViewById(R.id.wx);
        Button cancel = (Button) massagePopupView.findViewById(R.id.cancel);
        // The API object is created once and kept for later shares, while registerApp runs again
        // on every open with the same app id.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        }
        mWXApi.registerApp("WX_APP_ID_PLACEHOLDER");
        ImageView pyq = (ImageView) massagePopupView.findViewById(R.id.pyq);
        pyq.setOnClickListener(this);
        wx.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Restores full window opacity and closes the popup; the null check covers calls made before
     * any share popup has been created.
     */
    public void dismiss() {
        if (popupWindow != null) {
            // 设置屏幕透明度
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // 完全显示
            attributes.alpha = 1f;
            getWindow().setAttributes(attributes);
            popupWindow.dismiss();
        }
    }

    private void postZan(String id) {
        // Copied into a local so that a later tap, which overwrites clickedPosition, cannot
        // redirect this request's response to another row.
        final int position = clickedPosition;
        map.clear();
        map.put("token", TokenUtils.getToken());
        map.put("type", "4");
        map.put("id", id);
        map.put("from", "4");
        // Sorted parameters with their final character dropped form the signed text; sign is added
        // afterwards, so it is not part of its own input. If signing throws, the request is sent
        // without a sign entry.
        String message = OKHttpUtils.sort_param(map);
        String substring = message.substring(0, message.length() - 1);
        try {
            String sign = RSAUtils.sign(substring.getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network failure on this request is ignored with no message, and the row keeps its
        // previous follow state.
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/api/follow/handle.html", map, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // startsWith with offset 9 tests only the tenth character of the trimmed
                        // body, and it returns false when the body is too short, so no length
                        // check is needed here.
                        if (string.trim().startsWith("2", 9)) {
                            Guanzhu_ba dealData = gson.fromJson(string, Guanzhu_ba.class);
                            // An action of "add" marks the captured row as followed (1); any other
                            // action marks it as not followed (0).
                            if (dealData.getData().getAction().equals("add")) {
                                list.get(position).setIs_follow(1);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                list.get(position).setIs_follow(0);
                                videoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    @Override
    protected void initDate() {
        // Community id from the "lemao" preferences, or an empty string when none is saved.
        com_2 = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE)
                .getString("com_id", "");
        // Relies on goos_from having been read in initView, so initView must run first.
        if (goos_from.equals("3")) {
            map.clear();
            map.put("token", TokenUtils.getToken());
            map.put("com_id", com_2);
            map.put("type", "video");
            sendPost("property/police/lists.html", map);

        } else {
            map.clear();
            map.put("token", TokenUtils.getToken());
            map.put("com_id", com_2);
            sendPost("property/fire/videoLists.html", map);
        }
    }


    /**
     * Mutates the caller's map by adding sign, then posts it to the base URL plus path.
     */
    private void sendPost(String path, final Map<String, String> param) {
        String s = OKHttpUtils.sort_param(param);
        // Drops the last character of the sorted string before signing, the same way postZan does.
        String substring = s.substring(0, s.length() - 1);
        try {
            String sign = RSAUtils.sign(substring.getBytes(), OKHttpUtils.get_privateKey(this));
            param.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/" + path, param, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The length guard keeps substring(9, 10) from throwing on bodies with 9
                        // or fewer characters.
                        if (string.trim().length() > 9 && string.trim().substring(9, 10).equals("2")) {
                            XF_VideoListBean videoListBean = gson.fromJson(string, XF_VideoListBean.class);
                            // Rows are replaced only when data is non-empty; an empty result
                            // leaves the rows already shown.
                            if (videoListBean.getData().size() > 0) {
                                list.clear();
                                list.addAll(videoListBean.getData());
                                videoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure callbacks arrive off the UI thread, so the toast is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhishipujiActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            // Friend-chat share closes the popup first; the Moments case below shares first. Both
            // paths restore the window alpha.
            case R.id.wx:
                dismiss();
                shareWX();
                break;
            case R.id.pyq:
                sharepyq();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }

    }

    /**
     * Sends the stored link as a video message to a WeChat chat. mWXApi is set because the wx
     * button exists only inside the popup that intentShare builds.
     */
    private void shareWX() {
        WXVideoObject object = new WXVideoObject();
        object.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    /**
     * Same message as shareWX, but the scene is WXSceneTimeline, so it goes to Moments instead of
     * a chat.
     */
    private void sharepyq() {
        WXVideoObject object = new WXVideoObject();
        object.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        mWXApi.sendReq(req);
    }


    //检测用户手机有没有微信
    private boolean isWebchatAvaliable() {
        try {
            // getPackageInfo throws when no package with this name is installed, and any exception
            // here is turned into false.
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the activity leaves the foreground, so playback does not
        // continue behind another screen.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles back itself, the activity stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored share target when the activity is destroyed.
        url = null;
        title = null;
    }
}
