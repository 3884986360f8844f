/*
 * Collects free text in a nearly full-width dialog and hands it to a caller-supplied listener when
 * the complaint button is tapped. The input method manager is fetched once in the constructor so
 * the submit handler can hide the keyboard before passing the text on and clearing the field. The
 * close icon dismisses the dialog; submitting does not, so the listener decides when to close it.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

public class ComplaintDialog extends NormalDialog {
    private InputMethodManager imm;
    private Context mContext;
    /**
     * Kept as a field so the click handler can read its text and window token.
     */
    TextView etContent;

    public ComplaintDialog(Context context) {
        super(context);
        mContext = context;
        imm = (InputMethodManager) this.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView() {
        widthScale(0.99f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_complaint_dialog, null, false);


        etContent = (TextView) view.findViewById(R.id.et_content);


        TextView tv_complaint = (TextView) view.findViewById(R.id.tv_complaint);
        tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing: the keyboard stays up, and the text
                // is neither sent nor cleared.
                if (mComplaintClickListener != null) {
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0); //隐藏键盘
                    mComplaintClickListener.onComplaintClick(etContent.getText().toString());
                    // Cleared after the listener returns, so the field is empty if the dialog is
                    // used again.
                    etContent.setText("");
                }
            }
        });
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

    private OnComplaintClickListener mComplaintClickListener;

    public void setComplaintClickListener(OnComplaintClickListener complaintClickListener) {
        this.mComplaintClickListener = complaintClickListener;
    }

    public interface OnComplaintClickListener {
        void onComplaintClick(String content);
    }
}
