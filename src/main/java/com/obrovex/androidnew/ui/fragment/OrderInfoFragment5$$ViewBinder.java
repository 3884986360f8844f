/*
 * Connects an OrderInfoFragment5 to the views of an inflated layout. bind looks up each id in the
 * source view, casts it to the field's type and stores it on the target, and unbind later sets
 * those same fields back to null. Four of the views also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. bind must run before the fragment
 * touches any of these fields, and unbind only after their last use, since every field is null
 * afterwards.
 */
package com.obrovex.androidnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * The type parameter lets one binder serve OrderInfoFragment5 or any subclass, because it only
 * writes fields declared on OrderInfoFragment5.
 */
public class OrderInfoFragment5$$ViewBinder<T extends OrderInfoFragment5> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup goes through findRequiredView, so a layout missing any of these 22 ids stops
    // binding with an error whose text includes the quoted field description. Those description
    // strings only feed such messages. The single local view is reused for every step, so each
    // listener below attaches to the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.order_item_put_txt, "field 'orderItemPutTxt'");
    target.orderItemPutTxt = finder.castView(view, R.id.order_item_put_txt, "field 'orderItemPutTxt'");
    view = finder.findRequiredView(source, R.id.default_divider, "field 'defaultDivider'");
    // defaultDivider is declared as a plain View, so the found view is stored without a cast.
    target.defaultDivider = view;
    view = finder.findRequiredView(source, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
    target.orderItemPutPhoneTxt = finder.castView(view, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
    // The description names both a field and a method because this view is also a click source;
    // the same pattern repeats for the three other clickable ids.
    view = finder.findRequiredView(source, R.id.order_item_phone_img, "field 'orderItemPhoneImg' and method 'onViewClicked'");
    target.orderItemPhoneImg = finder.castView(view, R.id.order_item_phone_img, "field 'orderItemPhoneImg'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_item_remark, "field 'tvItemRemark'");
    target.tvItemRemark = finder.castView(view, R.id.tv_item_remark, "field 'tvItemRemark'");
    view = finder.findRequiredView(source, R.id.tv_price_run, "field 'tvPriceRun'");
    target.tvPriceRun = finder.castView(view, R.id.tv_price_run, "field 'tvPriceRun'");
    view = finder.findRequiredView(source, R.id.tv_price_help_serve, "field 'tvPriceHelpServe'");
    target.tvPriceHelpServe = finder.castView(view, R.id.tv_price_help_serve, "field 'tvPriceHelpServe'");
    view = finder.findRequiredView(source, R.id.rl_price_help_serve, "field 'rlPriceHelpServe'");
    target.rlPriceHelpServe = finder.castView(view, R.id.rl_price_help_serve, "field 'rlPriceHelpServe'");
    view = finder.findRequiredView(source, R.id.tv_price_all, "field 'tvPriceAll'");
    target.tvPriceAll = finder.castView(view, R.id.tv_price_all, "field 'tvPriceAll'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_source, "field 'tvOrderSource'");
    target.tvOrderSource = finder.castView(view, R.id.tv_order_source, "field 'tvOrderSource'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_type, "field 'tvOrderPayType'");
    target.tvOrderPayType = finder.castView(view, R.id.tv_order_pay_type, "field 'tvOrderPayType'");
    view = finder.findRequiredView(source, R.id.activity_rob_bill, "field 'activityRobBill'");
    target.activityRobBill = finder.castView(view, R.id.activity_rob_bill, "field 'activityRobBill'");
    view = finder.findRequiredView(source, R.id.rl_get_credentials, "field 'rlGetCredentials'");
    target.rlGetCredentials = finder.castView(view, R.id.rl_get_credentials, "field 'rlGetCredentials'");
    view = finder.findRequiredView(source, R.id.tv_get_credentials, "field 'tvGetCredentials' and method 'onViewClicked'");
    target.tvGetCredentials = finder.castView(view, R.id.tv_get_credentials, "field 'tvGetCredentials'");
    // Same forwarding as above; onViewClicked picks this view out by R.id.tv_get_credentials.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_remark_record, "field 'ivRemarkRecord'");
    target.ivRemarkRecord = finder.castView(view, R.id.iv_remark_record, "field 'ivRemarkRecord'");
    view = finder.findRequiredView(source, R.id.tv_remark_record, "field 'tvRemarkRecord'");
    target.tvRemarkRecord = finder.castView(view, R.id.tv_remark_record, "field 'tvRemarkRecord'");
    view = finder.findRequiredView(source, R.id.rl_remark_record, "field 'rlRemarkRecord'");
    target.rlRemarkRecord = finder.castView(view, R.id.rl_remark_record, "field 'rlRemarkRecord'");
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'll_photo'");
    target.ll_photo = finder.castView(view, R.id.ll_photo, "field 'll_photo'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onViewClicked'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    // The photo and the look-photo label both forward here and lead to the same preview branch in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look_photo, "field 'tv_look_photo' and method 'onViewClicked'");
    target.tv_look_photo = finder.castView(view, R.id.tv_look_photo, "field 'tv_look_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears the same 22 fields that bind set, in the same order, so the fragment holds no
   * references to its views after its view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.orderItemPutTxt = null;
    target.defaultDivider = null;
    target.orderItemPutPhoneTxt = null;
    target.orderItemPhoneImg = null;
    target.tvItemRemark = null;
    target.tvPriceRun = null;
    target.tvPriceHelpServe = null;
    target.rlPriceHelpServe = null;
    target.tvPriceAll = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvOrderSource = null;
    target.tvOrderPayType = null;
    target.activityRobBill = null;
    target.rlGetCredentials = null;
    target.tvGetCredentials = null;
    target.ivRemarkRecord = null;
    target.tvRemarkRecord = null;
    target.rlRemarkRecord = null;
    target.ll_photo = null;
    target.iv_photo = null;
    target.tv_look_photo = null;
  }
}
