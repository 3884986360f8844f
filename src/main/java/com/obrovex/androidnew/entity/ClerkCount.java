/*
 * Holds a clerk's order totals for today and overall, keyed by userId, stored through LitePal via
 * DataSupport and passed between components as a Parcelable. writeToParcel and the protected
 * Parcel constructor share one field order, and toString prints all five fields.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 类描述：店员订单总结实体
 */

public class ClerkCount  extends DataSupport implements Parcelable {

    /**
     * Parceled as a long and first in the sequence; the four counters after it are ints.
     */
    private long userId;
    private int todayOrderAoument;          /*今日订单总单*/
    private int todayOrderCount;            /*今日接单量*/
    private int allOrderAoument;            /*全部订单总单*/
    private int allOrderCount;              /*全部接单量*/


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTodayOrderAoument() {
        return todayOrderAoument;
    }

    public void setTodayOrderAoument(int todayOrderAoument) {
        this.todayOrderAoument = todayOrderAoument;
    }

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public int getAllOrderAoument() {
        return allOrderAoument;
    }

    public void setAllOrderAoument(int allOrderAoument) {
        this.allOrderAoument = allOrderAoument;
    }

    public int getAllOrderCount() {
        return allOrderCount;
    }

    public void setAllOrderCount(int allOrderCount) {
        this.allOrderCount = allOrderCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * userId first, then today's total and count, then the overall total and count; the Parcel
     * constructor reads in this same order, so swapping two int fields here would silently swap
     * their values on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeInt(this.todayOrderAoument);
        dest.writeInt(this.todayOrderCount);
        dest.writeInt(this.allOrderAoument);
        dest.writeInt(this.allOrderCount);
    }

    /**
     * Leaves userId and every counter at zero.
     */
    public ClerkCount() {
    }

    /**
     * Reads the one long and four ints back in write order.
     */
    protected ClerkCount(Parcel in) {
        this.userId = in.readLong();
        this.todayOrderAoument = in.readInt();
        this.todayOrderCount = in.readInt();
        this.allOrderAoument = in.readInt();
        this.allOrderCount = in.readInt();
    }

    /**
     * Rebuilds a ClerkCount through the protected constructor, or allocates an array of the
     * requested size.
     */
    public static final Creator<ClerkCount> CREATOR = new Creator<ClerkCount>() {
        @Override
        public ClerkCount createFromParcel(Parcel source) {
            return new ClerkCount(source);
        }

        @Override
        public ClerkCount[] newArray(int size) {
            return new ClerkCount[size];
        }
    };

    /**
     * Lists all five fields in declaration order.
     */
    @Override
    public String toString() {
        return "ClerkCount{" +
                "userId=" + userId +
                ", todayOrderAoument=" + todayOrderAoument +
                ", todayOrderCount=" + todayOrderCount +
                ", allOrderAoument=" + allOrderAoument +
                ", allOrderCount=" + allOrderCount +
                '}';
    }
}
