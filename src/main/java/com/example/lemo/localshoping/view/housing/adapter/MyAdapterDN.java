/*
 * Fills a goods list in which each row shows a name, a centre-cropped image from the item's path,
 * and two prices, one of them drawn struck through. The constructor accepts only a
 * ClassificationActivity as its context and keeps it as a plain Context for inflating rows and
 * loading images.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.housingBean.DN_SENDTWO;
import com.example.lemo.localshoping.view.housing.sousu.ClassificationActivity;

import java.util.List;

public class MyAdapterDN extends BaseAdapter {
    private Context context;
    private  List<DN_SENDTWO.DataBean> dn_dendlist;

    /**
     * Only a ClassificationActivity can build this adapter, which ties it to that screen.
     */
    public MyAdapterDN(List<DN_SENDTWO.DataBean> dn_dendlist, ClassificationActivity context) {
        this.dn_dendlist = dn_dendlist;
        this.context=context;
    }

    @Override
    public int getCount() {
        return dn_dendlist==null?0: dn_dendlist.size();
    }

    @Override
    public Object getItem(int position) {
        return  dn_dendlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=LayoutInflater.from(context).inflate(R.layout.layout2_sy1,null);
        RoundImageView img=view.findViewById(R.id.img);
        TextView name=view.findViewById(R.id.name);
        TextView price1=view.findViewById(R.id.price1);
        TextView price=view.findViewById(R.id.price);
        name.setText(dn_dendlist.get(position).getGoods_name());
        // centerCrop scales the image until it fills the round view and trims whatever overflows.
        Glide.with(context).load(dn_dendlist.get(position).getPath()).centerCrop().into(img);
        price.setText("¥"+dn_dendlist.get(position).getGoods_price());
        // now_price goes into price1, the view that is struck through on the next line, while
        // goods_price goes into the plain price view; ORing in STRIKE_THRU_TEXT_FLAG keeps the
        // paint's other flags as they were.
        price1.setText("¥"+dn_dendlist.get(position).getNow_price());
        //得到中划线的绘制
        price1.getPaint().setFlags(price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        return view;
    }
}
