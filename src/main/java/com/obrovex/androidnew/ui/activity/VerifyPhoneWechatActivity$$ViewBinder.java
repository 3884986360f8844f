/*
 * Wires VerifyPhoneWechatActivity's layout to its fields and click handler, and is driven by
 * ButterKnife rather than called directly. bind looks up each view by id and casts it into the
 * matching field. It attaches a debouncing listener to the two clickable text views, which both
 * forward to the activity's single onClick. unbind nulls those same five fields so the activity no
 * longer holds its views. findRequiredView throws, quoting the field description, when an id is
 * absent from the inflated layout.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * T is the activity type whose package-visible fields are assigned here, so those fields cannot be
 * private.
 */
public class VerifyPhoneWechatActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.VerifyPhoneWechatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.verify_phone_clearEdit, "field 'verifyPhoneClearEdit'");
    target.verifyPhoneClearEdit = (EditText) finder.castView(view, R.id.verify_phone_clearEdit, "field 'verifyPhoneClearEdit'");
    view = (View) finder.findRequiredView(source, R.id.activity_register_phone, "field 'activityRegisterPhone'");
    target.activityRegisterPhone = (LinearLayout) finder.castView(view, R.id.activity_register_phone, "field 'activityRegisterPhone'");
    view = (View) finder.findRequiredView(source, R.id.verify_phone_code_edit, "field 'verifyPhoneCodeEdit'");
    target.verifyPhoneCodeEdit = (EditText) finder.castView(view, R.id.verify_phone_code_edit, "field 'verifyPhoneCodeEdit'");
    view = (View) finder.findRequiredView(source, R.id.verify_phone_code_txt, "field 'verifyPhoneCodeTxt' and method 'onClick'");
    target.verifyPhoneCodeTxt = (TextView) finder.castView(view, R.id.verify_phone_code_txt, "field 'verifyPhoneCodeTxt'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.verify_phone_next_txt, "field 'verifyPhoneNextTxt' and method 'onClick'");
    target.verifyPhoneNextTxt = (TextView) finder.castView(view, R.id.verify_phone_next_txt, "field 'verifyPhoneNextTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
