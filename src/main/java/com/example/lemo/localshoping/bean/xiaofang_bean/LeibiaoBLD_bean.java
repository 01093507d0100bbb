/*
 * Holds one goods entry with its id, names, original and current price, source and image path,
 * each a String with its own getter and setter. Prices stay text, so any arithmetic or comparison
 * on them needs parsing by the caller. Every field is null until set.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

/**
 * goods_id	String	商品id
 goods_name	String	商品名称
 sub_name	String	商品副名
 goods_price	String	商品原价
 now_price	String	商品现价
 goods_from	String	商品来源
 path	String	商品图片
 */

public class LeibiaoBLD_bean {
    private String goods_id;
    private String goods_name;
    private String sub_name;
    /**
     * Per the doc comment, goods_price is the original price and now_price is the current one;
     * neither value is checked against the other.
     */
    private String goods_price;
    private String now_price;
    private String goods_from;
    /**
     * The path is the goods image, stored as given with no check of its form.
     */
    private String path;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getNow_price() {
        return now_price;
    }

    public void setNow_price(String now_price) {
        this.now_price = now_price;
    }

    public String getGoods_from() {
        return goods_from;
    }

    public void setGoods_from(String goods_from) {
        this.goods_from = goods_from;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
