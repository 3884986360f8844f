/*
 * Shows a dialog whose content is the inflated layout_inputpassword_dialog, with no listeners or
 * text set here.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

/**
 * 余额提现
 */

public class CashPassWordDialog extends NormalDialog {

    /**
     * Holds the inflated content; it is replaced each time onCreateView runs.
     */
    private View mView;

    private Context mContext;

    public CashPassWordDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_inputpassword_dialog, null);


        return mView;
    }

    @Override
    public void setUiBeforShow() {

    }





}
