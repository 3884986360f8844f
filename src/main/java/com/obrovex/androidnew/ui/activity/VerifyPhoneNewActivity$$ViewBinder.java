/*
 * Connects the four view fields of VerifyPhoneNewActivity to views found by id in the given
 * source, and sends clicks on the get-code and next views to its onViewClicked method. bind must
 * run before the activity reads those fields, and unbind sets them back to null so the activity
 * stops holding the views.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class VerifyPhoneNewActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.VerifyPhoneNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description if the id is missing from the
        // layout, and castView checks that the view has the field's type before it is assigned.
        view = finder.findRequiredView(source, R.id.tv_mobile_number, "field 'tvMobileNumber'");
        target.tvMobileNumber = (TextView) finder.castView(view, R.id.tv_mobile_number, "field 'tvMobileNumber'");
        view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
        target.etVerifyCode = (EditText) finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        // Both clickable views share one handler, and the activity tells them apart by view id;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
        view = finder.findRequiredView(source, R.id.verify_phone_next, "field 'verifyPhoneNext' and method 'onViewClicked'");
        target.verifyPhoneNext = (TextView) finder.castView(view, R.id.verify_phone_next, "field 'verifyPhoneNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
      }

  /**
   * Clears only the four view fields; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvMobileNumber = null;
    target.etVerifyCode = null;
    target.tvGetCode = null;
    target.verifyPhoneNext = null;
  }
}
