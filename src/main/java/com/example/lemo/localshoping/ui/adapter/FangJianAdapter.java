/*
 * Shows room rows in the picker. The list and context go straight to the NameAdapter constructor,
 * and the nameOf hook returns each FangJian_Bean item's getName() value.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;

import com.example.lemo.localshoping.bean.quzhengfu.FangJian_Bean;

import java.util.List;

/**
 * Room names of the address picker.
 */
public class FangJianAdapter extends NameAdapter<FangJian_Bean.DataBean> {

    public FangJianAdapter(Context context, List<FangJian_Bean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(FangJian_Bean.DataBean item) {
        return item.getName();
    }
}
