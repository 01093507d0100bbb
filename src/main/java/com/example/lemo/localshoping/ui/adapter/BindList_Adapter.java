/*
 * Lists the user's community bindings, one row per entry, with review status, role name and a
 * combined address line. Rows alternate between two backgrounds. Each row's delete text opens a
 * confirmation dialog. Confirming calls the registered onListener with the row position, and the
 * adapter itself removes nothing.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.Mapping_Bean;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;

import java.util.List;

public class BindList_Adapter extends BaseAdapter {
    private Context context;
    private List<Mapping_Bean.DataBean> list;
    /**
     * Receives the position to delete after the user confirms. setListener must be called before
     * any confirmation.
     */
    private onListener listener;
    private int defItem;

    public BindList_Adapter(Bing_Info_Activity context, List<Mapping_Bean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setDefSelect(int defItem) {
        this.defItem = defItem;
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

    /**
     * Callback through which the owning activity carries out the delete.
     */
    public interface onListener {
        public void OnListener(int position);
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        // Reuses convertView when one is given, but children are looked up again on every bind.
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.bind_list_item, viewGroup, false);
        }

        Mapping_Bean.DataBean bindBean = list.get(position);
        TextView bind_title = (TextView) convertview.findViewById(R.id.bind_title);
        TextView isCheck = (TextView) convertview.findViewById(R.id.isCheck);
        // Only is_check == 1 shows the approved text. Any other value shows the pending text.
        if (bindBean.getIs_check() == 1){
            isCheck.setText("审核已通过");
        }else {
            isCheck.setText("正在审核中");
        }
        bind_title.setText(bindBean.getRole_name());
        LinearLayout lout = (LinearLayout) convertview.findViewById(R.id.lout);
        TextView bind_sub_title = (TextView) convertview.findViewById(R.id.bind_sub_title);
        // The four name parts are joined with no separator, in the order c, b, u, n.
        bind_sub_title.setText(bindBean.getCname()+bindBean.getBname()+bindBean.getUname()+bindBean.getNname());
        // Even positions get wy_lan and odd ones get wy_hu, so position 0 is blue-backed and
        // position 3 uses wy_hu.
        if (position % 2 == 0) {
            lout.setBackgroundResource(R.drawable.wy_lan);
        } else {
            lout.setBackgroundResource(R.drawable.wy_hu);
        }
        TextView sq_del = (TextView) convertview.findViewById(R.id.sq_del);
        // A new click listener replaces the old one on each bind, so a recycled row always reports
        // its current position.
        sq_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle("操作提示");
                dialog.setMessage("您确定要删除当前绑定社区？");
//点击取消的对话框被销毁
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
//点击确定的对话框被销毁
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the captured position to the owner, which must delete the entry
                        // and refresh the list.
                        listener.OnListener(position);
                    }
                });
                dialog.show();
            }
        });
        return convertview;
    }

    /**
     * Registers the delete handler that the confirm button calls.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
