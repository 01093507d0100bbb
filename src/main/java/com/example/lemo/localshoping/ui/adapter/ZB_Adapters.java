/*
 * Shows one image per entry of the ZB_Beans list for ZHiBanActivity, loading each entry's img
 * through Glide with a GlideCircleTransform applied.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.ZB_Beans;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.example.lemo.localshoping.wuye.wuye.ZHiBanActivity;

import java.util.List;

public class ZB_Adapters extends BaseAdapter {

    private Context context;
    private List<ZB_Beans.DataBean.ListsBean> data;

    public ZB_Adapters(ZHiBanActivity context, List<ZB_Beans.DataBean.ListsBean> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
       // A null list gives zero cells.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new layout2_img view is inflated for each position, and only its zb_img1 image is
        // filled.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout2_img, null);
        ImageView zb_img1= (ImageView) inflate.findViewById(R.id.zb_img1);

        // Glide is bound to the MyApplication instance rather than the activity, so the load
        // follows the application's lifecycle, not the screen's.
        Glide.with(MyApplication.getInstance()).load(data.get(position).getImg()).
                transform(new BitmapTransformation[]{new GlideCircleTransform(MyApplication.getInstance())}).into(zb_img1);
        return inflate;
    }
}
