package com.obrovex.androidnew.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text that shows at most two lines until it is expanded. The arrow given to setCollView shows
 * only when the text is longer than that; tapping the arrow or the text toggles, and the arrow
 * turns upside down while expanded.
 */
public class SeeMoreView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 2;

    private ImageView mCollView;
    private boolean mExpanded;
    private boolean mExpandable;

    public SeeMoreView(Context context) {
        this(context, null);
    }

    public SeeMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCollView(ImageView collView) {
        mCollView = collView;
        mCollView.setOnClickListener(this);
        updateCollView();
    }

    /**
     * Shows the text collapsed. The full line count is only known after layout, so whether it
     * can expand is decided then.
     */
    public void setText(final String text) {
        mExpanded = false;
        mExpandable = false;
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
        super.setText(text);
        updateCollView();
        post(new Runnable() {
            @Override
            public void run() {
                // A recycled row may have been given another text in the meantime.
                if (!TextUtils.equals(getText(), text) || getLayout() == null) {
                    return;
                }
                mExpandable = getLineCount() > COLLAPSED_LINES;
                applyState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!mExpandable) {
            return;
        }
        mExpanded = !mExpanded;
        applyState();
    }

    private void applyState() {
        if (mExpandable && !mExpanded) {
            setEllipsize(TextUtils.TruncateAt.END);
            setMaxLines(COLLAPSED_LINES);
        } else {
            setEllipsize(null);
            setMaxLines(Integer.MAX_VALUE);
        }
        updateCollView();
    }

    private void updateCollView() {
        if (mCollView == null) {
            return;
        }
        mCollView.setVisibility(mExpandable ? View.VISIBLE : View.GONE);
        mCollView.setRotation(mExpanded ? 180f : 0f);
    }
}
