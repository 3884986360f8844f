/*
 * Holds the figures of one order in an income statistics list and makes them passable between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor are a
 * matched pair. CREATOR is what Android calls to rebuild an instance, or an array of them, from a
 * Parcel.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：收益统计订单项
 */
public class BillStatisticsInfo implements Parcelable {

    private String orderNo;     /*订单编号*/
    private int orderType;      /*订单类型*/
    /**
     * The only amount held as a double; the tip, tow and income amounts are kept as strings, so
     * any arithmetic on those needs parsing first.
     */
    private double takeoutAmount;  /*外卖费用*/
    private String tipAmount;      /*赏钱*/
    private String towPaymentAmount;    /*拖车费*/
    private String incomeAmount;        /*收益金额*/
    private int isWithdrawal;       /*  是否提现*/
    /**
     * Kept as a long and parceled with writeLong, so the full value survives the round trip.
     */
    private long incomeTime;     /*收益时间*/
    /**
     * A plain int with no meaning assigned in this class; it is the last value written and read in
     * the Parcel form.
     */
    private int isOvertime;

    public  BillStatisticsInfo(){

    }

    public int getIsOvertime() {
        return isOvertime;
    }

    public void setIsOvertime(int isOvertime) {
        this.isOvertime = isOvertime;
    }

    public long getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(long incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getTakeoutAmount() {
        return takeoutAmount;
    }

    public void setTakeoutAmount(double takeoutAmount) {
        this.takeoutAmount = takeoutAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTowPaymentAmount() {
        return towPaymentAmount;
    }

    public void setTowPaymentAmount(String towPaymentAmount) {
        this.towPaymentAmount = towPaymentAmount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }


    public int getIsWithdrawal() {
        return isWithdrawal;
    }

    public void setIsWithdrawal(int isWithdrawal) {
        this.isWithdrawal = isWithdrawal;
    }


    @Override
    public int describeContents() {
        // Zero means the Parcel form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the contract: the Parcel constructor reads these nine values in exactly this
        // sequence, so a field added or moved here must change there too, or each later value
        // lands in the wrong field.
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeDouble(this.takeoutAmount);
        dest.writeString(this.tipAmount);
        dest.writeString(this.towPaymentAmount);
        dest.writeString(this.incomeAmount);
        dest.writeInt(this.isWithdrawal);
        dest.writeLong(this.incomeTime);
        dest.writeInt(this.isOvertime);
    }

    /**
     * Used only through CREATOR; it mirrors writeToParcel with one read per write, in the same
     * types.
     */
    protected BillStatisticsInfo(Parcel in) {
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.takeoutAmount = in.readDouble();
        this.tipAmount = in.readString();
        this.towPaymentAmount = in.readString();
        this.incomeAmount = in.readString();
        this.isWithdrawal = in.readInt();
        this.incomeTime = in.readLong();
        this.isOvertime = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one item and newArray to allocate an array of the
     * requested size.
     */
    public static final Parcelable.Creator<BillStatisticsInfo> CREATOR = new Parcelable.Creator<BillStatisticsInfo>() {
        @Override
        public BillStatisticsInfo createFromParcel(Parcel source) {
            return new BillStatisticsInfo(source);
        }

        @Override
        public BillStatisticsInfo[] newArray(int size) {
            return new BillStatisticsInfo[size];
        }
    };
}
