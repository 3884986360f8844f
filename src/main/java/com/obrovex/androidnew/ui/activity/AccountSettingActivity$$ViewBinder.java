/*
 * Binds each view of the account settings layout to the matching field of the activity and wires
 * its clicks. bind looks up every required view by id in source, casts it to the field's type and
 * stores it on target. For the send-code text and the save button it also sets a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked. unbind nulls the same
 * seven fields, so bind must run before the fields are used and unbind only once the views are no
 * longer needed.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_phone_txt, "field 'accountPhoneTxt'");
    target.accountPhoneTxt = finder.castView(view, R.id.account_phone_txt, "field 'accountPhoneTxt'");
    view = finder.findRequiredView(source, R.id.account_phone_edit, "field 'accountPhoneEdit'");
    target.accountPhoneEdit = finder.castView(view, R.id.account_phone_edit, "field 'accountPhoneEdit'");
    view = finder.findRequiredView(source, R.id.account_code_edit, "field 'accountCodeEdit'");
    target.accountCodeEdit = finder.castView(view, R.id.account_code_edit, "field 'accountCodeEdit'");
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this view.
    view = finder.findRequiredView(source, R.id.account_code_txt, "field 'accountCodeTxt' and method 'onViewClicked'");
    target.accountCodeTxt = finder.castView(view, R.id.account_code_txt, "field 'accountCodeTxt'");
    // Both click listeners call the same onViewClicked, which tells the two views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_user_phone_txt, "field 'accountUserPhoneTxt'");
    target.accountUserPhoneTxt = finder.castView(view, R.id.account_user_phone_txt, "field 'accountUserPhoneTxt'");
    view = finder.findRequiredView(source, R.id.account_save_btn, "field 'accountSaveBtn' and method 'onViewClicked'");
    target.accountSaveBtn = finder.castView(view, R.id.account_save_btn, "field 'accountSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_name_edit, "field 'accountNameEdit'");
    target.accountNameEdit = finder.castView(view, R.id.account_name_edit, "field 'accountNameEdit'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.accountPhoneTxt = null;
    target.accountPhoneEdit = null;
    target.accountCodeEdit = null;
    target.accountCodeTxt = null;
    target.accountUserPhoneTxt = null;
    target.accountSaveBtn = null;
    target.accountNameEdit = null;
  }
}
