/*
 * Binds customer review rows for a rider. Each row gets the reviewer name, a date string, an
 * avatar, a satisfaction icon derived from the score, an order-type label, an optional tag list in
 * a nested flexbox RecyclerView, optional comment text, and the appeal controls. The three appeal
 * views are hidden at the start of every bind and then shown as the item requires, so a recycled
 * row never keeps the previous item's appeal state. Taps on the reason and complain views go to
 * the base adapter's child-click listener.
 */
package com.obrovex.androidnew.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.entity.EvaluateBean;
import com.obrovex.androidnew.entity.RiderLabel;
import com.obrovex.androidnew.util.StringUtil;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    private SimpleDateFormat mSimpleDateFormat;

    public EvaluateAdapter(int layoutResId, List<EvaluateBean> data) {
        super(layoutResId, data);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item, int position) {
        helper.setText(R.id.tv_name, item.getUserNickName());
        helper.setText(R.id.tv_date, item.getDateStr());
        ImageView civHeadPhoto = helper.getView(R.id.civ_head_photo);

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        RecyclerView rvRiderLabel = helper.getView(R.id.rv_rider_label);
        LinearLayout rl_rider_comment = helper.getView(R.id.ll_rider_comment);
        LinearLayout rl_rider_label = helper.getView(R.id.ll_rider_label);
        // A non-empty avatar path is turned into a full URL by ConstantValues and loaded as a
        // circle; a null or empty path shows the bundled default head image.
        if (item.getUserHeadUrl() != null && !item.getUserHeadUrl().isEmpty()) {
            ImageLoaderManager.loadCircleImage(mContext, ConstantValues.getUserImageNewUrl(item.getUserHeadUrl()), civHeadPhoto);
        } else {
            Glide.with(mContext).load(R.drawable.evaluate_head).into(civHeadPhoto);
        }
        // The satisfaction threshold is 4: a score of 3 shows "unsatisfied", while 4 or 5 shows
        // "satisfied".
        if (item.getScore() < 4) {
            Glide.with(mContext).load(R.drawable.evaluate_icon_not).into(iv_logo);
            helper.setText(R.id.tv_satisfaction, "不满意");
        } else {
            Glide.with(mContext).load(R.drawable.evaluate_icon_good).into(iv_logo);
            helper.setText(R.id.tv_satisfaction, "满意");
        }
        TextView tvOrderType = helper.getView(R.id.tv_order_type);
        // Order types 1 to 6 map to fixed labels; any other value shows "other".
        switch (item.getOrderType()) {
            case 1:
                tvOrderType.setText("外卖");
                break;
            case 2:
                tvOrderType.setText("外单");
                break;
            case 3:
                tvOrderType.setText("取送件");
                break;
            case 4:
                tvOrderType.setText("代购");
                break;
            case 5:
                tvOrderType.setText("帮我做");
                break;
            case 6:
                tvOrderType.setText("送药");
                break;
            default:
                tvOrderType.setText("其他");
        }
        // 处理标签
        if (!StringUtil.isEmpty(item.getLabelJson())) {
            // labelJson must be a JSON array of RiderLabel objects. A fresh adapter and
            // FlexboxLayoutManager are made on each bind, so the tags wrap across lines and never
            // carry over from a recycled row.
            List<RiderLabel> riderLabels = JSON.parseArray(item.getLabelJson(), RiderLabel.class);
            RiderLabelAdapter riderLabelAdapter = new RiderLabelAdapter(R.layout.item_rider_label2, riderLabels);
            rvRiderLabel.setLayoutManager(new FlexboxLayoutManager(mContext));
            rvRiderLabel.setAdapter(riderLabelAdapter);
            rl_rider_label.setVisibility(View.VISIBLE);
        } else {
            rl_rider_label.setVisibility(View.GONE);
        }
        // 处理评论
        if (!StringUtil.isEmpty(item.getContent())) {
            rl_rider_comment.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_rider_comment, item.getContent());
        } else {
            rl_rider_comment.setVisibility(View.GONE);
        }

        TextView complain_status = helper.getView(R.id.tv_complain_status);
        TextView reason = helper.getView(R.id.tv_reason);
        TextView complain = helper.getView(R.id.tv_complain);
        // Reset before the checks below, because each check only makes views visible and never
        // hides them again.
        complain_status.setVisibility(View.GONE);
        reason.setVisibility(View.GONE);
        complain.setVisibility(View.GONE);
        // 设置申诉状态
        if (item.getAppealStatus() == 1) {
            complain_status.setVisibility(View.VISIBLE);
            complain_status.setText("申诉中");
            complain_status.setTextColor(Color.parseColor("#999999"));
        } else if (item.getAppealStatus() == 2) {
            complain_status.setVisibility(View.VISIBLE);
            complain_status.setText("申诉成功");
            complain_status.setTextColor(Color.parseColor("#20D131"));
        } else if (item.getAppealStatus() == 3) {
            complain_status.setVisibility(View.VISIBLE);
            complain_status.setText("申诉失败");
            complain_status.setTextColor(Color.parseColor("#F5273B"));
        }
        // The complain button appears only when isComplaint is 1. Its text reads "appeal again"
        // when earlier appeal records exist and "appeal comment" otherwise.
        if (item.getIsComplaint() == 1) {
            complain.setVisibility(View.VISIBLE);
            if (item.getAppealEntityVOS() != null && item.getAppealEntityVOS().size() > 0) {
                complain.setText("再次申诉");
            } else {
                complain.setText("评论申诉");
            }
        }
        // The reason link appears whenever at least one appeal record exists, whatever the current
        // appeal status is.
        if (item.getAppealEntityVOS() != null && item.getAppealEntityVOS().size() > 0) {
            reason.setVisibility(View.VISIBLE);
            reason.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // setFlags replaces the paint's whole flag set, dropping anti-aliasing, so it is
            // turned back on right after the underline is set.
            reason.getPaint().setAntiAlias(true);
        }
        helper.addOnClickListener(R.id.tv_reason);
        helper.addOnClickListener(R.id.tv_complain);
    }
}
