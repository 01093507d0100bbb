/*
 * Shows traffic violation records as rows with location, behavior, fine, deducted points and time,
 * each with a checkbox. The checked state is kept on each record bean, not in the view, so
 * recycled rows restore it on bind. Every checkbox tap updates the bean and then calls the
 * registered onListener with the row position. The caller supplies data through setData and
 * addData.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.quzhengfu.ChaAcvitiy_Bean;
import com.example.lemo.localshoping.wuye.jiaojing.activity.ChaActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaAdapter extends BaseAdapter {

    private Context context;
    private List<ChaAcvitiy_Bean.DataBean.ListsBean> lists;
    private onListener listener;
    private Map<Integer, Boolean> isCheck = new HashMap<>();

    public ChaAdapter(ChaActivity context) {
        this.context = context;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<ChaAcvitiy_Bean.DataBean.ListsBean> lists) {
        this.lists = lists;
    }
    /**
     * Inserts at index 0, so the newest record shows first. setData must have supplied a mutable
     * list beforehand.
     */
    public  void addData(ChaAcvitiy_Bean.DataBean.ListsBean listBean){
        lists.add(0,listBean);
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }
    public interface onListener {
        public void OnListener(int position);
    }
    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {


        final ViewHolder holder;

        if (convertview == null) {
            // The holder is built only when a row is first inflated. Recycled rows reuse it from
            // the tag.
            convertview = LayoutInflater.from(context).inflate(R.layout.layout2_item_cx, null);
            holder = new ViewHolder();
            holder.tv_chabj = (TextView) convertview.findViewById(R.id.tv_chabj);
            holder.tv_chalb = (TextView) convertview.findViewById(R.id.tv_chalb);
            holder.tv_fakuan = (TextView) convertview.findViewById(R.id.tv_fakuan);
            holder.tv_kf = (TextView) convertview.findViewById(R.id.tv_kf);
            holder.cbCheckBox = convertview.findViewById(R.id.cb_child);
            holder.tv_text1 = convertview.findViewById(R.id.tv_text1);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // The bean is final so the click listener below can update it for this exact row.
        final ChaAcvitiy_Bean.DataBean.ListsBean listsBean = lists.get(position);

        holder.tv_chabj.setText(listsBean.getCity_name() + listsBean.getAddress());
        holder.tv_chalb.setText(listsBean.getBehavior());
        // The fine and the points are joined to an empty string so setText treats them as text.
        holder.tv_fakuan.setText(listsBean.getFine() + "");
        holder.tv_kf.setText(listsBean.getDeduct_point() + "");
        holder.tv_text1.setText(listsBean.getTime());

        holder.tv_text1.setText(listsBean.getTime());


        final ViewHolder finalViewHolder = holder;
        // The state is restored before the listener is attached. Because an OnClickListener is
        // used, setChecked here does not trigger a callback.
        finalViewHolder.cbCheckBox.setChecked(listsBean.getCheck());
        // A click has already toggled the box, so isChecked gives the new state, which is stored
        // on the bean.
        finalViewHolder.cbCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG",position+"---");
                if ( finalViewHolder.cbCheckBox.isChecked()) {
                    listsBean.setCheck(true);
                    // The owner is notified on both check and uncheck, and can read each bean's
                    // flag to total the selection.
                    listener.OnListener(position);
                }
                else {
                    listsBean.setCheck(false);
                    listener.OnListener(position);
                }
            }
        });
        return convertview;
    }


    public static class ViewHolder {
        public TextView tv_chabj;
        public TextView tv_chalb;
        public TextView tv_fakuan;
        public TextView tv_kf;
        public CheckBox cbCheckBox;
        public TextView tv_text1;
    }

}
