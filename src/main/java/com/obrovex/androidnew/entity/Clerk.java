/*
 * Describes a clerk record with account, identity, location, rating and earnings data, stored
 * through LitePal via DataSupport and passed between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor encode the fields in one shared sequence.
 * Four nullable wrapper fields travel with a presence byte, and two fields are left out of that
 * form altogether. CREATOR is the entry Android uses to rebuild a Clerk from a Parcel, so the two
 * methods must be edited together whenever a field is added, removed or reordered.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 类描述：店员实体
 */

public class Clerk extends DataSupport implements Parcelable {

    private long userId;
    /**
     * These zero and empty-string defaults hold only for objects made with the no-arg constructor;
     * the Parcel constructor overwrites each one with what it reads, and readString can yield null
     * if null was written.
     */
    private int agentId = 0;
    private int agentFee = 0;
    private int workerFee = 0;
    private int workerType;
    private String workerName = "";
    private String workerPhone = "";
    private String workerAddress = "";
    private int workerBond;
    private String workerIdcardNumber = "";
    private String workerIdcardFact = "";
    private String workerIdcardReverse = "";
    /**
     * Nullable Double, parceled behind a leading presence byte, since unboxing a null into
     * writeDouble would throw.
     */
    private Double workerStar ;
    private int workerCommentCount;
    /**
     * Not written to or read from the Parcel, so a Clerk rebuilt from a Parcel has this field
     * null.
     */
    private Date workerJoinTime;
    /**
     * Nullable Long, parceled with the same presence-byte scheme as workerStar.
     */
    private Long workerServiceType;
    private int workerState;
    private int workerAuth;
    private int workerOpenState;
    /**
     * workerLong and workerLat are nullable Doubles, each parceled with its own presence byte, and
     * are separate from the int lng and lat fields further down.
     */
    private Double workerLong ;
    private Double workerLat ;
    private long workerCreateTime;
    private long workerModifyTime;
    private String workerIdcardHand = "";
    private long id;
    private long createTime;
    private String headImageUrl ;
    /**
     * Typed as Object and, like workerJoinTime, left out of the Parcel form, so it comes back null
     * after a Parcel round trip.
     */
    private Object otherHeadImageUrl;   /*其他头像路径 */
    private String nickName;
    private String mobile;
    private int parentId;
    private int loginForm;
    private long lastLoginTime;
    private int balance;     /*账户余额*/
    private int withdrawalAmount ; /*最高提现金额*/
    private String riderStatus; /* 用户状态*/
    /**
     * Int coordinates, kept apart from the Double workerLong and workerLat; both pairs are
     * parceled, each in its own slot of the sequence.
     */
    private int lng;    /* 经度*/
    private int lat;        /* 纬度*/
    private int startStatus; /*星标级别*/
    private int orderNumber; /*单量*/
    private int negativeCommentNumebr;/* 负面点评数量*/

