/*
 * Builds a login choice popup on an AlertDialog and leaves what each choice does to a subclass
 * through binding and register. Callers set cancelability with the chained isCancel before calling
 * dialog(), which creates, shows and records a new Dialog on every call.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovex.androidnew.R;

/**
 * Description:登录的时候弹窗
 */

public abstract class LoginSelectDialog {

    private Context context;
    private Dialog baseDialog;
    /**
     * Read only when dialog() runs; changing it afterwards does not affect a dialog already shown.
     */
    public boolean isCancel;

    public LoginSelectDialog(Context context) {
        this.context = context;
    }

    public void dialog() {
        LinearLayout dialog_select_layout = (LinearLayout)
                LayoutInflater.from(context).inflate(R.layout.dialog_login_select, null);
        TextView dialog_login_binding_txt = (TextView)
                dialog_select_layout.findViewById(R.id.dialog_login_binding_txt);
        TextView dialog_login_register_txt = (TextView)
                dialog_select_layout.findViewById(R.id.dialog_login_register_txt);

        final Dialog dialog1 = new AlertDialog.Builder(context).create();
        dialog1.setCancelable(isCancel);
        dialog1.show();
        // The layout goes on the window after show(), since the AlertDialog sets up its own
        // content during show() and would replace a layout set earlier.
        dialog1.getWindow().setContentView(dialog_select_layout);
        setBaseDialog(dialog1);
        //设置条目的点击事件
        dialog_login_binding_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is passed in so the subclass can dismiss it itself; nothing in this
                // class dismisses it.
                binding(dialog1);
            }
        });
        //设置条目的点击事件
        dialog_login_register_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register(dialog1);
            }
        });
    }

    /**
     * 绑定
     */
    public abstract void binding(Dialog dialog);

    /**
     * 去注册账号
     */
    public abstract void register(Dialog dialog);

    public LoginSelectDialog isCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    public Dialog getBaseDialog() {
        return baseDialog;
    }

    public void setBaseDialog(Dialog baseDialog) {
        this.baseDialog = baseDialog;
    }
}
