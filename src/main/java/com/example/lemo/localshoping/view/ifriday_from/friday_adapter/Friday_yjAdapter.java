/*
 * Shows a list of products as RecyclerView rows built from the item_zw_yj layout, each with a
 * name, a price and a center-cropped image loaded by Glide. Each row reads its bean from the list
 * passed to the constructor by position. A tap on a row's image passes the image view and that
 * product's id to the MM listener stored through HH. HH must be called before any image can be
 * tapped.
 */
package com.example.lemo.localshoping.view.ifriday_from.friday_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.view.ifriday_from.Friday_sy_Activity;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_yjbean;

import java.util.List;

public class Friday_yjAdapter extends RecyclerView.Adapter<Friday_yjAdapter.ViewHolder> {

    /**
     * Held as given. Every bind and every item count read from it, so its size is the number of
     * rows.
     */
    private List<Friday_yjbean.DataBean.ProductInfoBean> product_info_yj;
    private Context context;

    // 回调传递接口
    public interface MM {
        void MY(View view, String productId);
    }

    /**
     * Set only through HH. The image click handler calls it directly, so it must be set before the
     * first tap.
     */
    private MM mm;

    public void HH(MM mm) {
        this.mm = mm;
    }

    /**
     * The activity is kept as the Context for inflating rows and for Glide loads.
     */
    public Friday_yjAdapter(Friday_sy_Activity friday_sy_activity, List<Friday_yjbean.DataBean.ProductInfoBean> product_info_yj) {
        this.context = friday_sy_activity;
        this.product_info_yj = product_info_yj;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zw_yj, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.productName.setText(product_info_yj.get(position).getGoods_name());
        // The price is joined to a yuan sign by string concatenation, so a goods_price of 12.5
        // shows as ¥12.5.
        holder.productPrice.setText("¥"+product_info_yj.get(position).getGoods_price());
        Glide.with(context).load(product_info_yj.get(position).getImages().getPath()).centerCrop().into(holder.zwmy_img1);
//		点击事件
        holder.zwmy_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mm.MY(holder.zwmy_img1, product_info_yj.get(position).getId());
            }
        });
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return product_info_yj.size();
    }

    /**
     * Looks up the image and both text views once per inflated row, so binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView productName, productPrice;
        private ImageView zwmy_img1;

        public ViewHolder(View view) {
            super(view);
            zwmy_img1 = (ImageView) view.findViewById(R.id.zwmy_imgS1);
            productName = (TextView) view.findViewById(R.id.zwmy_tvS1);
            productPrice = (TextView) view.findViewById(R.id.zwmy_tvS2);
        }
    }
}