    /**
     * Leaves every field at its initializer: zero for primitives, an empty string where one is
     * given, and null for the wrapper, Date, Object and remaining string fields.
     */
    public Clerk() {
    }
    /**
     * Reads fields in the exact order writeToParcel writes them; a mismatch in type or order
     * shifts every later read onto the wrong bytes, so the two methods change together.
     */
    protected Clerk(Parcel in) {
        this.userId = in.readLong();
        this.agentId = in.readInt();
        this.agentFee = in.readInt();
        this.workerFee = in.readInt();
        this.workerType = in.readInt();
        this.workerName = in.readString();
        this.workerPhone = in.readString();
        this.workerAddress = in.readString();
        this.workerBond = in.readInt();
        this.workerIdcardNumber = in.readString();
        this.workerIdcardFact = in.readString();
        this.workerIdcardReverse = in.readString();
        // A presence byte of 0 means the value was null and no double follows; any other byte
        // means a double follows and is read next.
        if (in.readByte() == 0) {
            this.workerStar = null;
        } else {
            this.workerStar = in.readDouble();
        }
        this.workerCommentCount = in.readInt();
        // Same scheme for the Long service type: skipping the long read when the byte is 0 keeps
        // the following readInt aligned with workerState.
        if (in.readByte() == 0) {
            this.workerServiceType = null;
        } else {
            this.workerServiceType = in.readLong();
        }
        this.workerState = in.readInt();
        this.workerAuth = in.readInt();
        this.workerOpenState = in.readInt();
        if (in.readByte() == 0) {
            this.workerLong = null;
        } else {
            this.workerLong = in.readDouble();
        }
        // workerLat gets its own presence byte after workerLong's, so one null and one set
        // coordinate decode independently.
        if (in.readByte() == 0) {
            this.workerLat = null;
        } else {
            this.workerLat = in.readDouble();
        }
        this.workerCreateTime = in.readLong();
        this.workerModifyTime = in.readLong();
        // workerIdcardHand sits after the two timestamps here, not beside the other ID card
        // strings, and writeToParcel places it in the same slot.
        this.workerIdcardHand = in.readString();
        this.id = in.readLong();
        this.createTime = in.readLong();
        this.headImageUrl = in.readString();
        this.nickName = in.readString();
        this.mobile = in.readString();
        this.parentId = in.readInt();
        this.loginForm = in.readInt();
        this.lastLoginTime = in.readLong();
        this.balance = in.readInt();
        this.withdrawalAmount = in.readInt();
        this.riderStatus = in.readString();
        this.lng = in.readInt();
        this.lat = in.readInt();
        this.startStatus = in.readInt();
        this.orderNumber = in.readInt();
        // Last value in the sequence; a new field should be appended after this read and after the
        // matching write in writeToParcel.
        this.negativeCommentNumebr = in.readInt();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAgentFee() {
        return agentFee;
    }

    public void setAgentFee(int agentFee) {
        this.agentFee = agentFee;
    }

    public int getWorkerFee() {
        return workerFee;
    }

    public void setWorkerFee(int workerFee) {
        this.workerFee = workerFee;
    }

    public int getWorkerType() {
        return workerType;
    }

    public void setWorkerType(int workerType) {
        this.workerType = workerType;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public void setWorkerPhone(String workerPhone) {
        this.workerPhone = workerPhone;
    }

    public String getWorkerAddress() {
        return workerAddress;
    }

    public void setWorkerAddress(String workerAddress) {
        this.workerAddress = workerAddress;
    }

    public int getWorkerBond() {
        return workerBond;
    }

    public void setWorkerBond(int workerBond) {
        this.workerBond = workerBond;
    }

    public String getWorkerIdcardNumber() {
        return workerIdcardNumber;
    }

    public void setWorkerIdcardNumber(String workerIdcardNumber) {
        this.workerIdcardNumber = workerIdcardNumber;
    }

    public String getWorkerIdcardFact() {
        return workerIdcardFact;
    }

    public void setWorkerIdcardFact(String workerIdcardFact) {
        this.workerIdcardFact = workerIdcardFact;
    }

    public String getWorkerIdcardReverse() {
        return workerIdcardReverse;
    }

    public void setWorkerIdcardReverse(String workerIdcardReverse) {
        this.workerIdcardReverse = workerIdcardReverse;
    }

    public Double getWorkerStar() {
        return workerStar;
    }

    public void setWorkerStar(Double workerStar) {
        this.workerStar = workerStar;
    }

    public int getWorkerCommentCount() {
        return workerCommentCount;
    }

    public void setWorkerCommentCount(int workerCommentCount) {
        this.workerCommentCount = workerCommentCount;
    }

    public Date getWorkerJoinTime() {
        return workerJoinTime;
    }

    public void setWorkerJoinTime(Date workerJoinTime) {
        this.workerJoinTime = workerJoinTime;
    }

    public Long getWorkerServiceType() {
        return workerServiceType;
    }

    public void setWorkerServiceType(Long workerServiceType) {
        this.workerServiceType = workerServiceType;
    }

    public int getWorkerState() {
        return workerState;
    }

    public void setWorkerState(int workerState) {
        this.workerState = workerState;
    }

    public int getWorkerAuth() {
        return workerAuth;
    }

    public void setWorkerAuth(int workerAuth) {
        this.workerAuth = workerAuth;
    }

    public int getWorkerOpenState() {
        return workerOpenState;
    }

    public void setWorkerOpenState(int workerOpenState) {
        this.workerOpenState = workerOpenState;
    }

    public Double getWorkerLong() {
        return workerLong;
    }

    public void setWorkerLong(Double workerLong) {
        this.workerLong = workerLong;
    }

    public Double getWorkerLat() {
        return workerLat;
    }

    public void setWorkerLat(Double workerLat) {
        this.workerLat = workerLat;
    }

    public long getWorkerCreateTime() {
        return workerCreateTime;
    }

    public void setWorkerCreateTime(long workerCreateTime) {
        this.workerCreateTime = workerCreateTime;
    }

    public long getWorkerModifyTime() {
        return workerModifyTime;
    }

    public void setWorkerModifyTime(long workerModifyTime) {
        this.workerModifyTime = workerModifyTime;
    }

    public String getWorkerIdcardHand() {
        return workerIdcardHand;
    }

    public void setWorkerIdcardHand(String workerIdcardHand) {
        this.workerIdcardHand = workerIdcardHand;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public Object getOtherHeadImageUrl() {
        return otherHeadImageUrl;
    }

    public void setOtherHeadImageUrl(Object otherHeadImageUrl) {
        this.otherHeadImageUrl = otherHeadImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLoginForm() {
        return loginForm;
    }

    public void setLoginForm(int loginForm) {
        this.loginForm = loginForm;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(int withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getRiderStatus() {
        return riderStatus;
    }

    public void setRiderStatus(String riderStatus) {
        this.riderStatus = riderStatus;
    }

    public int getLng() {
        return lng;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getStartStatus() {
        return startStatus;
    }

    public void setStartStatus(int startStatus) {
        this.startStatus = startStatus;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getNegativeCommentNumebr() {
        return negativeCommentNumebr;
    }

    public void setNegativeCommentNumebr(int negativeCommentNumebr) {
        this.negativeCommentNumebr = negativeCommentNumebr;
    }

    /**
     * No file descriptors are written, so zero is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed sequence the Parcel constructor reads back; workerJoinTime
     * and otherHeadImageUrl are skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeInt(this.agentId);
        dest.writeInt(this.agentFee);
        dest.writeInt(this.workerFee);
        dest.writeInt(this.workerType);
        dest.writeString(this.workerName);
        dest.writeString(this.workerPhone);
        dest.writeString(this.workerAddress);
        dest.writeInt(this.workerBond);
        dest.writeString(this.workerIdcardNumber);
        dest.writeString(this.workerIdcardFact);
        dest.writeString(this.workerIdcardReverse);
        // For example, a null workerStar writes the single byte 0 and no double, so the reader
        // sees 0, sets null and goes straight to workerCommentCount; a star of 4.5 writes 1 and
        // then 4.5.
        if (workerStar == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.workerStar);
        }
        dest.writeInt(this.workerCommentCount);
        // The null check comes before writeLong because writeLong takes a primitive long and
        // unboxing a null Long would throw a NullPointerException.
        if (workerServiceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.workerServiceType);
        }
        dest.writeInt(this.workerState);
        dest.writeInt(this.workerAuth);
        dest.writeInt(this.workerOpenState);
        // Presence bytes are written separately for workerLong and workerLat, matching the two
        // separate checks in the Parcel constructor.
        if (workerLong == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.workerLong);
        }
        if (workerLat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.workerLat);
        }
        dest.writeLong(this.workerCreateTime);
        dest.writeLong(this.workerModifyTime);
        dest.writeString(this.workerIdcardHand);
        dest.writeLong(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.mobile);
        dest.writeInt(this.parentId);
        dest.writeInt(this.loginForm);
        dest.writeLong(this.lastLoginTime);
        // balance and withdrawalAmount travel as plain ints, with no conversion on either side.
        dest.writeInt(this.balance);
        dest.writeInt(this.withdrawalAmount);
        dest.writeString(this.riderStatus);
        dest.writeInt(this.lng);
        dest.writeInt(this.lat);
        dest.writeInt(this.startStatus);
        dest.writeInt(this.orderNumber);
        // Final write; it pairs with the last read in the Parcel constructor.
        dest.writeInt(this.negativeCommentNumebr);
    }

    /**
     * Android calls createFromParcel to rebuild one Clerk through the protected constructor, and
     * newArray to size an array of them.
     */
    public static final Creator<Clerk> CREATOR = new Creator<Clerk>() {
        @Override
        public Clerk createFromParcel(Parcel source) {
            return new Clerk(source);
        }

        @Override
        public Clerk[] newArray(int size) {
            return new Clerk[size];
        }
    };
}
