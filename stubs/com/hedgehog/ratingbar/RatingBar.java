// Stand-in for hedgehog's RatingBar: only the members this app calls. Draws five stars, filled up to the star count.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarSize;
    private float mStar;
    private boolean mClickable = true;

    /**
     * The star count, star images and star size XML attributes that the library reads are ignored
     * here. The bar always draws five path stars in fixed colours, each 18dp unless its layout
     * gives it other bounds.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(Color.parseColor("#FFB400"));
        mEmptyPaint.setColor(Color.parseColor("#DDDDDD"));
        mStarSize = (int) (18 * getResources().getDisplayMetrics().density);
    }

    /** Number of filled stars, 0 to 5; a fraction fills part of a star. */
    public void setStar(float star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    /** Whether tapping the bar changes the star count. */
    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(mStarSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(mStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2 * 0.95f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        // A tap sets the star count to the index of the touched star, rounded up, and notifies no
        // listener. For example, a touch 2.3 star widths in gives 3.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float size = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            setStar((float) Math.ceil((event.getX() - getPaddingLeft()) / size));
        }
        return true;
    }
}
