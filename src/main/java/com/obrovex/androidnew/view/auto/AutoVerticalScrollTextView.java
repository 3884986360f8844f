/*
 * The TextSwitcher holds two TextViews from makeView, and each setText swaps them. The
 * in-animation runs on the incoming view and the out-animation on the outgoing one. Both
 * animations are built once in the constructor and reused for every switch. next() only installs
 * them on the switcher.
 */
package com.obrovex.androidnew.view.auto;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line notice ticker: call next() and then setText(..) to scroll the current line up and
 * out while the new one comes up from below. The first setText before any next() shows the text
 * without animation.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long DURATION = 500;

    private Context mContext;
    private Animation mInUp;
    private Animation mOutUp;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Y values are fractions of the view's own height. The incoming line moves from one height
        // below (1) to its place (0), and the outgoing one from 0 to one height above (-1).
        mInUp = createAnim(1f, 0f);
        mOutUp = createAnim(0f, -1f);
        setFactory(this);
    }

    private Animation createAnim(float fromY, float toY) {
        // X stays 0 at both ends, so the movement is purely vertical.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        // Without fill-after, each view returns to its laid-out position when the animation ends,
        // ready for the next switch.
        animation.setFillAfter(false);
        return animation;
    }

    /**
     * Arms the scroll-up animation for the next setText.
     */
    public void next() {
        // The identity checks skip re-installing animations that are already armed, so calling
        // next() before every setText costs little.
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF333333);
        // LayoutParams here is FrameLayout's, since TextSwitcher is a FrameLayout. MATCH_PARENT
        // lets each line fill the switcher, and CENTER_VERTICAL keeps the text in the middle.
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }
}
