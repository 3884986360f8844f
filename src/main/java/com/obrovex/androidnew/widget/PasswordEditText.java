package com.obrovex.androidnew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for the 6-digit pay password: a row of 6 boxes with a dot in each box that holds a digit.
 * The digits themselves are never drawn. Digits only, at most 6; callers watch the text with
 * addTextChangedListener.
 */
public class PasswordEditText extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private Paint borderPaint;
    private Paint dotPaint;
    private RectF rect = new RectF();
    private float density;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - half * 2;
        float height = getHeight() - half * 2;
        float boxWidth = width / PASSWORD_LENGTH;

        // Outer frame with rounded corners, then the lines between the boxes.
        rect.set(half, half, half + width, half + height);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = half + boxWidth * i;
            canvas.drawLine(x, half, x, half + height, borderPaint);
        }

        // One dot in the middle of each filled box.
        int count = getText() == null ? 0 : Math.min(getText().length(), PASSWORD_LENGTH);
        float radius = Math.min(boxWidth, height) / 6;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(half + boxWidth * i + boxWidth / 2, half + height / 2, radius, dotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit, so digits are added and deleted at the end.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
