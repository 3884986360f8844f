/*
 * Attaches a debounced click listener to tv_iknow that calls
 * IncomeDetailDescActivity.onViewClicked. The lookup fails if the layout lacks that id, and unbind
 * has no fields to clear.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class IncomeDetailDescActivity$$ViewBinder<T extends IncomeDetailDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_iknow, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
