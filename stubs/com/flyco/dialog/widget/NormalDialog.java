// Stand-in for FlycoDialog's NormalDialog: only what this app's subclasses use (everything comes from BaseDialog).
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class NormalDialog extends BaseDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context);
    }
}
