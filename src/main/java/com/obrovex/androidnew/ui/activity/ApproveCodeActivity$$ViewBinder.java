/*
 * ButterKnife binder that looks up six views of ApproveCodeActivity's layout, casts them into the
 * activity's fields and sends clicks on two of them to its onViewClicked. bind has to run after
 * the content view is set, because it finds the views through source. unbind later clears the same
 * six fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class ApproveCodeActivity$$ViewBinder<T extends ApproveCodeActivity> implements ButterKnife.ViewBinder<T> {
    public ApproveCodeActivity$$ViewBinder() {
    }

    /**
     * Each required lookup fails with the quoted description if its id is missing from the layout,
     * and castView does the same if the view is of the wrong type. So a layout change surfaces
     * here as an error that names the field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The found view is kept in view so that the same instance can be cast into the field and
        // also receive the click listener.
        view = (View)finder.findRequiredView(source, R.id.approve_login_txt, "field \'approveLoginTxt\' and method \'onViewClicked\'");
        target.approveLoginTxt = (TextView)finder.castView(view, R.id.approve_login_txt, "field \'approveLoginTxt\'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
        // main thread. A quick double tap therefore starts the next activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.approveNameEdit = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.approve_name_edit, "field \'approveNameEdit\'"), R.id.approve_name_edit, "field \'approveNameEdit\'");
        target.approveCodeEdit = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.approve_code_edit, "field \'approveCodeEdit\'"), R.id.approve_code_edit, "field \'approveCodeEdit\'");
        target.approveAgreeToggle = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.approve_agree_toggle, "field \'approveAgreeToggle\'"), R.id.approve_agree_toggle, "field \'approveAgreeToggle\'");
        view = (View)finder.findRequiredView(source, R.id.approve_txt, "field \'approveTxt\' and method \'onViewClicked\'");
        target.approveTxt = (TextView)finder.castView(view, R.id.approve_txt, "field \'approveTxt\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.approveAgreeTxt = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.approve_agree_txt, "field \'approveAgreeTxt\'"), R.id.approve_agree_txt, "field \'approveAgreeTxt\'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    public void unbind(T target) {
        target.approveLoginTxt = null;
        target.approveNameEdit = null;
        target.approveCodeEdit = null;
        target.approveAgreeToggle = null;
        target.approveTxt = null;
        target.approveAgreeTxt = null;
    }
}
