/*
 * Carries the package description (URL, version code and name, expected MD5, update log) as a
 * chainable value object. writeToParcel and the Parcel constructor move it through the Intents and
 * PendingIntents of UpdateService, including the retry notification.
 */
package com.obrovex.androidnew.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息: the package to download. Parcelable, so it travels in Intent extras ("info").
 */
public class DownloadInfo implements Parcelable {
    private String apkUrl;
    /**
     * UpdateService puts this number in the cache file name. Downloading the same version again
     * overwrites the earlier file.
     */
    private int prodVersionCode;
    private String prodVersionName;
    /** 安装包的MD5 */
    private String md5Check;
    private String updateLog;

    public DownloadInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field.
     */
    protected DownloadInfo(Parcel in) {
        apkUrl = in.readString();
        prodVersionCode = in.readInt();
        prodVersionName = in.readString();
        md5Check = in.readString();
        updateLog = in.readString();
    }

    /**
     * getParcelableExtra uses this CREATOR to rebuild the object on the receiving side.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the Parcel constructor above.
        dest.writeString(apkUrl);
        dest.writeInt(prodVersionCode);
        dest.writeString(prodVersionName);
        dest.writeString(md5Check);
        dest.writeString(updateLog);
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public String getMd5Check() {
        return md5Check;
    }

    /**
     * UpdateService compares this case-insensitively with an upper-case hex digest. Null counts as
     * a mismatch.
     */
    public DownloadInfo setMd5Check(String md5Check) {
        this.md5Check = md5Check;
        return this;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }
}
