package com.obrovex.androidnew.entity;

/**
 * Order offered by an XG push message (its custom content), grabbed through runer/gain/{id}.
 */
public class Order {
    private long serviceOrderId;   // 订单id

    public long getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(long serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }
}
