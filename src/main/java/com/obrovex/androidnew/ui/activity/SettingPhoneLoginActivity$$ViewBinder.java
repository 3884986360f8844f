/*
 * Binds three views of the phone screen into the activity's fields by id. The phone row and the
 * finish text also get debounced listeners that forward to onViewClicked. unbind nulls all three
 * fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class SettingPhoneLoginActivity$$ViewBinder<T extends SettingPhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The phone text has no click handler, so it is found and cast in one expression.
    target.settingPhoneTxt = finder.castView(finder.findRequiredView(source, R.id.setting_phone_txt, "field 'settingPhoneTxt'"), R.id.setting_phone_txt, "field 'settingPhoneTxt'");
    // findRequiredView fails with this description if the id is missing; the row and the finish
    // text then share onViewClicked.
    view = finder.findRequiredView(source, R.id.setting_phone_ll, "field 'settingPhoneLl' and method 'onViewClicked'");
    target.settingPhoneLl = finder.castView(view, R.id.setting_phone_ll, "field 'settingPhoneLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_phone_finish_txt, "field 'settingPhoneFinishTxt' and method 'onViewClicked'");
    target.settingPhoneFinishTxt = finder.castView(view, R.id.setting_phone_finish_txt, "field 'settingPhoneFinishTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.settingPhoneTxt = null;
    target.settingPhoneLl = null;
    target.settingPhoneFinishTxt = null;
  }
}
