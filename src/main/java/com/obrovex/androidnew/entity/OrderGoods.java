/*
 * Holds one goods line as fastjson fills it. Since goodsPrice is per unit, the line total is
 * goodsPrice times goodsCount, for example 3 × 12.5 = 37.5.
 */
package com.obrovex.androidnew.entity;

/**
 * One goods line of an order, parsed from the order's goods JSON array.
 */
public class OrderGoods {
    private String goodsTitle;          // 商品名称
    private int goodsCount;             // 数量
    /**
     * A double, so sums such as 0.1 + 0.2 give 0.30000000000000004 unless rounded for display.
     */
    private double goodsPrice;          // 单价
    /**
     * Splitting on commas yields the chosen options; for example "large,no ice" gives two entries.
     */
    private String goodsPropertyOnly;   // 已选规格，逗号分隔

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsPropertyOnly() {
        return goodsPropertyOnly;
    }

    public void setGoodsPropertyOnly(String goodsPropertyOnly) {
        this.goodsPropertyOnly = goodsPropertyOnly;
    }
}
