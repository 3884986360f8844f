/*
 * Carries the summary of one order in an order list and passes it between Android components as a
 * Parcelable. The setters fill it. writeToParcel writes the nine fields in a set sequence, and the
 * Parcel constructor, created through CREATOR, reads them in that same sequence.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:订单列表中单个订单信息类
 */

public class OrderNew implements Parcelable {

    /**
     * Kept as a raw string. Nothing in this class parses it, so callers decode the JSON
     * themselves.
     */
    private String takeAddressJson;

    private String userName;            // 用户姓名
    private String userHeadImgUrl;      // 用户头像Url
    private long createTime;            // 创建时间
    private String orderStatus;         // 订单状态
    private int orderType;              // 订单类型
    /**
     * Parceled with writeDouble and read with readDouble, so the exact binary value of the amount
     * round-trips.
     */
    private double orderAmount;         // 订单金额
    private String orderNo;             // 订单编号

    private int isOvertime;//延时时间

    public int getIsOvertime() {
        return isOvertime;
    }

    public void setIsOvertime(int isOvertime) {
        this.isOvertime = isOvertime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImgUrl() {
        return userHeadImgUrl;
    }

    public String getTakeAddressJson() {
        return takeAddressJson;
    }

    public void setTakeAddressJson(String takeAddressJson) {
        this.takeAddressJson = takeAddressJson;
    }

    public void setUserHeadImgUrl(String userHeadImgUrl) {
        this.userHeadImgUrl = userHeadImgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Leaves the strings null and the numbers 0 until they are set.
     */
    public OrderNew() {
        super();
    }

    @Override
    public String toString() {
        // Joins all nine fields for logging; a null field prints as the text null.
        return "OrderNew{" +
                "takeAddressJson='" + takeAddressJson + "'" +
                "userName='" + userName + '\'' +
                ", userHeadImgUrl='" + userHeadImgUrl + '\'' +
                ", createTime=" + createTime +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderType=" + orderType +
                ", orderAmount=" + orderAmount +
                ", isOvertime=" + isOvertime +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: isOvertime goes last, after orderNo.
        // OrderNew(Parcel) must read the same types in the same positions, so a new field has to
        // be appended to both methods at the same place.
        dest.writeString(this.takeAddressJson);
        dest.writeString(this.userName);
        dest.writeString(this.userHeadImgUrl);
        dest.writeLong(this.createTime);
        dest.writeString(this.orderStatus);
        dest.writeInt(this.orderType);
        dest.writeDouble(this.orderAmount);
        dest.writeString(this.orderNo);
        dest.writeInt(this.isOvertime);
    }

    /**
     * Mirrors writeToParcel. Reading one value too many or too few shifts every later field onto
     * the wrong bytes.
     */
    protected OrderNew(Parcel in) {
        this.takeAddressJson = in.readString();
        this.userName = in.readString();
        this.userHeadImgUrl = in.readString();
        this.createTime = in.readLong();
        this.orderStatus = in.readString();
        this.orderType = in.readInt();
        this.orderAmount = in.readDouble();
        this.orderNo = in.readString();
        this.isOvertime = in.readInt();
    }

    /**
     * The framework finds this by the name CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<OrderNew> CREATOR = new Parcelable.Creator<OrderNew>() {
        @Override
        public OrderNew createFromParcel(Parcel source) {
            return new OrderNew(source);
        }

        @Override
        public OrderNew[] newArray(int size) {
            return new OrderNew[size];
        }
    };
}
