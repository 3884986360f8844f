/*
 * Renders selectable withdrawal entries. Each row shows the order text, the creation time, the
 * amount with a ￥ prefix, and a check icon that follows the item's isChoose flag.
 */
package com.obrovex.androidnew.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.CashWithdrawal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CashWithdrawalAdapter extends BaseQuickAdapter<CashWithdrawal, BaseViewHolder> {
    /**
     * Created once per adapter and reused for every row; the pattern puts two spaces between the
     * date and the time.
     */
    private SimpleDateFormat mSimpleDateFormat;

    public CashWithdrawalAdapter(int layoutResId, @Nullable List<CashWithdrawal> data) {
        super(layoutResId, data);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, CashWithdrawal item, int position) {
        helper.setText(R.id.cash_content, "订单" + item.getOrderNo() + "到账金额");
        // createTime is read as a decimal string of epoch milliseconds; a non-numeric value throws
        // NumberFormatException.
        Date date = new Date(Long.valueOf(item.getCreateTime()));
        helper.setText(R.id.cash_time, mSimpleDateFormat.format(date));
        helper.setText(R.id.cash_money, "￥" + item.getRiderWithdrawalBalance());
        ImageView iform = helper.getView(R.id.cash_choose);
        // 0 shows the unchecked icon; any other value counts as selected.
        if (item.getIsChoose() == 0) {
            iform.setImageResource(R.drawable.icon_uncheck);
        } else {
            iform.setImageResource(R.drawable.icon_check);
        }
    }
}
