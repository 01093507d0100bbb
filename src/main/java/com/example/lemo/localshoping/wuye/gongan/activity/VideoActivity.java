/*
 * Shows the detail of one video. initDate reads the community id from preferences and the "id"
 * intent extra, then asks GongAnPresenter for the detail. The presenter hands the raw JSON back
 * through showVideoInfo, which fills the player and text views when the code is 200. onDestroy
 * clears presenter, and showVideoInfo returns early when it is null, so a late reply does not
 * touch the views.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuye_beans.VideoInfoBean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.presenter.GongAnPresenter;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends BaseActivity implements PresenterContract.VideoView<GongAnPresenter> {

    private String com_id;
    /**
     * Created in initView with this activity as its view. setPresenter can replace it.
     */
    private PresenterContract.GongAn_IPresenter presenter;

    private JCVideoPlayerStandard video_;
    private TextView tv_video_title;
    private TextView tv_source;
    private TextView read_count;
    private TextView tv_release_time;
    private TextView tv_jieshao;
    private TextView user_name;


    @Override
    protected int getLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        presenter = new GongAnPresenter(this);
        video_ = (JCVideoPlayerStandard) findViewById(R.id.video_);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_jieshao = (TextView) findViewById(R.id.tv_jieshao);
        tv_release_time = (TextView) findViewById(R.id.tv_release_time);
        read_count = (TextView) findViewById(R.id.video_read_count);
        user_name = (TextView) findViewById(R.id.user_name);
    }

    @Override
    protected void initDate() {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_id = sharedPreferences.getString("com_id", "");
        // These are static fields of the player class, so the orientations apply to every
        // JCVideoPlayerStandard, not only this one.
        JCVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JCVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // getStringExtra returns null when the launching intent has no "id", and that null is put
        // into the request as is.
        String id = getIntent().getStringExtra("id");
        //请求参数
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", TokenUtils.getToken());
        stringStringMap.put("type", "video");
        stringStringMap.put("id", id);
        stringStringMap.put("com_id", com_id);
        // The request path is relative to the presenter's base. The result comes back through
        // showVideoInfo.
        presenter.getVideoInfo("api/lawyer/getDetail.html",stringStringMap);
    }

    @Override
    public void showVideoInfo(final String string) {
        // Parsing and view updates are posted with runOnUiThread, so the views change on the main
        // thread whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (presenter == null) {
                    return;
                }
                Gson gson = new Gson();
                VideoInfoBean videoInfoBean = gson.fromJson(string, VideoInfoBean.class);
                // Any code other than 200 leaves the views unchanged and shows no message.
                if (videoInfoBean.getCode()==200){
                   VideoInfoBean.DataBean dataBeans=videoInfoBean.getData();
                    // Loads the cover image into the player's thumbnail view, then sets the video
                    // source on the player.
                    Glide.with(VideoActivity.this).load(dataBeans.getFace().getImg()).into(video_.thumbImageView);
                    video_.setUp(dataBeans.getVideo().getVideo_src(), 0, "");
                    tv_video_title.setText(dataBeans.getName());
                    tv_jieshao.setText("介绍：" + dataBeans.getDesc());
                    tv_release_time.setText("上传时间 " + dataBeans.getAdd_time());
                    read_count.setText("阅读量 " + dataBeans.getHits());
                    tv_source.setText(dataBeans.getTag().getName());
                    user_name.setText("发布者 " + dataBeans.getAdmin_info().getTrue_name());
                }
            }
        });
    }

    @Override
    public void setPresenter(GongAnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle Back first, for example leaving full screen. The activity closes
        // only when the player does not consume it.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players whenever the activity is paused, so playback does not continue in
        // the background.
        JCVideoPlayerStandard.releaseAllVideos();

    }


    @Override
    protected void onDestroy() {
        if (tv_jieshao != null) {
            tv_jieshao = null;
        }
        // Clearing presenter makes any pending showVideoInfo runnable return before it parses
        // anything.
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }
}
