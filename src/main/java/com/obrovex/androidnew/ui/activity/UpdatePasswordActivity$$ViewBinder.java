/*
 * Wires UpdatePasswordActivity to its layout: the old and new password fields and the confirm text
 * are found by id and stored in the activity's fields. Only the confirm text gets a click
 * listener, a debouncing one that drops rapid repeat taps and calls onViewClicked. unbind clears
 * all three fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.update_old_pass_edit, "field 'updateOldPassEdit'");
    target.updateOldPassEdit = finder.castView(view, R.id.update_old_pass_edit, "field 'updateOldPassEdit'");
    view = finder.findRequiredView(source, R.id.update_new_pass_edit, "field 'updateNewPassEdit'");
    target.updateNewPassEdit = finder.castView(view, R.id.update_new_pass_edit, "field 'updateNewPassEdit'");
    view = finder.findRequiredView(source, R.id.update_sure_txt, "field 'updateSureTxt' and method 'onViewClicked'");
    target.updateSureTxt = finder.castView(view, R.id.update_sure_txt, "field 'updateSureTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the listener stays on the confirm view.
    target.updateOldPassEdit = null;
    target.updateNewPassEdit = null;
    target.updateSureTxt = null;
  }
}
