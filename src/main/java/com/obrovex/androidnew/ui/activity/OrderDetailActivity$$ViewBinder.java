/*
 * Connects OrderDetailActivity to its layout. bind looks up each required view by id and casts it
 * into the activity's matching field. It also routes clicks on the two custom-query views to
 * onViewClicked, and unbind later nulls the three fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.obrovex.androidnew.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrderDetailActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tab_date_type, "field 'mTabDateType'");
    target.mTabDateType = finder.castView(view, R.id.tab_date_type, "field 'mTabDateType'");
    view = finder.findRequiredView(source, R.id.iv_custom_query, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores taps that arrive before the main thread runs its next
    // queued task, so a burst of taps reaches onViewClicked once.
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

  /**
   * Only the three field references are cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mTabDateType = null;
  }
}
