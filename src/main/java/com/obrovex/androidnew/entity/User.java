/*
 * Holds a user's profile, settings and counters. Extending LitePal's DataSupport lets the object
 * be saved and queried as a database row, and Parcelable lets it travel between Android
 * components. writeToParcel and the Parcel constructor, reached via CREATOR, must handle the same
 * fields in the same order, and that order is not the declaration order. The accessors do no
 * checking.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 功能:用户信息类
 */

public class User extends DataSupport implements Parcelable {
    private int userRight;                          // 用户权限
    /**
     * The string fields that start as empty text keep a new User free of null. The Parcel
     * constructor overwrites them with whatever was written, which may be null.
     */
    private String userName = "";                   // 用户姓名
    private String userBirthDate = "";              // 出生日期
    private int userSex = 0;                        // 性别
    private String userProvince = "";               // 省
    private String userCity = "";                   // 市
    private String userCounty = "";                 // 县
    private String userAddress = "";                // 用户地址
    private long userRegisterTime;                  // 用户注册时间
    private long userModifyTime;                    // 用户修改时间
    /**
     * The commission values are doubles carried by writeDouble and readDouble, so a value such as
     * 0.15 comes back bit for bit.
     */
    private double  riderRoyalty;                    // 骑手提成
    private int riderType;                          // 骑手类型,与企业骑手相关参数
    private long userId;                            // 骑手id
    private long createTime;                        // 创建时间
    private String headImageUrl;                    // 用户头像地址
    /**
     * Typed Object, so it has no parcel write. An instance rebuilt by User(Parcel) always has this
     * field null, whatever the sender held.
     */
    private Object otherHeadImageUrl;               // 默认头像地址
    private String nickName;                        // 昵称
    private String mobile;                          // 手机号
    /**
     * parentId is an int while userId is a long, so the two are stored and parceled with different
     * widths: readInt versus readLong.
     */
    private int parentId;                           // 14（代理）
    private int loginForm;                          // 登录方式（0微信，1支付宝，2手机号）
    private long lastLoginTime;                     // 最终登录时间
    /**
     * balance and withdrawalAmount are ints, so they hold whole numbers only. Nothing here keeps
     * withdrawalAmount at or below balance.
     */
    private int balance;                            // 用户余额
    private int withdrawalAmount;                   // 已提现额
    private String riderStatus;                     // 骑手状态
    private int lng;
    private int lat;
    private int startStatus;                        // 开机状态（0关机，1开机）
    /**
     * No reset logic lives here; the count is whatever callers last set, and it is parceled as an
     * int.
     */
    private int orderNumber;                        // 今日接单数
    private int negativeCommentNumebr;              // 负面评价数
    private int likability;                         // 好感度
    /**
     * The two toggles are ints, and their setters do not restrict them to 0 and 1.
     */
    private int userMusicToggle;                    // 声音开关
    private int userVibrateToggle;                  // 振动开关
    private double foreignRoyalty;                  // 吃点提成率
    private double takoutRoyalty;                   // 外卖提成率

    public int getUserRight() {
        return this.userRight;
    }

    public void setUserRight(int userRight) {
        this.userRight = userRight;

    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;

    }

    public String getUserBirthDate() {
        return this.userBirthDate;
    }

    public void setUserBirthDate(String userBirthDate) {
        this.userBirthDate = userBirthDate;
    }

