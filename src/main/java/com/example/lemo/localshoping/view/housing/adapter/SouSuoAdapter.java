/*
 * Shows search results, each row with the goods image, its name and a yuan-prefixed shop price,
 * and reuses row views through a holder stored in each view's tag. The constructor accepts only a
 * SousuActivity as the Context for inflating rows and loading images with Glide.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.SearchBaen;
import com.example.lemo.localshoping.view.housing.sousu.SousuActivity;

import java.util.List;

public class SouSuoAdapter extends BaseAdapter {
    private Context context;
    private List<SearchBaen.DataBean> arr;
    public SouSuoAdapter(SousuActivity context, List<SearchBaen.DataBean> arrr){
       this.arr=arrr;
       this.context=context;
    }

    @Override
    public int getCount() {
        return arr==null?0:arr.size();
    }

    @Override
    public Object getItem(int position) {
         return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView;
        ViewHolder holder;
        // A new row is inflated and its three bound views cached only when nothing is offered for
        // reuse; later calls take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.searchitm, null);
            holder.IV_search = itemView.findViewById(R.id.IV_search);
            holder.TV_Frontmark = itemView.findViewById(R.id.TV_Frontmark);
            holder.TV_Price = itemView.findViewById(R.id.TV_Price);

            itemView.setTag(holder);
        } else {
            // The cast assumes the recycled view carries the holder set above.
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // The image is loaded again on every call, so a reused row's ImageView is pointed at the
        // current item's original image.
        Glide.with(context).load(arr.get(position).getOriginal_img()).into(holder.IV_search);
        holder.TV_Frontmark.setText(arr.get(position).getGoods_name());
        // For example, a shop price of 25 shows as "¥25".
        holder.TV_Price.setText("¥"+arr.get(position).getShop_price());
        return itemView;
    }
    /**
     * Keeps a row's views between reuses.
     */
    class ViewHolder {
        private ImageView IV_search;
        /**
         * Only IV_search, TV_Frontmark and TV_Price are assigned in getView; the other fields stay
         * null unless assigned first.
         */
        private TextView TV_Frontmark, TV_Postmark, TV_reduce, TV_plus, TV_Number, TV_Price;
    }

}
