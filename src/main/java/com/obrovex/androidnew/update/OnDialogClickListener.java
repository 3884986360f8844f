/*
 * Two callbacks, ok and cancel, each handed the dialog whose button was pressed.
 */
package com.obrovex.androidnew.update;

import android.content.DialogInterface;

/**
 * Buttons of AppUtils.showDialog.
 */
public interface OnDialogClickListener {
    void onOkClick(DialogInterface dialog);

    void onCancelClick(DialogInterface dialog);
}
