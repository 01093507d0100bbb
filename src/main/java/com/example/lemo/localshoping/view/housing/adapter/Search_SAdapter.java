/*
 * Lists plain strings, one per row, and reuses row views by keeping a view holder in each view's
 * tag. The constructor accepts only a SearchActivity, kept as the Context used to inflate rows.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.view.housing.sousu.SearchActivity;

import java.util.List;

public class Search_SAdapter extends BaseAdapter {
    private Context context;
    private List<String> mlisty;
    public Search_SAdapter(SearchActivity context, List<String> listy) {
       this.context=context;
       this.mlisty=listy;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return mlisty==null?0:mlisty.size();
    }

    @Override
    public Object getItem(int position) {
        return mlisty.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder holder;
        // A new row is inflated only when nothing is offered for reuse; its holder is attached as
        // the tag so the lookup is not repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.searchitmy_histoy, null);
            holder.TV_Search1 = itemView.findViewById(R.id.TV_Search1);
            itemView.setTag(holder);
        } else {
            // A reused view hands back its holder through the tag, which assumes it was built by
            // this adapter.
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Set on every call so a recycled row never shows the previous string.
        holder.TV_Search1.setText(mlisty.get(position));

        return itemView;
    }
    /**
     * Holds the row's text view between reuses.
     */
    class ViewHolder {
        private TextView TV_Search1;
    }
}
