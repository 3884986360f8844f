/*
 * Holds one withdrawal record entirely as strings, money and time included. Any numeric use needs
 * parsing first. fastjson fills it through the setters, and a field the reply leaves out stays
 * null.
 */
package com.obrovex.androidnew.entity;

/**
 * One withdrawal record of the cash log and its detail screen, parsed with fastjson.
 */
public class CashLog {
    private String withRecordId;   // 提现流水号
    private String money;   // 提现金额
    /**
     * Kept as text, so a status check must compare strings such as "1". An int 1 never equals it.
     */
    private String cashSatus;   // "0"失败 "1"成功 "2"处理中 "3"审核中
    /**
     * Epoch milliseconds as text. Parse to a long before building a date from it.
     */
    private String createTime;   // 申请时间（毫秒）
    private String cashRemarks;   // 未通过原因
    /**
     * Holds a whole JSON array as text rather than one order number. Each element's no, createTime
     * and money only exist after parsing this string.
     */
    private String orderNo;   // JSON数组文本 [{no,createTime,money}]

    public String getWithRecordId() {
        return withRecordId;
    }

    public void setWithRecordId(String withRecordId) {
        this.withRecordId = withRecordId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCashSatus() {
        return cashSatus;
    }

    public void setCashSatus(String cashSatus) {
        this.cashSatus = cashSatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCashRemarks() {
        return cashRemarks;
    }

    public void setCashRemarks(String cashRemarks) {
        this.cashRemarks = cashRemarks;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
