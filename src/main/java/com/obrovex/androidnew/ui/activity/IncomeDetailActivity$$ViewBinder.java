/*
 * Binds the views of the income detail screen into the activity's fields and sends their clicks to
 * its handler, in the form ButterKnife's ViewBinder contract expects. bind looks up each view by
 * resource id in the given source, fails with the quoted field or method name if the view is
 * absent, and casts it into the matching field. For five ids it also attaches a debouncing
 * listener that forwards the click to onViewClicked. unbind clears the same eleven fields so the
 * activity stops holding the views.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.widget.NoPaddingTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tab_date_type, "field 'mTabDateType'");
    target.mTabDateType = finder.castView(view, R.id.tab_date_type, "field 'mTabDateType'");
    // The description names both the field and the click method, so an error for a missing
    // toolbar_right view reports both uses of it.
    view = finder.findRequiredView(source, R.id.toolbar_right, "field 'mToolbarRight' and method 'onViewClicked'");
    target.mToolbarRight = finder.castView(view, R.id.toolbar_right, "field 'mToolbarRight'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not open the
    // same screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_hint, "field 'tvOrderAmountHint'");
    target.tvOrderAmountHint = finder.castView(view, R.id.tv_order_amount_hint, "field 'tvOrderAmountHint'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.iv_order_income_hint, "field 'ivOrderIncomeHint' and method 'onViewClicked'");
    target.ivOrderIncomeHint = finder.castView(view, R.id.iv_order_income_hint, "field 'ivOrderIncomeHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_income, "field 'tvOrderIncome'");
    target.tvOrderIncome = finder.castView(view, R.id.tv_order_income, "field 'tvOrderIncome'");
    view = finder.findRequiredView(source, R.id.iv_order_fee_all_hint, "field 'ivOrderFeeAllHint' and method 'onViewClicked'");
    target.ivOrderFeeAllHint = finder.castView(view, R.id.iv_order_fee_all_hint, "field 'ivOrderFeeAllHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_fee_all, "field 'tvOrderFeeAll'");
    target.tvOrderFeeAll = finder.castView(view, R.id.tv_order_fee_all, "field 'tvOrderFeeAll'");
    // These two ids are bound for clicks only and no field holds them, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_custom_query, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_custom_query, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here; the listeners set in bind stay on the views and still
    // reference the target.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mTabDateType = null;
    target.mToolbarRight = null;
    target.tvTitle = null;
    target.tvOrderAmountHint = null;
    target.tvOrderAmount = null;
    target.ivOrderIncomeHint = null;
    target.tvOrderIncome = null;
    target.ivOrderFeeAllHint = null;
    target.tvOrderFeeAll = null;
  }
}
