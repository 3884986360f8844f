/*
 * Builds a two-button message dialog from an inflated layout, with the text and flags set
 * beforehand through chainable setters or the public fields. A subclass decides what the OK and
 * cancel buttons do by implementing ok(Dialog) and isCancel(Dialog). dialog() must be called after
 * the setters, since it reads the fields once while building the views. Each dialog() call creates
 * and shows a new dialog and records it as the base dialog.
 */
package com.lanvato.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.android.R;

/**
 * <p>Description: [通用Dialog的封装]</p>
 */

public abstract class CommonDialog {


    private Context context;
    public boolean isShowTitle;
    public boolean isCancel;
    /**
     * Message text is centered unless this is set to false before dialog() runs.
     */
    public boolean isCenter=true;
    public String title;
    public String content;
    public String cancel;
    public String ok;
    private Dialog baseDialog;

    public CommonDialog(Context context) {
        this.context=context;
    }



    public void dialog() {
         LinearLayout dialog_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
         LinearLayout title_layout = (LinearLayout) dialog_layout.findViewById(R.id.dialog_title_layout);
         TextView tv_title = (TextView) dialog_layout.findViewById(R.id.dialog_title_txt);
         TextView tv_message = (TextView) dialog_layout.findViewById(R.id.dialog_content_txt);
         TextView tv_cancel = (TextView) dialog_layout.findViewById(R.id.dialog_cancel_txt);
         TextView tv_ok = (TextView) dialog_layout.findViewById(R.id.dialog_ok_txt);
         if(isCenter){
             tv_message.setGravity(Gravity.CENTER);
         }else{
             tv_message.setGravity(Gravity.LEFT);
         }
        // With the title hidden, the whole title row is set to GONE so it takes no space.
        if (isShowTitle) {
            title_layout.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            title_layout.setVisibility(View.GONE);
        }
        tv_message.setText(content);
        tv_cancel.setText(cancel);
        tv_ok.setText(ok);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Cancelable state comes from isCancel, which is false unless set, so by default neither
        // the back key nor an outside tap closes the dialog.
        dialog.setCancelable(isCancel);
        dialog.show();
        // The layout is set after show() because the AlertDialog installs its own content when
        // first shown and would replace a layout set earlier.
        dialog.getWindow().setContentView(dialog_layout);
        setBaseDialog(dialog);
        //取消与确定按钮监听事件处理
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK taps only call ok(dialog); closing the dialog there is up to the subclass.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok(dialog);
            }
        });
        // A view keeps only its last click listener, so this one replaces the listener set above:
        // cancel taps reach isCancel(dialog), and dismissing is left to the subclass.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel(dialog);
            }
        });
    }


    public CommonDialog  title(String title) {
        this.title = title;
       return this;
    }

    public CommonDialog  content(String content) {
        this.content = content;
        return this;
    }


    public CommonDialog cancel(String cancel) {
        this.cancel = cancel;
        return this;
    }


    public CommonDialog ok(String ok) {
        this.ok = ok;
        return this;
    }



    public CommonDialog isCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    public CommonDialog isShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    public CommonDialog isCenter(boolean isCenter) {
        this.isCenter = isCenter;
        return this;
    }

    public abstract void ok(Dialog dialog);


    public abstract void isCancel(Dialog dialog);


    /**
     * Returns the dialog from the latest dialog() call, or null before the first call.
     */
    public Dialog getBaseDialog() {
        return baseDialog;
    }

    public void setBaseDialog(Dialog baseDialog) {
        this.baseDialog = baseDialog;
    }
}
