/*
 * Shows unit rows in the picker. The list and context go straight to the NameAdapter constructor,
 * and the nameOf hook returns each item's getName() value.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;

import com.example.lemo.localshoping.bean.quzhengfu.DanYuan_Bean;

import java.util.List;

/**
 * Unit names of the address picker.
 */
public class DanYuanAdapter extends NameAdapter<DanYuan_Bean.DataBean> {

    public DanYuanAdapter(Context context, List<DanYuan_Bean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(DanYuan_Bean.DataBean item) {
        return item.getName();
    }
}
