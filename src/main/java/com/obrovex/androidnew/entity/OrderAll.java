/*
 * Holds one order as 52 flat fields: ids, status and remark strings, address JSON text with
 * separate coordinates, fee, balance and refund amounts, int flags and source codes, times and a
 * timeout flag, each with a getter and a setter. As a Parcelable, writeToParcel flattens every
 * field in one fixed order and CREATOR rebuilds a copy through the protected Parcel constructor,
 * which reads them back in that same order. As a MultiItemEntity, getItemType reports orderType
 * itself for 1 to 7 and 0 for anything else. No method computes, validates or links values; each
 * holds what was last set or read.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvato.android.base.adapter.entity.MultiItemEntity;

/**
 * The two interfaces meet only at orderType: it is parceled like every other field and also
 * decides the result of getItemType.
 */
public class OrderAll implements Parcelable, MultiItemEntity {
    /**
     * Defaults to 0, which getItemType reports as 0 until a type is set; getItemType also passes 4
     * to 7 through unchanged.
     */
    private int orderType = 0; //标记订单 1.S单系列 2.外送 3.代拿
    /**
     * This id, userId and riderId are Strings that may be null; writeString and readString carry a
     * null through a Parcel as null.
     */
    private String id;//id
    private String orderNo;//单号
    /**
     * A raw long as received; nothing in this class converts, compares or formats the times it
     * holds.
     */
    private long createTime;//创建时间
    private String userId;//用户Id
    private String riderId;//骑手id
    /**
     * JSON kept as raw text; no method here parses it or checks that it is valid.
     */
    private String riderInfo;//骑手json
    /**
     * Separate from deliveryDistance: each int is set and parceled on its own, and setting one
     * leaves the other unchanged.
     */
    private int serviceDistance;//配送距离（米）
    /**
     * Kept as a String rather than a numeric code; the class attaches no meaning to its values.
     */
    private String orderStatus;//订单状态
    private String goodsInfo;//商品描述


    /**
     * Money values in this class are doubles stored exactly as set; no method rounds, sums or
     * recomputes them.
     */
    private double towPaymentEstimateAmount;//[钱包支付金额：需代付款或差价补足才填]（回显用，支付的时候还需要后台重新计算）
    private String serviceVoucherImageUrl;//[取件凭证照片][多张逗号隔开]
    /**
     * The JSON text and takeLng/takeLat are independent fields: setTakeAddressJson does not update
     * the coordinates and setTakeLng does not rewrite the JSON, so keeping them in step is up to
     * the caller.
     */
    private String takeAddressJson;//[取货地址JSON：userId、name、address、lng、lat、phone、isHide（是否隐藏号码--0：显示，1：隐藏）]
    private double takeLng;//取货经度
    private double takeLat;//取货维度
    /**
     * Same split as the take address: collectAddressJson and collectLng/collectLat are set and
     * parceled separately.
     */
    private String collectAddressJson;//[收货地址JSON：userId、name、address、lng、lat、phone、isHide（是否隐藏号码--0：显示，1：隐藏）]
    private double collectLng;//收货经度
    private double collectLat;//收货维度
    /**
     * An int code stored as given; no method checks that it is one of the listed values.
     */
    private int takeAddressServiceType;//([取货点服务类型（0,货品，1,文件（页数指类型为文件，一定是收货点值），un_/1_kg类型为货品，必须带上重量]）
    /**
     * voiceRemarkUrl, textRemark and imageRemarkUrl are three separate nullable Strings; the class
     * requires none of them.
     */
    private String voiceRemarkUrl;//[语音备注]
    private String textRemark;//[文字备注]
    /**
     * A String, unlike the int flags around it; each field is parceled with the call matching its
     * declared type.
     */
    private String immediateService;//[是否为立即服务--y:立即服务，n:指定服务时间][冗余是为方便订单列表判断是指定服务时间还是立即订单]
    private long designatedServiceTime;//[指定服务时间]（没有具体时间，只有一个大概的时间段）
    /**
     * Held as an int and parceled with writeInt; the class itself reads no meaning into the value.
     */
    private int isOpenConfirmation;//[是否开启收货确认--y:开启，n:关闭]
    /**
     * A nullable String; no method here generates or checks it.
     */
    private String confirmationCode;//[收货确认码]
    private int isTowPayment;//[是否需代付款--y:需要，n:不需要]（此字段用于冗余前端判断是否显示几台支付金额，同时方便区分外送单）
    /**
     * Separate from towPaymentEstimateAmount; getTowPaymentAmount returns this field as is, 0.0 if
     * never set, and this class never picks between the two amounts.
     */
    private double towPaymentAmount;//[实际代付款金额]（实际需要跑腿） （统一取实际，如果没值取预估代付款金额）
    private double tipAmount;//[小费--以后使用]
    /**
     * The fee parts and orderAmount are independent: with basicsAmount 5.0 and
     * distanceAdditionalAmount 2.0 set, getOrderAmount still returns whatever was set for it, 0.0
     * by default.
     */
    private double basicsAmount;//[基础费用]
    private double distanceAdditionalAmount;//[距离附加费用]
    private double weightAdditionalAmount;//[重量附加费用]
    /**
     * One more independent double, parceled between weightAdditionalAmount and orderAmount.
     */
    private double specialDateAmount;//特殊日期附加费用
    private double orderAmount;//[订单费用]
    /**
     * A points count as an int, parceled with writeInt right after orderAmount.
     */
    private int giveIntegral;//[赠送积分]
    /**
     * A long stored as received, parceled with writeLong between giveIntegral and riderRoyalty.
     */
    private long successTime;//[成单系统时间]
    /**
     * riderRoyalty and riderWithdrawalBalance are separate doubles; setting one does not move the
     * other.
     */
    private double riderRoyalty;//骑手可获得的提成
    private double riderWithdrawalBalance;//骑手提成可提现余额

