package com.obrovex.androidnew.entity;

/**
 * Alipay binding of the rider: isBinding 1 means bound, with the Alipay nickname and avatar.
 */
public class AliPayBindBean {
    private int isBinding;   // 是否绑定 1已绑定
    private String nickName;   // 支付宝昵称
    private String headImageUrl;   // 支付宝头像

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
