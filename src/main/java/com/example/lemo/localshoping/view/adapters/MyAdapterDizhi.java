/*
 * Lists saved delivery addresses, marks one as chosen, and asks for confirmation before reporting
 * a delete request. The host passes the list and registers a callback with setListener.
 * setDefSelect moves the mark and redraws, and confirming the delete dialog on a row calls the
 * callback with that row's position. The adapter never removes anything from the list itself.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean_ui.Address_Bean;

import java.util.List;

public class MyAdapterDizhi extends BaseAdapter {

    private List<Address_Bean.DataBean> list;
    Context context;
    private onListener listener;
    /**
     * Position of the marked row. It starts at 0, so the first address appears selected until
     * setDefSelect is called.
     */
    private int defItem;

    public MyAdapterDizhi(List<Address_Bean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, so the old and new rows swap
     * their check backgrounds.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled here. Inflating with parent and false gives the view the parent's
        // layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addresslist_item, parent, false);
        }

        TextView addre_name = (TextView) convertView.findViewById(R.id.addre_name);
        TextView addre_phone = (TextView) convertView.findViewById(R.id.addre_phone);
        TextView addre_ss = (TextView) convertView.findViewById(R.id.addre_ss);
        TextView delAddress = (TextView) convertView.findViewById(R.id.bt_del);
        Button address_check = (Button) convertView.findViewById(R.id.address_check);
        addre_name.setText(list.get(position).getConsignee());
        addre_phone.setText(list.get(position).getMobile());
        // The detail and address strings are joined directly, with no separator between them.
        addre_ss.setText(list.get(position).getDetail() + list.get(position).getAddress());
        // Both branches are needed, because a recycled view may still carry the selected
        // background from another position.
        if (defItem == position) {
            address_check.setBackgroundResource(R.drawable.upselected);
        } else {
            address_check.setBackgroundResource(R.drawable.unselected);
        }
        // The click listener is replaced on every bind, so a recycled row always reports its
        // current position.
        delAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog dialog = builder.create();
                dialog.setTitle("操作提示");
                dialog.setMessage("您确定要删除当前收货地址？");
                // -2 is DialogInterface.BUTTON_NEGATIVE; its handler is empty, so pressing it only
                // dismisses the dialog.
                dialog.setButton(-2, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // -1 is BUTTON_POSITIVE. Only this path reaches the callback, and the actual
                // deletion is left to it.
                dialog.setButton(-1, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.OnListener(position);
                    }
                });
                dialog.show();
            }
        });
        return convertView;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        public void OnListener(int position);
    }
}