    public int getUserSex() {
        return this.userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserProvince() {
        return this.userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getUserCity() {
        return this.userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCounty() {
        return this.userCounty;
    }

    public void setUserCounty(String userCounty) {
        this.userCounty = userCounty;
    }

    public String getUserAddress() {
        return this.userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public long getUserRegisterTime() {
        return this.userRegisterTime;
    }

    public void setUserRegisterTime(long userRegisterTime) {
        this.userRegisterTime = userRegisterTime;
    }

    public long getUserModifyTime() {
        return this.userModifyTime;
    }

    public void setUserModifyTime(long userModifyTime) {
        this.userModifyTime = userModifyTime;
    }

    public double getRiderRoyalty() {
        return riderRoyalty;
    }

    public void setRiderRoyalty(double riderRoyalty) {
        this.riderRoyalty = riderRoyalty;
    }

    public int getRiderType() {
        return riderType;
    }

    public void setRiderType(int riderType) {
        this.riderType = riderType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    /**
     * Returns Object, so callers must cast it to whatever type they stored.
     */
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

    public int getLikability() {
        return likability;
    }

    public void setLikability(int likability) {
        this.likability = likability;
    }

    public int getUserMusicToggle() {
        return userMusicToggle;
    }

    public void setUserMusicToggle(int userMusicToggle) {
        this.userMusicToggle = userMusicToggle;
    }

    public int getUserVibrateToggle() {
        return userVibrateToggle;
    }

    public void setUserVibrateToggle(int userVibrateToggle) {
        this.userVibrateToggle = userVibrateToggle;
    }

    public double getForeignRoyalty() {
        return foreignRoyalty;
    }

    public void setForeignRoyalty(double foreignRoyalty) {
        this.foreignRoyalty = foreignRoyalty;
    }

    public double getTakoutRoyalty() {
        return takoutRoyalty;
    }

    public void setTakoutRoyalty(double takoutRoyalty) {
        this.takoutRoyalty = takoutRoyalty;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes keep the declared order up to userModifyTime. After that, userId and
        // createTime follow the two modify times, and riderType, the three commission doubles and
        // the two toggles are moved to the end. User(Parcel) reads in exactly that sequence, so a
        // new field needs one write here and the matching read there at the same spot.
        dest.writeInt(this.userRight);
        // writeString accepts null and readString returns it as null, so the empty-string defaults
        // hold on the receiving side only if the sender never set null.
        dest.writeString(this.userName);
        dest.writeString(this.userBirthDate);
        dest.writeInt(this.userSex);
        dest.writeString(this.userProvince);
        dest.writeString(this.userCity);
        dest.writeString(this.userCounty);
        dest.writeString(this.userAddress);
        dest.writeLong(this.userRegisterTime);
        dest.writeLong(this.userModifyTime);
        dest.writeLong(this.userId);
        dest.writeLong(this.createTime);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.mobile);
        dest.writeInt(this.parentId);
        dest.writeInt(this.loginForm);
        dest.writeLong(this.lastLoginTime);
        dest.writeInt(this.balance);
        dest.writeInt(this.withdrawalAmount);
        dest.writeString(this.riderStatus);
        dest.writeInt(this.lng);
        dest.writeInt(this.lat);
        dest.writeInt(this.startStatus);
        dest.writeInt(this.orderNumber);
        dest.writeInt(this.negativeCommentNumebr);
        dest.writeInt(this.likability);
        // riderType is written here, after likability, not at its declared position next to
        // riderRoyalty.
        dest.writeInt(this.riderType);
        dest.writeDouble(this.riderRoyalty);
        dest.writeDouble(this.foreignRoyalty);
        dest.writeDouble(this.takoutRoyalty);
        // The two toggles close the parcel. Any extra read after them would consume data belonging
        // to whatever follows in the same Parcel.
        dest.writeInt(this.userMusicToggle);
        dest.writeInt(this.userVibrateToggle);
    }

    /**
     * Keeps the field initialisers: empty strings and userSex 0, with every other field 0 or null.
     */
    public User() {
    }

    /**
     * Rebuilds a User from the sequence writeToParcel produced. Each read must match the type of
     * the write at the same position; reading userId with readInt instead of readLong would
     * misalign every later field.
     */
    protected User(Parcel in) {
        this.userRight = in.readInt();
        this.userName = in.readString();
        this.userBirthDate = in.readString();
        this.userSex = in.readInt();
        this.userProvince = in.readString();
        this.userCity = in.readString();
        this.userCounty = in.readString();
        this.userAddress = in.readString();
        this.userRegisterTime = in.readLong();
        this.userModifyTime = in.readLong();
        this.userId = in.readLong();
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
        this.negativeCommentNumebr = in.readInt();
        this.likability = in.readInt();
        this.riderType = in.readInt();
        this.riderRoyalty = in.readDouble();
        // foreignRoyalty and then takoutRoyalty follow riderRoyalty, the same double order as the
        // writes.
        this.foreignRoyalty =in.readDouble();
        this.takoutRoyalty = in.readDouble();
        this.userMusicToggle = in.readInt();
        this.userVibrateToggle = in.readInt();
    }

    /**
     * The framework looks this up by the name CREATOR. createFromParcel calls the protected
     * constructor, and newArray gives an array of nulls to fill.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
