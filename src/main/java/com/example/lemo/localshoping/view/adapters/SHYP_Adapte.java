/*
 * Shows goods rows with name, sub name, ¥ price and image from SHYP_bean data, using the same row
 * layout as Rou_Adapter. A holder kept in each view's tag lets recycled rows skip the child
 * lookups. Every bind rewrites all four views from the bean at that position.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean.SHYP_bean;

import java.util.List;

public class SHYP_Adapte extends BaseAdapter {
    private Context context;
    private List<SHYP_bean.DataBean> shyp_result;


    /**
     * Keeps the activity only as a Context for inflation and Glide.
     */
    public SHYP_Adapte(FragmentActivity activity, List<SHYP_bean.DataBean> result) {
        this.context = activity;
        this.shyp_result = result;
    }

    @Override
    public int getCount() {
        return shyp_result == null ? 0 : shyp_result.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the Integer position, not the bean, so shyp_result has to be indexed for the
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldser viewHoldser = null;
        if (convertView == null) {
            viewHoldser = new ViewHoldser();
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_itemv, null);
            viewHoldser.name = (TextView) convertView.findViewById(R.id.name);
            viewHoldser.pass = (TextView) convertView.findViewById(R.id.pass);
            viewHoldser.prie = (TextView) convertView.findViewById(R.id.prie);
            viewHoldser.img = (ImageView) convertView.findViewById(R.id.img);
            // Storing the holder here is what the else branch reads back when the list passes in a
            // recycled view.
            convertView.setTag(viewHoldser);
        } else {
            viewHoldser = (ViewHoldser) convertView.getTag();
        }
        viewHoldser.name.setText(shyp_result.get(position).getGoods_name());
        viewHoldser.pass.setText(shyp_result.get(position).getSub_name());
        viewHoldser.prie.setText("¥" + shyp_result.get(position).getGoods_price());

        // getImages() is read without a null check, so each bean needs an image object with a
        // path.
        Glide.with(context).load(shyp_result.get(position).getImages().getPath()).into(viewHoldser.img);
        return convertView;
    }


    /**
     * One per inflated row; its fields are filled once and reused across binds.
     */
    class ViewHoldser{
        TextView name, pass, prie;
        ImageView img;
    }

}
