/*
 * Binds the views of CashDetailsActivity's layout to its fields and clears them again. bind looks
 * up each id in source through the finder, casts the found view to the field's declared type and
 * stores it straight on the target. unbind sets the same nine fields back to null. The fields are
 * package-visible on the activity, so this class in the same package can assign them directly.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrovex.androidnew.R;

public class CashDetailsActivity$$ViewBinder<T extends CashDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each required-view lookup is followed by a cast for the same id,
    // and the quoted field name labels the error ButterKnife raises when the view is missing or
    // has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.logTextClick, "field 'logTextClick'");
    target.logTextClick = finder.castView(view, R.id.logTextClick, "field 'logTextClick'");
    view = finder.findRequiredView(source, R.id.logMoney, "field 'logMoney'");
    target.logMoney = finder.castView(view, R.id.logMoney, "field 'logMoney'");
    view = finder.findRequiredView(source, R.id.LogTime, "field 'LogTime'");
    target.LogTime = finder.castView(view, R.id.LogTime, "field 'LogTime'");
    view = finder.findRequiredView(source, R.id.cashFlowNumber, "field 'cashFlowNumber'");
    target.cashFlowNumber = finder.castView(view, R.id.cashFlowNumber, "field 'cashFlowNumber'");
    view = finder.findRequiredView(source, R.id.orderList, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.orderList, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.callphone, "field 'callphone'");
    target.callphone = finder.castView(view, R.id.callphone, "field 'callphone'");
    view = finder.findRequiredView(source, R.id.cashRemarksLy, "field 'cashRemarksLy'");
    target.cashRemarksLy = finder.castView(view, R.id.cashRemarksLy, "field 'cashRemarksLy'");
    view = finder.findRequiredView(source, R.id.cashRemarks, "field 'cashRemarks'");
    target.cashRemarks = finder.castView(view, R.id.cashRemarks, "field 'cashRemarks'");
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference bound above, so the activity holds none after unbinding.
    target.logText = null;
    target.logTextClick = null;
    target.logMoney = null;
    target.LogTime = null;
    target.cashFlowNumber = null;
    target.orderList = null;
    target.callphone = null;
    target.cashRemarksLy = null;
    target.cashRemarks = null;
  }
}
