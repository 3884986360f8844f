/*
 * Connects OrderDetailCustomActivity to its layout. bind finds five required views by id and
 * stores them in the activity's fields. It also makes the start-date row, end-date row and search
 * view call onViewClicked through debounced listeners, and unbind nulls the five fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrderDetailCustomActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.OrderDetailCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the id is missing, so the inflated layout
    // must contain all eight ids used in bind.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rl_startTime, "method 'onViewClicked'");
    // All three listeners call the same onViewClicked, which tells them apart by the clicked
    // view's id; debouncing drops taps that arrive before the main thread's next queued task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_endTime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchData, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the five field references are dropped; the three click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.rlTop = null;
  }
}
