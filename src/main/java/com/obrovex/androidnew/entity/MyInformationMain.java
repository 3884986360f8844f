/*
 * Holds one rider's profile summary: id, head image URL, nickname, status text, audit failure
 * reason, likability, rider type, evaluation count and three balances. It extends LitePal's
 * DataSupport, so the same object can be stored through LitePal, and implements Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor move the
 * eleven fields in one shared order; no method checks or computes a value.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class MyInformationMain extends DataSupport implements Parcelable {
    @Override
    public int describeContents() {
        // Zero because every field is a primitive or a String, none a file descriptor.
        return 0;
    }

    private long id;
    private String headImageUrl;
    private String nickName;
    /**
     * Kept as free text, while riderType below is an int code; nothing here links riderStatus to
     * auditFailed.
     */
    private String riderStatus;
    private String auditFailed;//骑手审核的失败原因

    private int likability;

    private int riderType;//骑手类型（0：兼职，1：长期，2：全职，3：实习）

    private int evaluationNumebr; //评价条数
    /**
     * The three balances are doubles stored as given; no method adds or rounds them, and
     * writeDouble and readDouble carry each one through a Parcel unchanged.
     */
    private double riderRoyalty;  //骑手余额
    private double foreignRoyalty;  //外送余额
    private double takoutRoyalty;  //代拿余额

    public int getRiderType() {
        return riderType;
    }

    public void setRiderType(int riderType) {
        this.riderType = riderType;
    }

    public double getRiderRoyalty() {
        return riderRoyalty;
    }

    public void setRiderRoyalty(double riderRoyalty) {
        this.riderRoyalty = riderRoyalty;
    }

    public int getEvaluationNumebr() {
        return evaluationNumebr;
    }

    public void setEvaluationNumebr(int evaluationNumebr) {
        this.evaluationNumebr = evaluationNumebr;
    }

    public String getAuditFailed() {
        return auditFailed;
    }

    public void setAuditFailed(String auditFailed) {
        this.auditFailed = auditFailed;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRiderStatus() {
        return riderStatus;
    }

    public void setRiderStatus(String riderStatus) {
        this.riderStatus = riderStatus;
    }

    public int getLikability() {
        return likability;
    }

    public void setLikability(int likability) {
        this.likability = likability;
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



    /**
     * Public no-argument constructor; every number starts at 0 and every String at null.
     */
    public MyInformationMain() {
    }

    /**
     * Reads the eleven values in exactly the order writeToParcel writes them; an added field needs
     * a matching read at the same position and of the same type, or every later value shifts.
     */
    protected MyInformationMain(Parcel in) {
        this.id = in.readLong();
        this.headImageUrl = in.readString();
        this.nickName = in.readString();
        this.riderStatus = in.readString();
        this.auditFailed = in.readString();
        this.likability = in.readInt();
        this.riderType = in.readInt();
        this.evaluationNumebr = in.readInt();
        this.riderRoyalty = in.readDouble();
        this.foreignRoyalty = in.readDouble();
        this.takoutRoyalty = in.readDouble();

    }

    /**
     * Only these eleven fields are written; state inherited from DataSupport is not part of the
     * Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.riderStatus);
        dest.writeString(this.auditFailed);
        dest.writeInt(this.likability);
        dest.writeInt(this.riderType);
        dest.writeInt(this.evaluationNumebr);
        dest.writeDouble(this.riderRoyalty);
        dest.writeDouble(this.foreignRoyalty);
        dest.writeDouble(this.takoutRoyalty);
    }

    /**
     * Found by the framework under the name CREATOR; createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<MyInformationMain> CREATOR = new Creator<MyInformationMain>() {
        @Override
        public MyInformationMain createFromParcel(Parcel in) {
            return new MyInformationMain(in);
        }

        @Override
        public MyInformationMain[] newArray(int size) {
            return new MyInformationMain[size];
        }
    };
}
