/*
 * Plain holder for one order address. fastjson fills the private fields through the setters, and
 * the getters return them unchanged. A field missing from the address JSON stays null.
 */
package com.obrovex.androidnew.entity;

/**
 * One address of an order, parsed with fastjson from OrderAll.getTakeAddressJson() or
 * getCollectAddressJson().
 */
public class AddressJson {
    private String address;    // 地址
    private String userName;   // 联系人
    private String mobile;     // 联系电话
    /**
     * Being relative, this can be turned into a full address by ConstantValues.getUserImageNewUrl.
     * That method adds "files/" after the server URL, drops one leading slash, and returns null or
     * http-prefixed values as they are.
     */
    private String headUrl;    // 头像（服务器相对路径）
    private String orderCode;  // 取件码

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
