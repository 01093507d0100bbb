/*
 * Shows each unpaid order entry as a row with the goods name, its spec text, a ¥-prefixed price
 * and a rounded image, and hands taps on the row's button back to the host as a position. The host
 * passes the order list to the constructor and registers a callback with setListener. getView
 * reads each row's order goods from the bean, and the callback gets the row index so the host can
 * look up the order itself.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.dinfdan_bean.DaiFukuanBean;

import java.util.List;

public class MyAdadapterDaifukuan extends BaseAdapter{
    private TextView name;
    private TextView key;
    private TextView jia;
    private RoundImageView img;
    private Button liji;
    /**
     * Held by reference from the constructor; getCount shows a null list as zero rows.
     */
    List<DaiFukuanBean.DataBean> data;
    Context context;
    private onListener listener;
    private String goods_id;
    private String goods_num;
    private String goods_name;
    private String spec_key_name;
    private String order_id,order_id1;
    private String order_sn;

    public MyAdadapterDaifukuan(List<DaiFukuanBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is ignored, so no recycled row
        // can carry data from another position.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dai, null);
         // These fields are overwritten on each call, so they point at the views of whichever row
         // was built last, not at a particular position.
         name = (TextView) inflate.findViewById(R.id.name);
         key = (TextView) inflate.findViewById(R.id.key);
         jia = (TextView) inflate.findViewById(R.id.jia);
         img = (RoundImageView) inflate.findViewById(R.id.img);
         liji = (Button) inflate.findViewById(R.id.liji);

        name.setText(data.get(position).getOrder_goods().getGoods_name());
        jia.setText("¥"+data.get(position).getOrder_goods().getGoods_price());
        key.setText(data.get(position).getOrder_goods().getSpec_key_name());
        // The image is loaded only when the goods has a spec; otherwise the image view keeps what
        // the layout gives it.
        if (data.get(position).getOrder_goods().getSpec() != null) {
            Glide.with(context).load(data.get(position).getOrder_goods().getSpec().getImage()).into(img);
        }
        // Like the view fields, these values are replaced on each getView, so after scrolling they
        // describe the last row built rather than the row a user taps.
        goods_id = data.get(position).getOrder_goods().getGoods_id();
        goods_num = data.get(position).getOrder_goods().getGoods_num();
        goods_name = data.get(position).getOrder_goods().getGoods_name();
        spec_key_name = data.get(position).getOrder_goods().getSpec_key_name();
        order_id1 = data.get(position).getOrder_goods().getOrder_id();
        // The click uses the final position captured here; setListener must be called before any
        // tap, since the listener is called without a check.
        liji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnListener(position);
            }
        });
        return inflate;
    }
    public  interface  onListener{
        public  void OnListener(int position);
    }
}
