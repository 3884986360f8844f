/*
 * Attaches a debounced click listener to tv_sure in BindAlipayActivity's layout that forwards to
 * onViewClicked. No fields are bound, so unbind has nothing to clear.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class BindAlipayActivity$$ViewBinder<T extends BindAlipayActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public void unbind(T target) {
    }
}
