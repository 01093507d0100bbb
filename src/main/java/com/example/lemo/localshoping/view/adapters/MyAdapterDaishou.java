/*
 * Lists orders awaiting receipt, one row per bean with the goods image, name, price, spec text and
 * quantity, plus a confirm button. The host supplies the list in the constructor and a callback
 * through setListener. Pressing a row's confirm button calls that callback with the row's
 * position.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.dinfdan_bean.DaiFaHuoBean;

import java.util.List;

public class MyAdapterDaishou extends BaseAdapter {
    Context context;
    /**
     * Public, so callers can read or replace the backing list directly; getCount treats null as
     * empty.
     */
    public List<DaiFaHuoBean.DataBean> result1;
    private MyAdadapterDaifukuan.onListener listener;

    public MyAdapterDaishou(List<DaiFaHuoBean.DataBean> result, Context context) {
        this.result1 = result;
        this.context = context;

    }


    @Override
    public int getCount() {
        return result1 == null ? 0 : result1.size();
    }

    @Override
    public Object getItem(int position) {
        return result1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes the callback type declared in MyAdadapterDaifukuan, so one handler implementation fits
     * both adapters; the onListener nested in this class is not the type stored.
     */
    public void setListener(MyAdadapterDaifukuan.onListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row rather than reusing convertView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.shou_item, null);
        TextView name = (TextView) inflate.findViewById(R.id.name);
        TextView name3 = (TextView) inflate.findViewById(R.id.name3);
        TextView jia = (TextView) inflate.findViewById(R.id.jia);
        TextView key = (TextView) inflate.findViewById(R.id.key);
        ImageView img = (ImageView) inflate.findViewById(R.id.img);
        Button queren = (Button) inflate.findViewById(R.id.queren);
        if (result1.get(position).getOrder_goods().getSpec() != null) {
            Glide.with(context).load(result1.get(position).getOrder_goods().getSpec().getImage()).into(img);
        }
        name.setText(result1.get(position).getOrder_goods().getGoods_name());
        // Unlike the unpaid list, the price is shown exactly as returned, with no ¥ prefix.
        jia.setText(result1.get(position).getOrder_goods().getGoods_price());
        key.setText(result1.get(position).getOrder_goods().getSpec_key_name());
        // The bean's quantity string goes into name3.
        name3.setText(result1.get(position).getOrder_goods().getGoods_num());

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on setListener having been called first; position is the final parameter
                // captured for this row.
                listener.OnListener(position);
            }
        });
        return inflate;
    }

    public interface onListener {
        public void OnListener(int position);
    }
}
