/*
 * A horizontal unit list with single selection, kept in isClick as one flag per list index.
 * Binding pads isClick with false until it is as long as the list. A click marks only the tapped
 * index, rebinds every item so the colours update, and then reports the position to the listener.
 * getIsClick returns the live flag list, so callers can read or preset the selection.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.weiyuan.LouDaoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元横向列表, 选中的单元名称变色
 */
public class LouDaoListAdapter extends RecyclerView.Adapter<LouDaoListAdapter.ViewHolder> {

    /**
     * Held by reference; caller changes appear after a notify call.
     */
    private List<LouDaoListBean.DataBean.UnitInfoBean> list;
    private Context context;
    /**
     * 每个单元是否选中, 与 list 按下标对应; 不足的部分在绑定时补 false
     */
    private List<Boolean> isClick = new ArrayList<>();
    private OnpClickListener onpClickListener;

    public LouDaoListAdapter(List<LouDaoListBean.DataBean.UnitInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnpClickListener {
        void setpOnClickItemListener(View view, int position);
    }

    public void setpOnClickListener(OnpClickListener onpClickListener) {
        this.onpClickListener = onpClickListener;
    }

    public List<Boolean> getIsClick() {
        return isClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.loudao_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Pads lazily; if the list grows from 3 to 5 items, two false flags are appended on the
        // next bind.
        while (isClick.size() < list.size()) {
            isClick.add(false);
        }
        holder.name.setText(list.get(position).getName());
        // Selected units use colorlan, others f_48; each bind resets the colour, so recycled
        // holders do not keep an old highlight.
        holder.name.setTextColor(ContextCompat.getColor(context, isClick.get(position) ? R.color.colorlan : R.color.f_48));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the index is still correct after the data changes.
                int position = holder.getLayoutPosition();
                // Every flag is set to false except the tapped index, so after a click only that
                // unit is selected.
                for (int i = 0; i < isClick.size(); i++) {
                    isClick.set(i, i == position);
                }
                // Rebinds all items so the previously selected unit loses its highlight.
                notifyDataSetChanged();
                if (onpClickListener != null) {
                    // Called after the flags are updated, so the listener can already read the new
                    // selection through getIsClick.
                    onpClickListener.setpOnClickItemListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.danyuan_name);
        }
    }
}
