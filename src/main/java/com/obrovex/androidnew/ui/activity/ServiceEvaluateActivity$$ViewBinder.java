/*
 * Wires ServiceEvaluateActivity's view fields to the views with matching ids in the given source,
 * and clears them again. bind looks up each id through the Finder, which reports a failure when a
 * required view is absent, and then casts the view to the field's declared type. unbind nulls the
 * same nine fields so the activity no longer holds the views after teardown. The fields must stay
 * non-private in the activity, because these direct assignments need access to them.
 */
package com.obrovex.androidnew.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrovex.androidnew.R;

public class ServiceEvaluateActivity$$ViewBinder<T extends ServiceEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and then casts it. The quoted string names the field, so a
   * missing id or a wrong view type is reported against that field. The order follows the field
   * declarations and does not change the result.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_evaluate_head_img, "field 'serviceEvaluateHeadImg'");
    target.serviceEvaluateHeadImg = finder.castView(view, R.id.service_evaluate_head_img, "field 'serviceEvaluateHeadImg'");
    view = finder.findRequiredView(source, R.id.service_evaluate_name_txt, "field 'serviceEvaluateNameTxt'");
    target.serviceEvaluateNameTxt = finder.castView(view, R.id.service_evaluate_name_txt, "field 'serviceEvaluateNameTxt'");
    view = finder.findRequiredView(source, R.id.service_evaluate_yes_count_txt, "field 'serviceEvaluateYesCountTxt'");
    target.serviceEvaluateYesCountTxt = finder.castView(view, R.id.service_evaluate_yes_count_txt, "field 'serviceEvaluateYesCountTxt'");
    view = finder.findRequiredView(source, R.id.service_evaluate_no_count_txt, "field 'serviceEvaluateNoCountTxt'");
    target.serviceEvaluateNoCountTxt = finder.castView(view, R.id.service_evaluate_no_count_txt, "field 'serviceEvaluateNoCountTxt'");
    view = finder.findRequiredView(source, R.id.service_evaluate_yes_rote_txt, "field 'serviceEvaluateYesRoteTxt'");
    target.serviceEvaluateYesRoteTxt = finder.castView(view, R.id.service_evaluate_yes_rote_txt, "field 'serviceEvaluateYesRoteTxt'");
    view = finder.findRequiredView(source, R.id.service_evaluate_yes_txt, "field 'serviceEvaluateYesTxt'");
    target.serviceEvaluateYesTxt = finder.castView(view, R.id.service_evaluate_yes_txt, "field 'serviceEvaluateYesTxt'");
    view = finder.findRequiredView(source, R.id.service_evaluate_no_txt, "field 'serviceEvaluateNoTxt'");
    target.serviceEvaluateNoTxt = finder.castView(view, R.id.service_evaluate_no_txt, "field 'serviceEvaluateNoTxt'");
    view = finder.findRequiredView(source, R.id.service_evaluate_viewpager, "field 'serviceEvaluateViewpager'");
    target.serviceEvaluateViewpager = finder.castView(view, R.id.service_evaluate_viewpager, "field 'serviceEvaluateViewpager'");
    // The LinearLayout bound here is the container that the activity later passes to the status
    // layout helper for its error view.
    view = finder.findRequiredView(source, R.id.activity_store_counnt, "field 'activityStoreCounnt'");
    target.activityStoreCounnt = finder.castView(view, R.id.activity_store_counnt, "field 'activityStoreCounnt'");
  }

  /**
   * This must null exactly the fields that bind sets, so any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.serviceEvaluateHeadImg = null;
    target.serviceEvaluateNameTxt = null;
    target.serviceEvaluateYesCountTxt = null;
    target.serviceEvaluateNoCountTxt = null;
    target.serviceEvaluateYesRoteTxt = null;
    target.serviceEvaluateYesTxt = null;
    target.serviceEvaluateNoTxt = null;
    target.serviceEvaluateViewpager = null;
    target.activityStoreCounnt = null;
  }
}
