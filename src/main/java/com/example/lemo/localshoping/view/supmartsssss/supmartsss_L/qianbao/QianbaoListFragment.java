/*
 * Base for the four tabs, where each subclass supplies only kind() and emptyText(). initView wires
 * the list, its empty text and click handling. initData posts the kind with the token, and a reply
 * starting with code 200 swaps its rows into the shared list on the UI thread. kind() also routes
 * clicks: shop rows open the shop, content rows open nothing, and all other kinds open the goods
 * detail.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.bean.QianbaoList_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.QianbaoAdapter;
import com.example.lemo.localshoping.view.supmartsssss.SupmartActivity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One tab of QianActivity: the list of one kind (goods, shop, content, history) from the server; an
 * empty list keeps the 暂无 text. A goods row opens its detail, a shop row its shop.
 */
public abstract class QianbaoListFragment extends BaseFragment {

    /**
     * Shared by the adapter, the click handler and the reply. It is only cleared and refilled, so
     * click positions index the same list the adapter shows.
     */
    private final List<QianbaoList_Bean.DataBean> rows = new ArrayList<>();
    private QianbaoAdapter adapter;

    /** goods, shop, content or history */
    protected abstract String kind();

    /**
     * Text of the empty view, shown while rows is empty, for example before the first reply or
     * when the server sends no rows.
     */
    protected abstract String emptyText();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qianbao;
    }

    @Override
    protected void initView(View view) {
        TextView none = (TextView) view.findViewById(R.id.qianbao_none);
        none.setText(emptyText());
        ListView listView = (ListView) view.findViewById(R.id.qianbao_list);
        // The ListView switches between the list and this text by the adapter's count, so no code
        // here shows or hides it.
        listView.setEmptyView(none);
        adapter = new QianbaoAdapter(getContext(), rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QianbaoList_Bean.DataBean row = rows.get(position);
                if ("shop".equals(kind())) {
                    Intent intent = new Intent(getContext(), SupmartActivity.class);
                    intent.putExtra("shop_id", row.getId());
                    intent.putExtra("from_type", row.getFrom_type());
                    startActivity(intent);
                } else if (!"content".equals(kind())) {
                    Intent intent = new Intent(getContext(), XQ_Activity.class);
                    // The detail screen gets the item id under the key shop_id and its from_type
                    // under goods_from.
                    intent.putExtra("shop_id", row.getId());
                    intent.putExtra("goods_from", row.getFrom_type());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("kind", kind());
        OKHttpUtils.getInstance(getContext()).sendPostRequest("https://api.shop.example/market/product/followList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // The reply is dropped if the fragment has no activity any more or the body does
                // not start with exactly {"code":"200". The check is literal, so leading
                // whitespace or a reordered key also drops it.
                if (getActivity() == null || !string.startsWith("{\"code\":\"200\"")) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rows.clear();
                        // The whole list is replaced, then notifyDataSetChanged redraws the rows
                        // and hides the empty text if any rows came back.
                        rows.addAll(new Gson().fromJson(string, QianbaoList_Bean.class).getData());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
