package com.example.lemo.localshoping.bean.supmartsss;

/**
 * Total price and item count of the checked cart rows.
 */
public class PriceAndCount {

    private double price;
    private int count;

    public PriceAndCount(double price, int count) {
        this.price = price;
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
