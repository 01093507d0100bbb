/*
 * Supplies a list with one row per shop product for SupmartActivity, each row showing the product
 * picture loaded by Glide, the goods name and the price. The product list passed in is kept as the
 * adapter's data without copying.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.supmartsss.Sup_jdggbean;
import com.example.lemo.localshoping.view.supmartsssss.SupmartActivity;

import java.util.List;

//店面效果

public class Sup_jdggAdapter  extends BaseAdapter {

    private  Context context;
    private  List<Sup_jdggbean.DataBean.ShopProductBean> shop_product;

    public Sup_jdggAdapter(SupmartActivity supmartActivity, List<Sup_jdggbean.DataBean.ShopProductBean> shop_product) {
        this.shop_product=shop_product;
        this.context=supmartActivity;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so no rows are shown instead of a failure.
        return shop_product==null?0:shop_product.size();

    }

    @Override
    public Object getItem(int position) {
        return shop_product.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Builds a new sup_item row on each call and fills it from the product at the same
        // position; the price is prefixed with the yen sign, so a price of 12.5 shows as ¥12.5.
        View inflate = LayoutInflater.from(context).inflate(R.layout.sup_item, null);
        ImageView img= (ImageView) inflate.findViewById(R.id.img1_sup);
        TextView tvv= (TextView) inflate.findViewById(R.id.sup_tvv1);
        TextView money1= (TextView) inflate.findViewById(R.id.sup_money1);
        Glide.with(context).load(shop_product.get(position).getPath()).centerCrop().into(img);
        tvv.setText(shop_product.get(position).getGoods_name());
        money1.setText("¥"+shop_product.get(position).getGoods_price());

        return inflate;
    }
}
