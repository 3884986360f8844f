/*
 * Shows a bottom-anchored popup with two gender options and a cancel option as soon as an instance
 * is constructed, dimming the activity window while it is open. Tapping either option passes that
 * view's displayed text to the subclass's getSex and then closes the popup, while cancel only
 * closes it. Every dismissal runs the dismiss listener, which sets the window alpha back to 1. The
 * context must be an Activity because both the anchor view and the window attributes are reached
 * by casting it.
 */
package com.obrovex.androidnew.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovex.androidnew.R;

public abstract class UpdateSexPopupWindow {

    Context context;
    private PopupWindow popupWindow;
    View popupWindowView;

    private TextView boy,gilr,cancel;


    public UpdateSexPopupWindow(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void initPopupWindow() {

        popupWindowView = LayoutInflater.from(context).inflate(R.layout.popup_choice_update_sex, null);
        boy = (TextView) popupWindowView.findViewById(R.id.popup_boy_txt);
        gilr = (TextView) popupWindowView.findViewById(R.id.popup_girl_txt);
        cancel = (TextView) popupWindowView.findViewById(R.id.popup_cancel_txt);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dimss();
            }
        });
        gilr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value passed is whatever text the view displays rather than a fixed
                // constant, so a subclass comparing it must match that text.
                getSex(gilr.getText().toString());
                dimss();
            }
        });
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSex(boy.getText().toString());
                dimss();
            }
        });

        // Passing true for focusable lets the popup take key focus, so Back dismisses it.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.anim_sex_popup);
        ColorDrawable dw = new ColorDrawable(0xddffffff);
        popupWindow.setBackgroundDrawable(dw);
        View rootview = ((Activity) context).getWindow().getDecorView();
        // Gravity.BOTTOM with zero offsets anchors the popup to the bottom edge of the activity's
        // decor view.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // Dims the window to 0.7 until the dismiss listener registered next restores it to 1.
        backgroundAlpha(0.7f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // Returning false leaves touches unconsumed, so the option views still receive their
        // clicks.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        dealWithSelect();
    }

    /**
     * Updates the activity window's alpha through its layout params, which only take effect once
     * passed back to setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Called with the chosen option's text before dimss runs, while the popup is still showing.
     */
    protected abstract void getSex(String sex);


    public void dimss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }


    /**
     * 处理选择事件
     */
    private void dealWithSelect() {

    }

    /**
     * Runs on every dismissal, whether from cancel, an option tap or Back, so the window alpha is
     * reset in one place.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            UpdateSexPopupWindow.this.backgroundAlpha(1f);
        }
    }
}
