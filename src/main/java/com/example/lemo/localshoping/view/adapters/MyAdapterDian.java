/*
 * Builds one card per shop with its title, description, logo and four preview images, and opens
 * the shop's page when the card's button is pressed. The adapter itself is the click listener for
 * every button. getView tags each button with its row position, and onClick reads that tag to pick
 * the shop. It then starts SupmartActivity with the shop's id and from_type as extras.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean.ShanDian;
import com.example.lemo.localshoping.view.supmartsssss.SupmartActivity;

import java.util.List;

public class MyAdapterDian extends BaseAdapter implements View.OnClickListener {

    private List<ShanDian.DataBean> data;
    Context context;
    /**
     * Scratch values for the shop to open. getView leaves them at the last row bound, and onClick
     * overwrites them from the tapped row when the tag is present.
     */
    private String shop_id,from_type;

    public MyAdapterDian(List<ShanDian.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh on each call, so no recycled view is reused.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout2_item_names, null);
        ImageView img_sd1 = (ImageView) inflate.findViewById(R.id.img_sd1);
        ImageView img_sd2 = (ImageView) inflate.findViewById(R.id.img_sd2);
        ImageView img_sd3 = (ImageView) inflate.findViewById(R.id.img_sd3);
        ImageView img_sd4 = (ImageView) inflate.findViewById(R.id.img_sd4);
        ImageView img_sd5 = (ImageView) inflate.findViewById(R.id.img_sd5);
        TextView tv_sd1 = (TextView) inflate.findViewById(R.id.tv_sd1);
        Button bt_sd1 = (Button) inflate.findViewById(R.id.bt_sd1);
        TextView tv_sd = (TextView) inflate.findViewById(R.id.tv_sd);
        // remember the row so the click opens this row's shop
        bt_sd1.setTag(position);
        bt_sd1.setOnClickListener(this);
        tv_sd1.setText(data.get(position).getTitle());
        tv_sd.setText(data.get(position).getShop_desc());
        // Indexes 0 to 3 are read, so every shop needs at least four entries in getImages(); with
        // fewer, get throws for that row.
        Glide.with(context).load(data.get(position).getImages().get(0).getPath()).into(img_sd1);
        Glide.with(context).load(data.get(position).getImages().get(1).getPath()).into(img_sd2);
        Glide.with(context).load(data.get(position).getImages().get(2).getPath()).into(img_sd3);
        Glide.with(context).load(data.get(position).getImages().get(3).getPath()).into(img_sd4);
        Glide.with(context).load(data.get(position).getLogo_image()).into(img_sd5);

        shop_id = data.get(position).getShop_id();
        from_type = data.get(position).getFrom_type();
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // The switch matches only the bt_sd1 id, since that is the only view this adapter
        // registers itself on.
        switch (v.getId()) {
            case R.id.bt_sd1:
                // Example: rows 0 to 5 are bound and row 2's button is tapped. The tag is 2, so
                // the extras carry data.get(2)'s shop id and from_type rather than row 5's values
                // left by getView.
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    shop_id = data.get(position).getShop_id();
                    from_type = data.get(position).getFrom_type();
                }
                // Both values are passed as strings under the keys "shop_id" and "from_type",
                // using the context given to the constructor.
                Intent intent = new Intent(context, SupmartActivity.class);
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("from_type",from_type);
                context.startActivity(intent);
                break;
        }
    }
}
