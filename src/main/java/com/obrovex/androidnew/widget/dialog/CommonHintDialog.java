/*
 * Shows a nearly full-width hint dialog with a title and a message passed to the constructor, and
 * dismisses it when the close icon is tapped.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

public class CommonHintDialog extends NormalDialog {

    private Context mContext;
    private String mStr;
    private String mTitle;

    public CommonHintDialog(Context context, String title,String s) {
        super(context);
        mContext = context;
        mTitle = title;
        mStr = s;
    }

    @Override
    public View onCreateView() {
        // The 0.99f width scale is handed to the base dialog before the content view is built.
        widthScale(0.99f);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_hint_dialog, null, false);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Cleared first so a null message leaves the view empty instead of showing the layout's
        // default text.
        tv_content.setText("");
        if (mStr != null) {
            tv_content.setText(mStr);
        }

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Same rule for the title: a null title gives an empty title view.
        tv_title.setText("");
        if (mTitle != null) {
            tv_title.setText(mTitle);
        }
        View iv_close = view.findViewById(R.id.iv_close);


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
