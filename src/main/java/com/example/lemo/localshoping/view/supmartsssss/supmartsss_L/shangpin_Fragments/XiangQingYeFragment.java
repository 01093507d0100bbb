/*
 * Shows a product detail page in a WebView. initData registers with EventBus, reads shop_id,
 * goods_from and gid from the host's intent, and takes one of two paths. When goods_from is "2",
 * it posts a signed form with gid and shop_id and then loads a page built from those two values.
 * For any other value, it posts token, shop_id and demo to a goods endpoint and then loads that
 * endpoint with the same values in the query. In both paths the page loads only after the POST
 * reply arrives, and onDestroy unregisters the EventBus subscription made in initData.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.shangpin_Fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/*
*商品详情页面
* */
public class XiangQingYeFragment extends BaseFragment {

    /**
     * Found in initView; both response runnables load into it, so initView must run before either
     * request returns.
     */
    private WebView webview;
    public String shop_id;
    private String goods_from;
    /**
     * The cast throws ClassCastException when the host is not an XQ_Activity.
     */
    public XQ_Activity activity;
    private String gid;
    private String tt;
    public String s;
    private String type;
    private String gffg;

    @Override
    protected void initView(View view) {
        webview = (WebView) view.findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        activity = (XQ_Activity) getActivity();
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getActivity().getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("goods_from");
        gid = intent.getStringExtra("gid");
        // goods_from must not be null, because equals on null throws NullPointerException. For
        // example, "2" selects initWeb, while "1" or any other string selects initdatas.
        if (goods_from.equals("2")){
            initWeb();
        }else {
            initdatas();
        }
    }

    /**
     * Signs id and shop_id, posts them as a form, and on a reply loads the detail page with the
     * same two values in the query string.
     */
    private void initWeb() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", gid);
        map.put("shop_id", shop_id);
        // The map only feeds the signature; the form below repeats the same values. The signed
        // text is the sorted string minus its last character.
        String param = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder()
                    .add("id", gid)
                    .add("shop_id", shop_id)
                    .add("sign", RSAUtils.sign(param.substring(0,param.length()-1).getBytes(),OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            // If signing throws, body stays null and the trace is printed.
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getActivity()).sendPOST("https://api.shop.example/user/detail/index.html?id=140", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may already be detached when the request fails, so a null host
                // skips the toast.
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(host, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // JavaScript is enabled before loadUrl so the page's scripts run on its
                        // first load.
                        webview.getSettings().setJavaScriptEnabled(true);
                        // The query carries id twice, first the fixed one already in the path
                        // string and then gid, followed by shop_id.
                        String url = "https://api.shop.example/user/detail/index.html?id=140&id="+gid+"&shop_id="+shop_id;
                        webview.loadUrl(url);
                        // Returning false lets the WebView follow links inside the page itself
                        // instead of passing them to another app.
                        webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                return false;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends token, shop_id as goods_id and demo=1 as a signed form, then loads the same endpoint
     * in the WebView with those three values as a query.
     */
    private void initdatas() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", TokenUtils.getToken());
        map.put("goods_id", shop_id);
        map.put("demo","1");
        String param = OKHttpUtils.sort_param(map);
        FormBody body= null;
        try {
            body = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("goods_id", shop_id)
                    .add("demo","1")
                    .add("sign",RSAUtils.sign(param.substring(0,param.length()-1).getBytes(),OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            // On a signing failure, body stays null and only the trace is printed.
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getActivity()).sendPOST("https://api.shop.example/api/goods/show.html", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(host, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // A detached fragment has no activity, so the reply is dropped before any WebView
                // access.
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webview.getSettings().setJavaScriptEnabled(true);
                        // The query uses the same three values that were posted but carries no
                        // sign, and TokenUtils is asked for the token again at this point.
                        String url = "https://api.shop.example/api/goods/show.html"+"?&token="+TokenUtils.getToken()+"&goods_id="+shop_id +"&demo=1";
                        webview.loadUrl(url);
                        webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                return false;
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * This annotated method is what makes the fragment a subscriber for the register call in
     * initData; EventBus delivers posted Strings here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Event(String string){
        String str=string.toString();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding on to the destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiang_qing_ye;
    }
}
