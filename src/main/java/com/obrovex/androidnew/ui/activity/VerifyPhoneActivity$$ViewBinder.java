/*
 * Wires VerifyPhoneActivity's view fields to layout views by id through ButterKnife, and sends
 * clicks on the two text buttons to the activity's onClick. Because every lookup is required, bind
 * must run after the layout is set. unbind clears the same five fields that bind assigns.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class VerifyPhoneActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verify_phone_clearEdit, "field 'verifyPhoneClearEdit'");
    target.verifyPhoneClearEdit = (EditText) finder.castView(view, R.id.verify_phone_clearEdit, "field 'verifyPhoneClearEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_phone, "field 'activityRegisterPhone'");
    target.activityRegisterPhone = (LinearLayout) finder.castView(view, R.id.activity_register_phone, "field 'activityRegisterPhone'");
    view = finder.findRequiredView(source, R.id.verify_phone_code_edit, "field 'verifyPhoneCodeEdit'");
    target.verifyPhoneCodeEdit = (EditText) finder.castView(view, R.id.verify_phone_code_edit, "field 'verifyPhoneCodeEdit'");
    view = finder.findRequiredView(source, R.id.verify_phone_code_txt, "field 'verifyPhoneCodeTxt' and method 'onClick'");
    target.verifyPhoneCodeTxt = (TextView) finder.castView(view, R.id.verify_phone_code_txt, "field 'verifyPhoneCodeTxt'");
    // Both clickable views share one handler, the activity's onClick, which branches on the
    // clicked view's id. The debouncing wrapper filters out rapid repeated clicks before they
    // reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_phone_next_txt, "field 'verifyPhoneNextTxt' and method 'onClick'");
    target.verifyPhoneNextTxt = (TextView) finder.castView(view, R.id.verify_phone_next_txt, "field 'verifyPhoneNextTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.verifyPhoneClearEdit = null;
    target.activityRegisterPhone = null;
    target.verifyPhoneCodeEdit = null;
    target.verifyPhoneCodeTxt = null;
    target.verifyPhoneNextTxt = null;
  }
}
