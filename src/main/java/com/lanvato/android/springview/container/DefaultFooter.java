package com.lanvato.android.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of SpringView: a spinner and a hint text, built in code. SpringView reports
 * the drag and the loading to it.
 */
public class DefaultFooter extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView hintText;

    public DefaultFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        hintText = new TextView(context);
        hintText.setTextColor(Color.GRAY);
        hintText.setPadding(20, 0, 0, 0);
        addView(hintText);
        onFinishAnim();
    }

    /**
     * While pulled up: overThreshold tells whether letting go now starts loading.
     */
    public void onDrag(boolean overThreshold) {
        hintText.setText(overThreshold ? "松开加载更多" : "上拉加载更多");
    }

    public void onStartAnim() {
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText("正在加载...");
    }

    public void onFinishAnim() {
        progressBar.setVisibility(View.GONE);
        hintText.setText("上拉加载更多");
    }
}
