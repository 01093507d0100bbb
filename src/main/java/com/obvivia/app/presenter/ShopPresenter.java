/*
 * Fetches shop information for a MainView and keeps only the shop pid, stored in SpUtil under
 * "pid". A failure toasts the server message or a fixed fallback text, while a network error is
 * ignored and the view is never updated.
 */
package com.obvivia.app.presenter;

import com.android.baselibrary.base.BaseBean;
import com.android.baselibrary.base.BaseCallBack;
import com.android.baselibrary.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.f.SpUtil;
import com.android.baselibrary.f.StringUtils;
import com.android.baselibrary.g.b.ToastUtil;
import com.obvivia.app.api.RequestFactory;
import com.obvivia.app.bean.ShopBean;
import com.obvivia.app.view.MainView;

public class ShopPresenter extends BasePresenter {

    private MainView view;

    public ShopPresenter(MainView view) {
        this.view = view;
    }


    @Override
    protected BaseView getView() {
        return view;
    }

    public void loadShopInfo() {
        requestDateNew(RequestFactory.getInstance().getShopRequest(), "", new BaseCallBack() {
            @Override
            public void onSuccess(Object requestBean) {
                // A result of another type throws ClassCastException here, and a null getData()
                // throws before anything is saved.
                ShopBean bean = (ShopBean) requestBean;
                SpUtil.put("pid", bean.getData().getShop_pid());
            }

            @Override
            public void onFaild(Object errorBean) {
                BaseBean baseBean = (BaseBean) errorBean;
                ToastUtil.show(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
            }

            @Override
            public void onNetWorkError(String message) {

            }
        });
    }
}
