/*
 * Base adapter for list views that show one text per row. It keeps the context and list it was
 * built with, counts items and returns them by position, and inflates item_address_name rows whose
 * address_name text comes from the subclass's nameOf.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;

import java.util.List;

/**
 * One name per row: the lists of the address, property and region pickers.
 */
public abstract class NameAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    public NameAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The name that a row shows. */
    protected abstract String nameOf(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced, and the text view is
        // looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.address_name)).setText(nameOf(list.get(position)));
        return convertView;
    }
}
