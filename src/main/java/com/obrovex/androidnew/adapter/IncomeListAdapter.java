/*
 * Binds rows in a rider's income list. Each row shows an order-type label, the order number, the
 * withdrawal status in colour, the delivery, expected-income, tip and purchase amounts, the time
 * the money arrived, and an overtime marker. Several views are only changed for certain values, so
 * each bind first restores the defaults it depends on. An example is the arrival-status label,
 * made visible at the start of every bind and then hidden for some order types.
 */
package com.obrovex.androidnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.BillStatisticsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IncomeListAdapter extends BaseQuickAdapter<BillStatisticsInfo, BaseViewHolder> {

    private TextView mTvName;
    private ImageView mIvPic;
    private Context mContext;

    public IncomeListAdapter(int layoutResId, List<BillStatisticsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillStatisticsInfo item, int position) {
        // Made visible on every bind so that a row recycled from a type 1 or type 2 order, where
        // it was hidden, shows it again for the other types.
        helper.setVisible(R.id.tv_in_account_status, true);
        TextView orderType = helper.getView(R.id.iv_order_type);
        // Codes 1 to 7 map to labels, and only types 1 and 2 hide the arrival status. For example,
        // type 3 shows "pickup and delivery" with the status visible.
        switch (item.getOrderType()) {
            case 3:
                orderType.setText("取送件");
                break;
            case 1:
                orderType.setText("外卖");
                helper.setVisible(R.id.tv_in_account_status, false);
                break;
            case 4:
                orderType.setText("代购");
                break;
            case 2:
                orderType.setText("外单");
                helper.setVisible(R.id.tv_in_account_status, false);
                break;
            case 5:
                orderType.setText("帮我做");
                break;
            case 6:
                orderType.setText("送药");
                break;
            case 7:
                orderType.setText("取快递");
                break;
            default:
                orderType.setText("其他");
        }
        // 订单编号
        helper.setText(R.id.tv_order_number, item.getOrderNo());
        // 提现状态
        TextView withdrawStatus = helper.getView(R.id.tv_withdraw_status);
        // Only 0, 1 and 2 are handled; any other value keeps the text and colour left on the
        // recycled view.
        switch (item.getIsWithdrawal()) {
            case 0:
                withdrawStatus.setText("未提现");
                withdrawStatus.setTextColor(Color.parseColor("#F5273B"));
                break;
            case 1:
                withdrawStatus.setText("已提现");
                withdrawStatus.setTextColor(Color.parseColor("#20D131"));
                break;
            case 2:
                withdrawStatus.setText("提现中");
                withdrawStatus.setTextColor(Color.parseColor("#999999"));
                break;
        }
        // 跑腿金额
        helper.setText(R.id.tv_run_money, String.format(" ￥%1$s", item.getTakeoutAmount()));

        // 预计收入
        helper.setText(R.id.tv_should_money, item.getIncomeAmount());
        // 小费金额
        helper.setText(R.id.tv_small_money, String.format(" ￥%1$s", item.getTipAmount()));
        // 到账状态
        helper.setText(R.id.tv_in_account_status, "已到账");
        // 代购金额
        helper.setText(R.id.tv_buy_money, String.format(" ￥%1$s", item.getTowPaymentAmount()));// 到账时间
        // On any exception while building or formatting the date, the label still shows its
        // prefix, followed by an empty time.
        try {
            Date d = new Date(item.getIncomeTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.tv_in_account_time, String.format("到账时间：%1$s", sdf.format(d)));
        } catch (Exception e) {
            helper.setText(R.id.tv_in_account_time, String.format("到账时间：%1$s", ""));
        }
        // 超时标记 (1=超时)
        helper.getView(R.id.tv_time_out).setVisibility(item.getIsOvertime() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Adds nothing to the base class's recycling behaviour.
        super.onViewRecycled(holder);
    }
}
