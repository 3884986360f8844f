/*
 * Holds one order evaluation and carries it between Android components as a Parcelable. Callers
 * fill it through the setters. writeToParcel flattens the eleven fields in a fixed sequence, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the
 * two must always change together. toString prints every field for logging.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能:订单评价详情
 */

public class OrderEvaluate implements Parcelable {


    /**
     * agentId : 0
     * customerId : 12
     * evaluateContent : null  （评价内容）
     * evaluateDirection : 0
     * evaluateId : 11 （评价id）
     * evaluateStar : 2 (评价星级)
     * evaluateTag : 0 （评价标签）
     * evaluateTime : null (评价时间)
     * orderId : 3857 （订单id）
     * orderType : 0 (订单类型)
     * workerId : 0 （操作人id）
     */

    private int agentId;
    private int customerId;
    private String evaluateContent;
    /**
     * evaluateDirection and evaluateTime are primitive longs, so they start at 0 and cannot hold
     * the null shown in the sample above.
     */
    private long evaluateDirection;
    private int evaluateId;
    /**
     * Kept as a float, so a fractional rating such as 2.5 survives both the setters and the parcel
     * round trip.
     */
    private float evaluateStar;
    /**
     * Kept as text even though the sample shows a number, so a tag like 0 arrives as the string
     * "0". writeString and readString carry null as well.
     */
    private String evaluateTag;
    private long evaluateTime;
    private int orderId;
    private int orderType;
    private int workerId;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public long getEvaluateDirection() {
        return evaluateDirection;
    }

    public void setEvaluateDirection(long evaluateDirection) {
        this.evaluateDirection = evaluateDirection;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public float getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(float evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    public String getEvaluateTag() {
        return evaluateTag;
    }

    public void setEvaluateTag(String evaluateTag) {
        this.evaluateTag = evaluateTag;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(long evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    @Override
    public String toString() {
        return "OrderEvaluate{" +
                "agentId=" + agentId +
                ", customerId=" + customerId +
                ", evaluateContent='" + evaluateContent + '\'' +
                ", evaluateDirection=" + evaluateDirection +
                ", evaluateId=" + evaluateId +
                ", evaluateStar=" + evaluateStar +
                ", evaluateTag='" + evaluateTag + '\'' +
                ", evaluateTime=" + evaluateTime +
                ", orderId=" + orderId +
                ", orderType=" + orderType +
                ", workerId=" + workerId +
                '}';
    }

    /**
     * Leaves every numeric field at 0 and both strings null until the setters run.
     */
    public OrderEvaluate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel records positions, not names. Each write here needs a read of the same type at
        // the same position in OrderEvaluate(Parcel); swapping two ints would silently swap
        // agentId and customerId on the receiving side.
        dest.writeInt(this.agentId);
        dest.writeInt(this.customerId);
        dest.writeString(this.evaluateContent);
        dest.writeLong(this.evaluateDirection);
        dest.writeInt(this.evaluateId);
        dest.writeFloat(this.evaluateStar);
        dest.writeString(this.evaluateTag);
        dest.writeLong(this.evaluateTime);
        dest.writeInt(this.orderId);
        dest.writeInt(this.orderType);
        dest.writeInt(this.workerId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. It is protected and is reached through
     * CREATOR.
     */
    protected OrderEvaluate(Parcel in) {
        this.agentId = in.readInt();
        this.customerId = in.readInt();
        this.evaluateContent = in.readString();
        this.evaluateDirection = in.readLong();
        this.evaluateId = in.readInt();
        this.evaluateStar = in.readFloat();
        this.evaluateTag = in.readString();
        this.evaluateTime = in.readLong();
        this.orderId = in.readInt();
        this.orderType = in.readInt();
        this.workerId = in.readInt();
    }

    /**
     * The framework looks up this field by the name CREATOR when unparceling, so it must stay
     * public, static and named exactly so.
     */
    public static final Parcelable.Creator<OrderEvaluate> CREATOR = new Parcelable.Creator<OrderEvaluate>() {
        @Override
        public OrderEvaluate createFromParcel(Parcel source) {
            return new OrderEvaluate(source);
        }

        @Override
        public OrderEvaluate[] newArray(int size) {
            // Returns an array of nulls that the framework fills when a list or array of
            // evaluations is unparceled.
            return new OrderEvaluate[size];
        }
    };
}
