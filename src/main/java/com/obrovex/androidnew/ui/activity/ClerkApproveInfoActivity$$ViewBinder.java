/*
 * Connects the activity's annotated view fields to the views in its layout, and wires the loading
 * text's click to the activity's onViewClicked handler. bind looks up each view id in the source,
 * casts the view to the field's type and stores it on the target. unbind clears the same eleven
 * fields so the target no longer holds the views. bind must run before any code touches these
 * fields.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class ClerkApproveInfoActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.ClerkApproveInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is missing from
   * source, so binding stops at the first absent id. castView then converts the found view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.approve_head_img, "field 'approveHeadImg'");
    target.approveHeadImg = finder.castView(view, R.id.approve_head_img, "field 'approveHeadImg'");
    view = finder.findRequiredView(source, R.id.approve5_name_txt, "field 'approve5NameTxt'");
    target.approve5NameTxt = finder.castView(view, R.id.approve5_name_txt, "field 'approve5NameTxt'");
    view = finder.findRequiredView(source, R.id.approve5_team_phone_txt, "field 'approve5TeamPhoneTxt'");
    target.approve5TeamPhoneTxt = finder.castView(view, R.id.approve5_team_phone_txt, "field 'approve5TeamPhoneTxt'");
    view = finder.findRequiredView(source, R.id.approve5_head_phone_txt, "field 'approve5HeadPhoneTxt'");
    target.approve5HeadPhoneTxt = finder.castView(view, R.id.approve5_head_phone_txt, "field 'approve5HeadPhoneTxt'");
    view = finder.findRequiredView(source, R.id.approve5_ll, "field 'approve5Ll'");
    target.approve5Ll = finder.castView(view, R.id.approve5_ll, "field 'approve5Ll'");
    view = finder.findRequiredView(source, R.id.approve_other_state_txt, "field 'approveOtherStateTxt'");
    target.approveOtherStateTxt = finder.castView(view, R.id.approve_other_state_txt, "field 'approveOtherStateTxt'");
    view = finder.findRequiredView(source, R.id.approve_other_info_txt, "field 'approveOtherInfoTxt'");
    target.approveOtherInfoTxt = finder.castView(view, R.id.approve_other_info_txt, "field 'approveOtherInfoTxt'");
    view = finder.findRequiredView(source, R.id.approve_other_ll, "field 'approveOtherLl'");
    target.approveOtherLl = finder.castView(view, R.id.approve_other_ll, "field 'approveOtherLl'");
    view = finder.findRequiredView(source, R.id.activity_clerk_approve_info_ll, "field 'activityClerkApproveInfoLl'");
    target.activityClerkApproveInfoLl = finder.castView(view, R.id.activity_clerk_approve_info_ll, "field 'activityClerkApproveInfoLl'");
    view = finder.findRequiredView(source, R.id.clerk_approve_phone_txt, "field 'clerkApprovePhoneTxt'");
    target.clerkApprovePhoneTxt = finder.castView(view, R.id.clerk_approve_phone_txt, "field 'clerkApprovePhoneTxt'");
    // This description names both the field and the method because the same view also receives the
    // click listener set up below.
    view = finder.findRequiredView(source, R.id.approve_other_loading_txt, "field 'approveOtherLoadingTxt' and method 'onViewClicked'");
    target.approveOtherLoadingTxt = finder.castView(view, R.id.approve_other_loading_txt, "field 'approveOtherLoadingTxt'");
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null. The click listener set in bind stays
   * attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.approveHeadImg = null;
    target.approve5NameTxt = null;
    target.approve5TeamPhoneTxt = null;
    target.approve5HeadPhoneTxt = null;
    target.approve5Ll = null;
    target.approveOtherStateTxt = null;
    target.approveOtherInfoTxt = null;
    target.approveOtherLl = null;
    target.activityClerkApproveInfoLl = null;
    target.clerkApprovePhoneTxt = null;
    target.approveOtherLoadingTxt = null;
  }
}
