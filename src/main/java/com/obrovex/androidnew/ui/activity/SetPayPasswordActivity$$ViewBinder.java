/*
 * Binds SetPayPasswordActivity's two password fields and its confirm button from the given source,
 * and routes button clicks to the activity's onViewClicked. unbind nulls the three fields
 * afterwards.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class SetPayPasswordActivity$$ViewBinder<T extends SetPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password_1, "field 'etPassword1'");
    target.etPassword1 = finder.castView(view, R.id.et_password_1, "field 'etPassword1'");
    view = finder.findRequiredView(source, R.id.et_password_2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password_2, "field 'etPassword2'");
    // One lookup serves both the field and the click handler. The debouncing listener drops rapid
    // repeat clicks before it calls onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.tvSure = null;
  }
}
