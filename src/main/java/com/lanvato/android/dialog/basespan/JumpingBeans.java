package com.lanvato.android.dialog.basespan;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Appends "..." to a TextView and makes the three dots jump one after the other, in a loop, while
 * the view is in a window, until stopJumping().
 */
public class JumpingBeans {
    private static final String DOTS = "...";
    private static final int LOOP_DURATION = 1300;
    /**
     * Part of the loop each dot spends in the air, and the delay between two dots.
     */
    private static final float JUMP_FRACTION = 0.45f;
    private static final float DOT_DELAY_FRACTION = 0.15f;

    private final TextView textView;
    private final JumpingSpan[] spans;
    private final ValueAnimator animator;
    private final View.OnAttachStateChangeListener attachListener;

    private JumpingBeans(TextView textView, JumpingSpan[] spans, ValueAnimator animator,
                         View.OnAttachStateChangeListener attachListener) {
        this.textView = textView;
        this.spans = spans;
        this.animator = animator;
        this.attachListener = attachListener;
    }

    /**
     * Stops the animation and puts the dots back on the line; the dots stay in the text.
     */
    public void stopJumping() {
        textView.removeOnAttachStateChangeListener(attachListener);
        animator.cancel();
        for (JumpingSpan span : spans) {
            span.shift = 0;
        }
        textView.invalidate();
    }

    public static class Builder {
        private TextView textView;

        public Builder() {
        }

        public Builder appendJumpingDots(TextView textView) {
            this.textView = textView;
            return this;
        }

        public JumpingBeans build() {
            CharSequence text = textView.getText();
            // Dots already there (from an earlier JumpingBeans on the same view) are replaced,
            // not doubled.
            if (text.toString().endsWith(DOTS)) {
                text = text.subSequence(0, text.length() - DOTS.length());
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(text).append(DOTS);
            final JumpingSpan[] spans = new JumpingSpan[DOTS.length()];
            int start = builder.length() - DOTS.length();
            for (int i = 0; i < spans.length; i++) {
                spans[i] = new JumpingSpan();
                builder.setSpan(spans[i], start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);

            final TextView view = textView;
            final float jumpHeight = view.getTextSize() / 3;
            final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(LOOP_DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    for (int i = 0; i < spans.length; i++) {
                        float phase = (fraction - i * DOT_DELAY_FRACTION) / JUMP_FRACTION;
                        spans[i].shift = phase > 0 && phase < 1
                                ? -(int) Math.round(Math.sin(phase * Math.PI) * jumpHeight) : 0;
                    }
                    view.invalidate();
                }
            });
            // The dots jump only while the view is in a window: a closed dialog or screen stops them.
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    animator.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            };
            view.addOnAttachStateChangeListener(attachListener);
            if (view.isAttachedToWindow()) {
                animator.start();
            }
            return new JumpingBeans(textView, spans, animator, attachListener);
        }
    }

    /**
     * Raises one character by shift pixels (negative is up).
     */
    private static class JumpingSpan extends SuperscriptSpan {
        int shift;

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += shift;
        }
    }
}
