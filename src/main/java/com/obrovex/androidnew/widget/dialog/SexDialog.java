/*
 * Shows a dialog for choosing a sex with three text options. Tapping one of the two choice options
 * calls the subclass's sexClick with the dialog and a code of 1 or 2, while the cancel option just
 * dismisses the dialog. isCancel must be chained before dialog() because it is read only when the
 * dialog is built.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovex.androidnew.R;

/**
 * @function 性别选择
 */

public abstract class SexDialog {

    /**
     * Defaults to false, so without isCancel(true) only the cancel option or the subclass can
     * close the dialog.
     */
    private boolean isCancel;

    private Context context;

    public SexDialog(Context context) {
        this.context = context;
    }



    public void dialog() {
        LinearLayout dialog_sex_select = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_sex_select, null);
        TextView btViewBoy = (TextView) dialog_sex_select.findViewById(R.id.dialog_sex_boy_txt);
        TextView btViewGirl = (TextView) dialog_sex_select.findViewById(R.id.dialog_sex_girl_txt);
        TextView btViewCancel = (TextView) dialog_sex_select.findViewById(R.id.dialog_sex_cancel_txt);


        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(isCancel);
        dialog.show();
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setContentView(dialog_sex_select);
        btViewBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boy option passes 1 and the girl option passes 2. The dialog is not
                // dismissed here, so sexClick must close it if needed.
                sexClick(dialog, 1);
            }
        });
        btViewGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexClick(dialog, 2);
            }
        });
        btViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    public SexDialog isCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }


    public abstract void sexClick(Dialog dialog, int option);
}
