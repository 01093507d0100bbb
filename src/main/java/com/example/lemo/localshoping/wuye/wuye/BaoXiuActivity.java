/*
 * Collects a text report with up to four photos and posts it, signed, to the server; the title
 * passed in the "name" extra picks the report kind. initView binds views and reads the stored
 * com_id, initDate wires the 200-character counter and the photo grid, and onActivityResult
 * appends chosen photo paths to images. Tapping the submit button routes by title to initdBaoxiu
 * or initdJianDu, which validate input, refill the shared map and compress photos before calling
 * sendPost or sendPostImg. Those sign the map, lock the button while the request runs, and on the
 * UI thread either open WY_hc_Activity and finish or unlock the button.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.baoxiu.Baoxiu_bean;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.Compressor;
import com.example.lemo.localshoping.widget.LQRPhotoSelectUtils;
import com.example.lemo.localshoping.wuye.adapters.Grid_imgAdapter;
import com.google.gson.Gson;
import com.library.flowlayout.SpaceItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 报修
 */
public class BaoXiuActivity extends BaseActivity implements View.OnClickListener {

    //提交报修信息
    private Map<String, String> map = new HashMap<>();
    //gson
    private Gson gson = new Gson();
    //控件
    private ImageView img_Back, get_img;
    /**
     * Holds the most recent compressor output, or the original file when compression fails; each
     * loop pass copies it into files.
     */
    private File compressedImage;
    /**
     * Report text (capped at 200 characters in initDate), phone number and room number inputs; the
     * phone and room fields are only read and checked by initdBaoxiu.
     */
    private EditText fosterapply_jieshao, esit_name, esit_men;
    /**
     * count_text shows typed length over 200, bx_bu is the submit button whose text and enabled
     * state follow the request, name holds the title that selects the report kind, and ing_count
     * shows the number of chosen photos over 4.
     */
    private TextView count_text, bx_bu, name, ing_count;
    private RecyclerView img_list;
    //报修的图片数组
    private File[] files;
    //多图片适配器
    private Grid_imgAdapter img_gridAdapter;

    private AlertDialog dialog;
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * One request code serves both openPhoto calls and is checked in onActivityResult, so results
     * for any other code are ignored.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Chosen photo paths in display order: appended by onActivityResult, removed by adapter
     * position on delete, and read by index when files is built.
     */
    private ArrayList<String> images = new ArrayList<>();
    //ProgressBar
    private ProgressBar bar;
    //切换输入信息
    private LinearLayout l1;
    //sp中存的ComId
    private String com_2;
    /**
     * Holds the parsed reply when the server answers with status 2; the screen finishes right
     * after it is set.
     */
    private Baoxiu_bean baoxiu_bean;

