/*
 * Shopping-cart screen: it asks the presenter for the cart contents and a recommendation list, and
 * gets the results back through the view callbacks, which may arrive off the UI thread and so hop
 * onto it first. Cart data is kept as two parallel lists, one of groups and one of each group's
 * items, and the expandable list adapter is built over them. Quantity changes, deletions and
 * checkout read from these lists. Server replies to a quantity change or deletion are matched to
 * an item through the bean field or the pendingDeletes queue, and then the total price is computed
 * again.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.supmartsss.GouWuChe_TuiJianBean;
import com.example.lemo.localshoping.bean.supmartsss.Gouwuche_bean;
import com.example.lemo.localshoping.bean.supmartsss.PriceAndCount;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.ElvAdapter;
import com.example.lemo.localshoping.view.adapters.RecommendAdapter;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.view.supmartsssss.Supmart_SYActivity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.widget.DelSlideExpandableListView;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.widget.NoScrollRecyclerView;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CheActivity
        extends BaseActivity
        implements PresenterContract.VehicleView<PresenterContract.Supermarket_IPresenter> {

    private PresenterContract.Supermarket_IPresenter presenter;
    private TextView to_home_page;
    private LinearLayout none;
    private Toolbar tb_title;
    private TextView tv_title;
    private CheckBox mCb;
    private DelSlideExpandableListView elv_list;
    private Button btn_submit;
    private TextView tv_qian;
    private ProgressBar progress;
    private ImageView kongche;
    private ElvAdapter elvAdapter;
    /**
     * Group entries; index i here lines up with index i in child, and every removal must keep the
     * two lists the same length.
     */
    private List<Gouwuche_bean.DataBeanX> groupData;
    /**
     * Items per group, filled from each group's getData(); child.get(i) holds the rows shown under
     * group i.
     */
    private List<List<Gouwuche_bean.DataBeanX.DataBean>> child;
    /**
     * Item whose count was last changed; showUpDataList writes the server's new count into it, so
     * it must be set before the update request is sent.
     */
    private Gouwuche_bean.DataBeanX.DataBean bean;
    /**
     * The same list instance is passed to RecommendAdapter, so items added here are what the grid
     * shows.
     */
    private List<GouWuChe_TuiJianBean.DataBean> recommendList = new ArrayList<>();
    private NoScrollRecyclerView rv_tuijian;
    private RecommendAdapter recommendAdapter;
    /**
     * Comma-joined cart ids of the checked items, rebuilt on each submit.
     */
    private StringBuffer stringBuffer;
    /** Items whose deletion was requested and not yet confirmed, oldest first. */
    private LinkedList<Gouwuche_bean.DataBeanX.DataBean> pendingDeletes = new LinkedList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_che;
    }

    @Override
    protected void initView() {
        // Built here, before initDate runs, because every request goes through it; setPresenter
        // can replace it later.
        presenter = new Supermarket_Presenter(this);
        
        mCb = (CheckBox) findViewById(R.id.Cd_check);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("购物车");
        tb_title = (Toolbar) findViewById(R.id.vehicle_toolbar);
        tb_title.setBackgroundResource(R.color.all_f);
        elv_list = (DelSlideExpandableListView) findViewById(R.id.elv_list);
        rv_tuijian = (NoScrollRecyclerView) findViewById(R.id.rv_tuijian);
        tv_qian = (TextView) findViewById(R.id.tv_Price);
        btn_submit = (Button) findViewById(R.id.btn_Submit);
        progress = (ProgressBar) findViewById(R.id.pb_progress);
        none = (LinearLayout) findViewById(R.id.none_page);
        to_home_page = (TextView) findViewById(R.id.to_Home_Page);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDate() {
        // Starts the cart request first; its reply comes back through showVehicleList.
        getList();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", TokenUtils.getToken());
        presenter.getTuijianList("market/shopcarts/shopRecommended",headerMap);
        // Three columns, vertical, not reversed, for the recommended-goods grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3,
                OrientationHelper.VERTICAL,false);
        rv_tuijian.setLayoutManager(gridLayoutManager);
        recommendAdapter = new RecommendAdapter(recommendList,R.layout.tuijian_item);
        rv_tuijian.setAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // Opens the detail screen with the tapped item's source and id, read from
                // recommendList at the adapter position.
                Intent intent = new Intent(CheActivity.this, XQ_Activity.class);
                intent.putExtra("goods_from",recommendList.get(position).getGoods_from());
                intent.putExtra("shop_id",recommendList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Called on first load and again from onRestart, so the home-page listener is attached again
     * on each call.
     */
    private void getList() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", TokenUtils.getToken());
        presenter.getVehicleList("market/shopcarts/getcartlist",headerMap);
        to_home_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheActivity.this,Supmart_SYActivity.class));
                finish();
            }
        });
    }

    /**
     * Expects groupData and child to have been assigned by showVehicleList; when both are empty
     * the select-all box is made unclickable instead of being checked.
     */
    public void setAllChecked(boolean checked){
        if(groupData.size() == 0 && child.size() == 0){
            mCb.setClickable(false);
        }else{
            mCb.setChecked(checked);
        }
    }
    /**
     * Formats the given price to two decimals, e.g. a price of 12.5 becomes "¥12.50".
     */
    public void setPriceAndCount(PriceAndCount priceAndCount){
        DecimalFormat format = new DecimalFormat("0.00");
        String format1 = format.format(new BigDecimal(priceAndCount.getPrice()));
        tv_qian.setText("" + "¥" + format1);
    }

    @Override
    public void showProgress() {
        // runOnUiThread runs the change at once on the UI thread and posts it there from any other
        // thread, so these view callbacks can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void showVehicleList(final List<Gouwuche_bean.DataBeanX> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty reply rebuilds both parallel lists and a new adapter; an empty one
                // shows the empty-cart page.
                if(data.size() > 0) {
                    none.setVisibility(View.GONE);
                    mCb.setEnabled(true);
                    btn_submit.setEnabled(true);
                    btn_submit.setBackgroundResource(R.drawable.login_btn);
                    groupData = new ArrayList<>();
                    child = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        groupData.add(data.get(i));
                        child.add(data.get(i).getData());
                    }
                    elvAdapter = new ElvAdapter(CheActivity.this, groupData, child);
                    elv_list.setGroupIndicator(null);
                    // The adapter calls back into these three methods for plus, minus and
                    // swipe-delete on a child row.
                    elvAdapter.setModifyCountInterface(new ElvAdapter.ModifyCountInterface() {
                        @Override
                        public void doIncrease(int groupPosition, int childPosition, View showCountView,
                                               boolean isChecked) {
                            //增加操作
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("token", TokenUtils.getToken());
                            // Each tap sends a step of one; add_del is "1" to increase and "0" to
                            // decrease.
                            headerMap.put("buy_number","1");
                            headerMap.put("product_id",
                                    child.get(groupPosition).get(childPosition).getProduct_id());
                            headerMap.put("cart_id",
                                    child.get(groupPosition).get(childPosition).getCart_id());
                            headerMap.put("add_del","1");
                            presenter.getAddCount("market/shopcarts/updateCart",headerMap);
                            // Remembered after the request goes out; the reply updates whichever
                            // item was tapped last.
                            bean = child.get(groupPosition).get(childPosition);

                        }

                        @Override
                        public void doDecrease(int groupPosition, int childPosition, View showCountView,
                                               boolean isChecked) {
                            //删减操作
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("token", TokenUtils.getToken());
                            headerMap.put("buy_number","1");
                            headerMap.put("product_id",
                                    child.get(groupPosition).get(childPosition).getProduct_id());
                            headerMap.put("cart_id",
                                    child.get(groupPosition).get(childPosition).getCart_id());
                            headerMap.put("add_del","0");
                            presenter.getAddCount("market/shopcarts/updateCart",headerMap);
                            bean = child.get(groupPosition).get(childPosition);
                        }

                        @Override
                        public void childDelete(int groupPosition, int childPosition) {
                            //删除子项
                            elv_list.deleteItem();
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("token", TokenUtils.getToken());
                            headerMap.put("product_id",
                                    child.get(groupPosition).get(childPosition).getProduct_id());
                            headerMap.put("cart_id",
                                    child.get(groupPosition).get(childPosition).getCart_id());
                            // Queued before the request is sent so the reply, which may come back
                            // on another thread, always finds it; showDeleteMsg takes replies in
                            // the order the requests were made.
                            pendingDeletes.add(child.get(groupPosition).get(childPosition));
                            presenter.getDeleteItem("market/shopcarts/delShopCart",headerMap);
                        }
                    });
                    elv_list.setAdapter(elvAdapter);
                    // Expands every group so all items show without tapping the headers.
                    for (int i = 0; i < data.size(); i++) {
                        elv_list.expandGroup(i);
                    }
                    mCb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            elvAdapter.AllOrNone(mCb.isChecked());
                        }
                    });
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps that NoDoubleClickListener reports as too fast are ignored, so
                            // one tap starts checkout once.
                            if (NoDoubleClickListener.isFastClick()){
                            } else{
                                List<String> list = new ArrayList();
                                if (groupData.size() > 0 && child.size() > 0){
                                    // Collects checked cart ids in group order, then item order.
                                    for (int i = 0; i < groupData.size(); i++) {
                                        for (int j = 0; j < child.get(i).size(); j++) {
                                            if (child.get(i).get(j).isCheck()){
                                                list.add(child.get(i).get(j).getCart_id());
                                            }
                                        }
                                    }
                                    stringBuffer = new StringBuffer();
                                    // Joins with commas but none after the last, e.g. ids 12, 15
                                    // and 20 become "12,15,20".
                                    for (int i = 0; i < list.size(); i++) {
                                        if (i < list.size() - 1){
                                            stringBuffer.append(list.get(i)).append(",");
                                        } else {
                                            stringBuffer.append(list.get(i));
                                        }
                                    }
                                    // With nothing checked the buffer stays empty and the tap does
                                    // nothing.
                                    if (stringBuffer.length() > 0){
                                        Intent intent = new Intent(CheActivity.this,Fix_Activity.class);
                                        intent.putExtra("cart_id",stringBuffer.toString());
                                        // The lists are emptied when checkout starts; onRestart
                                        // loads the cart again when the user returns.
                                        child.clear();
                                        groupData.clear();
                                        startActivity(intent);
                                        elvAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
                } else{
                    //购物车为空
                    none.setVisibility(View.VISIBLE);
                    // groupData is non-null only if an earlier reply was non-empty, which also
                    // created elvAdapter, so the clear and notify only run when both exist.
                    if (groupData != null) {
                        groupData.clear();
                        child.clear();
                        elvAdapter.notifyDataSetChanged();
                    }
                    mCb.setEnabled(false);
                    mCb.setChecked(false);
                    btn_submit.setEnabled(false);
                    btn_submit.setBackgroundResource(R.drawable.tab_line);
                }
            }
        });
    }

    @Override
    public void showUpDataList(final String update_number) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //点击增加或者减少后在视图上展示
                bean.setBuy_number(Integer.parseInt(update_number));
                // The total is computed again before the refresh so the price and the row counts
                // agree.
                priceCount();
                elvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sums price times count over checked items only, e.g. 2 × 3.50 plus 1 × 10.00 gives "¥17.00";
     * unchecked items add nothing.
     */
    private void priceCount() {
        double count = 0;
        // Walks groupData's indices over child, so the two lists must be the same length.
        for (int i = 0; i < groupData.size(); i++) {
            List<Gouwuche_bean.DataBeanX.DataBean> data = child.get(i);
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isCheck()){
                    count += Double.parseDouble((data.get(j).getBuy_price()).toString()) * data.get(j).getBuy_number();
                    int buy_number = data.get(j).getBuy_number();
                }
            }
        }
        //设置总价
        DecimalFormat format = new DecimalFormat("0.00");
        // The sum is a double; BigDecimal and the "0.00" pattern turn it into a fixed two-decimal
        // string.
        String format1 = format.format(new BigDecimal(count));
        tv_qian.setText("" + "¥" + format1);
    }

    @Override
    public void showTuiJianList(final List<GouWuChe_TuiJianBean.DataBean> tuiJianBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends instead of replacing, so each reply adds to what is already shown.
                recommendList.addAll(tuiJianBean);
                recommendAdapter.setDatas(recommendList);
            }
        });
    }

    @Override
    public void showDeleteMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
                // Takes the oldest queued item; poll returns null on an empty queue, and then no
                // group removes anything.
                Gouwuche_bean.DataBeanX.DataBean gone = pendingDeletes.poll();
                int groupP = -1;
                // Stops at the first group whose list held the item, so only one row is removed
                // per reply.
                for (int g = 0; g < child.size() && groupP == -1; g++) {
                    if (child.get(g).remove(gone)) {
                        groupP = g;
                    }
                }
                // A group left with no items is dropped, and the same index is removed from child
                // to keep both lists aligned.
                if (groupP != -1 && groupData.get(groupP).getData().size() == 0){
                    groupData.remove(groupP);
                    // keep child aligned with groupData
                    child.remove(groupP);
                }
                // With the last group gone, the empty page and disabled controls match what an
                // empty cart reply shows.
                if (groupData.size() == 0){
                    none.setVisibility(View.VISIBLE);
                    mCb.setChecked(false);
                    mCb.setEnabled(false);
                    btn_submit.setEnabled(false);
                    btn_submit.setBackgroundResource(R.drawable.tab_line);
                }
                // Setting the adapter again rebuilds the list after the group layout has changed,
                // and this collapses every group, hence the loop that expands them again.
                elv_list.setAdapter(elvAdapter);
                elvAdapter.notifyDataSetChanged();
                for (int i = 0; i < groupData.size(); i++) {
                    elv_list.expandGroup(i);
                }
                // Removed items no longer count toward the total.
                priceCount();
            }
        });
    }

    @Override
    public void showErrorMsg(final String e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(e);
                // The empty page is shown only when nothing was loaded before, so a failed action
                // keeps an existing cart on screen.
                if (groupData == null || groupData.size() == 0){
                    none.setVisibility(View.VISIBLE);
                    mCb.setChecked(false);
                    mCb.setEnabled(false);
                    btn_submit.setEnabled(false);
                    btn_submit.setBackgroundResource(R.drawable.tab_line);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Loads the cart again when the screen returns to the foreground, e.g. after checkout
        // cleared the lists; select-all and price are reset until the new reply arrives.
        getList();
        mCb.setChecked(false);
        tv_qian.setText("¥0.00");
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        // Replaces the presenter built in initView; later requests go to the new one.
        this.presenter = presenter;
    }
}
