/*
 * Connects the views of ClerkSettingActivity's layout to the activity's fields and sends their
 * clicks to one handler. bind looks up each view by resource id with findRequiredView and casts it
 * into the matching field on the target with castView. Clickable views also get a
 * DebouncingOnClickListener that calls target.onViewClicked with the clicked view. unbind later
 * clears the fields. bind needs the layout to be in place already, because every lookup is a
 * required one.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

/**
 * T is bounded by ClerkSettingActivity, so this binder can assign the activity's package-private
 * view fields directly, without reflection.
 */
public class ClerkSettingActivity$$ViewBinder<T extends ClerkSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the same reference is cast into the
        // field and then receives the listener.
        View view;
        //noinspection unchecked
        target.clerkSettingMusicToggle = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.clerk_setting_music_toggle, "field 'clerkSettingMusicToggle'"), R.id.clerk_setting_music_toggle, "field 'clerkSettingMusicToggle'");
        //noinspection unchecked
        target.clerkSettingVibrateToggle = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.clerk_setting_vibrate_toggle, "field 'clerkSettingVibrateToggle'"), R.id.clerk_setting_vibrate_toggle, "field 'clerkSettingVibrateToggle'");
        // The description string is used in the error that is raised when this id is missing from
        // source. It names both the field and the click method that depend on this view.
        view = (View) finder.findRequiredView(source, R.id.clerk_setting_password_ll, "field 'clerkSettingPasswordLl' and method 'onViewClicked'");
        //noinspection unchecked
        target.clerkSettingPasswordLl = (LinearLayout) finder.castView(view, R.id.clerk_setting_password_ll, "field 'clerkSettingPasswordLl'");
        // DebouncingOnClickListener drops a repeated click that arrives before the first one has
        // been handled. This keeps a double tap from starting the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view through unchanged, and onViewClicked
                // tells the ten sources apart with view.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clerk_setting_exit_btn, "field 'clerkSettingExitBtn' and method 'onViewClicked'");
        //noinspection unchecked
        target.clerkSettingExitBtn = (Button) finder.castView(view, R.id.clerk_setting_exit_btn, "field 'clerkSettingExitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        //noinspection unchecked
        target.tv_versions = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_versions, "field 'tv_versions'"), R.id.tv_versions, "field 'tv_versions'");
        // Both the unbound and the bound payment-account rows are bound here. The activity toggles
        // which one is visible, and both stay in the layout.
        view = (View) finder.findRequiredView(source, R.id.ll_bind_alipay, "field 'll_bind_alipay' and method 'onViewClicked'");
        //noinspection unchecked
        target.ll_bind_alipay = (LinearLayout) finder.castView(view, R.id.ll_bind_alipay, "field 'll_bind_alipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_bind_alipay_modif, "field 'll_bind_alipay_modif' and method 'onViewClicked'");
        //noinspection unchecked
        target.ll_bind_alipay_modif = (RelativeLayout) finder.castView(view, R.id.ll_bind_alipay_modif, "field 'll_bind_alipay_modif'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        //noinspection unchecked
        target.iv_alipay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay'"), R.id.iv_alipay, "field 'iv_alipay'");
        //noinspection unchecked
        target.tv_alipay_nickname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_alipay_nickname, "field 'tv_alipay_nickname'"), R.id.tv_alipay_nickname, "field 'tv_alipay_nickname'");
        // This view is bound only for clicks. No field keeps it, so unbind does not touch it.
        view = (View) finder.findRequiredView(source, R.id.tv_set_start_self, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_set_start_self and ll_set_start_self get separate listeners, but onViewClicked
        // handles both ids with the same branch.
        view = (View) finder.findRequiredView(source, R.id.ll_set_start_self, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_set_privacy_policy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_use_agreement, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_withdraw_password, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_modify_phone, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * unbind sets only the nine view fields to null. The click listeners attached in bind stay on
     * the views.
     */
    @Override
    public void unbind(T target) {
        target.clerkSettingMusicToggle = null;
        target.clerkSettingVibrateToggle = null;
        target.clerkSettingPasswordLl = null;
        target.clerkSettingExitBtn = null;
        target.tv_versions = null;
        target.ll_bind_alipay = null;
        target.ll_bind_alipay_modif = null;
        target.iv_alipay = null;
        target.tv_alipay_nickname = null;
    }
}
