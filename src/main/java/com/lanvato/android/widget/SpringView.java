package com.lanvato.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lanvato.android.springview.container.DefaultFooter;
import com.lanvato.android.springview.container.DefaultHeader;

/**
 * Pull-to-refresh / load-more container around one content view (its child in the layout, e.g. a
 * RecyclerView). The header sits above the content and the footer below it; dragging down while
 * the content is at its top (or up while it is at its bottom) scrolls them into sight. Letting go
 * once the header (footer) is fully shown calls OnFreshListener.onRefresh (onLoadmore) and keeps
 * it shown until onFinishFreshAndLoad().
 */
public class SpringView extends ViewGroup {
    private static final int STATE_NONE = 0, STATE_REFRESHING = 1, STATE_LOADING = 2;
    /**
     * The finger moves the views by half its own distance.
     */
    private static final float DRAG_RATE = 0.5f;

    private DefaultHeader header;
    private DefaultFooter footer;
    private OnFreshListener listener;
    private boolean canLoadMore = true;
    private int state = STATE_NONE;

    private final int touchSlop;
    private float downY, lastY;
    private boolean dragging;
    private boolean pullingDown;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header);
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(canLoadMore ? VISIBLE : GONE);
        addView(footer);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /**
     * false hides the footer and turns pulling up off.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (footer != null) {
            footer.setVisibility(canLoadMore ? VISIBLE : GONE);
        }
    }

    /**
     * Starts a refresh from code: shows the refreshing header and calls onRefresh. Both happen
     * on the next message of the UI thread (after the view is attached and laid out), so a
     * listener set right after this call still gets onRefresh.
     */
    public void callFresh() {
        if (header == null || state != STATE_NONE) {
            return;
        }
        state = STATE_REFRESHING;
        header.onStartAnim();
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    scrollTo(0, -header.getHeight());
                }
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Ends a refresh or load: header and footer scroll away and get their idle text back.
     */
    public void onFinishFreshAndLoad() {
        state = STATE_NONE;
        scrollTo(0, 0);
        if (header != null) {
            header.onFinishAnim();
        }
        if (footer != null) {
            footer.onFinishAnim();
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        // Header above the top edge and footer below the bottom edge: out of sight until the
        // view is scrolled.
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        View content = getContentView();
        return header != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return footer != null && canLoadMore && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Starts a drag once the finger has moved past the touch slop in a direction that can be
     * pulled; no drag while a refresh or load is running.
     */
    private void checkStartDrag(float y) {
        float dy = y - downY;
        if (!dragging && state == STATE_NONE && Math.abs(dy) > touchSlop
                && (dy > 0 ? canPullDown() : canPullUp())) {
            dragging = true;
            pullingDown = dy > 0;
            lastY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                if (dragging) {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void drag(float y) {
        int offset = getScrollY() - (int) ((y - lastY) * DRAG_RATE);
        lastY = y;
        // At most half the height in the pulled direction, never past the resting position.
        int max = getHeight() / 2;
        if (pullingDown) {
            offset = Math.max(-max, Math.min(offset, 0));
            header.onDrag(-offset >= header.getHeight());
        } else {
            offset = Math.min(max, Math.max(offset, 0));
            footer.onDrag(offset >= footer.getHeight());
        }
        scrollTo(0, offset);
    }

    private void release() {
        if (pullingDown && -getScrollY() >= header.getHeight()) {
            state = STATE_REFRESHING;
            scrollTo(0, -header.getHeight());
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (!pullingDown && getScrollY() >= footer.getHeight()) {
            state = STATE_LOADING;
            scrollTo(0, footer.getHeight());
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            onFinishFreshAndLoad();
        }
    }

    public interface OnFreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 上拉加载更多
         */
        void onLoadmore();
    }
}
