/*
 * Holds one evaluation record: ids for the agent, customer, worker, order and the record itself,
 * plus content and tag text, a star count, a direction value, a time and an order type, each with
 * a getter and setter. As a Parcelable it travels between Android components: writeToParcel
 * flattens the eleven fields in a fixed order, and CREATOR rebuilds an object through the Parcel
 * constructor, which reads them back in that same order. No method checks or derives a value.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Evaluate implements Parcelable {
    private int agentId;
    private int customerId;
    private String evaluateContent;
    /**
     * Declared float, but setEvaluateDirection takes an int, so through the setter it only holds
     * whole numbers; a fractional value can arrive only through the Parcel constructor.
     */
    private float evaluateDirection;
    private int evaluateId;
    private int evaluateStar;
    private String evaluateTag;
    /**
     * evaluateTime and orderId are the two longs here, written with writeLong and read with
     * readLong; the other numbers travel as ints or a float.
     */
    private long evaluateTime;
    private long orderId;
    private int orderType;
    private int workerId;

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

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

    public float getEvaluateDirection() {
        return evaluateDirection;
    }

    /**
     * The int argument widens to float: setEvaluateDirection(4) stores 4.0f, and
     * getEvaluateDirection then returns 4.0.
     */
    public void setEvaluateDirection(int evaluateDirection) {
        this.evaluateDirection = evaluateDirection;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public int getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(int evaluateStar) {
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        // Lists all eleven fields; the two Strings are wrapped in single quotes, and a null one
        // prints as null.
        return "evaluate{" +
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

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor; every field is a primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must match the Parcel constructor's reads value for value and type for type,
        // or every later field is read from the wrong bytes.
        dest.writeInt(this.agentId);
        dest.writeInt(this.customerId);
        dest.writeString(this.evaluateContent);
        dest.writeFloat(this.evaluateDirection);
        dest.writeInt(this.evaluateId);
        dest.writeInt(this.evaluateStar);
        dest.writeString(this.evaluateTag);
        dest.writeLong(this.evaluateTime);
        dest.writeLong(this.orderId);
        dest.writeInt(this.orderType);
        dest.writeInt(this.workerId);
    }

    public Evaluate() {
    }

    /**
     * Protected, so other code rebuilds instances through CREATOR; a String written as null comes
     * back as null.
     */
    protected Evaluate(Parcel in) {
        this.agentId = in.readInt();
        this.customerId = in.readInt();
        this.evaluateContent = in.readString();
        this.evaluateDirection = in.readFloat();
        this.evaluateId = in.readInt();
        this.evaluateStar = in.readInt();
        this.evaluateTag = in.readString();
        this.evaluateTime = in.readLong();
        this.orderId = in.readLong();
        this.orderType = in.readInt();
        this.workerId = in.readInt();
    }

    /**
     * The Android framework finds this field by the name CREATOR, so it must stay public, static
     * and final under that name.
     */
    public static final Parcelable.Creator<Evaluate> CREATOR = new Parcelable.Creator<Evaluate>() {
        @Override
        public Evaluate createFromParcel(Parcel source) {
            return new Evaluate(source);
        }

        @Override
        public Evaluate[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new Evaluate[size];
        }
    };
}
