/*
 * Fills one row per bank card entry with its number, info and detail texts, plus a background
 * image that Glide loads from the entry's background value. getCount is the only size the list
 * reports, and getItem and getItemId return fixed values, so getView reads row data straight from
 * the held list by position.
 */
package com.example.lemo.localshoping.view.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.LeiCingBean;

import java.util.List;

/**
 * 银行卡类别适配器
 */
public class MyAdapterLeiBiao extends BaseAdapter{
    private List<LeiCingBean.DataBean> data;
    private Context context;
    public MyAdapterLeiBiao(List<LeiCingBean.DataBean> data, Context context) {
        this.data=data;
        this.context=context;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return data==null?0:data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no view is reused
        // between positions.
        View inflate = LayoutInflater.from(context).inflate(R.layout.iem_leixing, null);
        TextView bank_code = (TextView) inflate.findViewById(R.id.bank_code);
        TextView bank_name = (TextView) inflate.findViewById(R.id.bank_name);
        TextView bank_name1 = (TextView) inflate.findViewById(R.id.bank_name1);
        ImageView bank_bg = (ImageView) inflate.findViewById(R.id.bank_bg);

        bank_code.setText(data.get(position).getBank_num());
        bank_name.setText(data.get(position).getBank_info());
        bank_name1.setText(data.get(position).getBank_datails());
        Glide.with(context).load(data.get(position).getBank_background()).into(bank_bg);
        return inflate;
    }
}