    /**
     * Binds views, loads com_id from the lemao preferences (empty string when absent) and sets the
     * title from the "name" extra, which later decides the submit path.
     */
    @Override
    protected void initView() {
        //键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //报修真名和实号码
        l1 = findViewById(R.id.l1);

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        fosterapply_jieshao = (EditText) findViewById(R.id.fosterapply_jieshao);

        bx_bu = findViewById(R.id.bx_bu);
        bx_bu.setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setOnClickListener(this);
        ing_count = findViewById(R.id.ing_count);

        esit_name = findViewById(R.id.esit_name);
        esit_men = findViewById(R.id.esit_men);
        //图片列表
        img_list = findViewById(R.id.img_list);
        //点击加图片
        get_img = findViewById(R.id.get_img);

        count_text = (TextView) findViewById(R.id.count_text);
        get_img.setOnClickListener(this);
        //弹出加载progressbar
        bar = findViewById(R.id.bar);

        //sp存ComId
        Intent intent = getIntent();
        com_2 = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE).getString("com_id", "");
        String name2 = intent.getStringExtra("name");
        name.setText(name2);
        // Hides l1 for the 监督 kind, whose submit path initdJianDu reads neither the phone nor the
        // room number; every other title leaves it visible.
        if (name.getText().toString().equals("监督")) {
            l1.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches the length limit to the report field and sets up the four-column photo grid with
     * its slot-tap and delete callbacks.
     */
    @Override
    protected void initDate() {
        fosterapply_jieshao.addTextChangedListener(new TextWatcher() {
            private int myselectionEnd;
            private int myselectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is refreshed on every change, before any trimming, so it can briefly
                // show a value above 200.
                int length = editable.length();
                count_text.setText(length + "/" + 200);
                myselectionStart = fosterapply_jieshao.getSelectionStart();
                myselectionEnd = fosterapply_jieshao.getSelectionEnd();
                // Past 200 characters, the range from one before the selection start to the
                // selection end is deleted; typing a 201st character at the end gives start = end
                // = 201, deletes 200..201 and returns to 200.
                if (length > 200) {
                    editable.delete(myselectionStart - 1, myselectionEnd);
                    // setText fires this watcher again with the shortened text, after which the
                    // cursor is moved to the end.
                    fosterapply_jieshao.setText(editable);
                }
                //设置EditText光标位置为结尾
                fosterapply_jieshao.setSelection(editable.length());
            }
        });

        //多Ima
        img_list.setLayoutManager(new GridLayoutManager(this, 4));
        img_list.addItemDecoration(new SpaceItemDecoration(16));
        img_gridAdapter = new Grid_imgAdapter(this);
        img_gridAdapter.setOnClickMyTextView(new Grid_imgAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(int position) {
                // Tapping a grid slot reopens the selector with 4 - position as its last argument,
                // e.g. slot 1 passes 3; the chosen paths return through onActivityResult.
                ImageSelectorUtils.openPhoto(BaoXiuActivity.this, REQUEST_CODE, false, 4 - position);
            }

            @Override
            public void MyDeleteImg(int position) {
                // Removes by adapter position, so positions in the grid must match indexes in
                // images for the right path to go.
                images.remove(position);
                ing_count.setText(images.size() + "/" + 4);
            }
        });
    }


    /**
     * Submit path for the 监督 kind: needs only non-empty report text, then sends token, com_id,
     * remarks and the from/type codes, passing bai and xiu through unchanged, with photos via
     * sendPostImg or without via sendPost.
     */
    private void initdJianDu(String bai, String xiu) {
        //提交的信息为空
        if (TextUtils.isEmpty(fosterapply_jieshao.getText().toString().trim())) {
            ToastUtils.show("请输入要提交的信息");
            return;
        }
        if (images.size() > 0) {
            // The shared map is cleared first so no key, including a sign added by an earlier
            // attempt, carries over into this request.
            map.clear();
            map.put("token", TokenUtils.getToken());
            map.put("com_id", com_2);
            map.put("remarks", fosterapply_jieshao.getText().toString());
            map.put("from", bai);
            map.put("type", xiu);

            // Builds files in the same order as images; each photo is re-encoded as JPEG into the
            // public Pictures directory, and if compression throws IOException the original file
            // is sent in its place.
            files = new File[images.size()];
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                final File file = new File(path);
                try {
                    compressedImage = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImage = file;
                }
                files[i] = compressedImage;
            }
            sendPostImg(map, files);
        } else {
            map.clear();
            map.put("token", TokenUtils.getToken());
            map.put("com_id", com_2);
            map.put("remarks", fosterapply_jieshao.getText().toString());
            map.put("from", bai);
            map.put("type", xiu);
            sendPost(map);
        }

    }

    /**
     * Submit path for 报修, 举报 and 信息留言: checks report text, phone and room number in that order,
     * stopping with a toast at the first failure, then sends the same fields as initdJianDu plus
     * phone and door_number.
     */
    private void initdBaoxiu(String bai, String xiu) {
        //提交的信息为空
        if (TextUtils.isEmpty(fosterapply_jieshao.getText().toString().trim())) {
            ToastUtils.show("请输入要提交的信息");
            return;
        }
        String myNumber = esit_name.getText().toString().trim();
        if (TextUtils.isEmpty(myNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (!myNumber.matches("1[3-9][0-9]{9}")) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(esit_men.getText().toString().trim())) {
            ToastUtils.show("请输入您的房间号");
            return;
        }

        // Cleared only after validation passes, so an early return leaves the map as the last
        // attempt left it, and it is rebuilt in full here anyway.
        map.clear();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("remarks", fosterapply_jieshao.getText().toString());
        map.put("phone", esit_name.getText().toString());
        map.put("from", bai);
        map.put("type", xiu);
        map.put("door_number", esit_men.getText().toString());

        //有无图片
        if (images.size() > 0) {
            // Same compression loop as initdJianDu: one entry per path in images, JPEG output, the
            // original file when compression fails.
            files = new File[images.size()];
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                final File file = new File(path);
                try {
                    compressedImage = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    compressedImage = file;
                }
                files[i] = compressedImage;
            }
            sendPostImg(map, files);
        } else {
            sendPost(map);
        }
    }

    //纯文本
    private void sendPost(Map<String, String> map) {
        // sort_param builds the string to sign from map; its last character is dropped before
        // signing and sign is put into map only afterwards, so it is not part of what it signs. If
        // signing throws, the request still goes out without a sign field.
        String news_param = OKHttpUtils.sort_param(map);
        //签名
        try {
            String sign = RSAUtils.sign(news_param.substring(0, news_param.length() - 1).getBytes(),
                    OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Button text and progress bar mark the request in flight; the callbacks below restore
        // them.
        bx_bu.setText("信息提交中,请稍后");
        bx_bu.setEnabled(false);
        //progressbar
        bar.setVisibility(View.VISIBLE);

        //点击提交
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/property/suggestion/up.html", map, new Callback() {
            // 请求成功时执行的方法。
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp runs this callback off the main thread, so the body is read here and
                // every view change is posted through runOnUiThread.
                final String res = response.body().string();
                final String trimmed = res.trim();
                // Status is the character at index 9 of the trimmed body; a body under ten
                // characters yields "", and any value other than 2 or 1 matches neither branch
                // below.
                final String substring = trimmed.length() >= 10 ? trimmed.substring(9, 10) : "";
                BaoXiuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (substring.equals("2")) {
                            baoxiu_bean = gson.fromJson(res, Baoxiu_bean.class);
                            bx_bu.setText("提交");
                            bx_bu.setFocusable(true);
                            Intent intent = new Intent(BaoXiuActivity.this, WY_hc_Activity.class);
                            startActivity(intent);
                            bar.setVisibility(View.GONE);
                            finish();
                        } else if (substring.equals("1")) {
                            // Error replies are parsed as Error_Bean only for their message; the
                            // button is unlocked and the progress bar hidden so the user can
                            // retry.
                            Error_Bean baoxiu_beanr = gson.fromJson(res, Error_Bean.class);
                            ToastUtils.show(baoxiu_beanr.getMsg());
                            bx_bu.setText("提交");
                            bx_bu.setEnabled(true);
                            bar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // 服务器请求失败时执行的方法。
            @Override
            public void onFailure(Call call, IOException e) {
                BaoXiuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("提交失败");
                        resetSubmit();
                    }
                });
            }
        });
    }


    //多种带图
    private void sendPostImg(Map<String, String> map, File[] files) {

        String news_param = OKHttpUtils.sort_param(map);
        //签名
        try {
            String sign = RSAUtils.sign(news_param.substring(0, news_param.length() - 1).getBytes(),
                    OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bx_bu.setText("信息提交中,请稍后");
        bx_bu.setEnabled(false);
        //progressbar
        bar.setVisibility(View.VISIBLE);

        //点击提交
        OKHttpUtils.getInstance(MyApplication.getInstance()).uploadImage("https://api.shop.example/property/suggestion/up.html", files, map, new Callback() {
            // 请求成功时执行的方法。
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Same status check as sendPost: index 9 of the trimmed body, 2 for success and 1
                // for a server message.
                final String res = response.body().string();
                final String trimmed = res.trim();
                final String substring = trimmed.length() >= 10 ? trimmed.substring(9, 10) : "";
                BaoXiuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (substring.equals("2")) {
                            baoxiu_bean = gson.fromJson(res, Baoxiu_bean.class);
                            bx_bu.setText("提交");
                            bx_bu.setFocusable(true);
                            Intent intent = new Intent(BaoXiuActivity.this, WY_hc_Activity.class);
                            startActivity(intent);
                            bar.setVisibility(View.GONE);
                            finish();
                        } else if (substring.equals("1")) {
                            Error_Bean baoxiu_beanr = gson.fromJson(res, Error_Bean.class);
                            ToastUtils.show(baoxiu_beanr.getMsg());
                            bx_bu.setText("提交");
                            bx_bu.setEnabled(true);
                            bar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // 服务器请求失败时执行的方法。
            @Override
            public void onFailure(Call call, IOException e) {
                BaoXiuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("提交失败");
                        resetSubmit();
                    }
                });
            }
        });

    }

    /**
     * Restores the idle state set before each request: button text back to 提交, button enabled,
     * progress bar hidden; both failure callbacks use it.
     */
    private void resetSubmit() {
        bx_bu.setText("提交");
        bx_bu.setEnabled(true);
        bar.setVisibility(View.GONE);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_bao_xiu2;
    }

    /**
     * Submit is dispatched on the title text: 报修 sends from 8 and type 4, 监督 sends 8 and 1 through
     * initdJianDu, 举报 sends 2 and 1, 信息留言 sends 1 and 5; any other title makes the button do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.get_img:
                // Only reachable before the first pick, since onActivityResult hides get_img once
                // images is non-empty; later picks go through the grid slot callback.
                ImageSelectorUtils.openPhoto(this, REQUEST_CODE, false, 4);
                //返回接收 onActivityResult
                break;
            case R.id.bx_bu:
                if (name.getText().toString().equals("报修")) {
                    initdBaoxiu("8", "4");
                } else if (name.getText().toString().equals("监督")) {
                    initdJianDu("8", "1");
                } else if (name.getText().toString().equals("举报")) {
                    initdBaoxiu("2", "1");
                } else if (name.getText().toString().equals("信息留言")) {
                    initdBaoxiu("1", "5");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends the paths from the select_result extra to images, so successive picks
        // accumulate; a null data is skipped.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                //存储图片
                List<String> addplatimage = data.getStringArrayListExtra("select_result");
                images.addAll(addplatimage);
                if (images.size() > 0) {
                    get_img.setVisibility(View.GONE);
                    ing_count.setText(images.size() + "/" + 4);
                    // The adapter is attached on each non-empty result and handed the whole list
                    // through refresh, so the grid always shows every chosen path.
                    img_list.setAdapter(img_gridAdapter);
                    img_gridAdapter.refresh(images);
                }
            }
        }
    }

}
