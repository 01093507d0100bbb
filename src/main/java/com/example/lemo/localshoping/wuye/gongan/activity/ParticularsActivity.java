/*
 * Shows the detail of one announcement and carries a bottom popup for sharing. initView creates a
 * GongAnPresenter and finds the views. initDate wires the toolbar, reads the stored community id
 * and the "id" extra, and asks the presenter for the detail. That detail returns as JSON through
 * showVideoInfo and fills the title, hit count, time, text and image. intentShare slides a popup
 * up from the bottom and dims the window to 40% opacity. dismiss restores full opacity before
 * closing the popup, and the popup's dismiss listener routes back through it, so the dim is undone
 * however the popup closes.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuye_beans.GongGaoParticularsBean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.presenter.GongAnPresenter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ParticularsActivity extends BaseActivity implements PresenterContract.VideoView<PresenterContract.GongAn_IPresenter>,View.OnClickListener{
    
    private PresenterContract.GongAn_IPresenter presenter;
    private Toolbar tb_title;
    private TextView tv_title;
    private TextView content_title;
    private TextView content_read_count;
    private TextView content_timer;
    private ImageView content_img;
    private TextView content_info;

    /**
     * Image URL of the last loaded detail, set in showVideoInfo.
     */
    private String img_url;
    /**
     * Created by intentShare; dismiss does nothing while it is null, as before the first share or
     * after onDestroy.
     */
    private PopupWindow popupWindow;
    private String com_id;
    private WindowManager.LayoutParams params;
    private boolean mIsShowing = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_particulars;
    }

    @Override
    protected void initView() {

        presenter = new GongAnPresenter(this);
        tv_title = findViewById(R.id.tv_title);
        tb_title = findViewById(R.id.gonggao_bar);
        content_title = findViewById(R.id.content_title);
        content_read_count = findViewById(R.id.content_read_count);
        content_timer = findViewById(R.id.content_timer);
        content_img = findViewById(R.id.content_img);
        content_info = findViewById(R.id.content_info);
    }

    @Override
    protected void initDate() {

        tb_title.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                // Returning true marks every menu click as handled.
                return true;
            }
        });
        tv_title.setText(R.string.home_name1);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParticularsActivity.this.finish();
            }
        });

        // An empty string is sent when no community id is stored.
        com_id = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", "");
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        Map<String,String> map = new HashMap<>();
        map.put("token",TokenUtils.getToken());
        map.put("id",id);
        map.put("com_id",com_id);
        // The reply comes back in showVideoInfo, which switches to the UI thread itself.
        presenter.getVideoInfo("api/broadcast/getdetail.html",map);
    }

    @Override
    public void showVideoInfo(final String string) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // presenter is null after onDestroy, so a reply arriving after the screen closed
                // is dropped.
                if (presenter == null) {
                    return;
                }
                GongGaoParticularsBean gongGaoParticularsBean =new Gson().fromJson(string,GongGaoParticularsBean.class);
                // Other codes leave the views as laid out.
                if (gongGaoParticularsBean.getCode() == 200){
                    GongGaoParticularsBean.DataBean data = gongGaoParticularsBean.getData();
                    content_title.setText(data.getTitle());
                    // For a hit count of 57 the label reads "阅读量 57".
                    content_read_count.setText("阅读量 " +data.getHits());
                    content_timer.setText(data.getAdd_time());
                    content_info.setText(data.getContent());
                    // Kept in a field as well as handed to Glide for content_img.
                    img_url = data.getImage().getImg();
                    Glide.with(ParticularsActivity.this).load(img_url).into(content_img);
                }
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.GongAn_IPresenter presenter) {
        this.presenter = presenter;
    }
    public void intentShare(){
        View view = View.inflate(this, R.layout.massage_popup, null);
        //从底部上升的效果
        popupWindow = new PopupWindow(view, 
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // With touchable, focusable and outside-touchable all set, a tap outside or the back key
        // can close the popup. Either way the close ends in the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        mIsShowing = false;//隐藏
        // An empty drawable still counts as a non-null background, which outside-touch dismissal
        // relies on in older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        //动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.anim_popup);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //0.0-1.0
        attributes.alpha = 0.4f;
        // Dimming goes through setAttributes on the activity's window; dismiss resets alpha to 1.0
        // the same way.
        getWindow().setAttributes(attributes);
        //在dismiss中恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores window opacity whenever the popup closes, not only through the cancel
                // button.
                dismiss();
            }
        });

        // A freshly inflated copy of the activity layout serves as the anchor for showAtLocation.
        // The popup sits at the bottom edge with no offset.
        View content = LayoutInflater.from(this).inflate(R.layout.activity_particulars, null);
        popupWindow.showAtLocation(content, Gravity.BOTTOM, 0, 0);

    }

    public void dismiss() {
        // Does nothing when no popup has been created.
        if (popupWindow != null) {
            //恢复透明度
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1.0f;
            getWindow().setAttributes(attributes);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the ids wx, qq and cancel; cancel closes the popup through dismiss, so the
        // opacity is restored too.
        switch (v.getId()){
            case R.id.wx:
                shareWX();
                break;
            case R.id.qq:
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void shareWX() {
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleared so that any pending showVideoInfo runnable returns early.
        popupWindow = null;
        presenter = null;
        super.onDestroy();
    }
}
