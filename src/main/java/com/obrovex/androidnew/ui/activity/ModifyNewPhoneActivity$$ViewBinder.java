/*
 * Connects ModifyNewPhoneActivity's layout to its fields. The phone and code inputs are only
 * looked up, cast and stored. The get-code label, the next button and the clear icon also get
 * debounced click listeners that forward to target.onViewClicked. unbind clears the five fields
 * bind set.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class ModifyNewPhoneActivity$$ViewBinder<T extends ModifyNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description text if the id is missing from the layout, so all
    // five views are required.
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etVerifyCode = finder.castView(finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // Passing the view on lets onViewClicked choose the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_phone_next, "field 'verifyPhoneNext' and method 'onViewClicked'");
    target.verifyPhoneNext = finder.castView(view, R.id.verify_phone_next, "field 'verifyPhoneNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvGetCode = null;
    target.verifyPhoneNext = null;
    target.tvDel = null;
  }
}
