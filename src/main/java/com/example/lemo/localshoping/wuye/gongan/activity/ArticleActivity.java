/*
 * Shows a single legal article. initView binds the views and creates the presenter. initDate sends
 * the article id from the launching Intent, the token and the stored com_id to the presenter.
 * showVideoInfo then parses the JSON reply and fills the title, hit count, date, body and image on
 * the UI thread. initDate calls the presenter created in initView, so initView has to run first.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuye_beans.ArticleInfoBean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.presenter.GongAnPresenter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/*
 *  法律文章页面
 * */
public class ArticleActivity extends BaseActivity  implements PresenterContract.VideoView<PresenterContract.GongAn_IPresenter> {
    private PresenterContract.GongAn_IPresenter presenter;
    private TextView tv_title;
    private Toolbar tb_title;
    private TextView info_wenzhang_title;
    private TextView info_read_count;
    private TextView info_add_time;
    private ImageView info_img;
    private TextView info_wenzhang_content;


    @Override
    protected void initView() {
        // initDate calls this presenter. setPresenter replaces it if it is called later.
        presenter=new GongAnPresenter(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tb_title = (Toolbar) findViewById(R.id.info_toolbar);
        info_wenzhang_title = (TextView) findViewById(R.id.info_wenzhang_title);
        info_read_count = (TextView) findViewById(R.id.info_read_count);
        info_add_time = (TextView) findViewById(R.id.info_add_time);
        info_img = (ImageView) findViewById(R.id.info_img);
        info_wenzhang_content = (TextView) findViewById(R.id.info_wenzhang_content);
        tv_title.setText("法律文章");
        // The toolbar's navigation arrow closes this screen.
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initDate() {
        // If no com_id was stored, getString returns an empty string, and the request is still
        // sent with that empty value.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        Intent intent=getIntent();
        // FaLv_Activity puts the clicked article's id under this key. If the extra is missing, id
        // is null, and HashMap stores that null value as is.
        String id=intent.getStringExtra("id");

        Map<String,String> map=new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id",sp.getString("com_id",""));
        // The shared detail endpoint and getVideoInfo call are used here, with type set to
        // article.
        map.put("type","article");
        map.put("id",id);

        presenter.getVideoInfo("api/lawyer/getDetail.html",map);

    }

    @Override
    public void showVideoInfo(String info) {

        Gson gson = new Gson();
        // The reply is parsed on the calling thread before switching threads. The bean is final so
        // the Runnable below can read it.
        final ArticleInfoBean infoBean = gson.fromJson(info, ArticleInfoBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply can arrive after the screen has closed. This check stops any work on
                // views, or a Glide load, against a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Only code 200 fills the views. Any other code leaves them blank and shows
                // nothing to the user.
                if (infoBean.getCode() == 200) {
                    ArticleInfoBean.DataBean  data= infoBean.getData();
                    info_wenzhang_title.setText(data.getTitle());
                    // The label is followed by the hit count, so 35 hits shows as the label, a
                    // space, then 35.
                    info_read_count.setText("阅读量 " + data.getHits());
                    info_add_time.setText(data.getAdd_time());
                    info_wenzhang_content.setText(data.getContent());
                    // The picture URL comes from the img field of the nested image object.
                    Glide.with(ArticleActivity.this).load(data.getImage().getImg()).into(info_img);
                }
            }
        });

    }

    @Override
    public void setPresenter(PresenterContract.GongAn_IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_article;
    }
}
