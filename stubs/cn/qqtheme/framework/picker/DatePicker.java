// Stand-in for AndroidPicker's DatePicker: only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * show() opens a bottom dialog with year/month/day wheels (NumberPicker); the wheel listener hears
 * each turn and the pick listener the confirmed date.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity mActivity;
    private boolean mCanceledOnTouchOutside;
    private boolean mUseWeight;
    private int mTopPadding;
    private String mYearLabel = "年";
    private String mMonthLabel = "月";
    private String mDayLabel = "日";
    private int mStartYear = 1970;
    private int mStartMonth = 1;
    private int mStartDay = 1;
    private int mEndYear = 2050;
    private int mEndMonth = 12;
    private int mEndDay = 31;
    private boolean mResetWhileWheel = true;
    private int mTopLineColor = Color.LTGRAY;
    private int mCancelTextSize = 14;
    private int mSubmitTextSize = 14;
    private int mTitleTextSize = 14;
    private int mTextSize = 16;
    private CharSequence mTitleText = "";
    private OnYearMonthDayPickListener mPickListener;
    private OnWheelListener mWheelListener;

    private int mYear;
    private int mMonth;
    private int mDay;
    private TextView mTitleView;
    private NumberPicker mMonthWheel;
    private NumberPicker mDayWheel;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        mCanceledOnTouchOutside = canceled;
    }

    /** Wheels share the width equally instead of taking their natural width. */
    public void setUseWeight(boolean useWeight) {
        mUseWeight = useWeight;
    }

    /** Top and bottom padding of the title bar, in pixels. */
    public void setTopPadding(int topPadding) {
        mTopPadding = topPadding;
    }

    /** Text after each wheel; "" shows none. */
    public void setLabel(String year, String month, String day) {
        mYearLabel = year;
        mMonthLabel = month;
        mDayLabel = day;
    }

    public void setRangeStart(int year, int month, int day) {
        mStartYear = year;
        mStartMonth = month;
        mStartDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        mEndYear = year;
        mEndMonth = month;
        mEndDay = day;
    }

    /** Whether turning the year (or month) wheel puts the following wheels back to their first value. */
    public void setResetWhileWheel(boolean reset) {
        mResetWhileWheel = reset;
    }

    public void setTopLineColor(int color) {
        mTopLineColor = color;
    }

    public void setCancelTextSize(int sp) {
        mCancelTextSize = sp;
    }

    public void setSubmitTextSize(int sp) {
        mSubmitTextSize = sp;
    }

    public void setTitleTextSize(int sp) {
        mTitleTextSize = sp;
    }

    /** Text size of the wheels, in sp (applied on Android 10 and later). */
    public void setTextSize(int sp) {
        mTextSize = sp;
    }

    public void setTitleText(CharSequence text) {
        mTitleText = text;
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mWheelListener = listener;
    }

    /** The date the wheels start on (kept within the range). */
    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        clampSelection();
    }

    public String getSelectedYear() {
        return String.valueOf(mYear);
    }

    /** Two digits, "01" to "12". */
    public String getSelectedMonth() {
        return twoDigits(mMonth);
    }

    /** Two digits, "01" to "31". */
    public String getSelectedDay() {
        return twoDigits(mDay);
    }

    public void show() {
        clampSelection();
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(mTopPadding, mTopPadding, mTopPadding, mTopPadding);
        TextView cancel = text("取消", mCancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTitleView = text(mTitleText, mTitleTextSize);
        mTitleView.setGravity(Gravity.CENTER);
        TextView submit = text("确定", mSubmitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mPickListener != null) {
                    mPickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        bar.addView(cancel);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(mActivity);
        line.setBackgroundColor(mTopLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setGravity(Gravity.CENTER);
        // The wheels here are platform NumberPickers, whereas the real picker draws its own wheel
        // views.
        NumberPicker yearWheel = wheel(wheels, mYearLabel);
        mMonthWheel = wheel(wheels, mMonthLabel);
        mDayWheel = wheel(wheels, mDayLabel);
        yearWheel.setMinValue(mStartYear);
        yearWheel.setMaxValue(mEndYear);
        yearWheel.setValue(mYear);
        updateMonthAndDayWheels();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mYear = newVal;
                if (mResetWhileWheel) {
                    mMonth = 0;
                    mDay = 0;
                }
                clampSelection();
                updateMonthAndDayWheels();
                if (mWheelListener != null) {
                    mWheelListener.onYearWheeled(newVal - mStartYear, getSelectedYear());
                }
            }
        });
        mMonthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mMonth = newVal;
                if (mResetWhileWheel) {
                    mDay = 0;
                }
                clampSelection();
                updateMonthAndDayWheels();
                if (mWheelListener != null) {
                    mWheelListener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
                }
            }
        });
        mDayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDay = newVal;
                if (mWheelListener != null) {
                    mWheelListener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
                }
            }
        });
        root.addView(wheels);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView text(CharSequence text, int sp) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (8 * mActivity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, String label) {
        NumberPicker wheel = new NumberPicker(mActivity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextSize exists only from API 29, so below that version setTextSize has
        // no effect in this stub, unlike the real picker, which applies it on all versions.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize,
                    mActivity.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, mUseWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(label)) {
            TextView text = new TextView(mActivity);
            text.setText(label);
            parent.addView(text);
        }
        return wheel;
    }

    /** Sets the month and day wheels' bounds for the selected year and month, and their values. */
    private void updateMonthAndDayWheels() {
        mMonthWheel.setMinValue(minMonth());
        mMonthWheel.setMaxValue(maxMonth());
        mMonthWheel.setValue(mMonth);
        mDayWheel.setMinValue(minDay());
        mDayWheel.setMaxValue(maxDay());
        mDayWheel.setValue(mDay);
    }

    private void clampSelection() {
        mYear = Math.max(mStartYear, Math.min(mEndYear, mYear));
        mMonth = Math.max(minMonth(), Math.min(maxMonth(), mMonth));
        mDay = Math.max(minDay(), Math.min(maxDay(), mDay));
    }

    private int minMonth() {
        return mYear == mStartYear ? mStartMonth : 1;
    }

    private int maxMonth() {
        return mYear == mEndYear ? mEndMonth : 12;
    }

    private int minDay() {
        return mYear == mStartYear && mMonth == mStartMonth ? mStartDay : 1;
    }

    private int maxDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return mYear == mEndYear && mMonth == mEndMonth ? Math.min(days, mEndDay) : days;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
