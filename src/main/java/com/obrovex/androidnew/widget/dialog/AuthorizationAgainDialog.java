/*
 * Shows a two-choice dialog from layout_authorizationagaindialog and reports taps on its left and
 * right text views to a caller-supplied listener. The dialog never dismisses itself; the listener
 * decides what each choice does.
 */
package com.obrovex.androidnew.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;

/**
 * 授权不通过时重新授权Dialog
 */

public class AuthorizationAgainDialog extends NormalDialog {

    /**
     * Set through setOnLeftOrRightClickListener; it must be set before either text is tapped,
     * because both click handlers call it without a null check.
     */
    OnLeftOrRightClickListener onLeftOrRightClickListener;
    public AuthorizationAgainDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_authorizationagaindialog,null) ;
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        TextView rightTv = (TextView) view.findViewById(R.id.rightTv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftOrRightClickListener.onLeftClick();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftOrRightClickListener.onRightClick();
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }



    public void setOnLeftOrRightClickListener(OnLeftOrRightClickListener onLeftOrRightClickListener){
        this.onLeftOrRightClickListener = onLeftOrRightClickListener;
    }
    /**
     * A tap on the left text maps to onLeftClick and a tap on the right text to onRightClick.
     */
    public interface OnLeftOrRightClickListener{
        void onLeftClick();
        void onRightClick();
    }


}
