/*
 * A horizontal category list that shows each entry's cat_name and reports taps through the
 * OnpClickListener interface declared in LouDaoListAdapter. Unlike that adapter, it keeps no
 * selection state and does not change how a tapped item looks.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.wuyebean.LeiBiao;

import java.util.List;

/**
 * 文章分类横向列表, 点击通过 LouDaoListAdapter.OnpClickListener 回传位置
 */
public class MyAdapterLeiBiso extends RecyclerView.Adapter<MyAdapterLeiBiso.ViewHolder> {

    private List<LeiBiao.DataBean.CategoryBean> list;
    private Context context;
    /**
     * Optional; taps are ignored while it is null.
     */
    private LouDaoListAdapter.OnpClickListener onpClickListener;

    public MyAdapterLeiBiso(List<LeiBiao.DataBean.CategoryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setpOnClickListener(LouDaoListAdapter.OnpClickListener onpClickListener) {
        this.onpClickListener = onpClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leibiao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list is held by reference and read at bind time, so a caller's change appears after
        // a notify call.
        holder.name.setText(list.get(position).getCat_name());
        // A new listener is set on each bind, so a recycled holder never keeps the one from its
        // earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onpClickListener != null) {
                    // Uses the layout position at click time instead of the bound position, which
                    // may be stale after data changes.
                    onpClickListener.setpOnClickItemListener(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no items.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.leibiao_name);
        }
    }
}
