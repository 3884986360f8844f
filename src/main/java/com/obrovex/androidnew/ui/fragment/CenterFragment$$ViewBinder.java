/*
 * Binds the date label, the pager and the tab strip onto `CenterFragment`'s fields, and makes a
 * tap on the date label call the no-argument `onViewClicked`. Each lookup is required, so a layout
 * without one of these ids fails at bind time. `unbind` nulls all three fields.
 */
package com.obrovex.androidnew.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.obrovex.androidnew.R;

public class CenterFragment$$ViewBinder<T extends CenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.center_time_txt, "field 'centerTimeTxt' and method 'onViewClicked'");
        target.centerTimeTxt = finder.castView(view, R.id.center_time_txt, "field 'centerTimeTxt'");
        // The debouncing listener lets a quick double tap open only one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.center_viewpager, "field 'centerViewpager'");
        target.centerViewpager = finder.castView(view, R.id.center_viewpager, "field 'centerViewpager'");
        view = finder.findRequiredView(source, R.id.stabl_classify, "field 'stablClassify'");
        target.stablClassify = finder.castView(view, R.id.stabl_classify, "field 'stablClassify'");
    }

    @Override
    public void unbind(T target) {
        // Clears all three fields set by `bind`.
        target.centerTimeTxt = null;
        target.centerViewpager = null;
        target.stablClassify = null;
    }
}
