/*
 * Wires the views of HomeActivity's layout into its fields and click handler, in the form the
 * ButterKnife library uses for @Bind and @OnClick. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on target. The three tab layouts also
 * get a listener that forwards to target.onClick. unbind clears every field that bind set, so it
 * belongs after bind and before the views are dropped.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obrovex.androidnew.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each layout's cast it still holds that layout,
    // which is why the setOnClickListener call right after it acts on the tab layout.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.fragment_layout, "field 'fragmentLayout'");
    target.fragmentLayout = finder.castView(view, R.id.fragment_layout, "field 'fragmentLayout'");
    view = finder.findRequiredView(source, R.id.home_tab_01_img, "field 'homeTab01Img'");
    target.homeTab01Img = finder.castView(view, R.id.home_tab_01_img, "field 'homeTab01Img'");
    view = finder.findRequiredView(source, R.id.home_tab_01_txt, "field 'homeTab01Txt'");
    target.homeTab01Txt = finder.castView(view, R.id.home_tab_01_txt, "field 'homeTab01Txt'");
    // The description names both the field and the onClick method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.home_tab_01_layout, "field 'homeTab01Layout' and method 'onClick'");
    target.homeTab01Layout = finder.castView(view, R.id.home_tab_01_layout, "field 'homeTab01Layout'");
    // The debouncing listener collapses a quick burst of taps into a single doClick, and the
    // activity's onClick then picks the tab from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab_03_img, "field 'homeTab03Img'");
    target.homeTab03Img = finder.castView(view, R.id.home_tab_03_img, "field 'homeTab03Img'");
    view = finder.findRequiredView(source, R.id.home_tab_03_txt, "field 'homeTab03Txt'");
    target.homeTab03Txt = finder.castView(view, R.id.home_tab_03_txt, "field 'homeTab03Txt'");
    view = finder.findRequiredView(source, R.id.home_tab_03_layout, "field 'homeTab03Layout' and method 'onClick'");
    target.homeTab03Layout = finder.castView(view, R.id.home_tab_03_layout, "field 'homeTab03Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.home_tab_05_img, "field 'homeTab05Img'");
    target.homeTab05Img = finder.castView(view, R.id.home_tab_05_img, "field 'homeTab05Img'");
    view = finder.findRequiredView(source, R.id.home_tab_05_txt, "field 'homeTab05Txt'");
    target.homeTab05Txt = finder.castView(view, R.id.home_tab_05_txt, "field 'homeTab05Txt'");
    view = finder.findRequiredView(source, R.id.home_tab_05_layout, "field 'homeTab05Layout' and method 'onClick'");
    target.homeTab05Layout = finder.castView(view, R.id.home_tab_05_layout, "field 'homeTab05Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All ten fields are cleared, but the click listeners stay on the views and still reference
    // target.
    target.fragmentLayout = null;
    target.homeTab01Img = null;
    target.homeTab01Txt = null;
    target.homeTab01Layout = null;
    target.homeTab03Img = null;
    target.homeTab03Txt = null;
    target.homeTab03Layout = null;
    target.homeTab05Img = null;
    target.homeTab05Txt = null;
    target.homeTab05Layout = null;
  }
}
