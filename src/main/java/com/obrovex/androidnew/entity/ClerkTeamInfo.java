/*
 * Holds a clerk's team link, keyed by userId, made up of the agent id, team name and agent phone.
 * It is stored through LitePal via DataSupport and passed between components as a Parcelable.
 * writeToParcel and the protected Parcel constructor share one field order.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 类描述：店员团队信息
 */
public class ClerkTeamInfo extends DataSupport implements Parcelable {

    private long userId;
    private int agentId;
    private String agentTeamName;
    private String agentUserPhone;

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

    public String getAgentTeamName() {
        return agentTeamName;
    }

    public void setAgentTeamName(String agentTeamName) {
        this.agentTeamName = agentTeamName;
    }

    public String getAgentUserPhone() {
        return agentUserPhone;
    }

    public void setAgentUserPhone(String agentUserPhone) {
        this.agentUserPhone = agentUserPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, int, string, string must match the reads in the Parcel constructor;
        // strings may be null and come back null.
        dest.writeLong(this.userId);
        dest.writeInt(this.agentId);
        dest.writeString(this.agentTeamName);
        dest.writeString(this.agentUserPhone);
    }

    /**
     * Starts with zero ids and null strings.
     */
    public ClerkTeamInfo() {
    }

    /**
     * Reads the four values back in write order.
     */
    protected ClerkTeamInfo(Parcel in) {
        this.userId = in.readLong();
        this.agentId = in.readInt();
        this.agentTeamName = in.readString();
        this.agentUserPhone = in.readString();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ClerkTeamInfo> CREATOR = new Creator<ClerkTeamInfo>() {
        @Override
        public ClerkTeamInfo createFromParcel(Parcel source) {
            return new ClerkTeamInfo(source);
        }

        @Override
        public ClerkTeamInfo[] newArray(int size) {
            return new ClerkTeamInfo[size];
        }
    };

    /**
     * Quotes the two string fields, so a null shows as null inside quotes while an empty string
     * shows as two bare quotes.
     */
    @Override
    public String toString() {
        return "ClerkTeamInfo{" +
                "userId=" + userId +
                ", agentId=" + agentId +
                ", agentTeamName='" + agentTeamName + '\'' +
                ", agentUserPhone='" + agentUserPhone + '\'' +
                '}';
    }
}
