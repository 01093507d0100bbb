/*
 * Generic RecyclerView adapter in which every row uses one layout, wrapped in BaseViewHolder, and
 * subclasses only fill a row in convert. setDatas swaps the whole list and rebinds all rows, and
 * an optional click listener reports the clicked row's position.
 */
package com.example.lemo.localshoping.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

/**
 * 基于 RecyclerView.Adapter 的封装----一定要配合 RecycleView 使用
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows.
     */
    private List<T> mTList;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseListAdapter(List<T> mTList, int layoutId) {
        this.mTList = mTList;
        this.layoutId = layoutId;

    }

    public void setDatas(List<T> data) {
        this.mTList = data;
        this.notifyDataSetChanged();

    }

    /**
     * 创建 Holder ---- 父类在该方法中添加布局
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the row layout's root layout_width and
        // layout_height.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 重点 :  --- 父类将 Holder 传给子类,子类通过 Holder 获得到 布局中的控件,在相应的控件上设置数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder; the item is
        // looked up by adapter position at bind time.
        convert((BaseViewHolder) holder, mTList.get(position));
        //设置监听 --- 可以在该方法中判断是几号条目,做不同的操作; 子类可精简 onClickListener代码
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from the bind
                    // argument, so it stays current after inserts or moves that shift the row
                    // without rebinding it.
                    onItemClickListener.OnItemClickListener(holder.itemView,holder.getLayoutPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mTList == null ? 0 : mTList.size();
    }

    /**
     * 子类
     *
     * @param holder
     * @param item
     */
    public abstract void convert(BaseViewHolder holder, T item);

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

}
