package com.obrovex.androidnew.entity;

/**
 * Rider profile reply whose fields are copied into the cached User.
 */
public class MyInformation {
    private String mobile;   // 手机号
    private String nickName;   // 昵称
    private String riderStatus;   // 骑手状态

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