    private int isWithdrawal;//是否可提现--y:可以，n:不可以
    /**
     * A nullable String; a null remark survives a Parcel round trip as null.
     */
    private String revokeRemark;//撤销备注
    /**
     * A double stored as set; nothing here compares it with orderAmount or any other amount.
     */
    private double refundAmount;//退款金额

    private int deliveryDistance;// 外卖的距离


    /**
     * orderSrc and paymentSrc are int codes stored as given; no method checks their range.
     */
    private int orderSrc;//单子来源（0微信，1app）
    private int paymentSrc;//支付来源 （0 微信，1app）
    /**
     * Like the other int flags here, stored as given; the class never compares it to 0 or 1.
     */
    private int isChargeback;//是否拒单(0:否，1:是)
    private int towPaymentSrc;//实际代付款支付来源--app0，wx1（差价补足或者用户代付款）

    private int isConfirmTowPaymentAmount;//是否确认代付款--y/n
    private double packagingCosts;//打包费用
    /**
     * A nullable String, parceled between packagingCosts and estimatedTime.
     */
    private String imageRemarkUrl;

    //外送订单
    private int estimatedTime; //large:预估时间,
    /**
     * A long, while estimatedTime just above is an int; each is parceled with the call that
     * matches its type.
     */
    private long estimatedArrivedDate; //large:预估送达时间,
    /**
     * Raw JSON like the take and collect addresses, but with no separate coordinate fields beside
     * it.
     */
    private String mailAddressJson;  //"userId":"用户Id","name":"姓名","phone":"电话","address":"地址","lng":"经度","lat":"纬度","isHide":"0:显示 1.隐藏"

    //是否超时
    private boolean isTimeOut;

    public String getMailAddressJson() {
        return mailAddressJson;
    }

    public void setMailAddressJson(String mailAddressJson) {
        this.mailAddressJson = mailAddressJson;
    }

    public String getImageRemarkUrl() {
        return imageRemarkUrl;
    }

    public void setImageRemarkUrl(String imageRemarkUrl) {
        this.imageRemarkUrl = imageRemarkUrl;
    }

    public int getIsChargeback() {
        return isChargeback;
    }

    public void setIsChargeback(int isChargeback) {
        this.isChargeback = isChargeback;
    }

    public double getPackagingCosts() {
        return packagingCosts;
    }

    public void setPackagingCosts(double packagingCosts) {
        this.packagingCosts = packagingCosts;
    }

    public int getIsConfirmTowPaymentAmount() {
        return isConfirmTowPaymentAmount;
    }

    public void setIsConfirmTowPaymentAmount(int isConfirmTowPaymentAmount) {
        this.isConfirmTowPaymentAmount = isConfirmTowPaymentAmount;
    }

    public int getTowPaymentSrc() {
        return towPaymentSrc;
    }

