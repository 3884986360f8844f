/*
 * Groups a send time and a time difference, both longs, with integer user and order type codes.
 * Every accessor just reads or writes its field, and a new instance holds zeros.
 */
package com.obrovex.androidnew.entity;

public class OrderTimes {
    private long sendBillTime;
    private long differenceTime;
    private int userTag;
    private int orderType;

    public long getSendBillTime() {
        return sendBillTime;
    }

    public void setSendBillTime(long sendBillTime) {
        this.sendBillTime = sendBillTime;
    }

    public long getDifferenceTime() {
        return differenceTime;
    }

    public void setDifferenceTime(long differenceTime) {
        this.differenceTime = differenceTime;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
