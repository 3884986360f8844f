/*
 * Wires OrderInfoFragment4 to its layout. bind looks up each view by id inside source, casts it to
 * the type of the matching fragment field and stores it there. It also gives the phone icon and
 * the credentials label debounced click listeners that forward to the fragment's onViewClicked.
 * unbind clears every field that bind set. bind must run before the fragment reads any of these
 * fields.
 */
package com.obrovex.androidnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * T is bounded by the fragment type, so the same binder also fills these fields on subclasses of
 * it.
 */
public class OrderInfoFragment4$$ViewBinder<T extends com.obrovex.androidnew.ui.fragment.OrderInfoFragment4> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the listener calls below attach to whichever view
    // was found just before them.
    View view;
    // findRequiredView throws when the id is absent from source, with the quoted description in
    // the message, so a layout without this id fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    // castView converts the found view to the field's declared type and throws with the same
    // description if a different widget sits under this id.
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.order_item_km_txt, "field 'orderItemKmTxt'");
    target.orderItemKmTxt = finder.castView(view, R.id.order_item_km_txt, "field 'orderItemKmTxt'");
    view = finder.findRequiredView(source, R.id.order_item_get_txt, "field 'orderItemGetTxt'");
    target.orderItemGetTxt = finder.castView(view, R.id.order_item_get_txt, "field 'orderItemGetTxt'");
    view = finder.findRequiredView(source, R.id.order_item_put_txt, "field 'orderItemPutTxt'");
    target.orderItemPutTxt = finder.castView(view, R.id.order_item_put_txt, "field 'orderItemPutTxt'");
    view = finder.findRequiredView(source, R.id.default_divider, "field 'defaultDivider'");
    // The divider field is declared as a plain View, so the found view is stored without a cast.
    target.defaultDivider = view;
    view = finder.findRequiredView(source, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
    target.orderItemPutPhoneTxt = finder.castView(view, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
    // The description names both the field and the click method because this view also gets a
    // listener below.
    view = finder.findRequiredView(source, R.id.order_item_phone_img, "field 'orderItemPhoneImg' and method 'onViewClicked'");
    target.orderItemPhoneImg = finder.castView(view, R.id.order_item_phone_img, "field 'orderItemPhoneImg'");
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being dispatched, so a fast double tap opens the call dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can choose its action by switching
        // on the view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact1, "field 'llContact1'");
    target.llContact1 = finder.castView(view, R.id.ll_contact1, "field 'llContact1'");
    view = finder.findRequiredView(source, R.id.tv_price_goods, "field 'tvPriceGoods'");
    target.tvPriceGoods = finder.castView(view, R.id.tv_price_goods, "field 'tvPriceGoods'");
    view = finder.findRequiredView(source, R.id.tv_price_basis, "field 'tvPriceBasis'");
    target.tvPriceBasis = finder.castView(view, R.id.tv_price_basis, "field 'tvPriceBasis'");
    view = finder.findRequiredView(source, R.id.tv_price_distance_add, "field 'tvPriceDistanceAdd'");
    target.tvPriceDistanceAdd = finder.castView(view, R.id.tv_price_distance_add, "field 'tvPriceDistanceAdd'");
    view = finder.findRequiredView(source, R.id.tv_price_weight_add, "field 'tvPriceWeightAdd'");
    target.tvPriceWeightAdd = finder.castView(view, R.id.tv_price_weight_add, "field 'tvPriceWeightAdd'");
    view = finder.findRequiredView(source, R.id.tv_price_special_time, "field 'tvPriceSpecialTime'");
    target.tvPriceSpecialTime = finder.castView(view, R.id.tv_price_special_time, "field 'tvPriceSpecialTime'");
    view = finder.findRequiredView(source, R.id.tv_price_small, "field 'tvPriceSmall'");
    target.tvPriceSmall = finder.castView(view, R.id.tv_price_small, "field 'tvPriceSmall'");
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
    // This second listened view reaches the same onViewClicked, which tells the two apart by id.
    view = finder.findRequiredView(source, R.id.tv_get_credentials, "field 'tvGetCredentials' and method 'onViewClicked'");
    target.tvGetCredentials = finder.castView(view, R.id.tv_get_credentials, "field 'tvGetCredentials'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_info, "field 'tvGoodsInfo'");
    target.tvGoodsInfo = finder.castView(view, R.id.tv_goods_info, "field 'tvGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
  }

  /**
   * Nulls each field that bind assigned. The listeners are not removed; they stay on the views
   * that are being discarded.
   */
  @Override
  public void unbind(T target) {
    target.tvRemark = null;
    target.orderItemKmTxt = null;
    target.orderItemGetTxt = null;
    target.orderItemPutTxt = null;
    target.defaultDivider = null;
    target.orderItemPutPhoneTxt = null;
    target.orderItemPhoneImg = null;
    target.llContact1 = null;
    target.tvPriceGoods = null;
    target.tvPriceBasis = null;
    target.tvPriceDistanceAdd = null;
    target.tvPriceWeightAdd = null;
    target.tvPriceSpecialTime = null;
    target.tvPriceSmall = null;
    target.tvPriceAll = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvOrderSource = null;
    target.tvOrderPayType = null;
    target.activityRobBill = null;
    target.rlGetCredentials = null;
    target.tvGetCredentials = null;
    target.tvGoodsInfo = null;
    target.tvOrderType = null;
  }
}
