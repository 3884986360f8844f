/*
 * Connects a RightFirstFragment to its inflated layout through Butter Knife. bind walks a fixed
 * list of view ids in source, looks each one up, casts it to the field's type and stores it on
 * target. For twelve clickable ids it also installs a debouncing listener that forwards the click
 * to target.onClick, whose switch on view id picks the action. Five of those ids (store, money,
 * order, evaluate, print) get only a listener and no field. unbind clears the eighteen view fields
 * and leaves the listeners in place.
 */
package com.obrovex.androidnew.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hedgehog.ratingbar.RatingBar;
import com.obrovex.androidnew.R;

/**
 * Generic over T so subclasses of RightFirstFragment can use the same binder. It assigns the
 * fragment's fields directly, so those fields must not be private.
 */
public class RightFirstFragment$$ViewBinder<T extends RightFirstFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's root view, passed in by ButterKnife.bind. Every lookup is required:
   * findRequiredView throws if the id is absent, and the quoted description goes into that error
   * message. A layout edit that drops any of these ids therefore fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_05_user_img, "field 'home05UserImg'");
    // castView casts to the declared field type. If the layout puts a different widget class under
    // this id, binding fails here and the message names the field.
    target.home05UserImg = finder.castView(view, R.id.home_05_user_img, "field 'home05UserImg'");
    view = finder.findRequiredView(source, R.id.home_05_grade_bar, "field 'home05GradeBar'");
    target.home05GradeBar = finder.castView(view, R.id.home_05_grade_bar, "field 'home05GradeBar'");
    // The description names both a field and onClick because this view has both roles. The same
    // pattern repeats for each clickable container below.
    view = finder.findRequiredView(source, R.id.home_05_info_ll, "field 'home05InfoLl' and method 'onClick'");
    target.home05InfoLl = finder.castView(view, R.id.home_05_info_ll, "field 'home05InfoLl'");
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a double tap does not open two screens. doClick passes the clicked view, whose id
    // target.onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_05_today_money_txt, "field 'home05TodayMoneyTxt'");
    target.home05TodayMoneyTxt = finder.castView(view, R.id.home_05_today_money_txt, "field 'home05TodayMoneyTxt'");
    view = finder.findRequiredView(source, R.id.home_05_today_order_txt, "field 'home05TodayOrderTxt'");
    target.home05TodayOrderTxt = finder.castView(view, R.id.home_05_today_order_txt, "field 'home05TodayOrderTxt'");
    view = finder.findRequiredView(source, R.id.home_05_count_money_txt, "field 'home05CountMoneyTxt'");
    target.home05CountMoneyTxt = finder.castView(view, R.id.home_05_count_money_txt, "field 'home05CountMoneyTxt'");
    view = finder.findRequiredView(source, R.id.home_05_count_order_txt, "field 'home05CountOrderTxt'");
    target.home05CountOrderTxt = finder.castView(view, R.id.home_05_count_order_txt, "field 'home05CountOrderTxt'");
    view = finder.findRequiredView(source, R.id.home_05_wallet_txt, "field 'home05WalletTxt'");
    target.home05WalletTxt = finder.castView(view, R.id.home_05_wallet_txt, "field 'home05WalletTxt'");
    view = finder.findRequiredView(source, R.id.home_05_name_txt, "field 'home05NameTxt'");
    target.home05NameTxt = finder.castView(view, R.id.home_05_name_txt, "field 'home05NameTxt'");
    view = finder.findRequiredView(source, R.id.home_05_sate_txt, "field 'home05SateTxt'");
    target.home05SateTxt = finder.castView(view, R.id.home_05_sate_txt, "field 'home05SateTxt'");
    view = finder.findRequiredView(source, R.id.home_05_wallet_ll, "field 'home05WalletLl' and method 'onClick'");
    target.home05WalletLl = finder.castView(view, R.id.home_05_wallet_ll, "field 'home05WalletLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_05_service_ll, "field 'home05ServiceLl' and method 'onClick'");
    target.home05ServiceLl = finder.castView(view, R.id.home_05_service_ll, "field 'home05ServiceLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_05_setting_ll, "field 'home05SettingLl' and method 'onClick'");
    target.home05SettingLl = finder.castView(view, R.id.home_05_setting_ll, "field 'home05SettingLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_05_income, "field 'home_05_income' and method 'onClick'");
    target.home_05_income = finder.castView(view, R.id.home_05_income, "field 'home_05_income'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_05_withdraw, "field 'home_05_withdraw' and method 'onClick'");
    target.home_05_withdraw = finder.castView(view, R.id.home_05_withdraw, "field 'home_05_withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The spinner gets no listener here; the fragment attaches its item-selection listener itself
    // in initView.
    view = finder.findRequiredView(source, R.id.left_type_spinner, "field 'left_type_spinner'");
    target.left_type_spinner = finder.castView(view, R.id.left_type_spinner, "field 'left_type_spinner'");
    view = finder.findRequiredView(source, R.id.tv_look_reason, "field 'tvLookReason' and method 'onClick'");
    target.tvLookReason = finder.castView(view, R.id.tv_look_reason, "field 'tvLookReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_label, "field 'rvLabel'");
    target.rvLabel = finder.castView(view, R.id.rv_label, "field 'rvLabel'");
    // From here on, views are bound only for clicks. Nothing is stored on target, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.home_store, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_evaluate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_bind_print, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls the same eighteen fields that bind assigns. A field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.home05UserImg = null;
    target.home05GradeBar = null;
    target.home05InfoLl = null;
    target.home05TodayMoneyTxt = null;
    target.home05TodayOrderTxt = null;
    target.home05CountMoneyTxt = null;
    target.home05CountOrderTxt = null;
    target.home05WalletTxt = null;
    target.home05NameTxt = null;
    target.home05SateTxt = null;
    target.home05WalletLl = null;
    target.home05ServiceLl = null;
    target.home05SettingLl = null;
    target.home_05_income = null;
    target.home_05_withdraw = null;
    target.left_type_spinner = null;
    target.tvLookReason = null;
    target.rvLabel = null;
  }
}
