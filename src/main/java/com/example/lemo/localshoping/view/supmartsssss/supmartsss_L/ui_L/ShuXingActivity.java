/*
 * Shows a full-width sheet anchored to the bottom of the screen, where the user picks one option
 * from each attribute group of the product passed in the intent, then asks the presenter for the
 * price of that combination. initDate fills the attribute list from the "bean" extra and hooks up
 * the adapter, whose clicks reach onItemClickListener. Once every group has a selection, that
 * method sends a price request, and the reply arrives in selectStandard or ErrorStandard. The
 * stored spec_price and the isCheck flag control the quantity, add-to-cart and buy buttons. A cart
 * reply or the close button hands the chosen price and spec name back to the caller through
 * setResult.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.bean_ui.Add_Cart_Bean;
import com.example.lemo.localshoping.bean.bean_ui.AttrBean;
import com.example.lemo.localshoping.bean.bean_ui.Standard_Bean;
import com.example.lemo.localshoping.bean.beanshanpin.ShanPin_bean;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.SpcAdapter;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuXingActivity extends BaseActivity implements SpcAdapter.OnItemClickListener, View.OnClickListener, PresenterContract.StandardView<PresenterContract.Supermarket_IPresenter> {

    /**
     * 关闭按钮
     */
    private ImageView chahao;
    /**
     * 已选: XXX
     */
    private TextView title_shu;
    /**
     * 价格
     */
    private TextView price;
    /**
     * 数据层
     */
    private List<AttrBean> group = new ArrayList<>();
    /**
     * 列表
     */
    private RecyclerView recl_spc_itemshu;
    /**
     * 适配器
     */
    private SpcAdapter adapter;
    /**
     * 库存
     */
    private TextView count;
    /**
     * 图片
     */
    private ImageView imageView;
    /**
     * 加
     */
    private ImageView add;
    /**
     * 减
     */
    private ImageView del;
    /**
     * 数量
     */
    private TextView num;
    /**
     * 加入购物车
     */
    private TextView tv1;
    /**
     * 立即购买
     */
    private TextView tv2;
    /**
     * 判断规格是否匹配到
     */
    private Boolean isCheck = false;
    /**
     * presenter
     */
    private PresenterContract.Supermarket_IPresenter presenter;
    /**
     * 规格信息
     */
    private Standard_Bean.DataBean.SpecPriceBean spec_price;
    /**
     * 购买数量
     */
    private int number = 1;
    /**
     * 商品信息
     */
    private ShanPin_bean.DataBean bean;
    /**
     * 区分商品的
     */
    private String goods_from;
    /**
     * 请求参数
     */
    private Map<String, String> map = new HashMap<>();
    private String shop_id;
    private String token;

    @Override
    protected void initView() {
        // Turns the window into a bottom sheet before the views are looked up; initDate later
        // relies on imageView and recl_spc_itemshu being bound here.
        setWindow();
        chahao = (ImageView) findViewById(R.id.chahao);
        title_shu = (TextView) findViewById(R.id.title_shu);
        price = (TextView) findViewById(R.id.title_qian);
        recl_spc_itemshu = (RecyclerView) findViewById(R.id.recl_spc_itemshu);
        count = (TextView) findViewById(R.id.count_tv);
        imageView = (ImageView) findViewById(R.id.title_img);
        add = (ImageView) findViewById(R.id.iv_add);
        del = (ImageView) findViewById(R.id.iv_del);
        num = (TextView) findViewById(R.id.tv_num);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        add.setOnClickListener(this);
        del.setOnClickListener(this);
        chahao.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        presenter = new Supermarket_Presenter(this);

        // The "bean" extra must be present and have a face image, since its path is read straight
        // away; goods_from decides which price and cart parameters are sent later.
        bean = (ShanPin_bean.DataBean) intent.getSerializableExtra("bean");
        goods_from = intent.getStringExtra("goods_from");
        Glide.with(this).load(bean.getFace().getPath()).into(imageView);
        // A product with a null attr list leaves group empty, so the adapter has nothing to show
        // and no price request can ever be built.
        group.clear();
        if (bean.getAttr() != null)
            group.addAll(bean.getAttr());
        recl_spc_itemshu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpcAdapter(group, this);
        adapter.setOnItemClickListener(this);
        recl_spc_itemshu.setAdapter(adapter);
    }

    /**
     * Counts clicks over the activity's life; groups with exactly one option are auto-selected
     * only on the first click, so they are not re-selected on later clicks.
     */
    int countTag = 0;

    /**
     * Rebuilds the selection after a click on option position of attribute group group, then
     * collects the ids of all selected options in group order. Each option's count tracks its
     * clicks: an odd count means selected and an even count means cleared, so a second click on
     * the same option deselects it.
     */
    @Override
    public void onItemClickListener(final int group, final int position) {
        countTag++;
        String attrid_key = "";
        String value = "";
        for (int i = 0; i < this.group.size(); i++) {
            final int groupSize = this.group.get(i).getLists().size();
            for (int j = 0; j < groupSize; j++) {
                // On the first click, each other group holding one option gets it selected and its
                // count raised.
                if (this.group.get(i).getLists().size() == 1) {
                    if (group != i) {
                        if (countTag == 1) {
                            //点中商品的count +1
                            int i1 = this.group.get(i).getLists().get(j).getCount() + 1;
                            //本条目选中
                            this.group.get(i).getLists().get(j).setStatus(1);
                            //COUNT加一
                            this.group.get(i).getLists().get(j).setCount(i1);
                        }
                    }
                }
                // The clicked group's other options are reset on the first inner pass (j == 0), so
                // options before position are already cleared when their status is read below.
                if (group == i) {
                    //清空本组中其他元素
                    for (int k = 0; k < this.group.get(group).getLists().size(); k++) {
                        if (position != k) {
                            this.group.get(group).getLists().get(k).setStatus(0);
                            this.group.get(group).getLists().get(k).setCount(0);
                        }
                    }
                    // Example: count 0 becomes 1 (selected), and a second click makes it 2
                    // (cleared); choosing a sibling in between resets this option to 0, so the
                    // next click selects it again.
                    if (position == j) {
                        //点中商品的count +1
                        int i1 = this.group.get(group).getLists().get(position).getCount() + 1;
                        this.group.get(group).getLists().get(position).setCount(i1);
                        //取模 -- 奇数count 显示 偶数count 不显示
                        if (this.group.get(group).getLists().get(position).getCount() % 2 == 1) {
                            this.group.get(group).getLists().get(position).setStatus(1);

                        } else {
                            this.group.get(group).getLists().get(position).setStatus(0);
                        }

                    }
                }
                //获取选中项的id和名称
                if (this.group.get(i).getLists().get(j).getStatus() == 1) {
                    //名称
                    value += this.group.get(i).getLists().get(j).getItem();
                    //id
                    attrid_key += this.group.get(i).getLists().get(j).getId() + "_";
                }
            }

        }
        // Any click drops the previous price until a new reply arrives in selectStandard.
        isCheck = false;
        //向服务器发送数据
        if (attrid_key.length() > 1) {
            //去掉最后一个_
            attrid_key = attrid_key.substring(0, attrid_key.length() - 1);
            //判断是否每组都已选中
            String[] split = attrid_key.split("_");
            List<String> strings = Arrays.asList(split);
            // Example: groups [ids 5, 7] and [single id 9]; a first click on 7 auto-selects 9,
            // giving "7_9_", trimmed to "7_9", which splits into 2 parts matching 2 groups, so the
            // request is sent. Fewer parts means some group has no selection, and nothing is sent.
            if (strings.size() == this.group.size()) {
                // Source "2" uses the area-shop endpoint, which also needs type, area_goods_id,
                // smid and comid; other sources send only goods_id and spec_ids.
                if (goods_from.equals("2")) {
                    // The shared map is cleared before each request so keys left from an earlier
                    // request are not sent again.
                    map.clear();
                    map.put("token", TokenUtils.getToken());
                    map.put("type", goods_from);
                    map.put("area_goods_id", bean.getArea_goods_id());
                    map.put("attrid_key", attrid_key.toString());
                    map.put("smid", bean.getShop_id());
                    map.put("comid", bean.getComid());
                    map.put("goods_id", bean.getId());
                    presenter.getStandard("market/areashop/sumAttrvaluePrice.html", map);
                } else {
                    map.clear();
                    map.put("token", TokenUtils.getToken());
                    map.put("goods_id", bean.getId());
                    map.put("spec_ids", attrid_key.toString());
                    presenter.getStandard("api/goods/getSpecPrice.html", map);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭弹窗
            case R.id.chahao:
                Intent i = new Intent();
                // A title longer than one character means a price reply has filled it from
                // key_name and ErrorStandard has not cleared it, so spec_price is set; otherwise
                // the caller gets RESULT_OK with no extras.
                if (title_shu.getText() != null && title_shu.getText().toString().length() > 1) {
                    i.putExtra("price", spec_price.getPrice());
                    i.putExtra("key", spec_price.getKey_name());

                }
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.iv_add:
                // Quantity can only grow once a spec is shown, and is capped by the store_count
                // text from the price reply, which must parse as an integer; with store_count "3"
                // the number goes 1, 2, 3 and then stops.
                if (title_shu.getText().toString().length() > 1) {
                    if (number < Integer.parseInt(spec_price.getStore_count())) {
                        num.setText((++number) + "");
                    }
                } else {
                    ToastUtils.show("请先选择规格");
                }
                break;
            case R.id.iv_del:
                // Quantity never drops below 1.
                if (number == 1) {
                } else {
                    num.setText((--number) + "");
                }
                break;
            //加入购物车
            case R.id.tv1:
                // isCheck is true only between a price reply and the next spec click, error, cart
                // reply or buy.
                if (isCheck) {
                    // The cart request combines the goods id and spec key from the last price
                    // reply with the current quantity; the reply comes back through AddVehicle.
                    map.clear();
                    if (goods_from.equals("2")) {
                        map.put("token", TokenUtils.getToken());
                        map.put("buy_number", number + "");
                        map.put("product_id", spec_price.getGoods_id());
                        map.put("spec_key", spec_price.getKey());
                        map.put("cart_type", goods_from);
                        map.put("smid", bean.getShop_id());
                        presenter.addVehicle(map);
                    } else {
                        map.put("token", TokenUtils.getToken());
                        map.put("buy_number", number + "");
                        map.put("product_id", spec_price.getGoods_id());
                        map.put("cart_type", goods_from);
                        map.put("spec_key", spec_price.getKey());
                        map.put("smid", bean.getShop_id());
                        presenter.addVehicle(map);
                    }
                } else {
                    ToastUtils.show("请选择规格");
                }
                break;
            //立即购买
            case R.id.tv2:
                if (isCheck) {
                    // The flag is cleared before leaving, so the buy and cart buttons show the
                    // prompt again if tapped before this sheet closes.
                    isCheck = false;
                    if (goods_from.equals("2")) {
                        // The confirmation page gets the shop id, the chosen spec key, the goods
                        // id, the source and the quantity as a string.
                        Intent intent = new Intent(this, QueRenActivity.class);
                        intent.putExtra("shop_id", bean.getShop_id());
                        intent.putExtra("spec_ids", spec_price.getKey());
                        intent.putExtra("goods_id", spec_price.getGoods_id());
                        intent.putExtra("goods_from", goods_from);
                        intent.putExtra("goods_num", number + "");
                        startActivity(intent);
                        Log.d("TAG", bean.getShop_id() + spec_price.getKey() + spec_price.getGoods_id());
                        finish();
                    } else {
                        //跳转到确认页面
                        Intent intent = new Intent(this, QueRenActivity.class);
                        intent.putExtra("shop_id", bean.getShop_id());
                        intent.putExtra("spec_ids", spec_price.getKey());
                        intent.putExtra("goods_id", spec_price.getGoods_id());
                        intent.putExtra("goods_from", goods_from);
                        intent.putExtra("goods_num", number + "");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.show("请选择规格");
                }
                break;
        }
    }

    @Override
    public void selectStandard(final Standard_Bean.DataBean standard_bean) {
        // UI changes are posted with runOnUiThread so that this callback can come from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCheck = true;
                spec_price = standard_bean.getSpec_price();
                // Quantity goes back to 1 for each new combination, so a count picked for an
                // earlier spec is not carried over to one with a different stock.
                number = 1;
                num.setText(number + "");
                String image = spec_price.getImage();
                Glide.with(getApplicationContext()).load(image).into(imageView);
                // The price is shown with a yen sign in front.
                price.setText("\u00a5" + spec_price.getPrice());
                // The key_name set here is the text that the close button and AddVehicle check for
                // length > 1 before returning price and key.
                title_shu.setText(spec_price.getKey_name());
                count.setText(spec_price.getStore_count());
            }
        });
    }

    @Override
    public void AddVehicle(final Add_Cart_Bean add_cart_bean) {
        // After the cart reply, shows its message, clears the flag, and returns the same result as
        // the close button before finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //关闭当前页面
                ToastUtils.show(add_cart_bean.getMsg());
                isCheck = false;
                Intent i = new Intent();
                if (title_shu.getText() != null && title_shu.getText().toString().length() > 1) {
                    i.putExtra("price", spec_price.getPrice());
                    i.putExtra("key", spec_price.getKey_name());

                }
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }
    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        // Lets the presenter replace the instance created in initDate.
        this.presenter = presenter;
    }
    @Override
    public void ErrorStandard(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the spec name stops the plus button and makes close and AddVehicle
                // return no extras; the cleared flag blocks cart and buy until a new price
                // arrives.
                isCheck = false;
                ToastUtils.show(msg);
                price.setText("");
                title_shu.setText("");
                count.setText("");
            }
        });
    }
    //设置window 的相关位置
    private void setWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the whole screen
        // width; WRAP_CONTENT height and BOTTOM gravity keep it against the bottom edge.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        //设置window  的宽高属性
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // The reference is dropped before the base class is torn down, so this activity stops
        // holding the presenter.
        presenter= null;
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        // Every id that initView looks up must exist in this layout.
        return R.layout.activity_shu_xing;
    }
}
