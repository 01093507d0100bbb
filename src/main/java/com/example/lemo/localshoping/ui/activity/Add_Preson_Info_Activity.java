/*
 * Collects a resident role and two or three ID photos, then submits them together with identity
 * and address extras from the launching Intent. initDate requests the role list with the stored
 * token, and showGet_id fills the grid and preselects the first role. Tapping a photo slot builds
 * a photo selector bound to that slot and opens a bottom popup. Its buttons ask for permissions
 * through PermissionGen, whose annotated callbacks start the camera or gallery on the current
 * selector. onActivityResult hands the result back to the selector, and the slot stores the File
 * and shows a preview. Submit checks the role and the first two photos, sends the map and files,
 * and opens TagCloudActivity two seconds after the success message.
 */
package com.example.lemo.localshoping.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.SMT_Data_Bean;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.ui.adapter.ID_List_Adapter;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.LQRPhotoSelectUtils;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Every view callback wraps its UI work in runOnUiThread, so the presenter may invoke them from
 * any thread.
 */
public class Add_Preson_Info_Activity extends BaseActivity implements View.OnClickListener, PresenterContract.SheQuView<PresenterContract.Supermarket_IPresenter> {


    private GridView id_list;
    private TextView id_img1;
    private TextView id_img2;
    private TextView id_img3;
    private Button btn_submit_img;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    /**
     * url1 and url2 must both be set before submit; url3 is optional and is only sent when set.
     */
    private File url1;
    private File url2;
    private File url3;
    private Toolbar tb_title;
    private ProgressBar hindpage;
    private TextView tv_yezhu;
    private TextView tv_jiashu;
    private TextView tv_zuke;
    private android.app.AlertDialog tempDialog;
    /**
     * A new PopupWindow replaces this one on every slot tap; the old reference is simply
     * overwritten.
     */
    private PopupWindow pop = null;
    private AlertDialog dialog;//权限提示弹窗
    private TextView bt1;
    private TextView bt2;
    private TextView bt3;
    private PresenterContract.Supermarket_IPresenter presenter;
    private List<SMT_Data_Bean.DataBean> list = new ArrayList<>();
    /**
     * This map is shared: first it holds only the token for the role-list request, then submit
     * clears it and refills every field.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * -1 means no role is selected yet, and submit is refused while it stays -1.
     */
    private int re_id = -1;

    /**
     * Replaced on each slot tap, so whichever slot was tapped last receives the next camera or
     * gallery result.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private ID_List_Adapter adapter;
    private TextView tv_title;

    @Override
    protected void initView() {
        hindpage = findViewById(R.id.hind_page);
        tv_title = findViewById(R.id.tv_title);
        tb_title = findViewById(R.id.add_info_toolbar);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        id_list = findViewById(R.id.id_list);
        id_img1 = findViewById(R.id.id_img1);
        id_img2 = findViewById(R.id.id_img2);
        id_img3 = findViewById(R.id.id_img3);
        img1 = findViewById(R.id.iv_img1);
        img2 = findViewById(R.id.iv_img2);
        img3 = findViewById(R.id.iv_img3);
        btn_submit_img = findViewById(R.id.btn_submit_img);
        btn_submit_img.setOnClickListener(this);
        id_img1.setOnClickListener(this);
        id_img2.setOnClickListener(this);
        id_img3.setOnClickListener(this);

    }

    @Override
    protected void initDate() {
        presenter = new Supermarket_Presenter(this);

        // The token is the only parameter for the role list; the reply arrives in showGet_id.
        map.put("token", TokenUtils.getToken());
        presenter.getId_Info(map);
        // The adapter wraps the same list instance that showGet_id refills in place, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new ID_List_Adapter(list, this);
        id_list.setAdapter(adapter);
        id_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap records the tapped role id. showGet_id records the id of the first role it
                // highlights.
                re_id = list.get(position).getId();
                adapter.setDefSelect(position);
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add__preson__info_;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_img1:
                // The selector must be built before the popup so that takePhoto and selectPhoto
                // act on this slot; initPopup must run before getPopup because it assigns bt1 to
                // bt3.
                init1();
                initPopup();
                getPopup();
                break;
            case R.id.id_img2:
                init2();
                initPopup();
                getPopup();
                break;
            case R.id.id_img3:
                init3();
                initPopup();
                getPopup();
                break;

            case R.id.btn_submit_img:
                // Checks run in order: role first, then photos. With a role chosen but only url1
                // set, the user sees the photo message.
                if (re_id == -1) {
                    ToastUtils.show("请选择入驻身份");
                } else if (url1 == null || url2 == null) {
                    ToastUtils.show("请上传身份证正反面");
                } else {

                    // Every value below comes from the launching Intent's extras; an absent extra
                    // is stored as a null value in the map.
                    Intent intent = getIntent();
                    // Clearing first drops anything left over, and the token is put back because
                    // clear removes it too.
                    map.clear();
                    map.put("token", TokenUtils.getToken());
                    map.put("comid", intent.getStringExtra("xiaoqu"));
                    map.put("proid", intent.getStringExtra("wuye"));
                    map.put("cardid", intent.getStringExtra("my_id"));
                    map.put("realname", intent.getStringExtra("name"));
                    map.put("telnum", intent.getStringExtra("phone"));
                    // The integer id is sent as a string, for example 3 becomes "3".
                    map.put("roleid", re_id + "");
                    map.put("storded", intent.getStringExtra("loudong"));
                    map.put("unit", intent.getStringExtra("danyuan"));
                    map.put("roomid", intent.getStringExtra("fangjian"));

                    // The array holds the photos in slot order: three entries when the optional
                    // third photo exists, otherwise two.
                    if (url3 != null) {
                        files = new File[]{url1, url2, url3};
                        presenter.getSubmitIdInfo(map, files);
                    } else {
                        files = new File[]{url1, url2};
                        presenter.getSubmitIdInfo(map, files);
                    }
                }

                break;
        }
    }


    /**
     * Reassigned on each submit; its empty initial value is never sent, because submit always
     * builds a new array first.
     */
    File[] files = {};

