/*
 * Connects the team info screen's view fields to the views in its layout, and clears them again.
 * bind looks up each required id through the finder against the source, casts the view to the
 * field's type and assigns it to the target. unbind sets the same eight fields back to null. The
 * description string passed with each id names the field, so a lookup that fails points at the
 * right field.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obrovex.androidnew.R;

public class ClerkAgentInfoActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.ClerkAgentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each findRequiredView call overwrites it
    // right before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.agent_head_img, "field 'agentHeadImg'");
    target.agentHeadImg = finder.castView(view, R.id.agent_head_img, "field 'agentHeadImg'");
    view = finder.findRequiredView(source, R.id.agent_name_txt, "field 'agentNameTxt'");
    target.agentNameTxt = finder.castView(view, R.id.agent_name_txt, "field 'agentNameTxt'");
    view = finder.findRequiredView(source, R.id.agent_team_phone_txt, "field 'agentTeamPhoneTxt'");
    target.agentTeamPhoneTxt = finder.castView(view, R.id.agent_team_phone_txt, "field 'agentTeamPhoneTxt'");
    view = finder.findRequiredView(source, R.id.agent_head_phone_txt, "field 'agentHeadPhoneTxt'");
    target.agentHeadPhoneTxt = finder.castView(view, R.id.agent_head_phone_txt, "field 'agentHeadPhoneTxt'");
    view = finder.findRequiredView(source, R.id.activity_clerk_agent_info_ll, "field 'activityClerkAgentInfoLl'");
    target.activityClerkAgentInfoLl = finder.castView(view, R.id.activity_clerk_agent_info_ll, "field 'activityClerkAgentInfoLl'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.spring_view, "field 'springView'");
    target.springView = finder.castView(view, R.id.spring_view, "field 'springView'");
    view = finder.findRequiredView(source, R.id.agent_team_ll, "field 'agentTeamLl'");
    target.agentTeamLl = finder.castView(view, R.id.agent_team_ll, "field 'agentTeamLl'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order, so a field added to bind needs a
   * matching line here.
   */
  @Override
  public void unbind(T target) {
    target.agentHeadImg = null;
    target.agentNameTxt = null;
    target.agentTeamPhoneTxt = null;
    target.agentHeadPhoneTxt = null;
    target.activityClerkAgentInfoLl = null;
    target.recyclerView = null;
    target.springView = null;
    target.agentTeamLl = null;
  }
}
