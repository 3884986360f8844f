/*
 * Binds the six views of the withdraw screen onto the activity's fields, and routes taps on the
 * account row, the "all" text and the submit button to the activity's single
 * `onViewClicked(View)`. `bind` looks up each view by id with `findRequiredView`, so a layout
 * lacking any of these ids fails at bind time instead of leaving a null field. It then casts each
 * view to the field's declared type. `unbind` only resets the fields to null and does not touch
 * the click listeners.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup carries a description naming the field, so a missing view can be
        // reported by field name.
        view = finder.findRequiredView(source, R.id.withdraw_phone_txt, "field 'withdrawPhoneTxt'");
        target.withdrawPhoneTxt = finder.castView(view, R.id.withdraw_phone_txt, "field 'withdrawPhoneTxt'");
        view = finder.findRequiredView(source, R.id.withdraw_ll, "field 'withdrawLl' and method 'onViewClicked'");
        target.withdrawLl = finder.castView(view, R.id.withdraw_ll, "field 'withdrawLl'");
        // The debouncing listener lets a quick double tap reach `onViewClicked` only once, and
        // passes the tapped view so the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.withdraw_money_edit, "field 'withdrawMoneyEdit'");
        target.withdrawMoneyEdit = finder.castView(view, R.id.withdraw_money_edit, "field 'withdrawMoneyEdit'");
        view = finder.findRequiredView(source, R.id.withdraw_math_txt, "field 'withdrawMathTxt'");
        target.withdrawMathTxt = finder.castView(view, R.id.withdraw_math_txt, "field 'withdrawMathTxt'");
        // The "withdraw all" text shares the same handler as the account row and the button.
        view = finder.findRequiredView(source, R.id.withdraw_small_txt, "field 'withdrawSmallTxt' and method 'onViewClicked'");
        target.withdrawSmallTxt = finder.castView(view, R.id.withdraw_small_txt, "field 'withdrawSmallTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Debouncing matters most here, because every accepted tap on the button can start a
        // withdrawal request.
        view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn' and method 'onViewClicked'");
        target.withdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that `bind` set, in the same order.
        target.withdrawPhoneTxt = null;
        target.withdrawLl = null;
        target.withdrawMoneyEdit = null;
        target.withdrawMathTxt = null;
        target.withdrawSmallTxt = null;
        target.withdrawBtn = null;
    }
}
