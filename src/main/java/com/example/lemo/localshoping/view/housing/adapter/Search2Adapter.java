/*
 * Lists hot search keywords, one text row each, and reuses row views through a view holder kept in
 * each view's tag. The constructor accepts only a SearchActivity and keeps it as the Context used
 * for inflation.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.SearchHaen;
import com.example.lemo.localshoping.view.housing.sousu.SearchActivity;

import java.util.List;

public class Search2Adapter extends BaseAdapter {
    private Context context;
    private List<SearchHaen.DataBean.HotBean> arr;
    public Search2Adapter(SearchActivity context, List<SearchHaen.DataBean.HotBean> arrr){
       this.arr=arrr;
       this.context=context;
    }

    @Override
    public int getCount() {
        return arr==null?0:arr.size();
    }

    @Override
    public Object getItem(int position) {
         return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView;
        ViewHolder holder;
        // With no recycled view to reuse, a row is inflated and its holder stored as the tag; on
        // reuse the tag returns the holder, so findViewById runs once per row view rather than on
        // every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.searchitmy, null);
            holder.TV_Search1 = itemView.findViewById(R.id.TV_Search1);
            itemView.setTag(holder);
        } else {
            // The cast relies on every recycled view having come from this adapter with its holder
            // tag.
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // The text is set on both paths, so a reused row always shows the keyword for its current
        // position.
        holder.TV_Search1.setText(arr.get(position).getKeywords());

        return itemView;
    }
    /**
     * Keeps the row's one text view between reuses.
     */
    class ViewHolder {
        private TextView TV_Search1;
    }

}
