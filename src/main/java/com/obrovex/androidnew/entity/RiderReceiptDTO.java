/*
 * Bundles an order number, a rider id and a confirmation code into one Serializable object, so
 * Java serialization can write it whole. It holds no logic beyond its accessors.
 */
package com.obrovex.androidnew.entity;

import java.io.Serializable;

public class RiderReceiptDTO implements Serializable{
    private String orderNo;
    private long riderId;
    private String confirmationCode;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getRiderId() {
        return riderId;
    }

    public void setRiderId(long riderId) {
        this.riderId = riderId;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }
}
