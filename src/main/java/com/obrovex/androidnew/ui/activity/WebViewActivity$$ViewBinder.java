/*
 * Assigns WebViewActivity's progress bar and BridgeWebView fields for ButterKnife and clears both
 * in unbind. Neither view gets a listener here. A missing id makes findRequiredView throw.
 */
package com.obrovex.androidnew.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrovex.androidnew.R;

public class WebViewActivity$$ViewBinder<T extends com.obrovex.androidnew.ui.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.load_bar, "field 'loadBar'");
    target.loadBar = (ProgressBar) finder.castView(view, R.id.load_bar, "field 'loadBar'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (BridgeWebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Dropping both references lets the destroyed activity release its WebView.
   */
  @Override
  public void unbind(T target) {
    target.loadBar = null;
    target.webView = null;
  }
}
