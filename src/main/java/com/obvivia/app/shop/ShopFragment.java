/*
 * Shows the items of an ImageBean.Data in a two-column vertical grid that falls back to an empty
 * view, and opens WebActivity with a detail link when an item is tapped. newInstance stores the
 * data under "listData" and initUiAndListener reads it back from the same key. The fragment must
 * therefore be created through newInstance, because getArguments() returns null when no arguments
 * were set.
 */
package com.obvivia.app.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.baselibrary.base.BaseFragment;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;
import com.obvivia.app.adapter.ShopAdapter;
import com.obvivia.app.page.WebActivity;
import com.obvivia.app.widget.EmptyRecyclerView;
import com.obvivia.app.widget.GridSpacingItemDecoration;

@YQApi(swipeback = true, openAnimation = -1)
public class ShopFragment extends BaseFragment {

    private EmptyRecyclerView recyclerView;
    private View emptyView;
    private ShopAdapter adapter;
    private ImageBean.Data listData;

    public static ShopFragment newInstance(ImageBean.Data datas) {
        ShopFragment shopFragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putSerializable("listData", datas);

        shopFragment.setArguments(args);
        return shopFragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initToolBar(TitleBar toolBar) {
        // Hides the base toolbar for this page.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {

        listData = (ImageBean.Data) getArguments().getSerializable("listData");

        emptyView = view.findViewById(R.id.id_empty_view);

        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.recycleview);
        recyclerView.setEmptyView(emptyView);
        // The item list from listData is handed to the adapter as it is.
        adapter = new ShopAdapter(getContext(), listData.getList());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The spacing decoration uses 2 columns to match the grid's span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.padding_middle), true));
        recyclerView.setHasFixedSize(true);
        //加入适配器
        recyclerView.setAdapter(adapter);
        //设置点击事件
        adapter.setClickListener(new ShopAdapter.OnShopClickListener() {
            @Override
            public void onShopClick(ImageBean.ImageData data) {
                Bundle bundle = new Bundle();
                // The platform text picks a code: "taobao" gives 1, "jingdong" gives 2, anything
                // else 0; taobao is checked first, so a value containing both gives 1.
                bundle.putInt("planfom", data.getPlatform().contains("taobao") ? 1 : (
                        data.getPlatform().contains("jingdong") ? 2 : 0));
                // Uses tbk_detail_url when it is non-null and non-empty, else detail_url; an empty
                // string such as "" falls back to detail_url.
                bundle.putString("KEY_INTENT_ACTIVITY",((data.getTbk_detail_url() != null && data.getTbk_detail_url().length() !=0)? data.getTbk_detail_url():data.getDetail_url()));
                openActivity(WebActivity.class,bundle);
            }
        });

    }

    @Override
    public void gotoLogin() {

    }

    @Override
    public void showDialogLoading(String message) {

    }
}
