/*
 * Binds Address_List_Bean.DataBean items to NameAdapter's one-name rows and takes each row's text
 * from getName. Counting, item lookup and row inflation come from the base class.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;

import com.example.lemo.localshoping.bean.dinfdan_bean.geren.Address_List_Bean;

import java.util.List;

/**
 * Province, city and district names of the region pickers.
 */
public class Select_Address_Adapter extends NameAdapter<Address_List_Bean.DataBean> {

    public Select_Address_Adapter(Context context, List<Address_List_Bean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Address_List_Bean.DataBean item) {
        return item.getName();
    }
}
