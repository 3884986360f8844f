/*
 * Asks for a confirmation code in a full-width dialog pinned to the bottom of the screen and
 * passes a non-empty code to a caller-supplied listener. Cancel dismisses; the sure button
 * validates and calls onSure but leaves the dialog open, so the listener decides when to dismiss.
 * Each show clears the input so an earlier code does not reappear.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;

public class ConfirmOrderCodeDialog extends NormalDialog {

    private Context context;
    private EditText et_input_code;
    private TextView tv_sure;
    private OnSureClickListenter mOnSureClickListenter;


    public ConfirmOrderCodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        View view= View.inflate(mContext, R.layout.dialog_confirm_order_code,null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_input_code = (EditText) view.findViewById(R.id.et_input_code);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the sure button does nothing, not even the empty-input toast.
                if (mOnSureClickListenter != null) {
                    if (TextUtils.isEmpty(et_input_code.getText().toString())) {
                        Toasts.showShort("确认码不能为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(et_input_code.getText().toString())) {
                        Toasts.showShort("确认码有误！");
                        return;
                    }
                    // Example: input "1234" calls onSure("1234"); an empty field shows the toast
                    // and returns before reaching this line.
                    mOnSureClickListenter.onSure(et_input_code.getText().toString());
                }
            }
        });
        widthScale(1.0f);
        getWindow().setGravity(Gravity.BOTTOM);
        // ADJUST_PAN pans the window so the focused input stays above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }


    @Override
    public void show() {
        super.show();
        // The input exists only after onCreateView has run, hence the null check.
        if (et_input_code != null) {
            et_input_code.setText("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bottom gravity is applied again each time the dialog starts, after the base onStart.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setmOnSureClickListenter(OnSureClickListenter mOnSureClickListenter) {
        this.mOnSureClickListenter = mOnSureClickListenter;
    }

    public interface OnSureClickListenter {
        void onSure(String string);
    }
}
