/*
 * Adapter for the order confirmation list, which only displays data. Groups are the order's shops,
 * and children holds each shop's products at the same index. Group rows show the shop name; child
 * rows show the product picture loaded by Glide, the name, the price and the quantity. No row has
 * click handlers of its own.
 */
package com.example.lemo.localshoping.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean_ui.Fix_Bean;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.Fix_Activity;

import java.util.List;

/**
 * 确认订单: 按店铺分组的商品 (只显示)
 */
public class Fix_Adapter extends BaseExpandableListAdapter {
    private Fix_Activity context;
    private List<Fix_Bean.DataBeanX.ProductInfoBean> groups;
    /**
     * children.get(i) holds the products of groups.get(i), so the two lists must stay aligned by
     * index.
     */
    private List<List<Fix_Bean.DataBeanX.ProductInfoBean.DataBean>> children;

    public Fix_Adapter(Fix_Activity context, List<Fix_Bean.DataBeanX.ProductInfoBean> groups,
                       List<List<Fix_Bean.DataBeanX.ProductInfoBean.DataBean>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop whose product list is null is shown with no children instead of failing.
        return children.get(groupPosition) == null ? 0 : children.get(groupPosition).size();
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
        // Ids are just positions, so they cannot be relied on across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled without a holder, so the views are looked up again on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fix_group, parent, false);
        }
        TextView name = convertView.findViewById(R.id.fix_group_name);
        name.setText(groups.get(groupPosition).getShop_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fix_child, parent, false);
        }
        Fix_Bean.DataBeanX.ProductInfoBean.DataBean bean = children.get(groupPosition).get(childPosition);
        ImageView img = convertView.findViewById(R.id.fix_child_img);
        TextView name = convertView.findViewById(R.id.fix_child_name);
        TextView price = convertView.findViewById(R.id.fix_child_price);
        TextView num = convertView.findViewById(R.id.fix_child_num);
        name.setText(bean.getGoods_name());
        // The price follows a ¥ sign and the quantity follows an x, so a price of 8 and a quantity
        // of 3 read ¥8 and x3.
        price.setText("¥" + bean.getGoods_price());
        num.setText("x" + bean.getGoods_num());
        Glide.with(context).load(bean.getImage()).into(img);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows unselectable, so the list fires no child click events
        // for them.
        return false;
    }
}