    public void setTowPaymentSrc(int towPaymentSrc) {
        this.towPaymentSrc = towPaymentSrc;
    }

    public int getPaymentSrc() {
        return paymentSrc;
    }

    public void setPaymentSrc(int paymentSrc) {
        this.paymentSrc = paymentSrc;
    }

    public int getOrderSrc() {
        return orderSrc;
    }

    public void setOrderSrc(int orderSrc) {
        this.orderSrc = orderSrc;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public String getRiderInfo() {
        return riderInfo;
    }

    public void setRiderInfo(String riderInfo) {
        this.riderInfo = riderInfo;
    }

    public int getServiceDistance() {
        return serviceDistance;
    }

    public void setServiceDistance(int serviceDistance) {
        this.serviceDistance = serviceDistance;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public double getTowPaymentEstimateAmount() {
        return towPaymentEstimateAmount;
    }

    public void setTowPaymentEstimateAmount(double towPaymentEstimateAmount) {
        this.towPaymentEstimateAmount = towPaymentEstimateAmount;
    }

    public String getServiceVoucherImageUrl() {
        return serviceVoucherImageUrl;
    }

    public void setServiceVoucherImageUrl(String serviceVoucherImageUrl) {
        this.serviceVoucherImageUrl = serviceVoucherImageUrl;
    }

    public String getTakeAddressJson() {
        return takeAddressJson;
    }

    public void setTakeAddressJson(String takeAddressJson) {
        this.takeAddressJson = takeAddressJson;
    }

    public double getTakeLng() {
        return takeLng;
    }

    public void setTakeLng(double takeLng) {
        this.takeLng = takeLng;
    }

    public double getTakeLat() {
        return takeLat;
    }

    public void setTakeLat(double takeLat) {
        this.takeLat = takeLat;
    }

    public String getCollectAddressJson() {
        return collectAddressJson;
    }

    public void setCollectAddressJson(String collectAddressJson) {
        this.collectAddressJson = collectAddressJson;
    }

    public double getCollectLng() {
        return collectLng;
    }

    public void setCollectLng(double collectLng) {
        this.collectLng = collectLng;
    }

    public double getCollectLat() {
        return collectLat;
    }

    public void setCollectLat(double collectLat) {
        this.collectLat = collectLat;
    }

    public int getTakeAddressServiceType() {
        return takeAddressServiceType;
    }

    public void setTakeAddressServiceType(int takeAddressServiceType) {
        this.takeAddressServiceType = takeAddressServiceType;
    }

    public String getVoiceRemarkUrl() {
        return voiceRemarkUrl;
    }

    public void setVoiceRemarkUrl(String voiceRemarkUrl) {
        this.voiceRemarkUrl = voiceRemarkUrl;
    }

    public String getTextRemark() {
        return textRemark;
    }

    public void setTextRemark(String textRemark) {
        this.textRemark = textRemark;
    }

    public String getImmediateService() {
        return immediateService;
    }

    public void setImmediateService(String immediateService) {
        this.immediateService = immediateService;
    }

    public long getDesignatedServiceTime() {
        return designatedServiceTime;
    }

    public void setDesignatedServiceTime(long designatedServiceTime) {
        this.designatedServiceTime = designatedServiceTime;
    }

    public int getIsOpenConfirmation() {
        return isOpenConfirmation;
    }

    public void setIsOpenConfirmation(int isOpenConfirmation) {
        this.isOpenConfirmation = isOpenConfirmation;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public int getIsTowPayment() {
        return isTowPayment;
    }

    public void setIsTowPayment(int isTowPayment) {
        this.isTowPayment = isTowPayment;
    }

    public double getTowPaymentAmount() {
        return towPaymentAmount;
    }

    public void setTowPaymentAmount(double towPaymentAmount) {
        this.towPaymentAmount = towPaymentAmount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public double getBasicsAmount() {
        return basicsAmount;
    }

    public void setBasicsAmount(double basicsAmount) {
        this.basicsAmount = basicsAmount;
    }

    public double getDistanceAdditionalAmount() {
        return distanceAdditionalAmount;
    }

    public void setDistanceAdditionalAmount(double distanceAdditionalAmount) {
        this.distanceAdditionalAmount = distanceAdditionalAmount;
    }

    public double getWeightAdditionalAmount() {
        return weightAdditionalAmount;
    }

    public void setWeightAdditionalAmount(double weightAdditionalAmount) {
        this.weightAdditionalAmount = weightAdditionalAmount;
    }

    public double getSpecialDateAmount() {
        return specialDateAmount;
    }

    public void setSpecialDateAmount(double specialDateAmount) {
        this.specialDateAmount = specialDateAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getGiveIntegral() {
        return giveIntegral;
    }

    public void setGiveIntegral(int giveIntegral) {
        this.giveIntegral = giveIntegral;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public double getRiderRoyalty() {
        return riderRoyalty;
    }

    public void setRiderRoyalty(double riderRoyalty) {
        this.riderRoyalty = riderRoyalty;
    }

    public double getRiderWithdrawalBalance() {
        return riderWithdrawalBalance;
    }

    public void setRiderWithdrawalBalance(double riderWithdrawalBalance) {
        this.riderWithdrawalBalance = riderWithdrawalBalance;
    }

    public int getIsWithdrawal() {
        return isWithdrawal;
    }

    public void setIsWithdrawal(int isWithdrawal) {
        this.isWithdrawal = isWithdrawal;
    }

    public String getRevokeRemark() {
        return revokeRemark;
    }

    public void setRevokeRemark(String revokeRemark) {
        this.revokeRemark = revokeRemark;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getDeliveryDistance() {
        return deliveryDistance;
    }

    public void setDeliveryDistance(int deliveryDistance) {
        this.deliveryDistance = deliveryDistance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public long getEstimatedArrivedDate() {
        return estimatedArrivedDate;
    }

    public void setEstimatedArrivedDate(long estimatedArrivedDate) {
        this.estimatedArrivedDate = estimatedArrivedDate;
    }

    /**
     * isTimeOut is written and read by the Parcel code, so a copy rebuilt from a Parcel reports
     * the same value the original held.
     */
    public boolean isTimeOut() {
        return isTimeOut;
    }

    /**
     * Paired with isTimeOut() under the JavaBean naming for booleans, even though the field itself
     * is named isTimeOut.
     */
    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    /**
     * Leaves every number at 0, every String at null and isTimeOut false, so getItemType returns 0
     * until setOrderType is called.
     */
    public OrderAll() {
    }

    /**
     * Reads the 52 values in exactly the order writeToParcel writes them, which differs from the
     * declaration order below the field list. Each read must match its write's type. For example,
     * an extra writeDouble after orderType with no matching read would make id be read from the
     * double's bytes, and every later field would follow it off track. Strings written as null
     * come back as null.
     */
    protected OrderAll(Parcel in) {
        // orderType comes first because writeToParcel writes it first.
        this.orderType = in.readInt();
        this.id = in.readString();
        this.orderNo = in.readString();
        this.createTime = in.readLong();
        this.userId = in.readString();
        this.riderId = in.readString();
        this.riderInfo = in.readString();
        this.serviceDistance = in.readInt();
        this.orderStatus = in.readString();
        this.goodsInfo = in.readString();
        this.towPaymentEstimateAmount = in.readDouble();
        this.serviceVoucherImageUrl = in.readString();
        this.takeAddressJson = in.readString();
        this.takeLng = in.readDouble();
        this.takeLat = in.readDouble();
        this.collectAddressJson = in.readString();
        this.collectLng = in.readDouble();
        this.collectLat = in.readDouble();
        this.takeAddressServiceType = in.readInt();
        this.voiceRemarkUrl = in.readString();
        this.textRemark = in.readString();
        this.immediateService = in.readString();
        this.designatedServiceTime = in.readLong();
        this.isOpenConfirmation = in.readInt();
        this.confirmationCode = in.readString();
        this.isTowPayment = in.readInt();
        this.towPaymentAmount = in.readDouble();
        this.tipAmount = in.readDouble();
        this.basicsAmount = in.readDouble();
        this.distanceAdditionalAmount = in.readDouble();
        this.weightAdditionalAmount = in.readDouble();
        this.specialDateAmount = in.readDouble();
        this.orderAmount = in.readDouble();
        this.giveIntegral = in.readInt();
        this.successTime = in.readLong();
        this.riderRoyalty = in.readDouble();
        this.riderWithdrawalBalance = in.readDouble();
        this.isWithdrawal = in.readInt();
        this.revokeRemark = in.readString();
        this.refundAmount = in.readDouble();
        this.deliveryDistance = in.readInt();
        this.orderSrc = in.readInt();
        this.paymentSrc = in.readInt();
        this.isChargeback = in.readInt();
        this.towPaymentSrc = in.readInt();
        this.isConfirmTowPaymentAmount = in.readInt();
        this.packagingCosts = in.readDouble();
        this.imageRemarkUrl = in.readString();
        this.estimatedTime = in.readInt();
        this.estimatedArrivedDate = in.readLong();
        this.mailAddressJson = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isTimeOut = in.readByte() != 0;
    }

    /**
     * The framework looks this field up by the name CREATOR, so it must stay public, static and
     * final under that name.
     */
    public static final Creator<OrderAll> CREATOR = new Creator<OrderAll>() {
        @Override
        public OrderAll createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads every field in write
            // order.
            return new OrderAll(source);
        }

        @Override
        public OrderAll[] newArray(int size) {
            // Returns an array of the requested size holding only nulls.
            return new OrderAll[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor; all are primitives or Strings.
        return 0;
    }

    /**
     * Writes all 52 fields, with isTimeOut last. The order here is the layout the Parcel
     * constructor reads, so any change must be made in both places at once.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First value written, and the first one the Parcel constructor reads.
        dest.writeInt(this.orderType);
        dest.writeString(this.id);
        dest.writeString(this.orderNo);
        dest.writeLong(this.createTime);
        dest.writeString(this.userId);
        dest.writeString(this.riderId);
        dest.writeString(this.riderInfo);
        dest.writeInt(this.serviceDistance);
        dest.writeString(this.orderStatus);
        dest.writeString(this.goodsInfo);
        dest.writeDouble(this.towPaymentEstimateAmount);
        dest.writeString(this.serviceVoucherImageUrl);
        dest.writeString(this.takeAddressJson);
        dest.writeDouble(this.takeLng);
        dest.writeDouble(this.takeLat);
        dest.writeString(this.collectAddressJson);
        dest.writeDouble(this.collectLng);
        dest.writeDouble(this.collectLat);
        dest.writeInt(this.takeAddressServiceType);
        dest.writeString(this.voiceRemarkUrl);
        dest.writeString(this.textRemark);
        dest.writeString(this.immediateService);
        dest.writeLong(this.designatedServiceTime);
        dest.writeInt(this.isOpenConfirmation);
        dest.writeString(this.confirmationCode);
        dest.writeInt(this.isTowPayment);
        dest.writeDouble(this.towPaymentAmount);
        dest.writeDouble(this.tipAmount);
        dest.writeDouble(this.basicsAmount);
        dest.writeDouble(this.distanceAdditionalAmount);
        dest.writeDouble(this.weightAdditionalAmount);
        dest.writeDouble(this.specialDateAmount);
        dest.writeDouble(this.orderAmount);
        dest.writeInt(this.giveIntegral);
        dest.writeLong(this.successTime);
        dest.writeDouble(this.riderRoyalty);
        dest.writeDouble(this.riderWithdrawalBalance);
        dest.writeInt(this.isWithdrawal);
        dest.writeString(this.revokeRemark);
        dest.writeDouble(this.refundAmount);
        dest.writeInt(this.deliveryDistance);
        dest.writeInt(this.orderSrc);
        dest.writeInt(this.paymentSrc);
        dest.writeInt(this.isChargeback);
        dest.writeInt(this.towPaymentSrc);
        dest.writeInt(this.isConfirmTowPaymentAmount);
        dest.writeDouble(this.packagingCosts);
        dest.writeString(this.imageRemarkUrl);
        dest.writeInt(this.estimatedTime);
        dest.writeLong(this.estimatedArrivedDate);
        dest.writeString(this.mailAddressJson);
        // Writes the boolean as one byte, 1 for true and 0 for false, matching the readByte() != 0
        // test in the constructor.
        dest.writeByte(this.isTimeOut ? (byte) 1 : (byte) 0);
    }

    /**
     * Reports the item type straight from orderType: for 1 through 7 the result equals orderType,
     * and every other value falls to 0. For example, orderType 3 returns 3, while 0, 8 or -1
     * return 0.
     */
    @Override
    public int getItemType() {
        switch (orderType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
        }
        // Reached for orderType 0, the constructor default, and for any value outside 1 to 7.
        return 0;
    }
}
