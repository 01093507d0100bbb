/*
 * Shows a list of attribute options as text cells in a RecyclerView, colours each cell by its
 * status and reports taps to a listener. onBindViewHolder reads the status and item text from the
 * shared list. A tap on the text or on the whole row passes the bound position to the registered
 * OnClickListener and then calls notifyDataSetChanged, so every cell is rebound and shows any
 * status values the listener changed. setOnItemClickListener must be called before the first tap,
 * because the click handlers call the listener directly.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean_ui.AttrBean;

import java.util.List;

public class SpcAdapterItem extends RecyclerView.Adapter<SpcAdapterItem.Holder> {
    List<AttrBean.ListsBean> list;
    Context context;

    public SpcAdapterItem(List<AttrBean.ListsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spc_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Status 0 gets the tab_line drawable, 1 the login_btn drawable and 2 a flat grey colour.
        // Any other value leaves the background untouched, so a recycled holder keeps whatever an
        // earlier row set.
        switch (list.get(position).getStatus()) {
            case 0:
                holder.txt.setBackgroundResource(R.drawable.tab_line);
                break;
            case 1:
                holder.txt.setBackgroundResource(R.drawable.login_btn);
                break;
            case 2:
                holder.txt.setBackgroundColor(0xff999999);
                break;
        }
        String item = list.get(position).getItem();
        holder.txt.setText(item);
        // The captured position matches the list because every tap is followed by a full rebind,
        // which reattaches these handlers with fresh positions.
        holder.txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(position);
                notifyDataSetChanged();
            }
        });

        // The row itself gets the same handler, so taps outside the text's bounds but inside the
        // row are reported too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(position);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt;

        public Holder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
        }
    }

    OnClickListener onClickListener;

    /**
     * Receives the adapter position of the tapped cell.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
