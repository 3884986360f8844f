/*
 * Wires the views of ModifyPhoneActivity to its fields and its click handler. bind looks up each
 * id in source through the finder, casts the view to the field's type and stores it on target; for
 * the four tappable views it also installs a listener that forwards to onViewClicked. unbind
 * clears the same eight fields. bind must run after the layout is inflated, and the quoted strings
 * only name the member in the finder's error message.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted member when the id is absent from the
    // layout. A layout without this id therefore breaks binding at startup, not later as a null
    // field.
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // All four listeners call the same onViewClicked, which tells the views apart by id. The
    // debouncing base class ignores further clicks on any debounced view until the main thread
    // runs its queued re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_phone_next, "field 'verifyPhoneNext' and method 'onViewClicked'");
    target.verifyPhoneNext = finder.castView(view, R.id.verify_phone_next, "field 'verifyPhoneNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cut_type, "field 'tvCutType' and method 'onViewClicked'");
    target.tvCutType = finder.castView(view, R.id.tv_cut_type, "field 'tvCutType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_code, "field 'llPhoneCode'");
    target.llPhoneCode = finder.castView(view, R.id.ll_phone_code, "field 'llPhoneCode'");
    view = finder.findRequiredView(source, R.id.ll_idcard, "field 'llIdcard'");
    target.llIdcard = finder.castView(view, R.id.ll_idcard, "field 'llIdcard'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.etVerifyCode = null;
    target.etIdcard = null;
    target.tvGetCode = null;
    target.verifyPhoneNext = null;
    target.tvCutType = null;
    target.tvDel = null;
    target.llPhoneCode = null;
    target.llIdcard = null;
  }
}
