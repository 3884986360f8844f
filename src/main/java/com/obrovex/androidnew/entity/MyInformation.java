package com.obrovex.androidnew.entity;

/**
 * Rider profile reply whose fields are copied into the cached User: the fields of MyInformationMain plus the
 * mobile number.
 */
public class MyInformation extends MyInformationMain {
    private String mobile;   // 手机号

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
