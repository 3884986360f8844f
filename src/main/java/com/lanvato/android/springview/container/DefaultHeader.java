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
 * Pull-to-refresh header of SpringView: a spinner and a hint text, built in code. SpringView
 * reports the drag and the refresh to it.
 */
public class DefaultHeader extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView hintText;
    private final String pullText, releaseText, busyText;

    public DefaultHeader(Context context) {
        this(context, 60, "下拉刷新", "松开刷新", "正在刷新...");
    }

    DefaultHeader(Context context, int heightDp, String pullText, String releaseText, String busyText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics()));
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
     * While pulled: overThreshold tells whether letting go now starts the refresh (the loading, for the footer).
     */
    public void onDrag(boolean overThreshold) {
        hintText.setText(overThreshold ? releaseText : pullText);
    }

    public void onStartAnim() {
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText(busyText);
    }

    public void onFinishAnim() {
        progressBar.setVisibility(View.GONE);
        hintText.setText(pullText);
    }
}
