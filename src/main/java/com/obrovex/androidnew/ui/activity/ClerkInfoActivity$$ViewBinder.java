/*
 * Binds the clerk-info layout's views to the activity's fields and sends clicks on nine row
 * layouts to one handler. bind uses finder to look up each view id in source and casts it into the
 * matching field of target. For each row layout it also attaches a DebouncingOnClickListener that
 * passes the clicked view to target.onViewClicked. The quoted descriptions name the field, and for
 * rows the method too, and appear in the message when a required view is absent or has the wrong
 * type. unbind clears the same fields again, so the activity stops pointing at the view tree.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * T is bounded by ClerkInfoActivity, so bind can assign the activity's package-visible view fields
 * and call onViewClicked on target without a cast.
 */
public class ClerkInfoActivity$$ViewBinder<T extends ClerkInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view in turn. Every lookup is followed at once by its cast
        // and, for a row, by its listener, so reusing the local works only while that order is
        // kept.
        View view;
        view = finder.findRequiredView(source, R.id.clerk_info_head_img, "field 'clerkInfoHeadImg'");
        // castView converts the found view to the field's declared type through generic inference;
        // a view of another class fails here, with this description in the error.
        target.clerkInfoHeadImg = finder.castView(view, R.id.clerk_info_head_img, "field 'clerkInfoHeadImg'");
        // Row lookups carry a description naming both the field and onViewClicked, because this
        // view is both stored and used as a click source.
        view = finder.findRequiredView(source, R.id.clerk_info_head_ll,
                "field 'clerkInfoHeadLl' and method 'onViewClicked'");
        target.clerkInfoHeadLl = finder.castView(view, R.id.clerk_info_head_ll, "field 'clerkInfoHeadLl'");
        // A debouncing listener is attached so a rapid second tap on the row is dropped rather
        // than opening a dialog, popup or screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every row forwards to the same method, which tells rows apart by view.getId(),
                // so the ids bound here must match the cases there.
                target.onViewClicked(p0);
            }
        });
        // The root layout is stored as a field but gets no click handling.
        view = finder.findRequiredView(source, R.id.activity_clerk_info, "field 'activityClerkInfo'");
        target.activityClerkInfo = finder.castView(view, R.id.activity_clerk_info, "field 'activityClerkInfo'");
        view = finder.findRequiredView(source, R.id.clerk_info_name_txt, "field 'clerkInfoNameTxt'");
        target.clerkInfoNameTxt = finder.castView(view, R.id.clerk_info_name_txt, "field 'clerkInfoNameTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_name_ll,
                "field 'clerkInfoNameLl' and method 'onViewClicked'");
        target.clerkInfoNameLl = finder.castView(view, R.id.clerk_info_name_ll, "field 'clerkInfoNameLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clerk_info_phone_txt, "field 'clerkInfoPhoneTxt'");
        target.clerkInfoPhoneTxt = finder.castView(view, R.id.clerk_info_phone_txt, "field 'clerkInfoPhoneTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_phone_ll,
                "field 'clerkInfoPhoneLl' and method 'onViewClicked'");
        target.clerkInfoPhoneLl = finder.castView(view, R.id.clerk_info_phone_ll, "field 'clerkInfoPhoneLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clerk_info_birthday_txt, "field 'clerkInfoBirthdayTxt'");
        target.clerkInfoBirthdayTxt = finder.castView(view, R.id.clerk_info_birthday_txt, "field " +
                "'clerkInfoBirthdayTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_birthday_ll,
                "field 'clerkInfoBirthdayLl' and method 'onViewClicked'");
        target.clerkInfoBirthdayLl = finder.castView(view, R.id.clerk_info_birthday_ll, "field 'clerkInfoBirthdayLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clerk_info_sex_txt, "field 'clerkInfoSexTxt'");
        target.clerkInfoSexTxt = finder.castView(view, R.id.clerk_info_sex_txt, "field 'clerkInfoSexTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_sex_ll,
                "field 'clerkInfoSexLl' and method 'onViewClicked'");
        target.clerkInfoSexLl = finder.castView(view, R.id.clerk_info_sex_ll, "field 'clerkInfoSexLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clerk_info_approve_txt, "field 'clerkInfoApproveTxt'");
        target.clerkInfoApproveTxt = finder.castView(view, R.id.clerk_info_approve_txt, "field " +
                "'clerkInfoApproveTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_approve_ll,
                "field 'clerkInfoApproveLl' and method 'onViewClicked'");
        target.clerkInfoApproveLl = finder.castView(view, R.id.clerk_info_approve_ll, "field 'clerkInfoApproveLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clerk_info_team_txt, "field 'clerkInfoTeamTxt'");
        target.clerkInfoTeamTxt = finder.castView(view, R.id.clerk_info_team_txt, "field 'clerkInfoTeamTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_team_ll,
                "field 'clerkInfoTeamLl' and method 'onViewClicked'");
        target.clerkInfoTeamLl = finder.castView(view, R.id.clerk_info_team_ll, "field 'clerkInfoTeamLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clerk_info_where_txt, "field 'clerkInfoWhereTxt'");
        target.clerkInfoWhereTxt = finder.castView(view, R.id.clerk_info_where_txt, "field 'clerkInfoWhereTxt'");
        view = finder.findRequiredView(source, R.id.clerk_info_where_ll,
                "field 'clerkInfoWhereLl' and method 'onViewClicked'");
        target.clerkInfoWhereLl = finder.castView(view, R.id.clerk_info_where_ll, "field 'clerkInfoWhereLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The evaluate row is the only row bound without a paired text field.
        view = finder.findRequiredView(source, R.id.clerk_info_evaluate_ll,
                "field 'clerkInfoEvaluateLl' and method 'onViewClicked'");
        target.clerkInfoEvaluateLl = finder.castView(view, R.id.clerk_info_evaluate_ll, "field " +
                "'clerkInfoEvaluateLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls all eighteen fields set in bind, in the same order; the click listeners stay attached
     * to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.clerkInfoHeadImg = null;
        target.clerkInfoHeadLl = null;
        target.activityClerkInfo = null;
        target.clerkInfoNameTxt = null;
        target.clerkInfoNameLl = null;
        target.clerkInfoPhoneTxt = null;
        target.clerkInfoPhoneLl = null;
        target.clerkInfoBirthdayTxt = null;
        target.clerkInfoBirthdayLl = null;
        target.clerkInfoSexTxt = null;
        target.clerkInfoSexLl = null;
        target.clerkInfoApproveTxt = null;
        target.clerkInfoApproveLl = null;
        target.clerkInfoTeamTxt = null;
        target.clerkInfoTeamLl = null;
        target.clerkInfoWhereTxt = null;
        target.clerkInfoWhereLl = null;
        target.clerkInfoEvaluateLl = null;
    }
}
