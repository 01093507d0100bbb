/*
 * Collects the details of a traffic fine from six text fields and one photo, signs them and
 * uploads them as a multipart request. The server reply then either opens a payment screen or
 * shows the server's message. Tapping id_img1 runs init1, initPopup and getPopup, which build the
 * photo helper, show the chooser popup and wire its buttons. Those buttons request permissions
 * through PermissionGen, and the annotated callbacks start the camera or gallery. The helper's
 * result comes back through onActivityResult and is stored in url1. The submit button runs submit,
 * which validates the fields and then calls initdatas, which needs url1.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuye_beans.JiaoFeiDingDanBean;
import com.example.lemo.localshoping.bean.wuyebean.XuaChuang;
import com.example.lemo.localshoping.bean.xiaofang_bean.XCFD_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivity;
import com.example.lemo.localshoping.widget.LQRPhotoSelectUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class XCFD_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private TextView id_img1;
    /**
     * Rebuilt by init1 on every tap of id_img1, so only the newest helper receives activity
     * results and reports photos.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

    private Button xcfd_bu;
    private EditText ed_bh;
    private EditText phoh_ed;
    private EditText riqi_ed;
    private EditText cfr_ed;
    private EditText money_ed;
    private EditText clh_ed;
    /**
     * Assigned from url1 just before upload; this is the file actually sent.
     */
    private File file;
    /**
     * Set only by the photo helper's onFinish callback; stays null until a photo is taken or
     * picked, which blocks upload in initdatas.
     */
    private File url1;
    private File url2;
    private File url3;
    /**
     * Company id read once in initView from the "lemao" preferences; it is an empty string if the
     * key is absent and is sent as com_id.
     */
    private String com_2;
    private TextView name;
    private ImageView phone_ed;
    private AlertDialog.Builder dialog;
    private ListView supmart_tj_lv;
    private TextView cameraButton;
    private TextView photoButton;
    private TextView cancelButton;
    /**
     * Replaced by a new PopupWindow on each tap of id_img1; the button listeners in getPopup
     * dismiss whichever one is current.
     */
    private PopupWindow pop;
    private AlertDialog titleDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_xcfd_;
    }

    @Override
    protected void initView() {

        id_img1 = (TextView)findViewById(R.id.id_img1);
        id_img1.setOnClickListener(this);

        xcfd_bu = (Button)findViewById(R.id.xcfd_bu);
        xcfd_bu.setOnClickListener(this);

        img_Back = (ImageView)findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        ed_bh = (EditText)findViewById(R.id.ed_bh);
        // The edit fields get this listener too, but onClick has no case for their ids, so their
        // clicks fall through the switch and do nothing.
        ed_bh.setOnClickListener(this);

        phoh_ed = (EditText)findViewById(R.id.phoh_ed);
        phoh_ed.setOnClickListener(this);

        riqi_ed = (EditText)findViewById(R.id.riqi_ed);
        riqi_ed.setOnClickListener(this);

        cfr_ed = (EditText)findViewById(R.id.cfr_ed);
        cfr_ed.setOnClickListener(this);

        phone_ed = (ImageView) findViewById(R.id.phone_ed);
        phone_ed.setOnClickListener(this);

        money_ed = (EditText)findViewById(R.id.money_ed);
        money_ed.setOnClickListener(this);

        clh_ed = (EditText)findViewById(R.id.clh_ed);
        clh_ed.setOnClickListener(this);

        // Read here rather than at submit time, so a com_id changed while this screen is open is
        // not picked up.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        com_2 = sp.getString("com_id", "");

    }

    @Override
    protected void initDate() {

    }
    @Override
    public void onClick(View v) {
        // For id_img1 the order matters: getPopup dereferences cameraButton, photoButton and
        // cancelButton, which are only assigned inside initPopup. init1 must also run before a
        // permission grant can call takePhoto or selectPhoto.
        switch (v.getId()){
            case R.id.id_img1:
                init1();
                initPopup();
                getPopup();
                break;
            case R.id.img_Back:
                finish();
                break;
            case R.id.xcfd_bu:
                submit();
                break;
        }
    }

    private void getPopup() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 10001 links this request to takePhoto on success and showTip1 on
                // failure through the annotations below. The camera path asks for camera and both
                // storage permissions.
                PermissionGen.with(XCFD_Activity.this)
                        .addRequestCode(10001)//添加标识，方便在回调中获取
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
                // Dismissal happens right after the request is issued, without waiting for the
                // permission result, and it restores the dimmed window through the dismiss
                // listener.
                pop.dismiss();
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The gallery path uses code 10002 and asks only for the two storage permissions,
                // so selectPhoto and showTip2 handle its outcome.
                PermissionGen.needPermission(XCFD_Activity.this, 10002,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                );
                pop.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                pop.dismiss();
            }
        });
    }

    private void initPopup() {

        pop = new PopupWindow(XCFD_Activity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, focusable and outside-touchable settings together let a tap
        // outside the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        //设置popupWindow后背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The whole window is dimmed to 0.3 while the popup shows; only the dismiss listener sets
        // it back to 1, so every way of closing the popup goes through dismiss.
        lp.alpha = 0.3f;//设置背景的透明度
        getWindow().setAttributes(lp);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The popup's root layout also dismisses on tap, so touching the area around the three
        // buttons closes it.
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        cameraButton = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        photoButton = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        cancelButton = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
    }

    private void init1() {

        // Only the File argument is kept; outputPath and resultUri are ignored, so a later photo
        // overwrites an earlier one in url1.
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(String outputPath, File u, Uri resultUri) {
                url1 = u;
            }
        },false);
    }
    /**
     * PermissionGen calls this once every permission for 10001 is granted; it relies on init1
     * having created the helper.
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
     * A refusal from either request shows the same settings dialog.
     */
    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        //拒绝访问以后的操作
        showDialog();

    }
    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        //拒绝访问以后的操作
        showDialog();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is required: without it PermissionGen never calls the annotated success or
        // failure methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    // mLqrPhotoSelectUtils exists only after init1() has run, so a result arriving without it
    // (for example after recreation) is not forwarded.
    if (mLqrPhotoSelectUtils != null) {
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, identified by the package: URI
                // built from the package name, where the user can grant the permissions by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Maps the form fields to request keys: clh_ed to cart_no, ed_bh to amerce_no, riqi_ed to
     * amerce_date, money_ed to money, cfr_ed to name and phoh_ed to phone. The values are the
     * untrimmed text, even where submit trimmed for its checks.
     */
    private void initdatas() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("cart_no", clh_ed.getText().toString());
        map.put("amerce_no",ed_bh.getText().toString());
        map.put("amerce_date",riqi_ed.getText().toString());
        map.put("money",money_ed.getText().toString());
        map.put("name",cfr_ed.getText().toString());
        map.put("phone",phoh_ed.getText().toString());
        // The photo is checked only after all the text fields pass, so a missing photo is reported
        // last and no request is sent.
        if(url1 == null){
            file=new File(String.valueOf(url1));
            ToastUtils.show("请上传图片");
            return;
        }
        file = url1;
        // The sorted parameter string is signed without its final character. sign is added to the
        // map afterward, so it is not part of the signed text. If signing throws, the request
        // still goes out without a sign entry.
        String s_param = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(s_param.substring(0, s_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(XCFD_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks run off the UI thread, so both of them hand their toast and screen work to
        // runOnUiThread.
        OKHttpUtils.getInstance(XCFD_Activity.this).uploadImage11("https://api.shop.example/property/traffic/localeOrder.html", file, map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(XCFD_Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once on the callback thread and captured as a final string for
                // the Runnable, which parses it on the UI thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    private List<XuaChuang.DataBean> data;
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only the single character at index 9 of the trimmed body decides the
                        // branch: '2' is parsed as JiaoFeiDingDanBean, anything else as XCFD_bean.
                        // A body shorter than 10 characters shows a failure message.
                        String trimmed = string.trim();
                        if (trimmed.length() < 10) {
                            Toast.makeText(XCFD_Activity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        } else if (trimmed.substring(9, 10).equals("2")) {
                            JiaoFeiDingDanBean jiaoFeiDingDanBean = gson.fromJson(string, JiaoFeiDingDanBean.class);
                            Intent intent = new Intent(XCFD_Activity.this, PagamentoActivity.class);
                            // Both extras are passed as strings; order_type is turned into text by
                            // concatenating it with an empty string.
                            intent.putExtra("order_code", jiaoFeiDingDanBean.getData().getOrder_code().toString());
                            intent.putExtra("order_type",jiaoFeiDingDanBean.getData().getOrder_type()+"");
                            startActivity(intent);
                        } else {
                            // Any reply that does not select the payment path is treated as a
                            // message-only reply, and its msg is shown as a toast.
                            XCFD_bean xcfdxx = gson.fromJson(string, XCFD_bean.class);
                            Toast.makeText(XCFD_Activity.this, xcfdxx.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
    /**
     * Six checks run in a fixed order, and the first empty field shows its own message and stops,
     * so one tap reports at most one problem. Only after all six pass does initdatas run.
     */
    private void submit() {
        // validate
        String edNo = ed_bh.getText().toString().trim();
        if (TextUtils.isEmpty(edNo)) {
            ToastUtils.show("决定书编号不能没空");
            return;
        }
        // validate
        String edHone = phoh_ed.getText().toString().trim();
        if (TextUtils.isEmpty(edHone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        // validate
        String edRiq = riqi_ed.getText().toString().trim();
        if (TextUtils.isEmpty(edRiq)) {
            ToastUtils.show("处罚日期不能为空");
            return;
        }
        // validate
        String edCfr = cfr_ed.getText().toString();
        if (TextUtils.isEmpty(edCfr)) {
            ToastUtils.show("处罚人不能为空");
            return;
        }
        // validate
        String edMon = money_ed.getText().toString();
        if (TextUtils.isEmpty(edMon)) {
            ToastUtils.show("处罚金额不能为空");
            return;
        }
        // validate
        String etMoneys = clh_ed.getText().toString();
        if (TextUtils.isEmpty(etMoneys)) {
            ToastUtils.show("车牌号不能为空");
            return;
        }
        initdatas();
    }
}
