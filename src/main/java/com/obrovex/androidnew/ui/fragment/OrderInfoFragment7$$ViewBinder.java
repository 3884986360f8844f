/*
 * Binds the order-detail fragment's view fields to the views with matching ids in its inflated
 * layout, and releases them again. bind looks up each id through the ButterKnife Finder, casts the
 * view to the field's type and assigns it. The phone icon also gets a debounced click listener
 * that calls the fragment's onViewClicked. unbind sets every field that bind filled back to null.
 * The fragment reaches these two methods through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.obrovex.androidnew.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class OrderInfoFragment7$$ViewBinder<T extends OrderInfoFragment7> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws if the id is absent from source, so the layout
   * must contain every id listed here. The quoted description names the field so that failure
   * message points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.order_item_km_txt, "field 'orderItemKmTxt'");
    target.orderItemKmTxt = finder.castView(view, R.id.order_item_km_txt, "field 'orderItemKmTxt'");
    view = finder.findRequiredView(source, R.id.order_item_get_txt, "field 'orderItemGetTxt'");
    target.orderItemGetTxt = finder.castView(view, R.id.order_item_get_txt, "field 'orderItemGetTxt'");
    view = finder.findRequiredView(source, R.id.order_item_put_txt, "field 'orderItemPutTxt'");
    target.orderItemPutTxt = finder.castView(view, R.id.order_item_put_txt, "field 'orderItemPutTxt'");
    // The divider field is declared as a plain View, so the found view is assigned directly with
    // no cast; viewLine below works the same way.
    view = finder.findRequiredView(source, R.id.default_divider, "field 'defaultDivider'");
    target.defaultDivider = view;
    view = finder.findRequiredView(source, R.id.order_item_get_phone_txt, "field 'orderItemGetPhoneTxt'");
    target.orderItemGetPhoneTxt = finder.castView(view, R.id.order_item_get_phone_txt, "field 'orderItemGetPhoneTxt'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
    target.orderItemPutPhoneTxt = finder.castView(view, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
    // The description mentions both the field and onViewClicked because this one view feeds a
    // field and a click handler, so a missing id breaks both.
    view = finder.findRequiredView(source, R.id.order_item_phone_img, "field 'orderItemPhoneImg' and method 'onViewClicked'");
    target.orderItemPhoneImg = finder.castView(view, R.id.order_item_phone_img, "field 'orderItemPhoneImg'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // The clicked view is passed on so the fragment can check its id before acting.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact1, "field 'llContact1'");
    target.llContact1 = finder.castView(view, R.id.ll_contact1, "field 'llContact1'");
    view = finder.findRequiredView(source, R.id.tv_price_basis, "field 'tvPriceBasis'");
    target.tvPriceBasis = finder.castView(view, R.id.tv_price_basis, "field 'tvPriceBasis'");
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
    view = finder.findRequiredView(source, R.id.item_order_bottom_two_btn, "field 'item_order_bottom_two_btn'");
    target.item_order_bottom_two_btn = finder.castView(view, R.id.item_order_bottom_two_btn, "field 'item_order_bottom_two_btn'");
    view = finder.findRequiredView(source, R.id.item_order_bottom_three_text, "field 'item_order_bottom_three_text'");
    target.item_order_bottom_three_text = finder.castView(view, R.id.item_order_bottom_three_text, "field 'item_order_bottom_three_text'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
  }

  /**
   * Clears the fields in the same order bind set them. Afterwards any code that touches these
   * fields before the next bind gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvRemark = null;
    target.orderItemKmTxt = null;
    target.orderItemGetTxt = null;
    target.orderItemPutTxt = null;
    target.defaultDivider = null;
    target.orderItemGetPhoneTxt = null;
    target.viewLine = null;
    target.orderItemPutPhoneTxt = null;
    target.orderItemPhoneImg = null;
    target.llContact1 = null;
    target.tvPriceBasis = null;
    target.tvPriceAll = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvOrderSource = null;
    target.tvOrderPayType = null;
    target.activityRobBill = null;
    target.item_order_bottom_two_btn = null;
    target.item_order_bottom_three_text = null;
    target.rl_bottom = null;
  }
}
