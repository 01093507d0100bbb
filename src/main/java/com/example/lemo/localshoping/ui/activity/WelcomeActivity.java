/*
 * Shows a first-run guide of three full-screen images in a ViewPager, with dot indicators and a
 * start button on the last page. getLayout reads the baocui preference first, and a non-zero value
 * sends the user on to Splash_Activity. initView looks up the views and asks for phone-state and
 * storage permissions on API 23 and later. initDate builds the page and dot images, then attaches
 * the adapter and the page listener. If either checked permission is refused, a non-cancelable
 * dialog offers the app's settings page or closing the activity, and onRestart checks again when
 * the user comes back.
 */
package com.example.lemo.localshoping.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.ui.adapter.MyGuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the page images. The loops in initDate and onPageSelected use a fixed count of 3,
     * so they must stay in step with this array's length.
     */
    private int[] imgarr = new int[]{R.mipmap.yindao18,R.mipmap.yindao19,R.mipmap.yindao20};
    private ViewPager vp;
    private LinearLayout line;
    private Button btn;
    /**
     * initimage holds the pages given to MyGuideAdapter, and initdot holds the indicator dots
     * added to line, matched to the pages by index.
     */
    private List<ImageView> initimage;
    private List<ImageView> initdot;
    @Override
    protected int getLayout() {
        // The int under the key "int" stays 0 until onClick stores -100, so any non-zero value
        // means the guide was finished before.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("baocui", MODE_PRIVATE);
        int anInt = sp.getInt("int", 0);
        if(anInt!=0){
            startActivity(new Intent(this, Splash_Activity.class));
            finish();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        vp = (ViewPager) findViewById(R.id.guide_vp);
        line = (LinearLayout) findViewById(R.id.guide_line);
        btn = (Button) findViewById(R.id.guide_btn);
        checkPermission();
        btn.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        initimage = new ArrayList<>();
        for (int i =0;i<3;i++){
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgarr[i]);
            initimage.add(imageView);
        }

        initdot = new ArrayList<ImageView>();
        for (int i =0;i<3;i++){
            ImageView imageView = new ImageView(this);
            // Each dot is fixed at 15x15 with 10-pixel side margins; LayoutParams values are in
            // pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin =10;
            layoutParams.rightMargin =10;
            layoutParams.width = 15;
            layoutParams.height = 15;
            // The first dot starts selected because the pager opens on page 0.
            if(i==0){
                imageView.setImageResource(R.drawable.guide_selectshape);
            }else {
                imageView.setImageResource(R.drawable.guide_noselectshape);
            }
            line.addView(imageView,layoutParams);
            initdot.add(imageView);
        }
        initAdapter();
        initListener();
    }

    //检测版本权限
    private void checkPermission(){
        // Runtime permission requests exist only from API 23; on older versions nothing is asked
        // here.
        if (Build.VERSION.SDK_INT>=23) {
            // The request fires when either of the first two entries is not granted. Request code
            // 200 is matched in onRequestPermissionsResult.
            String[] m=new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            boolean p1= ContextCompat.checkSelfPermission(this,m[0])
                    != PackageManager.PERMISSION_GRANTED;
            boolean p2=ContextCompat.checkSelfPermission(this,m[1])
                    != PackageManager.PERMISSION_GRANTED;
            if (p1|p2) {
                ActivityCompat.requestPermissions(this,m, 200);
            }
        }
    }

    //检查权限
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults){
        if (Build.VERSION.SDK_INT>=23) {
            // Only the first two results decide, and a denial of either brings up the dialog. The
            // length check skips the empty results array that arrives when a request is cancelled.
            if (requestCode == 200 && grantResults.length >= 2) {
                boolean p1 = grantResults[0]!= PackageManager.PERMISSION_GRANTED;
                boolean p2 = grantResults[1]!= PackageManager.PERMISSION_GRANTED;
                if (p1|p2) {
                    showPermissions();
                }
            }
        }
    }


    //获取手机权限
    private void settingPhone(){
        // Opens this app's details page in system settings; after the user returns, onRestart runs
        // checkPermission again.
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(localIntent, 200);
    }

    //权限弹框
    private AlertDialog dialog;
    private void showPermissions() {
        dialog = new AlertDialog.Builder(this).create();
        LayoutInflater from = LayoutInflater.from(this);
        View inflate = from.inflate(R.layout.dialog_permissions, null);
        // Not cancelable, so back or an outside tap cannot close it and the user must pick one of
        // its two controls.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(inflate);
        TextView tv = (TextView) inflate.findViewById(R.id.tv_hint);
        TextView tv2 = (TextView) inflate.findViewById(R.id.tv_hint2);
        tv2.setText("请在设置-应用-乐猫之家中开启您的电话和存储权限。");
        tv.setText("乐猫之家需要获得“电话权限”和“存储权限”，以保证开门功能正常使用。");
        Button btn = (Button) inflate.findViewById(R.id.btn_add);
        ImageView imgDiss = (ImageView) inflate.findViewById(R.id.btn_diss);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                settingPhone();
            }
        });
        // The close icon ends the guide activity instead of going on without the permissions.
        imgDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            dialog.cancel();
        }
    }

    /**
     * Dismissing on pause closes the dialog when the user leaves for settings. onRestart then
     * checks again and may request once more.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkPermission();
    }


    private void initListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at position as selected. The last-page test gives the same
                // result on each pass: on page 2 (size 3 minus 1) the dots hide and the start
                // button shows, and on other pages the reverse.
                for(int i=0;i<3;i++){
                    if(position ==i){
                        ((ImageView)initdot.get(i)).setImageResource(R.drawable.guide_selectshape);
                    }else{
                        ((ImageView)initdot.get(i)).setImageResource(R.drawable.guide_noselectshape);
                    }
                        if(position==initimage.size()-1){
                            //展示按钮，隐藏圆点
                            line.setVisibility(View.GONE);
                            btn.setVisibility(View.VISIBLE);
                        }else{
                            line.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.GONE);
                        }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAdapter(){
        MyGuideAdapter guideAdapter = new MyGuideAdapter(initimage);
        vp.setCurrentItem(0);
        vp.setAdapter(guideAdapter);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.guide_btn:
                // Writes -100 so that getLayout sees a non-zero value on later launches and skips
                // the guide. commit writes synchronously before the next activity starts.
                SharedPreferences shared = MyApplication.getInstance().getSharedPreferences("baocui", MODE_PRIVATE);
                SharedPreferences.Editor edit = shared.edit();
                edit.putInt("int",-100);
                edit.commit();
                startActivity(new Intent(this, TagCloudActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    //返回键时将应用移到后台
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back moves the whole task to the background and returns true, so the key does not finish
        // the guide.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
