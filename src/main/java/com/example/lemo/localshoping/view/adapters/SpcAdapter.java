/*
 * Lists specification groups, each row a title above a nested, flow-laid list of that group's
 * options built with SpcAdapterItem. onBindViewHolder creates a fresh inner adapter for every
 * bind. It forwards an option tap as a pair: the group's position and the option's index within
 * it. setList swaps the groups and redraws, and setOnItemClickListener must be called before any
 * option is tapped.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean_ui.AttrBean;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;

import java.util.List;

public class SpcAdapter extends RecyclerView.Adapter<SpcAdapter.Holder> {
    List<AttrBean> list;
    Context context;
    /**
     * Replaced on every bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private SpcAdapterItem adapterItem;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SpcAdapter(List<AttrBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the groups and rebinds everything. getItemCount reads list.size(), so the list
     * passed must not be null.
     */
    public void setList(List<AttrBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SpcAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spc, parent, false));
    }

    @Override
    public void onBindViewHolder(SpcAdapter.Holder holder, final int position) {
        // A new layout manager and inner adapter are made on each bind, so a recycled holder shows
        // the new group's options rather than the previous ones.
        FlowLayoutManager manager = new FlowLayoutManager();
        holder.recl.setLayoutManager(manager);
        adapterItem = new SpcAdapterItem(list.get(position).getLists(), context);
        holder.recl.setAdapter(adapterItem);
        adapterItem.setOnItemClickListener(new SpcAdapterItem.OnClickListener() {
            @Override
            public void onClickListener(int index) {
                // Example: tapping the third option in the second group reports item 1 and index
                // 2.
                onItemClickListener.onItemClickListener(position, index);
            }
        });
        holder.title.setText(list.get(position).getItem().getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        RecyclerView recl;
        TextView title ;

        public Holder(View itemView) {
            super(itemView);
            recl = (NestedRecyclerView) itemView.findViewById(R.id.standard_item);
            // Added once in the constructor, so recycled holders do not pile up a new decoration
            // with every bind.
            recl.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
            title = (TextView) itemView.findViewById(R.id.standard_title);
        }

    }

    /**
     * Converts dp to whole pixels using the screen density: 10 dp at density 2.0 gives 20 px, and
     * the cast drops any fraction.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());

    }

    /**
     * item is the group's position in list; index is the option's position inside that group's
     * inner list.
     */
    public interface OnItemClickListener{
        void onItemClickListener(int item , int index);
    }
}
