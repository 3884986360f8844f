/*
 * Shows one loading dialog at a time, with an optional message followed by animated jumping dots.
 * The static show overloads create the dialog and keep it in a static field, and they skip the
 * request when the activity is finishing or a dialog is already showing. dismiss(Context) closes
 * the dialog and clears that field. The dots animation is also held statically, and clearJump()
 * stops it whenever a dialog is replaced or dismissed.
 */
package com.lanvato.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.android.R;
import com.lanvato.android.dialog.basespan.JumpingBeans;

/**
 * <p>Description: [加载Dialog]</p>
 */


public class LoadDialog extends Dialog {

    private static JumpingBeans jumpingBeans;//文字变化集合

    private boolean cancelable;
    private String tipMsg;
    /**
     * Shared by all callers: it holds the dialog from the last show, or null after dismiss.
     */
    private static LoadDialog loadDialog;
    public LoadDialog(Context context, boolean cancelable, String tipMsg) {
        super(context);
        this.cancelable = cancelable;
        this.tipMsg = tipMsg;
        getContext().setTheme(R.style.dialog);
        setContentView(R.layout.dialog_load_layout);
        setparams();
        TextView view = (TextView) findViewById(R.id.load_txt);
        // The message view is made visible and filled only when a non-empty message is given;
        // otherwise it keeps its layout default.
        if (!TextUtils.isEmpty(tipMsg)) {
            view.setVisibility(View.VISIBLE);
            view.setText(tipMsg);
        }
        appendJumpingDots(view);


    }

    //开启圆点跳动
    private void appendJumpingDots(TextView view) {
        // Any previous animation is stopped first, since the static field holds only one.
        clearJump();
        jumpingBeans = new JumpingBeans.Builder().appendJumpingDots(view).build();
    }

    //设置对话框参数
    private void setparams() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes();
    }

    //加载时拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the dialog is not cancelable, the back key is consumed and the message is shown as
        // a toast instead of closing the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!cancelable) {
                Toast.makeText(getContext(), tipMsg, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 不带弹出信息
     *
     * @param context
     */
    public static void show(Context context) {
        show(context, null);
    }

    /**
     * 带弹出信息
     *
     * @param context
     * @param info
     */
    public static void show(Context context, String info) {
        // Every public overload passes cancelable as true, so dialogs shown this way close on
        // back.
        show(context, info, true);
    }

    /**
     * 带弹出信息
     *
     * @param context
     * @param resId
     */
    public static void show(Context context, int resId) {
        show(context, context.getResources().getString(resId), true);
    }

    //统一调用方法show

    private static void show(Context context, String msg, boolean cancelable) {
        // 如果context已经销毁
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // A second show while one is visible is ignored rather than stacking dialogs.
        if ((loadDialog != null) && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context, cancelable, msg);
        loadDialog.show();
    }

    /* 关闭 */
    public static void dismiss(Context context) {
        try {
            // 如果context已经销毁
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                clearJump();
                loadDialog = null;
                return;
            }
            if ((loadDialog != null) && loadDialog.isShowing()) {
                Context loadContext = loadDialog.getContext();
                // 判断loadDialog插入的context是否已经销毁
                if (loadContext != null && loadContext instanceof Activity
                        && ((Activity) loadContext).isFinishing()) {
                    clearJump();
                    loadDialog = null;
                    return;
                }
                clearJump();
                loadDialog.dismiss();
                loadDialog = null;
            }
        }catch(Exception e){
           e.printStackTrace();
           clearJump();
           loadDialog = null;
        }
    }

    /**
     * 停止所有的跳动
     */
    private static void clearJump() {
        if (null != jumpingBeans) {
            jumpingBeans.stopJumping();
        }
        jumpingBeans = null;
    }
}
