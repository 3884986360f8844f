/*
 * Shows a single reason text in a nearly full-width dialog that closes when the close text is
 * tapped.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

public class LookReason2Dialog extends NormalDialog {

    private Context mContext;
    private String mContent;

    public LookReason2Dialog(Context context, String s) {
        super(context);
        mContext = context;
        mContent = s;
    }

    @Override
    public View onCreateView() {
        widthScale(0.99f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_reason2_dialog, null, false);

        tvContent = (TextView) view.findViewById(R.id.tv_content);

        // Unlike LookReasonDialog, the text is not cleared first, so a null content keeps whatever
        // text the layout defines.
        if (mContent != null) {
            tvContent.setText(mContent);
        }
        View tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Assigned in onCreateView and null until the view has been created.
     */
    private TextView tvContent;


}
