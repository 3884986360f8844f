/*
 * Connects LoginActivity's layout to its fields. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. For five of the views it also installs a click
 * listener that forwards to target.onViewClicked. unbind clears the same seven fields so the
 * activity no longer holds the views, but the click listeners stay attached to the views
 * themselves.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is missing from source, so
    // every view bound here must exist in the layout. The text names both the field and the method
    // so that failure says what needed the view.
    view = finder.findRequiredView(source, R.id.login_user_txt, "field 'loginUserTxt' and method 'onViewClicked'");
    target.loginUserTxt = finder.castView(view, R.id.login_user_txt, "field 'loginUserTxt'");
    // The debouncing wrapper filters rapid repeat clicks before they reach onViewClicked. Passing
    // the clicked view on lets the activity switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_txt, "field 'loginPhoneTxt' and method 'onViewClicked'");
    target.loginPhoneTxt = finder.castView(view, R.id.login_phone_txt, "field 'loginPhoneTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and the agreement text get no click listener, so they are cast straight from the
    // lookup without keeping the view in the local.
    target.loginViewpager = finder.castView(finder.findRequiredView(source, R.id.login_viewpager, "field 'loginViewpager'"), R.id.login_viewpager, "field 'loginViewpager'");
    view = finder.findRequiredView(source, R.id.login_wechat_txt, "field 'loginWechatTxt' and method 'onViewClicked'");
    target.loginWechatTxt = finder.castView(view, R.id.login_wechat_txt, "field 'loginWechatTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginArgumentTxt = finder.castView(finder.findRequiredView(source, R.id.login_argument_txt, "field 'loginArgumentTxt'"), R.id.login_argument_txt, "field 'loginArgumentTxt'");
    view = finder.findRequiredView(source, R.id.login_apply_rider_txt, "field 'loginApplyRiderTxt' and method 'onViewClicked'");
    target.loginApplyRiderTxt = finder.castView(view, R.id.login_apply_rider_txt, "field 'loginApplyRiderTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat_img, "field 'loginWechatImg' and method 'onViewClicked'");
    target.loginWechatImg = finder.castView(view, R.id.login_wechat_img, "field 'loginWechatImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind filled, so any later use of them in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.loginUserTxt = null;
    target.loginPhoneTxt = null;
    target.loginViewpager = null;
    target.loginWechatTxt = null;
    target.loginArgumentTxt = null;
    target.loginApplyRiderTxt = null;
    target.loginWechatImg = null;
  }
}
