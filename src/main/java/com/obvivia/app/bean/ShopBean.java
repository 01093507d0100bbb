package com.obvivia.app.bean;

import com.android.baselibrary.base.BaseBean;

/**
 * Reply of the shop pid fetch and of the usage count.
 */
public class ShopBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String shop_pid;

        public String getShop_pid() {
            return shop_pid;
        }
    }
}
