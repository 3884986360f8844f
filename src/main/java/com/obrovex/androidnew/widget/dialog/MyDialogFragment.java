/*
 * Adds a single replaceable dismiss callback to a support DialogFragment, run after the fragment's
 * own dismiss handling.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class MyDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener mOnClickListener;

    public  void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mOnClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Null when no listener was set, in which case only the base handling runs.
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }
}
