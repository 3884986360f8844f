/*
 * Wires the views of the OrderInfoFragment3 layout into the fragment's fields, and releases them
 * again. bind looks up a fixed list of view ids in the source through the Finder, casts each view
 * to its field's type and stores it on the target. Two of those views also get click listeners
 * that forward to the target's onViewClicked. unbind clears the same fields, so the fragment must
 * not touch them between unbind and the next bind.
 */
package com.obrovex.androidnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class OrderInfoFragment3$$ViewBinder<T extends OrderInfoFragment3> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding
     * fail with the quoted description naming the field, rather than leaving a null field for
     * later code to trip over. Because the first failure stops binding, the order of the lookups
     * only decides which missing id is reported.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1'");
        // castView converts the found View to the declared field type, here TextView. A view of
        // another class under this id fails here with the field description, rather than at its
        // first use.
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
        view = finder.findRequiredView(source, R.id.default_divider, "field 'defaultDivider'");
        // defaultDivider is declared as a plain View, so the found view is stored without a cast;
        // viewLine below is handled the same way.
        target.defaultDivider = view;
        view = finder.findRequiredView(source, R.id.order_item_get_phone_txt, "field 'orderItemGetPhoneTxt'");
        target.orderItemGetPhoneTxt = finder.castView(view, R.id.order_item_get_phone_txt, "field 'orderItemGetPhoneTxt'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
        target.orderItemPutPhoneTxt = finder.castView(view, R.id.order_item_put_phone_txt, "field 'orderItemPutPhoneTxt'");
        // The description names both the field and onViewClicked because this view serves both.
        // The local variable still holds the looked-up view, so the listener below goes onto the
        // same view that was cast into orderItemPhoneImg.
        view = finder.findRequiredView(source, R.id.order_item_phone_img, "field 'orderItemPhoneImg' and method 'onViewClicked'");
        target.orderItemPhoneImg = finder.castView(view, R.id.order_item_phone_img, "field 'orderItemPhoneImg'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
        // after an accepted click, so a fast double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                // The clicked view is passed on so that onViewClicked can tell the two wired views
                // apart by their id.
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contact1, "field 'llContact1'");
        target.llContact1 = finder.castView(view, R.id.ll_contact1, "field 'llContact1'");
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
        // Same pattern as the phone icon: tvGetCredentials is both stored and made clickable, and
        // its clicks reach the same onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_get_credentials, "field 'tvGetCredentials' and method 'onViewClicked'");
        target.tvGetCredentials = finder.castView(view, R.id.tv_get_credentials, "field 'tvGetCredentials'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay on the views. Each field
     * set in bind must be cleared here, so a field added to bind needs a matching line in this
     * method.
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
    }
}
