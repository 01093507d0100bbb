/*
 * RecyclerView adapter for the category strip: each CateInfoBean shows its name in an
 * item_bld_cate cell. A tap is passed, with the tapped view and its position, to the
 * OnpClickListener type borrowed from LouDaoListAdapter. The listener is optional and can be set
 * or replaced at any time through setpOnClickListener.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.quzhengfu.BLD_beans;
import com.example.lemo.localshoping.wuye.adapters.LouDaoListAdapter;

import java.util.List;

/**
 * The counter's category strip; a tap reports the category's position.
 */
public class Sup_BLDAdapter extends RecyclerView.Adapter<Sup_BLDAdapter.ViewHolder> {
    private List<BLD_beans.DataBean.CateInfoBean> list;
    private Context context;
    private LouDaoListAdapter.OnpClickListener onpClickListener;

    public Sup_BLDAdapter(List<BLD_beans.DataBean.CateInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setpOnClickListener(LouDaoListAdapter.OnpClickListener onpClickListener) {
        this.onpClickListener = onpClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bld_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // A fresh click listener is set on every bind and replaces the one left from the item's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps do nothing.
                if (onpClickListener != null) {
                    // The position is read from the holder when the tap happens rather than
                    // captured at bind time, so it follows the item if the layout has moved it
                    // since binding.
                    onpClickListener.setpOnClickItemListener(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cate_name);
        }
    }
}
