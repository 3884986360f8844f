package com.lanvato.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Resend countdown for the "get SMS code" button. start() counts down from 60 seconds, once a
 * second writing String.format(format, secondsLeft) into the TextView given by the
 * TextViewGetListener (e.g. format "%d秒后重新获取"). At the end the view gets its original text
 * back; enabling it again is left to the CountdownListener.onFinish of the caller.
 */
public class Countdown {
    private static final int TOTAL_SECONDS = 60;
    private static final long TICK_MILLIS = 1000;

    private final TextViewGetListener textViewGetListener;
    private final String format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener countdownListener;
    private CharSequence originalText;
    private int secondsRemaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsRemaining--;
            if (secondsRemaining <= 0) {
                finish();
                return;
            }
            showSeconds();
            if (countdownListener != null) {
                countdownListener.onUpdate(secondsRemaining);
            }
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public Countdown(TextViewGetListener textViewGetListener, String format) {
        this.textViewGetListener = textViewGetListener;
        this.format = format;
    }

    public void start() {
        TextView textView = textViewGetListener.OnGetShowTextView();
        if (!running) {
            originalText = textView == null ? null : textView.getText();
        }
        secondsRemaining = TOTAL_SECONDS;
        running = true;
        handler.removeCallbacks(tick);
        showSeconds();
        if (countdownListener != null) {
            countdownListener.onStart();
        }
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /**
     * Ends the countdown at once without restoring the text or calling the listener, for a
     * screen that is going away.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    private void showSeconds() {
        TextView textView = textViewGetListener.OnGetShowTextView();
        if (textView != null) {
            textView.setText(String.format(format, secondsRemaining));
        }
    }

    private void finish() {
        // The original text is restored while isRunning() is still true, so text watchers on the
        // view still see a running countdown.
        TextView textView = textViewGetListener.OnGetShowTextView();
        if (textView != null && originalText != null) {
            textView.setText(originalText);
        }
        running = false;
        if (countdownListener != null) {
            countdownListener.onFinish();
        }
    }

    /**
     * Supplies the view that shows the seconds.
     */
    public interface TextViewGetListener {
        TextView OnGetShowTextView();
    }

    public interface CountdownListener {
        void onStart();

        void onUpdate(int secondsRemaining);

        void onFinish();
    }
}
