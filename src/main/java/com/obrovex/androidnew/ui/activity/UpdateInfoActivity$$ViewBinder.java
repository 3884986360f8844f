/*
 * Wires UpdateInfoActivity to its layout: finds the edit field and confirm button by id, stores
 * them in the activity's fields and sends button clicks to onViewClicked. The click listener is a
 * debouncing one, so rapid repeat taps are dropped. unbind clears both fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.update_info_edit, "field 'updateInfoEdit'");
    target.updateInfoEdit = finder.castView(view, R.id.update_info_edit, "field 'updateInfoEdit'");
    view = finder.findRequiredView(source, R.id.update_info_btn, "field 'updateInfoBtn' and method 'onViewClicked'");
    target.updateInfoBtn = finder.castView(view, R.id.update_info_btn, "field 'updateInfoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the click listener stays on the button view.
    target.updateInfoEdit = null;
    target.updateInfoBtn = null;
  }
}
