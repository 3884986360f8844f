/*
 * Binds six views of the password-setting screen into the activity's fields, looking each up by id
 * in the given source and casting it to the field's type. Two of them, the address row and the
 * finish text, also get debounced click listeners that forward the tapped view to onViewClicked.
 * bind must run before the activity touches these fields. unbind sets every one of them back to
 * null, so no field may be read after it.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class SettingPassWordActivity$$ViewBinder<T extends SettingPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.clerk_setting_password_address_ll, "field 'settingPasswordAddressLl' and method 'onViewClicked'");
    target.settingPasswordAddressLl = finder.castView(view, R.id.clerk_setting_password_address_ll, "field 'settingPasswordAddressLl'");
    // DebouncingOnClickListener drops a rapid repeat tap before it reaches onViewClicked, which
    // then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are found and cast in a single expression.
    target.settingPasswordedit = finder.castView(finder.findRequiredView(source, R.id.setting_password_edit, "field 'settingPasswordedit'"), R.id.setting_password_edit, "field 'settingPasswordedit'");
    target.settingPasswordedit2 = finder.castView(finder.findRequiredView(source, R.id.setting_password_edit2, "field 'settingPasswordedit2'"), R.id.setting_password_edit2, "field 'settingPasswordedit2'");
    // The shared view variable is reused so the finish text can get its own listener after it is
    // cast into its field.
    view = finder.findRequiredView(source, R.id.setting_password_finish_txt, "field 'settingPasswordFinishTxt' and method 'onViewClicked'");
    target.settingPasswordFinishTxt = finder.castView(view, R.id.setting_password_finish_txt, "field 'settingPasswordFinishTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingPasswordAddressTxt = finder.castView(finder.findRequiredView(source, R.id.setting_password_address_txt, "field 'settingPasswordAddressTxt'"), R.id.setting_password_address_txt, "field 'settingPasswordAddressTxt'");
    target.settingShopCodeEdit = finder.castView(finder.findRequiredView(source, R.id.setting_shop_code_edit, "field 'settingShopCodeEdit'"), R.id.setting_shop_code_edit, "field 'settingShopCodeEdit'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.settingPasswordAddressLl = null;
    target.settingPasswordedit = null;
    target.settingPasswordedit2 = null;
    target.settingPasswordFinishTxt = null;
    target.settingPasswordAddressTxt = null;
    target.settingShopCodeEdit = null;
  }
}
