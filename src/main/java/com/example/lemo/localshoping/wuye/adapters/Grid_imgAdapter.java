/*
 * Shows up to MAX picked image paths, each with a delete badge, plus a trailing add cell while
 * fewer than MAX are picked. list is the adapter's own copy, replaced through refresh. A delete
 * removes the path from this copy and then reports the index to the listener, so the caller must
 * remove the same index from its own list to stay in step. The add cell reports the current image
 * count.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修图片宫格: 已选图片(可删除), 不满 4 张时最后一格是添加按钮
 */
public class Grid_imgAdapter extends RecyclerView.Adapter<Grid_imgAdapter.ViewHolder> {

    private static final int MAX = 4;
    private Context context;
    /**
     * The adapter's own list; changes to the caller's list do not show until refresh is called
     * again.
     */
    private List<String> list = new ArrayList<>();
    private onClickMyTextView onClickMyTextView;

    public Grid_imgAdapter(Context context) {
        this.context = context;
    }

    public interface onClickMyTextView {
        /** 点击添加格, position 为已选图片数 */
        void myTextViewClick(int position);

        /** 删除第 position 张图片 */
        void MyDeleteImg(int position);
    }

    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public void refresh(List<String> images) {
        list.clear();
        list.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position equal to list.size() is the add cell, and getItemCount creates it only
        // while fewer than MAX images are picked.
        if (position == list.size()) {
            // Cancels any Glide load left on a recycled holder, so a late image cannot overwrite
            // the add icon.
            Glide.clear(holder.img);
            holder.img.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickMyTextView != null) {
                        // Read at click time; for the add cell this equals the number of picked
                        // images.
                        onClickMyTextView.myTextViewClick(holder.getLayoutPosition());
                    }
                }
            });
        } else {
            Glide.with(context).load(list.get(position)).centerCrop().into(holder.img);
            holder.delete.setVisibility(View.VISIBLE);
            // Removes an add-cell click listener that a recycled holder may still carry, so
            // tapping an image does nothing.
            holder.img.setOnClickListener(null);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because earlier deletions may have shifted the position
                    // bound here.
                    int position = holder.getLayoutPosition();
                    // The path is removed before the listener runs; with 3 images, deleting index
                    // 1 leaves 2, reports 1, and the add cell comes back.
                    list.remove(position);
                    if (onClickMyTextView != null) {
                        onClickMyTextView.MyDeleteImg(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 0 images give 1 cell (only the add cell), 3 give 4, and 4 or more give
        // exactly 4 with no add cell.
        return list.size() < MAX ? list.size() + 1 : MAX;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.grid_img);
            delete = itemView.findViewById(R.id.grid_delete);
        }
    }
}
