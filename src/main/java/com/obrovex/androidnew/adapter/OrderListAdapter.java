/*
 * Binds each OrderNew into its row through the holder's setText and getView. Missing text fields
 * become blank strings. Avatars go through ImageLoaderManager, using a full URL built from the
 * stored path.
 */
package com.obrovex.androidnew.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.entity.OrderNew;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Row of the order statistics list: customer, order type and number, time, amount and the
 * overtime tag.
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderNew, BaseViewHolder> {

    /**
     * Uses the device's default locale and time zone; minutes are the smallest unit shown.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public OrderListAdapter(int layoutResId, List<OrderNew> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderNew item, int position) {
        ImageView headImg = helper.getView(R.id.civ_head_photo);
        // An empty or null path falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(item.getUserHeadImgUrl())) {
            ImageLoaderManager.loadCircleImage(mContext, ConstantValues.getUserImageNewUrl(item.getUserHeadImgUrl()), headImg);
        } else {
            ImageLoaderManager.loadCircleImage(mContext, R.drawable.ic_client_head, headImg);
        }
        // A null name shows as empty rather than as the text null.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
        // Types 1 to 7 as named in the income list.
        String type;
        switch (item.getOrderType()) {
            case 1:
                type = "外卖";
                break;
            case 2:
                type = "外单";
                break;
            case 3:
                type = "取送件";
                break;
            case 4:
                type = "代购";
                break;
            case 5:
                type = "帮我做";
                break;
            case 6:
                type = "送药";
                break;
            case 7:
                type = "取快递";
                break;
            default:
                // Any other code, including 0 or negative values, is labelled 其他.
                type = "其他";
        }
        helper.setText(R.id.tv_order_type, type);
        // A missing number leaves just the label.
        helper.setText(R.id.tv_order_no, "订单编号：" + (item.getOrderNo() == null ? "" : item.getOrderNo()));
        // createTime is taken as milliseconds since the epoch, as new Date expects.
        helper.setText(R.id.tv_order_time, mSimpleDateFormat.format(new Date(item.getCreateTime())));
        // The amount is concatenated as it is, so its own string form decides the digits shown.
        helper.setText(R.id.tv_order_amount, "￥" + item.getOrderAmount());
        // 超时标记 (1=超时)
        helper.getView(R.id.tv_time_out).setVisibility(item.getIsOvertime() == 1 ? View.VISIBLE : View.GONE);
    }
}
