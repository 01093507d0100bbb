/*
 * Drives the cart list through its adapter rather than by scrolling. A two-shop cart is parsed
 * from JSON with Gson and passed to CheActivity.showVehicleList. Rows are then built with
 * getGroupView and getChildView, and their check boxes are clicked. After each step the total text
 * and the select-all box are read back from the activity.
 */
package com.example.lemo.localshoping.view.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.supmartsss.Gouwuche_bean;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.CheActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 购物车: 合计 = 勾选商品的 价格×数量; 全部勾选时"全选"也勾上, 全选框一次勾上或取消全部
 */
@RunWith(RobolectricTestRunner.class)
public class ElvAdapterTest {

    private CheActivity activity;
    private ElvAdapter adapter;
    private ExpandableListView list;

    @Before
    public void cartOfTwoShops() {
        activity = Robolectric.buildActivity(CheActivity.class).setup().get();
        // Shop A holds 2.50×2 and 1.25×1 and shop B holds 3.00×1, so with every item checked the
        // total is 5.00 + 1.25 + 3.00 = 9.25.
        String json = "{\"success\":true,\"data\":["
                + "{\"shop_name\":\"A\",\"data\":[{\"cart_id\":\"1\",\"buy_price\":\"2.50\",\"buy_number\":2},"
                + "{\"cart_id\":\"2\",\"buy_price\":\"1.25\",\"buy_number\":1}]},"
                + "{\"shop_name\":\"B\",\"data\":[{\"cart_id\":\"3\",\"buy_price\":\"3.00\",\"buy_number\":1}]}]}";
        activity.showVehicleList(new Gson().fromJson(json, Gouwuche_bean.class).getData());
        list = activity.findViewById(R.id.elv_list);
        // The adapter is the one set on elv_list by showVehicleList, so rows built from it act on
        // the same check state the activity totals.
        adapter = (ElvAdapter) list.getExpandableListAdapter();
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_Price)).getText().toString();
    }

    private CheckBox allBox() {
        return activity.findViewById(R.id.Cd_check);
    }

    private void click(View row, int checkBoxId) {
        ((CheckBox) row.findViewById(checkBoxId)).performClick();
    }

    @Test
    public void totalCountsCheckedItemsAndAllCheckedFollows() {
        // Checking A's first item (5.00) and then shop B's whole group (3.00) gives 8.00; A's
        // second item is still unchecked, so select-all must stay off.
        click(adapter.getChildView(0, 0, false, null, list), R.id.elv_child_check);
        click(adapter.getGroupView(1, true, null, list), R.id.elv_group_check);
        assertEquals("¥8.00", total());
        assertFalse(allBox().isChecked());

        // Adding A's last item (1.25) makes 9.25 with every item checked, which must switch
        // select-all on.
        click(adapter.getChildView(0, 1, true, null, list), R.id.elv_child_check);
        assertEquals("¥9.25", total());
        assertTrue(allBox().isChecked());
    }

    @Test
    public void selectAllChecksAndClearsEveryItem() {
        // The first click checks every group and item for the full 9.25; the second clears them
        // all, and the total then reads ¥0.00 with two decimals.
        allBox().performClick();
        assertEquals("¥9.25", total());
        assertTrue(((CheckBox) adapter.getGroupView(0, true, null, list).findViewById(R.id.elv_group_check)).isChecked());

        allBox().performClick();
        assertEquals("¥0.00", total());
        assertFalse(((CheckBox) adapter.getChildView(1, 0, true, null, list).findViewById(R.id.elv_child_check)).isChecked());
    }
}
