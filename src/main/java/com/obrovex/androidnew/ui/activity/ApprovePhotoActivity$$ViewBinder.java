/*
 * Wires the four views in ApprovePhotoActivity's layout to its fields and routes their clicks.
 * bind looks up each id in the given source and casts the view into the matching target field. It
 * then attaches a listener that forwards the click to target.onViewClicked, where the view id
 * picks the action. unbind clears the same four fields so the activity no longer holds the views.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class ApprovePhotoActivity$$ViewBinder<T extends ApprovePhotoActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the message names the
        // field and method that needed it. A layout that drops one of these ids therefore fails at
        // bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.approve_next_txt, "field 'approveNextTxt' and method 'onViewClicked'");
        target.approveNextTxt = (TextView) finder.castView(view, R.id.approve_next_txt, "field 'approveNextTxt'");
        // DebouncingOnClickListener ignores rapid repeat taps. All four listeners call the same
        // target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.approve_front_img, "field 'approveFrontImg' and method 'onViewClicked'");
        target.approveFrontImg = (ImageView) finder.castView(view, R.id.approve_front_img, "field 'approveFrontImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.approve_back_img, "field 'approveBackImg' and method 'onViewClicked'");
        target.approveBackImg = (ImageView) finder.castView(view, R.id.approve_back_img, "field 'approveBackImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.approve_people_img, "field 'approvePeopleImg' and method 'onViewClicked'");
        target.approvePeopleImg = (ImageView) finder.castView(view, R.id.approve_people_img, "field 'approvePeopleImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay set on the views.
     */
    public void unbind(T target) {
        target.approveNextTxt = null;
        target.approveFrontImg = null;
        target.approveBackImg = null;
        target.approvePeopleImg = null;
    }
}
