/*
 * Renders withdrawal log rows. Each row shows a status code as coloured text, a tappable reason
 * link that appears only for failed withdrawals, the amount with a yuan suffix, and the creation
 * time formatted to the second. Taps on the reason link go to the base adapter's child-click
 * listener, so the screen can show why the withdrawal failed.
 */
package com.obrovex.androidnew.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.lanvato.android.util.DateUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.CashLog;

import java.util.List;

public class CashLogAdapter extends BaseQuickAdapter<CashLog, BaseViewHolder> {
    public CashLogAdapter(int layoutResId, @Nullable List<CashLog> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashLog item, int position) {
        TextView cashSatus = helper.getView(R.id.cashSatus);
        TextView cash_reson = helper.getView(R.id.cash_reson);
        TextView money = helper.getView(R.id.money);
        TextView time = helper.getView(R.id.cash_time);
        // Only the codes "0" to "3" are handled. Any other string leaves the status text and the
        // reason visibility as the recycled view last had them, and a null status throws
        // NullPointerException in the string switch.
        switch (item.getCashSatus()) {
            case "0":
                cashSatus.setText("提现失败");
                cashSatus.setTextColor(Color.parseColor("#F5273B"));
                cash_reson.setVisibility(View.VISIBLE);
                break;
            case "1":
                cashSatus.setText("提现成功");
                cashSatus.setTextColor(Color.parseColor("#20D131"));
                cash_reson.setVisibility(View.GONE);
                break;
            case "2":
                cashSatus.setText("提现中");
                cashSatus.setTextColor(Color.parseColor("#999999"));
                cash_reson.setVisibility(View.GONE);
                break;
            case "3":
                cashSatus.setText("提现审核中");
                cashSatus.setTextColor(Color.parseColor("#999999"));
                cash_reson.setVisibility(View.GONE);
                break;
        }
        money.setText(item.getMoney() + "元");
        // createTime is parsed with Long.valueOf, so it must be a decimal string. Anything else,
        // null included, throws NumberFormatException during binding.
        time.setText(DateUtil.timestampSss2DateString(Long.valueOf(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        // Registered on every bind. While the reason view is GONE it cannot be tapped, so in
        // practice only failed rows respond.
        helper.addOnClickListener(R.id.cash_reson);
    }
}
