/*
 * Shows two reason texts from the constructor in a nearly full-width dialog and dismisses it when
 * the close icon is tapped.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

public class LookReasonDialog extends NormalDialog {

    private Context mContext;
    private String mStr;

    private String mStr2;

    /**
     * s fills tv_content and str fills tv_content2; either may be null.
     */
    public LookReasonDialog(Context context, String s, String str) {
        super(context);
        mContext = context;
        mStr = s;
        mStr2 = str;
    }

    @Override
    public View onCreateView() {
        widthScale(0.99f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_reason_dialog, null, false);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Each text view is cleared before the optional set, so a null string shows as empty
        // rather than as the layout's default text.
        tv_content.setText("");
        if (mStr != null) {
            tv_content.setText(mStr);
        }

        TextView tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        tv_content2.setText("");
        if (mStr2 != null) {
            tv_content2.setText(mStr2);
        }
        View iv_close = view.findViewById(R.id.iv_close);

        // Only the close icon dismisses, and no result is reported to the caller.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }


}
