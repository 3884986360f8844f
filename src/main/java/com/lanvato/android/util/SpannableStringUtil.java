/*
 * Collects text into one SpannableStringBuilder. One pending piece and its style wait until append
 * or create flushes them through applyLast. Each piece's spans cover only its own characters, so a
 * style never spreads to the pieces next to it.
 */
package com.lanvato.android.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: getBuilder(text) starts the first piece, append(text) starts
 * the next one, and setForegroundColor/setClickSpan style the piece started last.
 */
public class SpannableStringUtil {

    private SpannableStringUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Shared output of every piece. create returns this same object, so a second create
         * returns it unchanged unless append was called in between.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private boolean hasForegroundColor;
        private int foregroundColor;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder append(CharSequence text) {
            // Flushes the previous piece first, so styles set so far attach to it and not to the
            // new text.
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        /**
         * Adds the current piece with its styles and clears them for the next piece.
         */
        private void applyLast() {
            // With no pending text nothing is added and the styles are not cleared, so they carry
            // over to the next appended piece.
            if (text == null) {
                return;
            }
            // The offsets bracket only the newly added text: appending "ab" after 3 characters
            // gives start 3 and end 5.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            hasForegroundColor = false;
            clickSpan = null;
        }
    }
}
