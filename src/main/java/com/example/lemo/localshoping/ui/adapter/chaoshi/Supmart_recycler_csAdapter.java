/*
 * Supplies a RecyclerView with one rounded image per ImgInfoBean entry, loading each path with
 * Glide using center cropping. onCreateViewHolder inflates layout_supomart_recycler_cs and wraps
 * it in a ViewHolder, onBindViewHolder loads the entry at the bound position into that holder's
 * image, and getItemCount sets how many positions are bound.
 */
package com.example.lemo.localshoping.ui.adapter.chaoshi;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.chaoshi.Supmart_recycler_cs_bean;

import java.util.List;

//超市==>RecyclerView的阿达特
public class Supmart_recycler_csAdapter extends RecyclerView.Adapter<Supmart_recycler_csAdapter.ViewHolder>{
    /**
     * Each entry supplies one image path; the list is read on every bind and count.
     */
    private List<Supmart_recycler_cs_bean.DataBean.ImgInfoBean> img_info;
    private Context context;
    /**
     * Takes a FragmentActivity but keeps it as a plain Context for inflation and Glide.
     */
    public Supmart_recycler_csAdapter(FragmentActivity context, List<Supmart_recycler_cs_bean.DataBean.ImgInfoBean> img_info) {
    this.context=context;
        this.img_info=img_info;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView attaches the row itself afterwards.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_supomart_recycler_cs, null);
        ViewHolder viewHolder = new ViewHolder(inflate);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Supmart_recycler_csAdapter.ViewHolder holder, int position) {
        // centerCrop scales the image to fill the RoundImageView and trims the overflow.
        Glide.with(context).load(img_info.get(position).getPath()).centerCrop().into(holder.roundImageView);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never called on it.
        return img_info==null?0:img_info.size();
    }


    /**
     * Looks up round_img once per holder, so binds reuse the cached view instead of searching
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView roundImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            roundImageView = itemView.findViewById(R.id.round_img);
        }
    }
    }
