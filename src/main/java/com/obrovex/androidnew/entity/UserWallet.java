/*
 * Holds one user's wallet record as a plain bean (several Integer amounts, account and identity
 * strings, and two long timestamps) and lets Android pass it between components through a Parcel.
 * writeToParcel and the protected Parcel constructor must touch the same fields in the same order
 * with matching read and write calls, since a Parcel carries no field names. CREATOR is the entry
 * point the framework uses to rebuild instances, and toString renders every field for logging.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户钱包实体类
 */

public class UserWallet implements Parcelable {

    /**
     * 用户id
     */

    private Integer userId;

    /**
     * 已提现总金额
     */

    private Integer walletExtractAmount;

    /**
     * 可提现金额
     */

    private Integer walletUseAmount;

    /**
     * 提现中的金额
     */

    private Integer walletFreezeAmount;

    /**
     * 积分
     */

    private Integer walletIntegral;

    /**
     * 提现中的支付宝账户
     */

    private String walletAlipayAccount;

    /**
     * 提现中的微信账户
     */

    private String walletWechatAccount;

    /**
     * 提现中的证件号
     */

    private String walletUserIdcode;

    /**
     *提现中的姓名
     */

    private String walletUserName;

    /**
     * 创建时间
     */

    private long walletCreateTime;

    /**
     * 修改时间
     */

    private long walletModfiyTime;

    /**
     * 跑腿均摊的支付总金额
     */

    private Integer walletRunerAmount;

    /**
     * Leaves every Integer and String field null and both timestamps at 0 until the setters fill
     * them.
     */
    public UserWallet() {
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getWalletExtractAmount() {
        return walletExtractAmount;
    }

    public void setWalletExtractAmount(Integer walletExtractAmount) {
        this.walletExtractAmount = walletExtractAmount;
    }

    public Integer getWalletUseAmount() {
        return walletUseAmount;
    }

    public void setWalletUseAmount(Integer walletUseAmount) {
        this.walletUseAmount = walletUseAmount;
    }

    public Integer getWalletFreezeAmount() {
        return walletFreezeAmount;
    }

    public void setWalletFreezeAmount(Integer walletFreezeAmount) {
        this.walletFreezeAmount = walletFreezeAmount;
    }

    public Integer getWalletIntegral() {
        return walletIntegral;
    }

    public void setWalletIntegral(Integer walletIntegral) {
        this.walletIntegral = walletIntegral;
    }

    public String getWalletAlipayAccount() {
        return walletAlipayAccount;
    }

    public void setWalletAlipayAccount(String walletAlipayAccount) {
        this.walletAlipayAccount = walletAlipayAccount;
    }

    public String getWalletWechatAccount() {
        return walletWechatAccount;
    }

    public void setWalletWechatAccount(String walletWechatAccount) {
        this.walletWechatAccount = walletWechatAccount;
    }

    public String getWalletUserIdcode() {
        return walletUserIdcode;
    }

    public void setWalletUserIdcode(String walletUserIdcode) {
        this.walletUserIdcode = walletUserIdcode;
    }

    public String getWalletUserName() {
        return walletUserName;
    }

    public void setWalletUserName(String walletUserName) {
        this.walletUserName = walletUserName;
    }

    public long getWalletCreateTime() {
        return walletCreateTime;
    }

    public void setWalletCreateTime(long walletCreateTime) {
        this.walletCreateTime = walletCreateTime;
    }

    public long getWalletModfiyTime() {
        return walletModfiyTime;
    }

    public void setWalletModfiyTime(long walletModfiyTime) {
        this.walletModfiyTime = walletModfiyTime;
    }

    public Integer getWalletRunerAmount() {
        return walletRunerAmount;
    }

    public void setWalletRunerAmount(Integer walletRunerAmount) {
        this.walletRunerAmount = walletRunerAmount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written into the
        // Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null Integer is kept as null and
        // readValue in the constructor returns null instead of failing as a primitive read would.
        dest.writeValue(this.userId);
        dest.writeValue(this.walletExtractAmount);
        dest.writeValue(this.walletUseAmount);
        dest.writeValue(this.walletFreezeAmount);
        dest.writeValue(this.walletIntegral);
        // writeString accepts null and readString gives null back, so unset account and name
        // fields survive the round trip.
        dest.writeString(this.walletAlipayAccount);
        dest.writeString(this.walletWechatAccount);
        dest.writeString(this.walletUserIdcode);
        dest.writeString(this.walletUserName);
        // The timestamps are primitive longs, so they always take up a slot, written as 0 when
        // never set.
        dest.writeLong(this.walletCreateTime);
        dest.writeLong(this.walletModfiyTime);
        dest.writeValue(this.walletRunerAmount);
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong slot.
     */
    protected UserWallet(Parcel in) {
        // readValue returns Object, so the cast restores the Integer, or null if null was written.
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.walletExtractAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.walletUseAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.walletFreezeAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.walletIntegral = (Integer) in.readValue(Integer.class.getClassLoader());
        this.walletAlipayAccount = in.readString();
        this.walletWechatAccount = in.readString();
        this.walletUserIdcode = in.readString();
        this.walletUserName = in.readString();
        this.walletCreateTime = in.readLong();
        this.walletModfiyTime = in.readLong();
        // Last read matches the last write; any new field must be appended to both methods at the
        // same position.
        this.walletRunerAmount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The framework looks up this static field by name to create instances, so it must stay
     * public, static, final and called CREATOR.
     */
    public static final Parcelable.Creator<UserWallet> CREATOR = new Parcelable.Creator<UserWallet>() {
        @Override
        public UserWallet createFromParcel(Parcel source) {
            return new UserWallet(source);
        }

        @Override
        public UserWallet[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new UserWallet[size];
        }
    };

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, with strings in single quotes and null
        // fields shown as null.
        return "UserWallet{" +
                "userId=" + userId +
                ", walletExtractAmount=" + walletExtractAmount +
                ", walletUseAmount=" + walletUseAmount +
                ", walletFreezeAmount=" + walletFreezeAmount +
                ", walletIntegral=" + walletIntegral +
                ", walletAlipayAccount='" + walletAlipayAccount + '\'' +
                ", walletWechatAccount='" + walletWechatAccount + '\'' +
                ", walletUserIdcode='" + walletUserIdcode + '\'' +
                ", walletUserName='" + walletUserName + '\'' +
                ", walletCreateTime=" + walletCreateTime +
                ", walletModfiyTime=" + walletModfiyTime +
                ", walletRunerAmount=" + walletRunerAmount +
                '}';
    }
}
