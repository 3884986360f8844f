/*
 * Connects an OrderInfoFragment to the views of its inflated layout. bind looks up each view id
 * named by the fragment's @Bind fields, casts the view to the field's declared type and stores it
 * on the fragment. It also attaches debounced click listeners that forward to the fragment's
 * onViewClicked. unbind sets the same fields back to null. The fragment's ButterKnife.bind and
 * ButterKnife.unbind calls reach these two methods, so the fields can be read only between a
 * successful bind and the next unbind.
 */
package com.obrovex.androidnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * The bound type is constrained to OrderInfoFragment and its subclasses. The binder sits in the
 * same package because the fields it writes have package-private access, which a binder elsewhere
 * could not assign.
 */
public class OrderInfoFragment$$ViewBinder<T extends OrderInfoFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever object the fragment passed to ButterKnife.bind; here that is the inflated
   * root view, and finder searches its hierarchy by id. target is declared final so the anonymous
   * click listeners below can capture it. Every lookup is required: the first id missing from the
   * layout throws, and fields assigned before that point stay set on the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each findRequiredView call overwrites it
    // before the matching castView reads it.
    View view;
    // The quoted string does not affect the lookup. It is only the text put into the exception
    // message, so a missing view names the field that needed it.
    view = finder.findRequiredView(source, R.id.order_right_user_img, "field 'orderRightUserImg'");
    // castView infers the target type from the field being assigned, here ImageView. A view of
    // another class under this id fails the cast, and the same description string names the field
    // in that error.
    target.orderRightUserImg = finder.castView(view, R.id.order_right_user_img, "field 'orderRightUserImg'");
    view = finder.findRequiredView(source, R.id.order_right_user_txt, "field 'orderRightUserTxt'");
    target.orderRightUserTxt = finder.castView(view, R.id.order_right_user_txt, "field 'orderRightUserTxt'");
    view = finder.findRequiredView(source, R.id.order_right_service_img, "field 'orderRightServiceImg'");
    target.orderRightServiceImg = finder.castView(view, R.id.order_right_service_img, "field 'orderRightServiceImg'");
    view = finder.findRequiredView(source, R.id.order_right_service_info_txt, "field 'orderRightServiceInfoTxt'");
    target.orderRightServiceInfoTxt = finder.castView(view, R.id.order_right_service_info_txt, "field 'orderRightServiceInfoTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_money_txt, "field 'orderRightShopMoneyTxt'");
    target.orderRightShopMoneyTxt = finder.castView(view, R.id.order_right_shop_money_txt, "field 'orderRightShopMoneyTxt'");
    view = finder.findRequiredView(source, R.id.order_right_service_money_txt, "field 'orderRightServiceMoneyTxt'");
    target.orderRightServiceMoneyTxt = finder.castView(view, R.id.order_right_service_money_txt, "field 'orderRightServiceMoneyTxt'");
    view = finder.findRequiredView(source, R.id.order_right_should_money_txt, "field 'orderRightShouldMoneyTxt'");
    target.orderRightShouldMoneyTxt = finder.castView(view, R.id.order_right_should_money_txt, "field 'orderRightShouldMoneyTxt'");
    view = finder.findRequiredView(source, R.id.order_right_money_txt, "field 'orderRightMoneyTxt'");
    target.orderRightMoneyTxt = finder.castView(view, R.id.order_right_money_txt, "field 'orderRightMoneyTxt'");
    view = finder.findRequiredView(source, R.id.order_right_time_txt, "field 'orderRightTimeTxt'");
    target.orderRightTimeTxt = finder.castView(view, R.id.order_right_time_txt, "field 'orderRightTimeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_get_hint_txt, "field 'orderRightGetHintTxt'");
    target.orderRightGetHintTxt = finder.castView(view, R.id.order_right_get_hint_txt, "field 'orderRightGetHintTxt'");
    view = finder.findRequiredView(source, R.id.order_right_km_txt, "field 'orderRightKmTxt'");
    target.orderRightKmTxt = finder.castView(view, R.id.order_right_km_txt, "field 'orderRightKmTxt'");
    view = finder.findRequiredView(source, R.id.order_right_put_hint_txt, "field 'orderRightPutHintTxt'");
    target.orderRightPutHintTxt = finder.castView(view, R.id.order_right_put_hint_txt, "field 'orderRightPutHintTxt'");
    view = finder.findRequiredView(source, R.id.order_right_get_txt, "field 'orderRightGetTxt'");
    target.orderRightGetTxt = finder.castView(view, R.id.order_right_get_txt, "field 'orderRightGetTxt'");
    view = finder.findRequiredView(source, R.id.order_right_get_txt2, "field 'orderRightGetTxt2'");
    target.orderRightGetTxt2 = finder.castView(view, R.id.order_right_get_txt2, "field 'orderRightGetTxt2'");
    // Ids ending in _ll are stored as LinearLayout because that is how the fields are declared. If
    // the layout changes such a container to another class, the cast here fails at bind time
    // rather than later at first use.
    view = finder.findRequiredView(source, R.id.order_right_get_ll, "field 'orderRightGetLl'");
    target.orderRightGetLl = finder.castView(view, R.id.order_right_get_ll, "field 'orderRightGetLl'");
    view = finder.findRequiredView(source, R.id.order_right_put_txt, "field 'orderRightPutTxt'");
    target.orderRightPutTxt = finder.castView(view, R.id.order_right_put_txt, "field 'orderRightPutTxt'");
    view = finder.findRequiredView(source, R.id.order_right_order_code_txt, "field 'orderRightOrderCodeTxt'");
    target.orderRightOrderCodeTxt = finder.castView(view, R.id.order_right_order_code_txt, "field 'orderRightOrderCodeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_order_time_txt, "field 'orderRightOrderTimeTxt'");
    target.orderRightOrderTimeTxt = finder.castView(view, R.id.order_right_order_time_txt, "field 'orderRightOrderTimeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_money_type_txt, "field 'orderRightMoneyTypeTxt'");
    target.orderRightMoneyTypeTxt = finder.castView(view, R.id.order_right_money_type_txt, "field 'orderRightMoneyTypeTxt'");
    // Containers such as this one are bound only so the fragment can toggle their visibility. The
    // fragment never reads their children through these fields.
    view = finder.findRequiredView(source, R.id.order_right_shop_money_ll, "field 'orderRightShopMoneyLl'");
    target.orderRightShopMoneyLl = finder.castView(view, R.id.order_right_shop_money_ll, "field 'orderRightShopMoneyLl'");
    view = finder.findRequiredView(source, R.id.order_right_person_take_txt, "field 'orderRightPersonTakeTxt'");
    target.orderRightPersonTakeTxt = finder.castView(view, R.id.order_right_person_take_txt, "field 'orderRightPersonTakeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_person_take_ll, "field 'orderRightPersonTakeLl'");
    target.orderRightPersonTakeLl = finder.castView(view, R.id.order_right_person_take_ll, "field 'orderRightPersonTakeLl'");
    view = finder.findRequiredView(source, R.id.order_right_person_put_txt, "field 'orderRightPersonPutTxt'");
    target.orderRightPersonPutTxt = finder.castView(view, R.id.order_right_person_put_txt, "field 'orderRightPersonPutTxt'");
    view = finder.findRequiredView(source, R.id.order_right_address_ll, "field 'orderRightAddressLl'");
    target.orderRightAddressLl = finder.castView(view, R.id.order_right_address_ll, "field 'orderRightAddressLl'");
    view = finder.findRequiredView(source, R.id.order_right_service_ll, "field 'orderRightServiceLl'");
    target.orderRightServiceLl = finder.castView(view, R.id.order_right_service_ll, "field 'orderRightServiceLl'");
    view = finder.findRequiredView(source, R.id.order_right_shop_info_ll, "field 'orderRightShopInfoLl'");
    target.orderRightShopInfoLl = finder.castView(view, R.id.order_right_shop_info_ll, "field 'orderRightShopInfoLl'");
    view = finder.findRequiredView(source, R.id.order_right_shop_time_txt, "field 'orderRightShopTimeTxt'");
    target.orderRightShopTimeTxt = finder.castView(view, R.id.order_right_shop_time_txt, "field 'orderRightShopTimeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_code_txt, "field 'orderRightShopCodeTxt'");
    target.orderRightShopCodeTxt = finder.castView(view, R.id.order_right_shop_code_txt, "field 'orderRightShopCodeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_person_name_txt, "field 'orderRightShopPersonNameTxt'");
    target.orderRightShopPersonNameTxt = finder.castView(view, R.id.order_right_shop_person_name_txt, "field 'orderRightShopPersonNameTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_person_phone_txt, "field 'orderRightShopPersonPhoneTxt'");
    target.orderRightShopPersonPhoneTxt = finder.castView(view, R.id.order_right_shop_person_phone_txt, "field 'orderRightShopPersonPhoneTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_person_phone_img, "field 'orderRightShopPersonPhoneImg'");
    target.orderRightShopPersonPhoneImg = finder.castView(view, R.id.order_right_shop_person_phone_img, "field 'orderRightShopPersonPhoneImg'");
    view = finder.findRequiredView(source, R.id.order_right_shop_person_area_txt, "field 'orderRightShopPersonAreaTxt'");
    target.orderRightShopPersonAreaTxt = finder.castView(view, R.id.order_right_shop_person_area_txt, "field 'orderRightShopPersonAreaTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_customer_name_txt, "field 'orderRightShopCustomerNameTxt'");
    target.orderRightShopCustomerNameTxt = finder.castView(view, R.id.order_right_shop_customer_name_txt, "field 'orderRightShopCustomerNameTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_customer_phone_txt, "field 'orderRightShopCustomerPhoneTxt'");
    target.orderRightShopCustomerPhoneTxt = finder.castView(view, R.id.order_right_shop_customer_phone_txt, "field 'orderRightShopCustomerPhoneTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_customer_phone_img, "field 'orderRightShopCustomerPhoneImg'");
    target.orderRightShopCustomerPhoneImg = finder.castView(view, R.id.order_right_shop_customer_phone_img, "field 'orderRightShopCustomerPhoneImg'");
    view = finder.findRequiredView(source, R.id.order_right_shop_customer_area_txt, "field 'orderRightShopCustomerAreaTxt'");
    target.orderRightShopCustomerAreaTxt = finder.castView(view, R.id.order_right_shop_customer_area_txt, "field 'orderRightShopCustomerAreaTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_name_txt, "field 'orderRightShopNameTxt'");
    target.orderRightShopNameTxt = finder.castView(view, R.id.order_right_shop_name_txt, "field 'orderRightShopNameTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_count_txt, "field 'orderRightShopCountTxt'");
    target.orderRightShopCountTxt = finder.castView(view, R.id.order_right_shop_count_txt, "field 'orderRightShopCountTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_commission_txt, "field 'orderRightShopCommissionTxt'");
    target.orderRightShopCommissionTxt = finder.castView(view, R.id.order_right_shop_commission_txt, "field 'orderRightShopCommissionTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_order_code_txt, "field 'orderRightShopOrderCodeTxt'");
    target.orderRightShopOrderCodeTxt = finder.castView(view, R.id.order_right_shop_order_code_txt, "field 'orderRightShopOrderCodeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_order_time_txt, "field 'orderRightShopOrderTimeTxt'");
    target.orderRightShopOrderTimeTxt = finder.castView(view, R.id.order_right_shop_order_time_txt, "field 'orderRightShopOrderTimeTxt'");
    view = finder.findRequiredView(source, R.id.order_right_shop_order_type_txt, "field 'orderRightShopOrderTypeTxt'");
    target.orderRightShopOrderTypeTxt = finder.castView(view, R.id.order_right_shop_order_type_txt, "field 'orderRightShopOrderTypeTxt'");
    // This container and the shop info group above are bound together with the other order fields.
    // A layout has to contain all of them even when an order type never shows them.
    view = finder.findRequiredView(source, R.id.order_right_shop_ll, "field 'orderRightShopLl'");
    target.orderRightShopLl = finder.castView(view, R.id.order_right_shop_ll, "field 'orderRightShopLl'");
    view = finder.findRequiredView(source, R.id.order_right_shop_order_remark_txt, "field 'orderRightShopOrderRemarkTxt'");
    target.orderRightShopOrderRemarkTxt = finder.castView(view, R.id.order_right_shop_order_remark_txt, "field 'orderRightShopOrderRemarkTxt'");
    // From here on, the field names use underscores and differ from the camel-case style above.
    // The description strings copy the field name exactly as declared, since they are only used in
    // error text.
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = finder.castView(view, R.id.ll_goods, "field 'll_goods'");
    view = finder.findRequiredView(source, R.id.ll_postage_fee, "field 'll_postage_fee'");
    target.ll_postage_fee = finder.castView(view, R.id.ll_postage_fee, "field 'll_postage_fee'");
    // The goods list is cast to the support-library RecyclerView. The fragment gives it a layout
    // manager and an adapter only when it fills a service order.
    view = finder.findRequiredView(source, R.id.recycler_goods, "field 'recycler_goods'");
    target.recycler_goods = finder.castView(view, R.id.recycler_goods, "field 'recycler_goods'");
    // These three views form the header with the avatar, the name and the creation time. Both
    // order branches in the fragment fill them from the pickup address.
    view = finder.findRequiredView(source, R.id.item_order_top_head_img, "field 'item_order_top_head_img'");
    target.item_order_top_head_img = finder.castView(view, R.id.item_order_top_head_img, "field 'item_order_top_head_img'");
    view = finder.findRequiredView(source, R.id.item_order_top_head_name_txt, "field 'item_order_top_head_name_txt'");
    target.item_order_top_head_name_txt = finder.castView(view, R.id.item_order_top_head_name_txt, "field 'item_order_top_head_name_txt'");
    view = finder.findRequiredView(source, R.id.item_order_top_head_time_txt, "field 'item_order_top_head_time_txt'");
    target.item_order_top_head_time_txt = finder.castView(view, R.id.item_order_top_head_time_txt, "field 'item_order_top_head_time_txt'");
    // The label row is bound as a RelativeLayout. The fragment hides it at the start of every data
    // load, whichever order type is shown.
    view = finder.findRequiredView(source, R.id.rl_order_label, "field 'rl_order_label'");
    target.rl_order_label = finder.castView(view, R.id.rl_order_label, "field 'rl_order_label'");
    // Three price rows follow. Their fields keep the identifiers' spelling, so any rename has to
    // change the id, the field and the description together.
    view = finder.findRequiredView(source, R.id.ll_order_peice, "field 'll_order_peice'");
    target.ll_order_peice = finder.castView(view, R.id.ll_order_peice, "field 'll_order_peice'");
    view = finder.findRequiredView(source, R.id.ll_should_peice, "field 'll_should_peice'");
    target.ll_should_peice = finder.castView(view, R.id.ll_should_peice, "field 'll_should_peice'");
    view = finder.findRequiredView(source, R.id.ll_send_peice, "field 'll_send_peice'");
    target.ll_send_peice = finder.castView(view, R.id.ll_send_peice, "field 'll_send_peice'");
    // This is the amount text inside the delivery-fee row. Only the out-order path fills it.
    view = finder.findRequiredView(source, R.id.order_send_money_txt, "field 'order_send_money_txt'");
    target.order_send_money_txt = finder.castView(view, R.id.order_send_money_txt, "field 'order_send_money_txt'");
    view = finder.findRequiredView(source, R.id.order_item_name, "field 'order_item_name'");
    target.order_item_name = finder.castView(view, R.id.order_item_name, "field 'order_item_name'");
    view = finder.findRequiredView(source, R.id.order_item_phone, "field 'order_item_phone'");
    target.order_item_phone = finder.castView(view, R.id.order_item_phone, "field 'order_item_phone'");
    // The source label text is set to a fixed string by the out-order path.
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
    // The two send-info groups are alternatives. The out-order path hides the first and shows the
    // second.
    view = finder.findRequiredView(source, R.id.ll_send_info_1, "field 'll_send_info_1'");
    target.ll_send_info_1 = finder.castView(view, R.id.ll_send_info_1, "field 'll_send_info_1'");
    view = finder.findRequiredView(source, R.id.ll_send_info_2, "field 'll_send_info_2'");
    target.ll_send_info_2 = finder.castView(view, R.id.ll_send_info_2, "field 'll_send_info_2'");
    // The description names both the field and the method because this view is used twice: it is
    // stored on the fragment and it also gets the onViewClicked listener.
    view = finder.findRequiredView(source, R.id.order_item_phone_img, "field 'orderItemPhoneImg' and method 'onViewClicked'");
    // The cast happens before the listener is attached, so a type mismatch fails before any
    // listener exists.
    target.orderItemPhoneImg = finder.castView(view, R.id.order_item_phone_img, "field 'orderItemPhoneImg'");
    // DebouncingOnClickListener ignores further clicks until its pending re-enable has run, which
    // stops a double tap from opening two dialogs. The fragment's out-order path later calls
    // setOnClickListener on this same view, and that replaces this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    // The second phone image gets only a field and no generated listener. The fragment attaches
    // its click handling directly during the out-order setup.
    view = finder.findRequiredView(source, R.id.order_item_phone_img2, "field 'orderItemPhoneImg2'");
    target.orderItemPhoneImg2 = finder.castView(view, R.id.order_item_phone_img2, "field 'orderItemPhoneImg2'");
    view = finder.findRequiredView(source, R.id.tv_order_detail, "field 'tv_order_detail'");
    target.tv_order_detail = finder.castView(view, R.id.tv_order_detail, "field 'tv_order_detail'");
    // Here the field name differs from the id, so the description, which follows the field, does
    // not match the id text.
    view = finder.findRequiredView(source, R.id.order_right_basics_money_txt, "field 'basicsMoneyTxt'");
    target.basicsMoneyTxt = finder.castView(view, R.id.order_right_basics_money_txt, "field 'basicsMoneyTxt'");
    view = finder.findRequiredView(source, R.id.order_right_packing_money_txt, "field 'packingMoneyTxt'");
    target.packingMoneyTxt = finder.castView(view, R.id.order_right_packing_money_txt, "field 'packingMoneyTxt'");
    // default_divider has no field at all; the lookup exists only to attach the click listener.
    // Because it is still required, the layout must contain this id.
    view = finder.findRequiredView(source, R.id.default_divider, "method 'onViewClicked'");
    // The fragment's onViewClicked has a switch case only for order_item_phone_img. A click
    // forwarded from this view matches no case there and has no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field that bind assigned, in the same order. After this the fragment must not
   * touch the views until bind runs again. The click listeners stay attached to the views, because
   * only the fields are cleared.
   */
  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the view tree. The fragment keeps its
    // root view elsewhere, so only these shortcuts are removed.
    target.orderRightUserImg = null;
    target.orderRightUserTxt = null;
    target.orderRightServiceImg = null;
    target.orderRightServiceInfoTxt = null;
    target.orderRightShopMoneyTxt = null;
    target.orderRightServiceMoneyTxt = null;
    target.orderRightShouldMoneyTxt = null;
    target.orderRightMoneyTxt = null;
    target.orderRightTimeTxt = null;
    target.orderRightGetHintTxt = null;
    target.orderRightKmTxt = null;
    target.orderRightPutHintTxt = null;
    target.orderRightGetTxt = null;
    target.orderRightGetTxt2 = null;
    target.orderRightGetLl = null;
    target.orderRightPutTxt = null;
    target.orderRightOrderCodeTxt = null;
    target.orderRightOrderTimeTxt = null;
    target.orderRightMoneyTypeTxt = null;
    target.orderRightShopMoneyLl = null;
    target.orderRightPersonTakeTxt = null;
    target.orderRightPersonTakeLl = null;
    target.orderRightPersonPutTxt = null;
    target.orderRightAddressLl = null;
    target.orderRightServiceLl = null;
    target.orderRightShopInfoLl = null;
    target.orderRightShopTimeTxt = null;
    target.orderRightShopCodeTxt = null;
    target.orderRightShopPersonNameTxt = null;
    target.orderRightShopPersonPhoneTxt = null;
    target.orderRightShopPersonPhoneImg = null;
    target.orderRightShopPersonAreaTxt = null;
    target.orderRightShopCustomerNameTxt = null;
    target.orderRightShopCustomerPhoneTxt = null;
    target.orderRightShopCustomerPhoneImg = null;
    target.orderRightShopCustomerAreaTxt = null;
    target.orderRightShopNameTxt = null;
    target.orderRightShopCountTxt = null;
    target.orderRightShopCommissionTxt = null;
    target.orderRightShopOrderCodeTxt = null;
    target.orderRightShopOrderTimeTxt = null;
    target.orderRightShopOrderTypeTxt = null;
    target.orderRightShopLl = null;
    target.orderRightShopOrderRemarkTxt = null;
    // The fields bound under the underscore naming are cleared in the same sequence as they were
    // bound.
    target.ll_goods = null;
    target.ll_postage_fee = null;
    target.recycler_goods = null;
    target.item_order_top_head_img = null;
    target.item_order_top_head_name_txt = null;
    target.item_order_top_head_time_txt = null;
    target.rl_order_label = null;
    target.ll_order_peice = null;
    target.ll_should_peice = null;
    target.ll_send_peice = null;
    target.order_send_money_txt = null;
    target.order_item_name = null;
    target.order_item_phone = null;
    target.tv_source = null;
    target.ll_send_info_1 = null;
    target.ll_send_info_2 = null;
    // This field is cleared like the others even though it also carried a listener; the listener
    // itself is not detached here.
    target.orderItemPhoneImg = null;
    target.orderItemPhoneImg2 = null;
    target.tv_order_detail = null;
    target.basicsMoneyTxt = null;
    // No field exists for default_divider, so there is nothing to clear for it.
    target.packingMoneyTxt = null;
  }
}
