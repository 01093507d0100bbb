/*
 * Adapter for the shopping cart's expandable list. Groups are shops, and children holds each
 * shop's cart items at the same index; the check flags live on the item beans themselves. Every
 * change to those flags ends in changed(), which recomputes the checked total and quantity, pushes
 * them and the select-all state to CheActivity, and redraws the rows. Quantity changes and
 * deletions are not made here: the row buttons hand them to the ModifyCountInterface the activity
 * sets.
 */
package com.example.lemo.localshoping.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.supmartsss.Gouwuche_bean;
import com.example.lemo.localshoping.bean.supmartsss.PriceAndCount;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.CheActivity;

import java.util.List;

/**
 * 购物车: 按店铺分组, 勾选, 加减, 删除. 每次勾选变化后把合计和"全选"状态告诉 CheActivity
 */
public class ElvAdapter extends BaseExpandableListAdapter {
    private CheActivity context;
    private List<Gouwuche_bean.DataBeanX> groups;
    /**
     * Parallel to groups: children.get(i) lists the items of groups.get(i), so both lists must
     * keep the same length and order.
     */
    private List<List<Gouwuche_bean.DataBeanX.DataBean>> children;
    private ModifyCountInterface modifyCountInterface;

    public ElvAdapter(CheActivity context, List<Gouwuche_bean.DataBeanX> groups,
                      List<List<Gouwuche_bean.DataBeanX.DataBean>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    /**
     * Must be set before any add, minus or delete button is tapped, because those handlers call it
     * directly.
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * 全选或全不选
     */
    public void AllOrNone(boolean checked) {
        for (List<Gouwuche_bean.DataBeanX.DataBean> list : children) {
            for (Gouwuche_bean.DataBeanX.DataBean bean : list) {
                bean.setCheck(checked);
            }
        }
        // Recalculating here lets CheActivity's select-all box refresh totals and rows with one
        // call.
        changed();
    }

    /**
     * 店铺全部勾选时店铺也算勾选
     */
    private boolean isGroupChecked(int groupPosition) {
        // A shop with no items counts as checked, because the loop finds no unchecked item.
        for (Gouwuche_bean.DataBeanX.DataBean bean : children.get(groupPosition)) {
            if (!bean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 合计勾选商品的 价格×数量, 并更新全选框
     */
    private void changed() {
        double price = 0;
        int count = 0;
        boolean all = true;
        for (List<Gouwuche_bean.DataBeanX.DataBean> list : children) {
            for (Gouwuche_bean.DataBeanX.DataBean bean : list) {
                if (bean.isCheck()) {
                    // Each checked item adds price times quantity: buy_price 12.5 with buy_number
                    // 2 adds 25.0 to price and 2 to count, so count is the number of pieces, not
                    // of lines. The price goes through toString, so the bean's value must print as
                    // a number.
                    price += Double.parseDouble(bean.getBuy_price().toString()) * bean.getBuy_number();
                    count += bean.getBuy_number();
                } else {
                    all = false;
                }
            }
        }
        context.setPriceAndCount(new PriceAndCount(price, count));
        // all stays true when every item is checked, and also when the cart holds no items at all.
        context.setAllChecked(all);
        // Redraws the rows so each group box picks up the new state through isGroupChecked.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_group, parent, false);
        }
        final CheckBox cb = convertView.findViewById(R.id.elv_group_check);
        TextView name = convertView.findViewById(R.id.elv_group_name);
        name.setText(groups.get(groupPosition).getShop_name());
        cb.setChecked(isGroupChecked(groupPosition));
        // Set again on every bind so the listener targets the group this recycled row now shows.
        // By the time it fires, the box has already toggled, so its new state is copied to every
        // item of that shop.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Gouwuche_bean.DataBeanX.DataBean bean : children.get(groupPosition)) {
                    bean.setCheck(cb.isChecked());
                }
                changed();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_child, parent, false);
        }
        // Every child listener below is reset on each bind, because a recycled row would otherwise
        // act on the item it showed before.
        final Gouwuche_bean.DataBeanX.DataBean bean = children.get(groupPosition).get(childPosition);
        final CheckBox cb = convertView.findViewById(R.id.elv_child_check);
        ImageView img = convertView.findViewById(R.id.elv_child_img);
        TextView name = convertView.findViewById(R.id.elv_child_name);
        TextView price = convertView.findViewById(R.id.elv_child_price);
        final TextView count = convertView.findViewById(R.id.elv_child_count);
        name.setText(bean.getGoods_name());
        price.setText("¥" + bean.getBuy_price());
        count.setText("" + bean.getBuy_number());
        Glide.with(context).load(bean.getImage()).into(img);
        cb.setChecked(bean.isCheck());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck(cb.isChecked());
                changed();
            }
        });
        convertView.findViewById(R.id.elv_child_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's count TextView and current check state so the handler can reach
                // them.
                modifyCountInterface.doIncrease(groupPosition, childPosition, count, cb.isChecked());
            }
        });
        convertView.findViewById(R.id.elv_child_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数量最少为1, 去掉商品用删除
                if (bean.getBuy_number() > 1) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, count, cb.isChecked());
                }
            }
        });
        convertView.findViewById(R.id.elv_child_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.childDelete(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 加, 减, 删除交给 CheActivity 请求服务器
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }
}
