/*
 * Shows the building entries of XiaoQu_Info_Bean by name: nameOf hands NameAdapter each DataBean's
 * getName.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;

import com.example.lemo.localshoping.bean.wuyebean.XiaoQu_Info_Bean;

import java.util.List;

/**
 * Building names of the address picker.
 */
public class LouDongAdapter extends NameAdapter<XiaoQu_Info_Bean.DataBean> {

    public LouDongAdapter(Context context, List<XiaoQu_Info_Bean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(XiaoQu_Info_Bean.DataBean item) {
        // A null name is passed on unchanged, while a null item throws here.
        return item.getName();
    }
}
