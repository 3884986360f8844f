/*
 * Stores three integer dialog switches per user, keyed by userId, both as a LitePal row and as a
 * Parcelable. A new instance starts with all three switches at 1, and the setters change them one
 * at a time. writeToParcel and the Parcel constructor, reached through CREATOR, handle the four
 * fields in the same order, with userId first.
 */
package com.obrovex.androidnew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class UserConfig extends DataSupport implements Parcelable {

    private long userId;
    /**
     * The initial value 1 applies only to new UserConfig(); the Parcel constructor replaces it
     * with the parceled value.
     */
    private int userRobOrderDialog=1;
    private int userBeginServiceDialog=1;
    private int userFinishServiceDialog=1;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserRobOrderDialog() {
        return userRobOrderDialog;
    }

    public void setUserRobOrderDialog(int userRobOrderDialog) {
        this.userRobOrderDialog = userRobOrderDialog;
    }

    public int getUserBeginServiceDialog() {
        return userBeginServiceDialog;
    }

    public void setUserBeginServiceDialog(int userBeginServiceDialog) {
        this.userBeginServiceDialog = userBeginServiceDialog;
    }

    public int getUserFinishServiceDialog() {
        return userFinishServiceDialog;
    }

    public void setUserFinishServiceDialog(int userFinishServiceDialog) {
        this.userFinishServiceDialog = userFinishServiceDialog;
    }

    /**
     * Keeps the 1 defaults above, with userId left at 0 until setUserId runs.
     */
    public UserConfig() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userId is a long and must be read with readLong before the three ints, matching
        // UserConfig(Parcel) position by position.
        dest.writeLong(this.userId);
        dest.writeInt(this.userRobOrderDialog);
        dest.writeInt(this.userBeginServiceDialog);
        dest.writeInt(this.userFinishServiceDialog);
    }

    protected UserConfig(Parcel in) {
        this.userId = in.readLong();
        this.userRobOrderDialog = in.readInt();
        this.userBeginServiceDialog = in.readInt();
        this.userFinishServiceDialog = in.readInt();
    }

    public static final Parcelable.Creator<UserConfig> CREATOR = new Parcelable.Creator<UserConfig>() {
        @Override
        public UserConfig createFromParcel(Parcel source) {
            return new UserConfig(source);
        }

        @Override
        public UserConfig[] newArray(int size) {
            return new UserConfig[size];
        }
    };

    @Override
    public String toString() {
        // Prints userId and the three switch values for logging.
        return "UserConfig{" +
                "userId=" + userId +
                ", userRobOrderDialog=" + userRobOrderDialog +
                ", userBeginServiceDialog=" + userBeginServiceDialog +
                ", userFinishServiceDialog=" + userFinishServiceDialog +
                '}';
    }
}
