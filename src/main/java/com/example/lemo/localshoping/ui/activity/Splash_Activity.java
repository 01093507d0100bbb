/*
 * Shows a full-screen start screen, checks two runtime permissions, and opens TagCloudActivity
 * three seconds after they are granted. If a stored token is longer than two characters, it also
 * posts that token in the background. A suitable reply stores the company id, company name and
 * user id in the "lemao" preferences and initializes YefiotPhone with that id. If permissions are
 * refused, a dialog offers the app's system settings page. Returning from settings triggers
 * onRestart, which checks permissions again. The back key sends the task to the background instead
 * of closing the screen.
 */
package com.example.lemo.localshoping.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.open_bean.SMT_ID_Bean;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.google.gson.Gson;
import com.calberia.YefiotPhone;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@RequiresApi(api = Build.VERSION_CODES.M)
public class Splash_Activity extends AppCompatActivity {
    /**
     * Holds the one delayed launch runnable; intentMian clears it before posting, so repeated
     * permission checks schedule a single launch.
     */
    private Handler handler = new Handler();
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start__home_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        checkPermission();
        final SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        // The default "0" has length 1, so no request is sent when no token is stored.
        String token = preferences.getString("token", "0");
        if (token.length() > 2) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("token", token);
            OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/market/property/getSmtidComid", hashMap, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // A response body can be read only once, so its text is kept for the parse
                        // on the UI thread.
                        final String body = response.body().string();
                        // Continues only when the character at offset 9 of the raw body is '2';
                        // any other reply is dropped without a message.
                        if (body.startsWith("2", 9)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final SMT_ID_Bean bean = new Gson().fromJson(body, SMT_ID_Bean.class);
                                    int smtuid = bean.getData().getSmtuid();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("com_id", bean.getData().getComid() + "");
                                    editor.putString("com_name", bean.getData().getName());
                                    editor.putString("user_smtid", smtuid + "");
                                    // commit writes synchronously; the values are saved before the
                                    // audio/video setup is called.
                                    editor.commit();
                                    YefiotPhone.initAudioVideo(smtuid + "");
                                }
                            });
                        }
                    } else {
                        // The body is closed only on an unsuccessful response; the successful path
                        // releases it by reading it with string().
                        response.close();
                    }
                }
            });
        }
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Three permissions are requested, but the check below tests only the first two.
            String[] strings = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };//先判断有没有权限 ，没有就在这里进行权限的申请
            boolean b1 = ContextCompat.checkSelfPermission(this,
                    strings[0]) != PackageManager.PERMISSION_GRANTED;
            boolean b2 = ContextCompat.checkSelfPermission(this,
                    strings[1]) != PackageManager.PERMISSION_GRANTED;
            // Non-short-circuit OR; both flags are already computed, so the result is the same as
            // with ||.
            if (b1 | b2) {
                // Request code 200 links this request to the matching case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        strings, 200);
            } else {
                intentMian();
            }
        } else {//这个说明系统版本在6.0之下，不需要动态获取权限。
            intentMian();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        switch (requestCode) {
            case 200:
                if (Build.VERSION.SDK_INT >= 23) {
                    // A result array shorter than 2 counts as denied, which also covers an
                    // interrupted request with empty results.
                    boolean b1 = grantResult.length < 2 || grantResult[0] != PackageManager.PERMISSION_GRANTED;
                    boolean b2 = grantResult.length < 2 || grantResult[1] != PackageManager.PERMISSION_GRANTED;
                    if (b1 | b2) {
                        showPermissions();
                    } else {
                        intentMian();
                    }
                }
                break;
        }
    }

    private void settingPhone() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        // Uses the same code 200, but no onActivityResult is handled. The recheck happens in
        // onRestart when the user comes back.
        startActivityForResult(intent, 200);
    }

    private void intentMian() {
        // Drops any launch already pending, so the target activity is not started twice.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Splash_Activity.this, TagCloudActivity.class);
                startActivity(i);
                finish();
            }
        }, 3000);
    }

    private void showPermissions() {
        dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permissions, null);
        // Not cancelable: the user must either open settings or tap the close icon, which finishes
        // the activity.
        dialog.setCancelable(false);
        dialog.show();
        // The custom view is set after show(), replacing the AlertDialog's default content.
        dialog.setContentView(view);

        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_hint2 = (TextView) view.findViewById(R.id.tv_hint2);
        tv_hint2.setText("请在设置-应用-示例应用中开启您的电话权限。");
        tv_hint.setText("示例应用需要获得“电话权限”，以保证开门功能正常使用。");

        Button btnAdd = (Button) view.findViewById(R.id.btn_add);
        ImageView btnDiss = (ImageView) view.findViewById(R.id.btn_diss);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                settingPhone();
            }
        });

        btnDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Nulled after clearing its queue, so no delayed launch can run once the activity is gone.
        handler = null;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            // Dismissed when leaving for settings, so onRestart can rebuild it with a fresh check
            // if permission is still missing.
            dialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkPermission();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Moves the whole task to the background, so the pending launch is not cancelled by
            // finishing this activity.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
