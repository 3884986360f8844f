package com.obrovex.androidnew.entity;

/**
 * One order that can be withdrawn on the cash-withdrawal screen. isChoose is not sent by the
 * server: the screen sets it to 1 when the rider picks the order, 0 otherwise.
 */
public class CashWithdrawal {
    private String orderNo;   // 订单号
    private String createTime;   // 时间（毫秒）
    private double riderWithdrawalBalance;   // 可提现金额
    private int isChoose;   // 是否选中 0否 1是

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getRiderWithdrawalBalance() {
        return riderWithdrawalBalance;
    }

    public void setRiderWithdrawalBalance(double riderWithdrawalBalance) {
        this.riderWithdrawalBalance = riderWithdrawalBalance;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
