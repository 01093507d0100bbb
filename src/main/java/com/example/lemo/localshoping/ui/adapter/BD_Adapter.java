/*
 * Adapts category entries to a list or grid. Each cell shows the category name and an image that
 * Glide loads center-cropped. Cells are recycled through a holder stored in the view's tag.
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
import com.example.lemo.localshoping.bean.quzhengfu.BD_bean;
import com.example.lemo.localshoping.view.supmartsssss.Supmart_SYActivity;

import java.util.List;

public class BD_Adapter extends BaseAdapter{
    private Context context;
    private List<BD_bean.DataBean.CateInfoBean> data;

    public BD_Adapter(List<BD_bean.DataBean.CateInfoBean> data, Supmart_SYActivity context) {
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position.
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder viewHoder=null;
        // A new view is inflated and its children looked up only once. Recycled views get their
        // holder back from the tag.
        if (view==null){
            viewHoder=new ViewHoder();
            view = LayoutInflater.from(context).inflate(R.layout.layout2_sy12,null);
            viewHoder.name= (TextView) view.findViewById(R.id.name);
            viewHoder.img= (ImageView) view.findViewById(R.id.img);
            view.setTag(viewHoder);
        }else {
            viewHoder = (ViewHoder) view.getTag();
        }
        viewHoder.name.setText(data.get(i).getName());
        // Glide is called on every bind, including recycled views, so the cell image is reloaded
        // for the new position.
        Glide.with(context).load(data.get(i).getImage_url()).centerCrop().into(viewHoder.img);
        return view;
    }

    /**
     * Caches the two child views so a recycled cell skips findViewById.
     */
    class ViewHoder{
        TextView name;
        ImageView img;
    }
}
