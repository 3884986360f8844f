/*
 * Binds the RecyclerView and the refresh layout of CashLogActivity's layout to its two fields, and
 * clears both on unbind. Each id is looked up as a required view in source and cast to the field's
 * type, so a missing view makes binding fail instead of leaving a field null.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obrovex.androidnew.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CashLogActivity$$ViewBinder<T extends CashLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
