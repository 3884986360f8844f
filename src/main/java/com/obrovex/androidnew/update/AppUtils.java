/*
 * Shows a confirm AlertDialog with a title, a message and two buttons, and forwards each button
 * press to an OnDialogClickListener together with the dialog.
 */
package com.obrovex.androidnew.update;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Dialogs of the update module.
 */
public class AppUtils {

    /**
     * A confirm dialog: the cancel button calls onCancelClick, the ok button onOkClick.
     */
    public static void showDialog(Context context, String message, final OnDialogClickListener listener,
                                  boolean cancelable, String title, String cancelText, String okText) {
        // listener must not be null, because either button calls it without a check. With
        // cancelable false, back and outside taps cannot dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the dialog themselves after onClick, so
                        // listeners need not call dismiss.
                        listener.onCancelClick(dialog);
                    }
                })
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOkClick(dialog);
                    }
                })
                .show();
    }
}
