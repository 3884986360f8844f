/*
 * Looks up each of the activity's bound views in the inflated source by resource id, casts it to
 * the field's declared type and stores it on the activity, then attaches click handling to the two
 * header rows. bind has to run before the activity reads any of these fields, because they stay
 * null until then. unbind clears the same seven fields so the activity stops holding references to
 * the views.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.obrovex.androidnew.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field in that error, so a renamed or removed view fails here at bind time.
    view = finder.findRequiredView(source, R.id.order_info_state_txt, "field 'orderInfoStateTxt'");
    target.orderInfoStateTxt = finder.castView(view, R.id.order_info_state_txt, "field 'orderInfoStateTxt'");
    view = finder.findRequiredView(source, R.id.order_info_state_ll, "field 'orderInfoStateLl' and method 'onClick'");
    target.orderInfoStateLl = finder.castView(view, R.id.order_info_state_ll, "field 'orderInfoStateLl'");
    // The debouncing listener ignores rapid repeated clicks and forwards the rest to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_info_info_txt, "field 'orderInfoInfoTxt'");
    target.orderInfoInfoTxt = finder.castView(view, R.id.order_info_info_txt, "field 'orderInfoInfoTxt'");
    view = finder.findRequiredView(source, R.id.order_info_info_ll, "field 'orderInfoInfoLl' and method 'onClick'");
    target.orderInfoInfoLl = finder.castView(view, R.id.order_info_info_ll, "field 'orderInfoInfoLl'");
    // This row uses the same handler as the state row; onClick tells the two apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_info_img, "field 'orderInfoImg'");
    target.orderInfoImg = finder.castView(view, R.id.order_info_img, "field 'orderInfoImg'");
    view = finder.findRequiredView(source, R.id.stabl_order_classify, "field 'stablOrderClassify'");
    target.stablOrderClassify = finder.castView(view, R.id.stabl_order_classify, "field 'stablOrderClassify'");
    view = finder.findRequiredView(source, R.id.vp_order_classify, "field 'vpOrderClassify'");
    target.vpOrderClassify = finder.castView(view, R.id.vp_order_classify, "field 'vpOrderClassify'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.orderInfoStateTxt = null;
    target.orderInfoStateLl = null;
    target.orderInfoInfoTxt = null;
    target.orderInfoInfoLl = null;
    target.orderInfoImg = null;
    target.stablOrderClassify = null;
    target.vpOrderClassify = null;
  }
}
