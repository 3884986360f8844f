/*
 * Holds the data for uploading a service voucher on an order: the order number, rider id, voucher
 * image address, voucher type, and a top-up flag with its amount. It is Serializable and has only
 * accessors.
 */
package com.obrovex.androidnew.entity;

import java.io.Serializable;

public class RiderUploadServiceInfoDTO implements Serializable{
    private String orderNo;//开机时订单编号
    private long riderId;//骑手ID
    private String serviceVoucherImageUrl;//开机金额凭证图片Url
    private int openType;//开机凭证类型（0撤单，1其他）
    /**
     * isTowPayment and openType are plain ints, so the setters accept any integer. Nothing here
     * ties towPaymentAmount to isTowPayment being 1, and the amount stays 0.0 unless set.
     */
    private int isTowPayment;//是否补款订单(0否，1是)
    private double towPaymentAmount;//补款开机金额

    public int getIsTowPayment() {
        return isTowPayment;
    }

    public void setIsTowPayment(int isTowPayment) {
        this.isTowPayment = isTowPayment;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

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

    public String getServiceVoucherImageUrl() {
        return serviceVoucherImageUrl;
    }

    public void setServiceVoucherImageUrl(String serviceVoucherImageUrl) {
        this.serviceVoucherImageUrl = serviceVoucherImageUrl;
    }

    public double getTowPaymentAmount() {
        return towPaymentAmount;
    }

    public void setTowPaymentAmount(double towPaymentAmount) {
        this.towPaymentAmount = towPaymentAmount;
    }
}
