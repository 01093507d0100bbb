/*
 * Binds Property_Bean.DataBean items to NameAdapter's one-name rows, with each row showing the
 * item's getName value. Counting and inflating are inherited.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;

import com.example.lemo.localshoping.bean.supmartsss.Property_Bean;

import java.util.List;

/**
 * Community and property names of the address picker.
 */
public class Property_Adapter extends NameAdapter<Property_Bean.DataBean> {

    public Property_Adapter(Context context, List<Property_Bean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Property_Bean.DataBean item) {
        return item.getName();
    }
}
