/*
 * Connects the ten view fields of a CashWithdrawalActivity to the views with the matching ids in
 * its layout, and later clears them. bind looks up each id through the Finder as a required view
 * and casts it to the field's declared type. unbind sets the same fields back to null, so the
 * field lists in the two methods must stay in step.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrovex.androidnew.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CashWithdrawalActivity$$ViewBinder<T extends CashWithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id absent from the inflated layout makes findRequiredView
   * fail, with the quoted field description, instead of leaving the field null. One local view
   * variable is reused for each find-and-cast pair.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_cash, "field 'no_cash'");
    target.no_cash = finder.castView(view, R.id.no_cash, "field 'no_cash'");
    view = finder.findRequiredView(source, R.id.yes_cash, "field 'yes_cash'");
    target.yes_cash = finder.castView(view, R.id.yes_cash, "field 'yes_cash'");
    view = finder.findRequiredView(source, R.id.cash_all_choose, "field 'cash_all_choose'");
    target.cash_all_choose = finder.castView(view, R.id.cash_all_choose, "field 'cash_all_choose'");
    view = finder.findRequiredView(source, R.id.cash_ly_all_choose, "field 'cash_ly_all_choose'");
    target.cash_ly_all_choose = finder.castView(view, R.id.cash_ly_all_choose, "field 'cash_ly_all_choose'");
    view = finder.findRequiredView(source, R.id.allMoney, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.allMoney, "field 'allMoney'");
    view = finder.findRequiredView(source, R.id.cash_log, "field 'cash_log'");
    target.cash_log = finder.castView(view, R.id.cash_log, "field 'cash_log'");
    view = finder.findRequiredView(source, R.id.iv_black, "field 'iv_black'");
    target.iv_black = finder.castView(view, R.id.iv_black, "field 'iv_black'");
    view = finder.findRequiredView(source, R.id.ruleText, "field 'ruleText'");
    target.ruleText = finder.castView(view, R.id.ruleText, "field 'ruleText'");
  }

  /**
   * Drops every reference that bind set, so the activity holds no views after unbinding. Any field
   * added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.no_cash = null;
    target.yes_cash = null;
    target.cash_all_choose = null;
    target.cash_ly_all_choose = null;
    target.allMoney = null;
    target.cash_log = null;
    target.iv_black = null;
    target.ruleText = null;
  }
}
