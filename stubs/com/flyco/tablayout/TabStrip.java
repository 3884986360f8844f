// Stand-in helper for FlycoTabLayout: the row of text tabs with an underline shared by CommonTabLayout and SlidingTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

abstract class TabStrip extends LinearLayout {

    /**
     * Text and underline colours are fixed here, and so is the 2dp underline height. The library's
     * tab layouts read these from their tl_ XML attributes, which this stub passes to LinearLayout
     * but never reads.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mIndicatorHeight = dp(2);
        setWillNotDraw(false);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Marks the tab as selected without calling the listener. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= getChildCount()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabs();
    }

    /** Replaces the tabs with one equal-width text tab per title. */
    void buildTabs(List<? extends CharSequence> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(8), dp(8), dp(8), dp(8));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= titles.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    void onTabClicked(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    /** Lets a subclass add icons to a tab whenever the selection changes. */
    void styleTab(TextView tab, int position, boolean selected) {
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            styleTab(tab, i, selected);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < getChildCount()) {
            View tab = getChildAt(mCurrentTab);
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - mIndicatorHeight,
                    tab.getRight() - inset, getHeight(), mIndicatorPaint);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
