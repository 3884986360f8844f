/*
 * Wires IncomeDetailCustomActivity to its layout. bind finds each view id in source through the
 * finder, casts it to the type of the matching target field and stores it. It also attaches click
 * listeners that all call target.onViewClicked, which tells the clicks apart by view id.
 * findRequiredView fails with the quoted description when an id is missing, so every listed id
 * must exist in the layout. unbind clears only the view fields, and the listeners stay on the
 * views.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class IncomeDetailCustomActivity$$ViewBinder<T extends IncomeDetailCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is found first and cast second, so a layout view whose class does not fit the field
    // type (for example, one not a NoPaddingTextView for tvOrderAmount) fails with the field named
    // in the message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_hint, "field 'tvOrderAmountHint'");
    target.tvOrderAmountHint = finder.castView(view, R.id.tv_order_amount_hint, "field 'tvOrderAmountHint'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
    // This id is both a stored field and a click target, so the same view is kept and then gets a
    // listener; the description names both uses for the failure message.
    view = finder.findRequiredView(source, R.id.iv_order_income_hint, "field 'ivOrderIncomeHint' and method 'onViewClicked'");
    target.ivOrderIncomeHint = finder.castView(view, R.id.iv_order_income_hint, "field 'ivOrderIncomeHint'");
    // DebouncingOnClickListener drops further clicks until a posted reset runs on the main thread,
    // so a fast double tap opens one hint dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_income, "field 'tvOrderIncome'");
    target.tvOrderIncome = finder.castView(view, R.id.tv_order_income, "field 'tvOrderIncome'");
    view = finder.findRequiredView(source, R.id.iv_order_fee_all_hint, "field 'ivOrderFeeAllHint' and method 'onViewClicked'");
    target.ivOrderFeeAllHint = finder.castView(view, R.id.iv_order_fee_all_hint, "field 'ivOrderFeeAllHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_fee_all, "field 'tvOrderFeeAll'");
    target.tvOrderFeeAll = finder.castView(view, R.id.tv_order_fee_all, "field 'tvOrderFeeAll'");
    // The two date rows and the search button are click targets only, so no field is stored for
    // them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.rl_startTime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_endTime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchData, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields releases the activity's view references after unbinding; the click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.tvTitle = null;
    target.tvOrderAmountHint = null;
    target.tvOrderAmount = null;
    target.ivOrderIncomeHint = null;
    target.tvOrderIncome = null;
    target.ivOrderFeeAllHint = null;
    target.tvOrderFeeAll = null;
  }
}
