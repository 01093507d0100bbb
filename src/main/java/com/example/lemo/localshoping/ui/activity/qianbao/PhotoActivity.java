/*
 * Lets the user pick a new head image and nickname and save both to the server. initDate fills the
 * image and the name from the lemao shared preferences. Tapping the image opens a bottom popup
 * whose camera and album choices first request permissions through PermissionGen, whose callbacks
 * start LQRPhotoSelectUtils, and the picked file is kept in url. The save button uploads that file
 * with the token and the edited name, and on success writes the returned name and image back to
 * the same preference keys before closing, while denied permissions show a dialog that can open
 * the app's system settings.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.bean.xiaofang_bean.UpDataImg_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.example.lemo.localshoping.widget.LQRPhotoSelectUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改昵称
 */
public class PhotoActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView img_Back;
    private ImageView photo_img;
    private TextView photo_tv;
    private EditText photo_ed;
    /**
     * Fallback head image address, used when the preferences hold no head_img yet.
     */
    private String urls="http://203.0.113.10:8070/upload/default/default_head.png";
    private String name;
    private TextView textView;
    private TextView tv_LeftTitle;
    private TextView tv_RightTitle;
    private TextView tv_Title;
    private RelativeLayout re_StatusBar;
    private AlertDialog dialog;
    private PopupWindow pop;
    private TextView bt1, bt2, bt3;
    /**
     * Photo picker helper, created on each tap of the head image; onActivityResult and the
     * permission callbacks call it directly, so it has to exist before they run.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Set in initDate and reused by the save callback, which writes to the same preferences.
     */
    private SharedPreferences sharedPreferences;
    private File files;

    @Override
    protected int getLayout() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        photo_img = (ImageView) findViewById(R.id.photo_img);
        photo_tv = (TextView) findViewById(R.id.photo_tv);
        photo_ed = (EditText) findViewById(R.id.photo_ed);
        photo_img.setOnClickListener(this);


        textView = (TextView) findViewById(R.id.tv_RightTitle);
        textView.setOnClickListener(this);

    }
    @Override
    protected void initDate() {
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // A missing name gives the literal text "null", which then shows in the field.
        name = sharedPreferences.getString("user_name", "null");
        String head_img = sharedPreferences.getString("head_img", urls);
        Glide.with(MyApplication.getInstance()).load(head_img).transform(new GlideCircleTransform(MyApplication.getInstance())).into(photo_img);
        photo_ed.setText(name);
        // Gaining focus clears the field, so the stored name is what gets sent on save only if the
        // field never got focus.
        photo_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    photo_ed.setText("");
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle("更换昵称");
        // The right title is the save button; initView routes clicks on tv_RightTitle to onClick,
        // which calls sendPost.
        setRightTitie("保存");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.photo_img:
                // These calls must run in this order: initPopup inflates the popup and binds bt1
                // to bt3, getPopup attaches their listeners, and init1 then replaces the picker
                // made in getPopup with one whose listener also stores the chosen file in url,
                // which sendPost needs.
                initPopup();
                getPopup();
                init1();
                break;

            case R.id.tv_RightTitle :
                 sendPost();
                break;

            }
        }

    /**
     * The picked image file; it stays null until a photo is taken or chosen, and sendPost will not
     * upload without it, so the name cannot be saved alone.
     */
    private File url;
    private void sendPost() {
        if (url==null){
            ToastUtils.show("请上传头像");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("name",photo_ed.getText().toString());
        // The file and the token and name map go to uploadImage11; its callback runs on OkHttp's
        // thread, so every UI change below is posted with runOnUiThread.
        OKHttpUtils.getInstance(MyApplication.getInstance()).uploadImage11("https://api.shop.example/market/usercenter/updateHeadPortrait", url, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("网络连接失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String string = response.body().string();
                    // Unlike the other screens, the body is not trimmed before the character at
                    // index 9 is taken, so leading whitespace shifts which character is compared;
                    // a body of 9 or fewer characters yields an empty string and goes to the error
                    // branch.
                    final String substring = string.length() > 9 ? string.substring(9, 10) : "";
                    final Gson gson = new Gson();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (substring.equals("2")){
                                UpDataImg_Bean updataImg_bean = gson.fromJson(string, UpDataImg_Bean.class);
                                ToastUtils.show(updataImg_bean.getMsg());
                                String user_name = updataImg_bean.getData().getUser_name();
                                String user_img = updataImg_bean.getData().getUser_img();
                                // Saving the returned name and image under user_name and head_img
                                // makes initDate show them the next time this screen opens; commit
                                // writes them synchronously before finish closes the screen.
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putString("user_name", user_name);
                                edit.putString("head_img", user_img);
                                edit.commit();
                                finish();
                            }else {
                                // Any status other than "2" counts as an error; when
                                // Error_Bean.parse gives null, no toast is shown.
                                Error_Bean error_bean = Error_Bean.parse(string);
                                if (error_bean != null) {
                                    ToastUtils.show(error_bean.getMsg());
                                }
                            }
                        }
                    });
                } else {
                    // A non-2xx reply closes the body unread and reports a save failure.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("保存失败，请重试");
                        }
                    });
                }

            }
        });
    }

    private void init1() {
        // This listener keeps the file for upload and also draws it as a circle, the same way
        // initDate draws the stored head image.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(String outputFile, File outputFile_file, Uri outputUri) {
                url = outputFile_file;
                Glide.with(PhotoActivity.this).load(outputUri).transform(new GlideCircleTransform(MyApplication.getInstance())).into(photo_img);

            }
        }, false);
    }

    private void initPopup() {
        // A new popup is built on every tap of the head image instead of being reused.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        //弹出时将窗口背景调暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        //就是pop退出的时候把之前设置的透明度设置回来
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams p = getWindow().getAttributes();
                p.alpha = 1f;
                getWindow().setAttributes(p);
            }
        });
        // Shown against the decor view at the bottom edge, full width as set above.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        LinearLayout lin = (LinearLayout) view.findViewById(R.id.parent);
        bt1 = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        bt2 = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        bt3 = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's root layout outside its buttons also closes it.
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    private void getPopup() {
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera choice asks for storage and camera under code 10001, which
                // PermissionGen routes to takePhoto on success or showTip1 on denial; the popup
                // closes at once, before the answer.
                PermissionGen.with(PhotoActivity.this).addRequestCode(10001).permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).request();
                pop.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album choice asks only for storage, under code 10002, which is routed to
                // selectPhoto or showTip2.
                PermissionGen.needPermission(PhotoActivity.this, 10002,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        });
                pop.dismiss();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // This picker only displays the image; init1 runs right after it on a photo tap and
        // replaces it, so this listener is not the one in use.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(String outputFile, File outputFile_file, Uri outputUri) {
                // 设置图像(拍照或选择本地图片后显示图片到控件上)
                Glide.with(PhotoActivity.this).load(outputUri).into(photo_img);
            }
        }, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, the settings return with code 200 included, is forwarded to the
        // picker, so mLqrPhotoSelectUtils must have been set by an earlier tap on the image.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * Called by PermissionGen through its annotation, not from this class.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();

    }


    /**
     * Both denial paths show the same dialog, because its text names the camera and storage
     * permissions together.
     */
    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to PermissionGen is what triggers the annotated success and failure methods
        // above.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    public void showDialog() {
        // Each call stores a new dialog in the field; it is not cancelable, so only its two
        // buttons close it.
        dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permissions, null);
        dialog.setCancelable(false);
        dialog.show();
        // The custom view is set after show(), so it replaces the AlertDialog's own content.
        dialog.setContentView(view);
        TextView hint1 = (TextView) view.findViewById(R.id.tv_hint);
        TextView hint2 = (TextView) view.findViewById(R.id.tv_hint2);
        hint2.setText("请在设置-应用-优选生活中开启您的相机权限和存储权限。");
        hint1.setText("优选生活需要获得“相机权限”和“存储权限”，才能正常使用拍照或图片选择功能。");
        Button btn_add = (Button) view.findViewById(R.id.btn_add);
        ImageView btn_diss = (ImageView) view.findViewById(R.id.btn_diss);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                settingPhone();
            }
        });
        btn_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void settingPhone() {
        Intent intent = new Intent();
        // Opens this app's system details page; its result, with code 200, reaches
        // onActivityResult like any other.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if a permission was denied, hence the null checks here and in
        // onPause.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
