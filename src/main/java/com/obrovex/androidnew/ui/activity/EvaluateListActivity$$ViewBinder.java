/*
 * Wires the four view fields of EvaluateListActivity to their layout views, and clears them again.
 * bind looks up each id in the source view and casts the result to the field's type. unbind sets
 * the same four fields to null so the activity stops holding those views.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrovex.androidnew.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluateListActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.EvaluateListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here, and the quoted
    // text names the missing field in that error.
    view = finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.smartre_fresh, "field 'mSmartreFresh'");
    target.mSmartreFresh = finder.castView(view, R.id.smartre_fresh, "field 'mSmartreFresh'");
    view = finder.findRequiredView(source, R.id.tv_history_evaluate_count, "field 'tvHistoryEvaluateCount'");
    target.tvHistoryEvaluateCount = finder.castView(view, R.id.tv_history_evaluate_count, "field 'tvHistoryEvaluateCount'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    target.tvSatisfaction = null;
    target.mSmartreFresh = null;
    target.tvHistoryEvaluateCount = null;
    target.rvList = null;
  }
}
