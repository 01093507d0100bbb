/*
 * Presents the account settings screen: it routes most rows to other screens, clears the internal
 * cache and runs a self-update. The version row posts the current versionName with a signed
 * parameter map; when the reply's status character is 2, a dialog offers the download.
 * DownloadManager saves the APK to external storage while a receiver waits for that download id. A
 * finished APK is installed only if its package name and signatures match this app's, through a
 * file URI, a FileProvider URI or the unknown-sources permission screen depending on the SDK
 * level, after which two preference entries are reset and the process is killed.
 */
package com.example.lemo.localshoping.view.mine;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.bean.BaBen;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;
import com.example.lemo.localshoping.ui.activity.DiListActivity;
import com.example.lemo.localshoping.utils.DataCleanManager;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Mine_Activity extends BaseActivity implements View.OnClickListener {
    private Toolbar tb_title;
    private TextView mine_zhanghu;
    private TextView mine_yijian;
    private TextView mine_yinhang;
    private TextView mine_dizhi;
    private TextView mine_shequ;
    private TextView mine_delete;
    private TextView mine_banben;
    private TextView mine_wode;
    Handler handler;

    /**
     * Binds each settings row to this activity's onClick; the toolbar navigation button only
     * finishes the screen.
     */
    @Override
    protected void initView() {

        //设置
        tb_title = (Toolbar) findViewById(R.id.seting_toolbar);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账户设置");
        //账户
        mine_zhanghu = (TextView) findViewById(R.id.mine_zhanghu);
        mine_zhanghu.setOnClickListener(this);
        //银行卡
        mine_yinhang = (TextView) findViewById(R.id.mine_yinhang);
        mine_yinhang.setOnClickListener(this);
        //地址
        mine_dizhi = (TextView) findViewById(R.id.mine_dizhi);
        mine_dizhi.setOnClickListener(this);
        //社区
        mine_shequ = (TextView) findViewById(R.id.mine_shequ);
        mine_shequ.setOnClickListener(this);
        //意见反馈
        mine_yijian = (TextView) findViewById(R.id.mine_yijian);
        mine_yijian.setOnClickListener(this);
        //清除缓存
        mine_delete = (TextView) findViewById(R.id.mine_delete);
        mine_delete.setOnClickListener(this);
        //版本
        mine_banben = (TextView) findViewById(R.id.mine_banben);
        mine_banben.setOnClickListener(this);
        //关于我们
        mine_wode = (TextView) findViewById(R.id.mine_wode);
        mine_wode.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_;
    }

    /**
     * Reads this app's versionName into the version field, which the version-check request later
     * sends as version_info.
     */
    @Override
    protected void initDate() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = packageInfo.versionName;
    }

    @Override
    public void onClick(View v) {
        // Each case keys on the clicked view id; a row whose id has no case does nothing.
        switch (v.getId()) {
            case R.id.mine_wode:
                startActivity(new Intent(this, About_USActivity.class));
                break;
            case R.id.mine_banben:
                // The version check sends version_info and version_type "2"; the sign entry is an
                // RSA signature over sort_param's output with its last character dropped, so it is
                // computed before sign itself is added to the map.
                Map<String, String> map = new HashMap<>();
                map.put("version_info", version + "");
                map.put("version_type", "2");
                String sign = OKHttpUtils.sort_param(map);
                try {
                    String substring = sign.substring(0, sign.length() - 1);
                    byte[] bytes = substring.getBytes();
                    String prikey = OKHttpUtils.get_privateKey(this);
                    String sign1 = RSAUtils.sign(bytes, prikey);
                    map.put("sign", sign1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OKHttpUtils.getInstance(this).sendPostRequest("https://api.shopping.example/market/usercenter/version_Update", map, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on OkHttp's callback thread; only the dialog and toast
                        // work is posted to the UI thread.
                        final String string = response.body().string();
                        // The status is the single character at index 9 of the trimmed body; a
                        // body of 9 characters or fewer yields "" and matches neither branch, so
                        // nothing is shown.
                        final String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (substring.equals("2")) {
                                    Gson gson = new Gson();
                                    BaBen fromJson = gson.fromJson(string, BaBen.class);
                                    fromJson.getData().getVe_name();
                                    // Stores the download address in the url field, which the
                                    // dialog's positive button later passes to gotoUpdate.
                                    url = fromJson.getData().getVe_url();
                                    showUpdateDialog();

                                } else if (substring.equals("1")) {
                                    ToastUtils.show("当前已是最新版本");

                                }

                            }

                        });

                    }
                });
                break;

            case R.id.mine_yinhang:
                Intent intent = new Intent(Mine_Activity.this, LeiActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_phone:
                break;
            case R.id.mine_shequ:
                Intent intent1 = new Intent(Mine_Activity.this, Bing_Info_Activity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.mine_zhanghu:
                Intent intent2 = new Intent(Mine_Activity.this, Account_Activity.class);
                startActivity(intent2);
                break;
            case R.id.mine_dizhi:
                Intent intent3 = new Intent(Mine_Activity.this, DiListActivity.class);
                startActivity(intent3);
                break;
            case R.id.mine_yijian:
                Intent intent4 = new Intent(Mine_Activity.this, Opinion_Activity.class);
                startActivity(intent4);
                break;
            case R.id.mine_delete:

                // Clears the internal cache through the application context, then reports success
                // unconditionally.
                DataCleanManager.cleanInternalCache(MyApplication.getInstance());

                ToastUtils.show("清除缓存成功");
                break;

        }
    }

    public static final int SHOW_UPDATE_DIALOG = 0;
    public static final int SHOW_ERROR = 1;
    public static final int WRITE_TIMEOUT = 5000;
    public static final int READ_TIMEOUT = 5000;
    public static final int CONNECT_TIMEOUT = 5000;
    private String version;
    private String url;
    /**
     * apkFile is the target of the most recent gotoUpdate; the receiver and onActivityResult both
     * read it, so a second download replaces the file they check and install.
     */
    private File apkFile;
    private AlertDialog alertDialog;

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or outside taps; the negative button closes it
        // without further action.
        builder.setCancelable(false);
        builder.setTitle("版本更新提示");
        builder.setMessage("檢查到有最新版本,是否更新?");
        builder.setNegativeButton("暫不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoUpdate(url);
            }
        });
        builder.show();
    }

    // 下载新版本，并监听下载完成
    public void gotoUpdate(String url) {
        // Enqueues a download of url with the APK MIME type into external storage, under a file
        // named from System.currentTimeMillis() plus .apk, then registers a fresh receiver bound
        // to the id that enqueue returns.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //这是服务器端apk的地址
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置下载的apk的格式
        request.setMimeType("application/vnd.android.package-archive");

        //设置下载的文件的地址
        apkFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
        request.setDestinationUri(Uri.fromFile(apkFile));
        //下载中和下载完成后在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置通知标题
        request.setTitle("下载新版本");
        //在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);
        long enqueue = downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // A new receiver is registered on every call, each holding its own id, so it acts only on
        // the completion broadcast for its own download.
        registerReceiver(new DownCompleteReceiver(enqueue), intentFilter);
    }

    //下载完成后安装应用
    public class DownCompleteReceiver extends BroadcastReceiver {

        /**
         * Download id returned by enqueue; completion broadcasts carrying any other id are
         * ignored.
         */
        long enqueueId;

        public DownCompleteReceiver(long enqueueId) {
            this.enqueueId = enqueueId;
        }


        /**
         * For a matching id, queries DownloadManager for that row and continues only if its status
         * is STATUS_SUCCESSFUL; any other status or an empty cursor just closes the cursor.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            //检查下载状态
            Bundle extras = intent.getExtras();
            long downId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            if (enqueueId != downId) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(enqueueId);
            Cursor c = manager.query(query);
            if (c != null && c.moveToFirst()) {
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    // A file that fails the package and signature check is deleted and nothing is
                    // installed; the cursor is closed here because of the early return.
                    if (!isSignedLikeThisApp(apkFile)) {
                        if (apkFile != null) {
                            apkFile.delete();
                        }
                        c.close();
                        return;
                    }
                    // Three install paths: O and above need the install-unknown-apps permission, N
                    // up to below O share the file through the FileProvider, and older levels use
                    // a plain file URI taken from the download row.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = context.getPackageManager().canRequestPackageInstalls();
                            if (b) {
                                upDataAPP();
                            } else {
                                // Without the permission the user is sent to the settings screen;
                                // installation resumes in onActivityResult with request code 101.
                                startInstallPermissionSettingActivity();
                            }
                        } else {
                            // The authority string must match the FileProvider declared for the
                            // app, and the read-grant flag lets the installer open the content
                            // URI.
                            Uri uri = FileProvider.getUriForFile(context,"com.example.lemo.localshoping.fileprovider",apkFile);
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            install.setDataAndType(uri, "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                            // Preferences are reset and the process killed right after the
                            // installer is launched, so this activity does no further work.
                            cleandata();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }


                    } else {
                        //获取下载文件的Uri
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        Uri fromFile = Uri.parse("file://" + uriString);
                        installAPP(fromFile);
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        }
    }

    //安装应用
    private void installAPP(Uri apkFIle) {
        // NEW_TASK is set because the installer is started as its own task; setFlags replaces any
        // flags already on the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkFIle, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        cleandata();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //清除启动页的缓存
    private void cleandata() {
        // Writes 0 to "int" in the "baocui" preferences and "0" to "isUpData" in "lemao", using
        // commit so both writes finish synchronously before the caller kills the process.
        SharedPreferences sp1 = MyApplication.getInstance().getSharedPreferences("baocui", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp1.edit();
        edit.putInt("int", 0);
        edit.commit();
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sp.edit();
        edit1.putString("isUpData", "0");
        edit1.commit();
    }

    //跳转去授权界面
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the per-app unknown-sources settings for this package; the result returns with
        // request code 101.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 101);
    }

    private int REQUEST_INSTALL_CODE;

    //从授权界面返回后安装
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After returning from settings, installs only if the permission is now granted and
        // apkFile still passes the signature check; a denial leaves the downloaded file in place
        // uninstalled.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && getPackageManager().canRequestPackageInstalls() && isSignedLikeThisApp(apkFile)) {
            upDataAPP();
        }
    }

    //安装包须与本应用包名和签名一致
    private boolean isSignedLikeThisApp(File file) {
        // Returns true only when the archive parses with signatures, declares this app's package
        // name, and carries signatures equal to the installed app's; a missing or non-regular file
        // or a failed lookup yields false.
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares length and each Signature pair in order, so an extra, missing
            // or reordered signer fails the match.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //安装应用
    private void upDataAPP() {
        //这里一定要加Fileprovider
        Uri uri = FileProvider.getUriForFile(Mine_Activity.this, "com.example.lemo.localshoping.fileprovider", apkFile);
        // Builds a content URI through the FileProvider, marks the request as not from an unknown
        // source and grants the installer read access, then resets preferences and kills the
        // process.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd." + "android" + ".package-archive");
        startActivity(intent);
        cleandata();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
