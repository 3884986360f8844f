/*
 * Shows and hides one loading dialog in response to Handler messages, so callers post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG and the dialog work runs on this handler's
 * looper. At most one dialog is held. A show is skipped while one exists, and a dismiss drops the
 * reference so the next show builds a fresh dialog. Cancelling a cancelable dialog is forwarded to
 * the ProgressCancelListener. SHOW_OUT_LOGIN_DIALOG hands the stored context to the application's
 * logged-out dialog.
 */
package com.obrovex.androidnew.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.lanvato.android.dialog.LoadDialog;
import com.obrovex.androidnew.core.ClerkApplication;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    public static final int SHOW_OUT_LOGIN_DIALOG = 3;
    /**
     * -1 means no message resource was given, and the dialog is created with null text instead of
     * context.getString.
     */
    private int msgResId = -1;
    
    private LoadDialog loadDialog;

    private Context context;
    private ProgressCancelListener mProgressCancelListener;
    private boolean cancelable;
    private ProgressDialog pd;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }
    
    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, int msgResId) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.msgResId = msgResId;
    }

    /**
     * 显示Dialog
     */
    private void initLoadDialog(){
        // Guards against stacking dialogs when SHOW arrives twice without a DISMISS in between.
        if(loadDialog == null){
            if(msgResId == -1){
                loadDialog = new LoadDialog(context, cancelable,null);
            }else {
                loadDialog = new LoadDialog(context, cancelable, context.getString(msgResId));
            }
            if(cancelable){
                loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Wired only when cancelable is true, which requires a non-null listener
                        // in that case.
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
            if(!loadDialog.isShowing()){
                loadDialog.show();
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissLoadDialog(){
        // Setting the field to null lets the next SHOW message build a new dialog; a DISMISS
        // without a prior SHOW does nothing.
        if(loadDialog != null){
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // Exceptions from building or showing the dialog are swallowed. If show throws
                // after loadDialog was assigned, later SHOW messages do nothing until a DISMISS
                // clears it.
                try {
                    initLoadDialog();
                } catch (Exception e) {

                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissLoadDialog();
                break;
                
            case SHOW_OUT_LOGIN_DIALOG:
                ClerkApplication.getInstance().initOutLoginDialog(context);
                break;
        }
    }
}
