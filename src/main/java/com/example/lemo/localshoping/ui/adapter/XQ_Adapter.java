/*
 * Builds one section per housing category for Housing_sy_Activity, in the same item_zw_yjs layout
 * that Supmartf_Sadapter uses: category name and English title, a nested grid of param goods
 * served by My_xq_Adapters, and the category's first banner. Tapping a grid cell opens XQ_Activity
 * for that goods item, while tapping the banner opens Wy_Activity with its ad link. A category
 * with no banners hides the image.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.housingBean.XQ_bean;
import com.example.lemo.localshoping.view.housing.sousu.Housing_sy_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;

import java.util.ArrayList;
import java.util.List;

public class XQ_Adapter extends BaseAdapter {
    private Context context;
    private List<XQ_bean.DataBean> data;

    public XQ_Adapter(Housing_sy_Activity context, List<XQ_bean.DataBean> data) {
        this.context=context;
        this.data=data;
    }



    @Override
    public int getCount() {
        // Null data means zero sections.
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
        View inflate= LayoutInflater.from(context).inflate(R.layout.item_zw_yjs,parent,false);
        TextView tv_title= (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvtitle= (TextView) inflate.findViewById(R.id.tv_title2);
        NoScrollGridView gv_sm= (NoScrollGridView) inflate.findViewById(R.id.grid_sa);
        final RoundImageView imageView= (RoundImageView) inflate.findViewById(R.id.flyba_sm);
        tv_title.setText(data.get(position).getCate_name());
        tvtitle.setText(data.get(position).getEng_title());
        // param is final because the grid click listener below reads it whenever a cell is tapped.
        final List<XQ_bean.DataBean.ParamBean> param = data.get(position).getParam();
        gv_sm.setAdapter(new My_xq_Adapters(param,context));
        gv_sm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context, XQ_Activity.class);
                // The extras are goods_from fixed at "2" plus the shop_id and gid of the tapped
                // goods; the shop_id is also written to the debug log.
                intent.putExtra("goods_from","2");
                intent.putExtra("shop_id",param.get(position).getShop_id());
                Log.d("shop_id",param.get(position).getShop_id());
                intent.putExtra("gid",param.get(position).getGoods_id());
                context.startActivity(intent);

            }
        });
        final List<XQ_bean.DataBean.BannerBean> banner = data.get(position).getBanner();
        // Null or empty banner lists hide the image; otherwise only index 0 is loaded and linked.
        if(banner!=null&&banner.size()!=0){
            List<String> links = new ArrayList<>();
            Glide.with(context).load(banner.get(0).getAd_code()).centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, Wy_Activity.class);
                    intent.putExtra("ad_link",banner.get(0).getAd_link());
                    context.startActivity(intent);
                }
            });
        }
        else{
            // Hiding needs no undo elsewhere, since every call inflates a new row rather than
            // reusing convertView.
            imageView.setVisibility(View.GONE);
        }




        return inflate;
    }
}
