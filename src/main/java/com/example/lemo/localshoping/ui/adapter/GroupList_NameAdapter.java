/*
 * Shows group names in a RecyclerView and highlights the tapped one. A parallel list of Boolean
 * flags, isClick, records which position is selected. A tap clears all flags, sets the tapped one,
 * tells the registered OnMyClickListener and redraws. Binding colours each name from its flag.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.smart_bean.GroupListBean;
import com.example.lemo.localshoping.ui.smart.Smart_FamilyActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupList_NameAdapter extends RecyclerView.Adapter<GroupList_NameAdapter.ViewHolder> {

    private List<GroupListBean.DataBean> list;
    private Context context;

    public GroupList_NameAdapter(List<GroupListBean.DataBean> list, Smart_FamilyActivity context) {
        this.context = context;
        this.list = list;
    }
    public interface OnMyClickListener{
        public void  setMyClickItemListener(View v,int position);
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches click handling only
     * when this is non-null.
     */
    private GroupList_NameAdapter.OnMyClickListener onClickListener ;

    public void setMyClickListener (GroupList_NameAdapter.OnMyClickListener onMyClickListener ){
        this.onClickListener = onMyClickListener;
    }
    @Override
    public GroupList_NameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View 并且绑定
       View view= LayoutInflater.from(context).inflate(R.layout.loudao_name,parent,false);
       ViewHolder holder =new ViewHolder(view);
        return holder;
    }
    /**
     * Returns the live flag list itself, so callers can read which group is selected.
     */
    public List<Boolean> getIsClick() {
        return isClick;
    }

    public void setIsClick(List<Boolean> isClick) {
        this.isClick = isClick;
    }

    /**
     * One flag per position, where true marks the selected group and its colorlan text.
     */
    private List<Boolean> isClick=new ArrayList<>();

    //绑上作用
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getGroupname());

//实现点击
        if (list.size() > 0) {
            // Appends a false flag for every item so isClick has an entry at this position before
            // it is read below.
            for (int i = 0; i < list.size(); i++) {
                isClick.add(false);
            }
        }

        if (onClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position at tap time instead of the
                    // captured bind position, since rows can shift after binding.
                    int position=holder.getLayoutPosition();
                    if (isClick!=null&&isClick.size()>0){
                        // All flags are cleared first so only one group stays highlighted. With
                        // three groups, tapping row 1 leaves flags false, true, false.
                        for (int i = 0; i < isClick.size(); i++) {
                            isClick.set(i,false);
                        }
                        // notifyDataSetChanged follows so every row recolours from the updated
                        // flags.
                        isClick.set(position,true);
                        onClickListener.setMyClickItemListener(v,position);
                        notifyDataSetChanged();
                    }
                }
            });
        }


        // The selected name uses colorlan and every other name uses f_48, and both are set
        // explicitly so a recycled holder loses its old colour.
        if (isClick!=null&&isClick.size()>0){
            if (isClick.get(position)){
                holder.name.setTextColor(ContextCompat.getColor(context,R.color.colorlan));
            }else {
                holder.name.setTextColor(ContextCompat.getColor(context,R.color.f_48));
            }
        }
    }

    //元素个数表示自己需要从多少条数据中拿数据
    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.danyuan_name);
        }
    }
}
