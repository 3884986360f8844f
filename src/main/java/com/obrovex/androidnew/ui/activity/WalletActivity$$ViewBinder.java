/*
 * Connects WalletActivity's four views to its fields for ButterKnife. Only the withdraw button
 * gets a click listener, forwarding to onViewClicked. unbind clears exactly the fields that bind
 * set. A missing id makes findRequiredView throw with the field description.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class WalletActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wallet_money_txt, "field 'walletMoneyTxt'");
    target.walletMoneyTxt = (TextView) finder.castView(view, R.id.wallet_money_txt, "field 'walletMoneyTxt'");
    view = (View) finder.findRequiredView(source, R.id.wallet_ing_txt, "field 'walletIngTxt'");
    target.walletIngTxt = (TextView) finder.castView(view, R.id.wallet_ing_txt, "field 'walletIngTxt'");
    view = (View) finder.findRequiredView(source, R.id.wallet_btn, "field 'walletBtn' and method 'onViewClicked'");
    target.walletBtn = (Button) finder.castView(view, R.id.wallet_btn, "field 'walletBtn'");
    // The debounced listener ignores the view argument and calls the activity's no-argument
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activity_wallet, "field 'activityWallet'");
    target.activityWallet = (LinearLayout) finder.castView(view, R.id.activity_wallet, "field 'activityWallet'");
  }

  @Override
  public void unbind(T target) {
    target.walletMoneyTxt = null;
    target.walletIngTxt = null;
    target.walletBtn = null;
    target.activityWallet = null;
  }
}
