/*
 * Asks the user to confirm logging out: cancel just dismisses, while confirm dismisses and then
 * calls LoginUtil's logout with the context given to the constructor.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.LoginUtil;

public class OutLoginDialog extends NormalDialog {

    private Context context;
    private Dialog dialog = null;
    private Display display;
    
    public OutLoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        // No width or gravity is set here, so the base class defaults apply.
        View view = View.inflate(mContext, R.layout.dialog_out_login,null);

        view.findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//点击取消
            }
        });
        view.findViewById(R.id.tv_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();//点击确认
                // Logout runs after dismiss, so the dialog is already closing when the logout work
                // starts.
                LoginUtil.getInstance().logout(context);
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }


}
