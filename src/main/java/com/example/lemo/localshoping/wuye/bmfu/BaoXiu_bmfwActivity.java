/*
 * Shows a remote repair page in a WebView under the title 报修 and lets the user pick an entry from
 * a popup list opened by the right-hand title. Tapping that title inflates the popup and calls
 * initPOP. initPOP posts a signed token to getCommunity, parses the reply with Gson into the list
 * field and fills the popup's ListView on the UI thread. Choosing an item posts a second signed
 * request carrying that item's id. If the reply's code is 200, the item's name and comid are saved
 * to the lemao preferences and shown in the right title. The popup closes once a response to that
 * second request arrives.
 */
package com.example.lemo.localshoping.wuye.bmfu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BeanUtils;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MYADapterDD;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.widget.NoScrollRecyclerView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class BaoXiu_bmfwActivity extends NewBaseActivity {
    private ImageView img_Back;
    private TextView tv_Title;
    private WebView webview;
    private Button bu_shop;
    private TextView tv_RightTitle;
    private ListView pop_lv;
    private PopupWindow popupWindow;
    /**
     * Holds the lemao preferences file, where the chosen entry's com_name and com_id are written
     * with commit.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Filled from the getCommunity reply. The item click listener indexes it with the clicked
     * position, so it must still hold the list that the adapter shows.
     */
    private List<DITU.DataBean> list;
    private Activity mActivity;
    private TextView sousuo_bx;
    private NoScrollRecyclerView re_bx;
    private NoScrollListView lv_bx;

    @Override
    protected void initView() {
        webview = (WebView) findViewById(R.id.webview_bx);
        tv_RightTitle = getRightTitle();
        // The right title comes from the base class and is later overwritten with the chosen
        // entry's name.
        sharedPreferences = getSharedPreferences("lemao", MODE_PRIVATE);
    }

    @Override
    protected void initDate() {
        // Looks the WebView up again, so the settings below do not depend on the field set in
        // initView.
        webview = (WebView) findViewById(R.id.webview_bx);
        /**
         * LARGER 设置webview字体为大号
         * LARGEST 设置webview字体为最大号
         * NORMAL  设置webview字体为普通号
         * SMALLER 设置webview字体为小号
         * SMALLEST 设置webview字体为最小号
         */
        WebSettings settings = webview.getSettings();
        // Each call overrides the previous size, so only the last one, SMALLEST, stays in effect.
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setTextSize(WebSettings.TextSize.SMALLEST);
        //允许支持js访问
        settings.setJavaScriptEnabled(true);
        //加载网络资源，也可以加载自己准备好的HTML页面
        webview.loadUrl("https://api.community.example/user/Detail/versionnotice.html?type=4");
        //拦截页面内的链接跳转
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //重新加载固定页面
                webview.loadUrl("https://api.community.example/user/Detail/versionnotice.html?type=4");
                // Returning true keeps the WebView from following the tapped link. The reload
                // above shows the fixed page instead.
                return true;
            }
        });

    }

    @Override
    protected void initTitle() {
        setTitle("报修");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_bao_xiu;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Back:
                setResult(200, getIntent());
                finish();
                break;
            case R.id.tv_RightTitle:
                getLayoutInflater();
                View view1 = LayoutInflater.from(this).inflate(R.layout.group_list, null);
                // The popup is half the display width, for example 540 px on a 1080 px wide
                // display. Its height wraps the list, and the final true makes it focusable.
                int i = getWindowManager().getDefaultDisplay().getWidth() / 2;
                popupWindow = new PopupWindow(view1, i, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                // pop_lv must be assigned before initPOP runs, because the request callback sets
                // its adapter and click listener.
                pop_lv = (ListView) view1.findViewById(R.id.pop_lv);
                initPOP();
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The popup drops down below the clicked right title. The list stays empty until
                // the getCommunity reply has been parsed.
                popupWindow.showAsDropDown(view);
                break;
        }
    }

    /**
     * Requests the selectable entries and wires their click handling. It runs again each time the
     * right title is tapped, replacing list and the adapter.
     */
    private void initPOP() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        // The token is sorted into a parameter string so that the signature is computed over the
        // same text for every request.
        String sort_param = OKHttpUtils.sort_param(map);
        //获取签名
        FormBody body = null;
        try {
            // The last character of the sorted string is cut off before signing. If sort_param
            // returns an empty string, substring(0, -1) throws, the exception is caught and body
            // stays null.
            body = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPOST("https://api.community.example/market/areashop/getCommunity", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads and closes the body, so it is stored once and then reused by
                    // the UI runnable.
                    final String string = response.body().string();
                    //状态码首位为 2 时视为成功
                    if (string.trim().startsWith("2", 9)) {
                        // OkHttp runs this callback on a background thread, so parsing into views
                        // and setting the adapter are moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DITU beans = new Gson().fromJson(string, DITU.class);
                                list = beans.getData();
                                MYADapterDD myAdapterDD = new MYADapterDD(list, BaoXiu_bmfwActivity.this);
                                pop_lv.setAdapter(myAdapterDD);
                                pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                                        Map<String, String> map = new HashMap<>();
                                        map.put("token", TokenUtils.getToken());
                                        // The clicked entry's id is sent as set_id and is also
                                        // included in the signed string.
                                        map.put("set_id", list.get(i).getId());
                                        String s = OKHttpUtils.sort_param(map);
                                        try {
                                            // sign is added to the map after the sorted string was
                                            // built, so it is not part of the data it signs. If
                                            // signing fails, the request goes out without a sign
                                            // field.
                                            map.put("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(BaoXiu_bmfwActivity.this)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        OKHttpUtils.getInstance(BaoXiu_bmfwActivity.this).sendPostRequest("https://api.community.example/market/property/setDefaultUcpMapping", map, new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // The body is read here without checking
                                                // isSuccessful, and the code inside it decides what
                                                // happens next.
                                                final String s = response.body().string();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Only code "200" saves the selection. Any other
                                                        // code still reaches the dismiss below, so the popup
                                                        // closes without changing the title.
                                                        if (BeanUtils.getBean(s).getCode().equals("200")) {
                                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                                            edit.putString("com_name", list.get(i).getName());
                                                            edit.putString("com_id", list.get(i).getComid());
                                                            // commit writes the preferences synchronously on the
                                                            // UI thread before the title is updated.
                                                            edit.commit();
                                                            tv_RightTitle.setText(list.get(i).getName());

                                                        }
                                                        // The popup closes on every response. If the request
                                                        // fails, onFailure does nothing, so the popup stays
                                                        // open.
                                                        popupWindow.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // A non-successful response is closed here. The success branch is already
                    // closed by reading the body with string().
                    response.close();
                }
            }
        });
    }
}