    @Override
    public void showGet_id(final List<SMT_Data_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.clear();
                list.addAll(data);
                // An empty reply resets re_id to -1, so submit keeps refusing until a role exists
                // and is tapped.
                re_id = list.isEmpty() ? -1 : list.get(0).getId();
                adapter.setDefSelect(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showSubmitMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
                // The 2000 ms delay lets the toast show before TagCloudActivity opens; finish
                // removes this form from the back stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Add_Preson_Info_Activity.this, TagCloudActivity.class));
                        finish();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void showError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void showPrograssBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Blocks repeat submits while a request is in flight; hindPrograssBar makes the
                // button clickable again.
                btn_submit_img.setClickable(false);
                hindpage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hindPrograssBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_submit_img.setClickable(true);
                hindpage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 弹窗按钮点击事件
     */
    private void getPopup() {
        // Camera option: asks for storage and camera permissions under code 10001. The result
        // comes back through onRequestPermissionsResult to takePhoto or showTip1.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermissionGen.with(Add_Preson_Info_Activity.this)
                        .addRequestCode(10001)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .request();
                // The popup closes right after the request; its dismiss listener restores full
                // window brightness.
                pop.dismiss();


            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gallery option: asks only for storage permissions, under code 10002, which maps
                // to selectPhoto or showTip2.
                PermissionGen.needPermission(Add_Preson_Info_Activity.this, 10002,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                );

                pop.dismiss();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pop.dismiss();
            }
        });
    }

    /**
     * 初始化拍照弹窗
     */
    private void initPopup() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can close the popup together with
        // setOutsideTouchable.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 30% opacity; the dismiss listener below sets it back to 1.0.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });


        // Shown along the bottom edge of the decor view. The buttons are looked up after this, so
        // the bt fields are only valid once initPopup has returned.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.parent);
        bt1 = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        bt2 = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        bt3 = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's root layout, outside the three buttons, closes it.
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });


    }

    /**
     * 第三张图片的选取回调
     */
    private void init3() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(String outputPath, File file, Uri outputUri) {
                // Hides the tap-to-add label and shows the preview in its place; url3 is what
                // submit sends.
                id_img3.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                url3 = file;
                Glide.with(Add_Preson_Info_Activity.this).load(outputUri).into(img3);
            }
        }, false);

    }

    /**
     * 第二张图片的选取回调
     */
    private void init2() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(String outputPath, File file, Uri outputUri) {
                // Same as the third slot, but it fills the required back-side photo, url2.
                id_img2.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                url2 = file;
                Glide.with(Add_Preson_Info_Activity.this).load(outputUri).into(img2);
            }
        }, false);
    }

    /**
     * 第一张图片的选取回调
     */
    private void init1() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(String outputPath, File file, Uri outputUri) {
                id_img1.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                //选取图片或者拍照后会进入这里
                url1 = file;
                Glide.with(Add_Preson_Info_Activity.this).load(outputUri).into(img1);

            }
        }, false);
    }


    /**
     * Called by PermissionGen once code 10001 is granted; it uses the selector built by the most
     * recent slot tap.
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
     * A denial under either request code shows the same settings prompt.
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
        // PermissionGen matches the request code against the annotated methods above and calls the
        // success or fail one.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the selector, which calls the current slot's onFinish
        // when it recognizes its own request.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }


    /**
     * 显示弹窗
     */
    public void showDialog() {
        // show() runs before setContentView so the custom layout replaces the default dialog
        // content.
        dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permissions, null);
        // Not cancelable, so only the two buttons in the custom layout can close it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(view);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvHint2 = view.findViewById(R.id.tv_hint2);
        tvHint2.setText("请在设置-应用-乐猫之家中开启您的相机权限和存储权限。");
        tvHint.setText("乐猫之家需要获得“相机权限”和“存储权限”，才能正常使用拍照或图片选择功能。");
        Button button = view.findViewById(R.id.btn_add);
        ImageView btnDiss = view.findViewById(R.id.btn_diss);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
                    // Closes the prompt, then opens this app's settings page so the user can grant
                    // the permissions by hand.
                    settingPhone();
            }
        });

        btnDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 去手机设置界面
     */
    private void settingPhone() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from getPackageName() selects this app's details page in system
        // settings.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 200);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dialog is only created after a denied permission, hence the null check.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissing on pause keeps the prompt from staying up while the settings page or another
        // screen is in front.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
