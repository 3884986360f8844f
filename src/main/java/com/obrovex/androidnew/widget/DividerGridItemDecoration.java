/*
 * getItemOffsets reserves a strip one divider wide on each item's right and one divider high below
 * it. onDraw paints the divider into those strips for each attached child. Both read the same
 * intrinsic size, so the reserved gap and the drawn line stay equal. Because every item gets both
 * lines, the last column and last row also get lines on their outer edges.
 */
package com.obrovex.androidnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between RecyclerView items: every item gets the divider on its right and bottom
 * edge. The divider is the theme's android:listDivider, or a 1 px light grey line without one.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        // A theme divider with no positive intrinsic height would reserve and draw nothing (a
        // ColorDrawable, for instance, reports -1), so it is replaced.
        if (mDivider == null || mDivider.getIntrinsicHeight() <= 0) {
            // A ColorDrawable fills whatever bounds it gets. Overriding the intrinsic sizes makes
            // both strips 1 px.
            mDivider = new ColorDrawable(0xFFE5E5E5) {
                @Override
                public int getIntrinsicHeight() {
                    return 1;
                }

                @Override
                public int getIntrinsicWidth() {
                    return 1;
                }
            };
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Margins are included so the lines sit outside each item's margins, inside the space
            // that getItemOffsets reserved.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bottom line, under the item and its right line.
            int left = child.getLeft() - params.leftMargin;
            // The bottom line runs one divider width past the right edge to fill the corner under
            // the right line. Example: right 100, no margin, width 1 gives a line to x 101.
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
            // Right line, beside the item.
            top = child.getTop() - params.topMargin;
            bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Nothing is reserved on the left or top.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }
}
