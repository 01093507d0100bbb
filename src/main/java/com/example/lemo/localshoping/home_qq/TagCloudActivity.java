/*
 * Shows a full-screen five-tag cloud, checks for an app update, and on every resume fetches and
 * caches account ids. On create, the installed versionName is signed and posted to a version
 * endpoint. A reply whose status character is '2' either starts the download at once (ve_update
 * "1") or shows an update dialog. DownloadManager saves the APK, and DownCompleteReceiver waits
 * for that download id. If the archive has this app's package name and signatures, an installer is
 * started by SDK level, preferences are reset with cleandata, and the process is killed. Tapping a
 * tag routes by position, login state and cached user_smtid.
 */
package com.example.lemo.localshoping.home_qq;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean.BaBen;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.bean.open_bean.SMT_ID_Bean;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;
import com.example.lemo.localshoping.ui.activity.Deng_Activity;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.google.gson.Gson;
import com.calberia.YefiotPhone;
import com.obvivia.sdk.Obvivia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TagCloudActivity extends AppCompatActivity {

    /**
     * Built once in initUI with five empty items; only the count and each position matter to the
     * cloud.
     */
    TagCloudsAdapter adapter;
    private TagCloudView tagcloud;
    /**
     * Same object as this, set in onCreate and used as the Context for the navigation intents in
     * the tag click handler.
     */
    Activity mActivity;
    /**
     * Destination of the most recent download; gotoUpdate writes it, and the receiver and
     * upDataAPP read it, so the signature check and installer always use the latest file.
     */
    private File apkFile;
    /**
     * Null until gotoUpdate registers a receiver; onDestroy unregisters it only when set.
     */
    private DownCompleteReceiver downCompleteReceiver;
    private static final int REQUEST_CODE_UNKNOWN_APP = 100100;
    private int REQUEST_INSTALL_CODE;
    /**
     * Filled only on the pre-24 install branch, from the download's local filename column.
     */
    private String uriString;
    /**
     * Set from the server reply before either gotoUpdate or the dialog runs, so the dialog's
     * update button downloads the URL from the latest check.
     */
    private String url;
    private Handler handler = new Handler();
    public static final int SHOW_ERROR = 1;
    private String version;
    /**
     * Shared by every response callback; each parse runs inside runOnUiThread.
     */
    private Gson gson = new Gson();
    //权限问题
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_cloud);
        // Flags are set after the layout is inflated and hide the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mActivity = this;
        // initUI runs before updata, so the cloud is on screen while the update request is still
        // in flight.
        initUI();
        updata();
    }

    /**
     * Builds a map of version_info and version_type "2", signs the sorted parameter string, and
     * posts it asynchronously; the response decides between a forced download, the dialog, or
     * nothing.
     */
    private void updata() {
        //获取版本号
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = packInfo.versionName;
        Map<String, String> map = new HashMap<String, String>();
        map.put("version_info", version + "");
        map.put("version_type", "2");
        String sort_param = OKHttpUtils.sort_param(map);
        try {
            // The last character of the sorted string is dropped before signing, and sign is added
            // after sorting, so it is not part of the signed text. If signing throws, the request
            // still goes out with no sign key.
            map.put("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1)
                    .getBytes(), OKHttpUtils.get_privateKey(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {

            // On a network failure nothing happens and the screen stays as it is.
            @Override
            public void onFailure(final Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read on the OkHttp callback thread, and a body can be read only
                    // once, so the string is kept for both logging and parsing.
                    final String string = response.body().string();
                    Log.d("TAG", string);
                    // Status is the single character at index 9 of the trimmed body. A trimmed
                    // length of 10 or more is needed, so a 9-character reply gives "" and no
                    // action.
                    final String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                    // The branch is moved to the UI thread because it shows a dialog and registers
                    // a receiver on the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (substring.equals("2")) {
                                BaBen babean = gson.fromJson(string, BaBen.class);
                                String ve_update = babean.getData().getVe_update();
                                String ve_name = babean.getData().getVe_name();
                                url = babean.getData().getVe_url();
                                // "1" means a forced update: the download starts with no dialog.
                                if (ve_update.equals("1")) {
                                    gotoUpdate(url);
                                } else {
                                    SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
                                    // A missing key reads as "0", so the dialog shows until the
                                    // user picks "not now", which stores "1". It stays hidden
                                    // until cleandata resets the key after an install starts.
                                    String isUpData = sp.getString("isUpData","0");
                                    if(isUpData.equals("0")){
                                        showUpdateDialog();
                                    }
                                }
                            }
                        }
                    });

                } else {
                    response.close();
                }
            }
        };
        OKHttpUtils.getInstance(this).sendPostRequest(
                "https://api.shop-app.example/market/usercenter/version_Update", map, callback);
    }



    /**
     * Does nothing unless the stored token is longer than 2 characters; the default "0" has length
     * 1. It then sends up to two independent requests with the same token map. Results are written
     * to the "lemao" preferences on the UI thread.
     */
    private void initSMTid() {

        final SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token","0");
        if (token.length() > 2){
            Map<String, String> map = new HashMap<String, String>();
            map.put("token",token);
            // Refetches when no user_smtid is cached, or when YefiotPhone.getOnlineState() returns
            // false, even if an id is already cached.
            if (sharedPreferences.getString("user_smtid","0").equals("0") || !YefiotPhone.getOnlineState()) {
                Callback callback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()){
                            final String string = response.body().string();
                            String substring = string.length() > 9 ? string.substring(9, 10) : "";
                            if (substring.equals("2")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SMT_ID_Bean smt_bean = gson.fromJson(string, SMT_ID_Bean.class);
                                        int smtuid = smt_bean.getData().getSmtuid();
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        // com_id, com_name and user_smtid are written together, so
                                        // the tag click handler sees a non-"0" user_smtid only
                                        // after this reply has been stored.
                                        edit.putString("com_id",smt_bean.getData().getComid() + "");
                                        edit.putString("com_name",smt_bean.getData().getName());
                                        edit.putString("user_smtid",smtuid + "");
                                        edit.commit();
                                        // Passes the id as a string, after the commit, so the
                                        // stored value and this call use the same number.
                                        YefiotPhone.initAudioVideo(smtuid + "");
                                    }
                                });
                            }
                        } else {
                            response.close();
                        }
                    }
                };
                OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop-app.example/market/property/getSmtidComid", map, callback);
            }
            // Requested only while sssid is still the default "0"; once stored it is never
            // requested again.
            if (sharedPreferences.getString("sssid","0").equals("0")) {
                Callback callback_sid = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()){
                            final String string = response.body().string();
                            String substring = string.length() > 9 ? string.substring(9, 10) : "";
                            if (substring.equals("2")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DITU ditu_bean = gson.fromJson(string, DITU.class);
                                        // Only the first entry of the returned data list is used.
                                        String smtcomid = ditu_bean.getData().get(0).getSmtcomid();
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.putString("sssid",smtcomid + "");
                                        edit.commit();
                                    }
                                });
                            }
                        } else {
                            response.close();
                        }
                    }
                };
                OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop-app.example/market/areashop/getCommunity", map, callback_sid);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs on first start and on every return to the foreground, so any ids not yet cached are
     * retried each time the screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initSMTid();
    }

    private void initUI() {
        tagcloud = (TagCloudView) findViewById(R.id.tagcloud);
        // new String[5] gives five null items; the adapter never shows item text, so only the
        // count of five is used.
        adapter = new TagCloudsAdapter(new String[5]);
        tagcloud.setAdapter(adapter);
    }

    /**
     * Non-cancelable, so back or an outside tap cannot dismiss it and the user must choose one of
     * the two buttons.
     */
    private void showUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("版本更新提示");
        builder.setMessage("檢查到有最新版本,是否更新?");
        builder.setNegativeButton("暫不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
                Editor edit = sp.edit();
                // Storing "1" suppresses the dialog on later non-forced checks until cleandata
                // writes "0" again.
                edit.putString("isUpData", "1");
                edit.commit();
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                gotoUpdate(url);
            }
        });
        builder.show();
    }

    /**
     * Each call enqueues a new download to a timestamp-named .apk in the external storage root. It
     * also registers a new receiver holding that download's id, because completion broadcasts
     * arrive for every download.
     */
    public void gotoUpdate(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        apkFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
        request.setDestinationUri(Uri.fromFile(apkFile));
        // The system notification stays after completion, and the file is listed in the Downloads
        // app.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        request.setVisibleInDownloadsUi(true);
        long enqueueId = downloadManager.enqueue(request);
        downCompleteReceiver = new DownCompleteReceiver(enqueueId);
        registerReceiver(downCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Inner class so it can read apkFile and call the activity's startActivity and install
     * helpers.
     */
    public class DownCompleteReceiver extends BroadcastReceiver {
        long enqueueId;

        public DownCompleteReceiver(long enqueueId) {
            this.enqueueId = enqueueId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            // A missing extra gives -1, and any id other than this receiver's own download is
            // ignored.
            long receivedDownloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (enqueueId != receivedDownloadId) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(enqueueId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Installation goes ahead only when the download succeeded and the file passes the
                // package-name and signature check; otherwise nothing happens and only the cursor
                // is closed.
                if (DownloadManager.STATUS_SUCCESSFUL == status && isSignedLikeThisApp(apkFile)) {
                    if (Build.VERSION.SDK_INT >= 24  &&  Build.VERSION.SDK_INT < 26) {
                        Uri uri = FileProvider.getUriForFile(context, "com.example.lemo.localshoping.fileprovider", apkFile);
                        Intent forIntent = new Intent(Intent.ACTION_VIEW);
                        forIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        forIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// Grant temporary read permission to the content URI
                        Intent intent1 = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // After the installer starts, preferences are reset and the process is
                        // killed so the new APK can replace the running app.
                        startActivity(intent1);
                        cleandata();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        boolean b = context.getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            startInstallPermissionSettingActivity();
                        } else {
                            upDataAPP();
                        }
                    } else {
                        uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        installAPP(Uri.parse("file://" + uriString));
                    }
                }
            }
            // Closed whether or not a row was found or an install was started.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only if the archive parses, carries at least one signature, declares this app's package
     * name, and its signature array equals the running app's element by element, in order. A null
     * file or a lookup failure gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Used for the pre-24 branch: starts the package installer on the given URI, resets
     * preferences, then ends this process.
     */
    private void installAPP(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        cleandata();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Writes 0 to "int" in "baocui" and resets isUpData to "0", so the next version check can show
     * the dialog again.
     */
    private void cleandata() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("baocui", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("int", 0);
        edit.commit();
        SharedPreferences sp_up = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        Editor edit_up = sp_up.edit();
        edit_up.putString("isUpData","0");
        edit_up.commit();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package URI opens the unknown-sources setting for this app only; request code 101 is
        // matched in onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so upDataAPP is tried whatever the user did in settings.
        if (requestCode == 101){
            upDataAPP();
        }
    }

    /**
     * Repeats the signature check because it is also reached from onActivityResult, separately
     * from the receiver's own check.
     */
    private void upDataAPP() {
        if (!isSignedLikeThisApp(apkFile)) {
            return;
        }
        Uri fileUri = FileProvider.getUriForFile(this, "com.example.lemo.localshoping.fileprovider", apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Marks the install request as not coming from an unknown source.
        install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(install);
        cleandata();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 按返回键回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished; other keys use
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent(Intent.ACTION_MAIN);//启动主界面
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters only if a download was started; unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downCompleteReceiver != null) {
            unregisterReceiver(downCompleteReceiver);
        }
    }

    /**
     * Feeds the tag cloud: the count comes from dataSet, and each view's look and click target are
     * chosen by position, not by item content.
     */
    public class TagCloudsAdapter extends TagsAdapter {
        private List<String> dataSet = new ArrayList();

        public TagCloudsAdapter(@NonNull String... data) {
                this.dataSet.clear();
                Collections.addAll(this.dataSet, data);
        }

        public int getCount() {
            return this.dataSet.size();
        }

        /**
         * Builds a text-less TextView per position. Position 4 calls Obvivia.startCamera with no
         * login check. For other positions, a logged-out user goes to Deng_Activity, and a
         * logged-in user without a cached user_smtid goes to Bing_Info_Activity with type "0".
         * Otherwise MainActivity opens with the int extra type set to the position, e.g. position
         * 2 gives type 2.
         */
        public View getView(Context context, int position, ViewGroup parent) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
                    boolean isLogin = sp.getBoolean("isLogin", false);
                    String user_smtid = sp.getString("user_smtid","0");
                    if (position == 4) {
                        Obvivia.startCamera(TagCloudActivity.this);
                    } else {
                        if(!isLogin){
                            Intent intent = new Intent(mActivity,Deng_Activity.class);
                            startActivity(intent);
                        }else {
                            if(user_smtid.equals("0")){
                                Intent intent = new Intent(TagCloudActivity.this, Bing_Info_Activity.class);
                                intent.putExtra("type","0");
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                intent.putExtra("type", position);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            tv.setTextColor(-1);
            // Each of positions 0 to 4 gets its own background; any other position would get none.
            if (position == 0) {
                tv.setBackgroundResource(R.drawable.ssndo_1);
            } else if (position == 4) {
                tv.setBackgroundResource(R.drawable.wtp);
            } else if (position == 1) {
                tv.setBackgroundResource(R.drawable.ssndo_6);
            } else if (position == 3) {
                tv.setBackgroundResource(R.drawable.ssndo_7);
            } else if (position == 2) {
                tv.setBackgroundResource(R.drawable.ssndo_2);
            }
            return tv;
        }

        public Object getItem(int position) {
            return this.dataSet.get(position);
        }

        /**
         * With five items, position % 7 gives 0 to 4, so each tag's popularity equals its
         * position.
         */
        public int getPopularity(int position) {
            return position % 7;
        }

        /**
         * Theme color changes leave the tag views unchanged.
         */
        public void onThemeColorChanged(View view, int themeColor) {
        }
    }
}
