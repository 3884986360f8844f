/*
 * Builds a rounded white dialog entirely in code: a vertical column of title, message, a thin
 * separator and a row of negative button, divider and positive button. builder() creates every
 * view and the Dialog, the setters fill in text and raise a show flag, and show() turns those
 * flags into visibility right before showing. The setters and show() use views that builder()
 * creates, so builder() must run first. Every size goes through dp(), which uses the density read
 * in the constructor.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style confirm dialog: a title, a message and one or two buttons under them.
 * Use: new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show(). Each button closes the dialog after its listener has run.
 */
public class AlertDialog {

    /**
     * Shared by both hairlines: the line under the message and the divider between the buttons.
     */
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    private static final int BUTTON_COLOR = Color.parseColor("#037BFF");

    private Context context;
    /**
     * Read once here so that dp() can convert sizes without asking the resources again.
     */
    private float density;
    /**
     * Null until builder() runs; setTitle, setMsg, the button setters and show() dereference views
     * made there.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;
    /**
     * The setters only ever set these flags to true and nothing resets them, so a part that was
     * set once stays visible on every later show().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds the views and the dialog; call it before the setters.
     */
    public AlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The window background is made transparent in builder(), so these rounded corners are not
        // covered by a square backdrop.
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setPadding(dp(15), dp(15), dp(15), 0);
        // Starts hidden; show() decides from showTitle whether it appears.
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextColor(Color.parseColor("#333333"));
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtMsg.setPadding(dp(15), dp(10), dp(15), dp(15));
        txtMsg.setVisibility(View.GONE);
        root.addView(txtMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View lineTop = new View(context);
        lineTop.setBackgroundColor(LINE_COLOR);
        // The max keeps the line at least one pixel high; at density 0.75, dp(0.5f) is (int)(0.375
        // + 0.5) = 0, which would hide it.
        root.addView(lineTop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = newButton();
        lineButtons = new View(context);
        lineButtons.setBackgroundColor(LINE_COLOR);
        btnPos = newButton();
        btnPos.setTypeface(Typeface.DEFAULT_BOLD);
        // Both buttons have zero width and weight 1, so they split the row evenly; when show()
        // hides one, the other takes the whole width.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(45), 1));
        buttons.addView(lineButtons, new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), dp(45)));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // The no-title feature must be requested before content is set, which is why it comes
        // ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is 80% of the screen width, for example 864 px on a 1080 px screen, and
            // as tall as the content needs.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        bind(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        bind(btnNeg, text, listener);
        return this;
    }

    /** A button runs the caller's listener, if any, then closes the dialog. */
    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dismiss comes after the listener, so the listener runs while the dialog is
                // still showing.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows only the parts that were set: one button fills the whole row, two share it.
     */
    public void show() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // Without a title, the message's top padding goes from 10 dp to 15 dp to match its bottom;
        // this padding is not set back if a title is added later.
        if (!showTitle) {
            txtMsg.setPadding(dp(15), dp(15), dp(15), dp(15));
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider is shown only when both buttons are, so a single button has no stray line
        // beside it.
        lineButtons.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private TextView newButton() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(BUTTON_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setClickable(true);
        return button;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 45 dp is 123.75
        // + 0.5 = 124.25, which gives 124.
        return (int) (value * density + 0.5f);
    }
}
