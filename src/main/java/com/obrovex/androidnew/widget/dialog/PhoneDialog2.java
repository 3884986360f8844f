/*
 * Shows a phone dialog like PhoneDialog but with its own layout. A row appears only when its
 * number is non-empty, the whole row is the tap target, and a cancel text closes the dialog.
 * Configuration is chained through setters and read once by dialog(). Taps are then forwarded to
 * the subclass's takePhone or putPhone along with the dialog.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovex.androidnew.R;

/**
 * @function 拨打电话的Dialog
 */
public abstract class PhoneDialog2 {
    private Context context;

    private String takePhone;

    private String putPhone;

    private String takePhoneHint;

    private String putPhoneHint;


    /**
     * Passed to setCancelable and false by default, so only the cancel text, or a subclass
     * callback, closes the dialog unless isCancel(true) was chained.
     */
    public boolean isCancel;

    private boolean isTakeLl = true;


    public PhoneDialog2(Context context) {
        this.context = context;
    }


    public void dialog() {
        //初始化dialog
        LinearLayout dialog_phone = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_phone2, null);

        //取货电话位置
        final LinearLayout take_ll = (LinearLayout) dialog_phone.findViewById(R.id.phone_take_ll);
        TextView take_hint_txt = (TextView) dialog_phone.findViewById(R.id.phone_take_hint_txt);
        TextView take_txt = (TextView) dialog_phone.findViewById(R.id.phone_take_txt);
        ImageView take_img = (ImageView) dialog_phone.findViewById(R.id.phone_take_img);

        //送货电话位置
        final LinearLayout put_ll = (LinearLayout) dialog_phone.findViewById(R.id.phone_put_ll);
        TextView put_hint_txt = (TextView) dialog_phone.findViewById(R.id.phone_put_hint_txt);
        TextView put_txt = (TextView) dialog_phone.findViewById(R.id.phone_put_txt);
        ImageView put_img = (ImageView) dialog_phone.findViewById(R.id.phone_put_img);
        //取消文字
        TextView cancel_txt = (TextView) dialog_phone.findViewById(R.id.tv_cancel);

        // Visibility follows the number alone. For example, setTakePhone("") hides the take row,
        // so takePhone can never be triggered, and its hint is not applied because the hint is
        // only set inside this branch.
        if (!TextUtils.isEmpty(takePhone)) {
            take_ll.setVisibility(View.VISIBLE);
            take_txt.setText(takePhone);
            if (!TextUtils.isEmpty(takePhoneHint)) {
                take_hint_txt.setText(takePhoneHint);
            }
        } else {
            take_ll.setVisibility(View.GONE);
        }

        // Same rule for the put row. A non-empty putPhone shows the row, and a non-empty
        // putPhoneHint then replaces the layout's hint text.
        if (!TextUtils.isEmpty(putPhone)) {
            put_ll.setVisibility(View.VISIBLE);
            put_txt.setText(putPhone);
            if (!TextUtils.isEmpty(putPhoneHint)) {
                put_hint_txt.setText(putPhoneHint);
            }
        } else {
            put_ll.setVisibility(View.GONE);
        }


        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(isCancel);
        dialog.show();
        // Set after show(), so this layout replaces the content AlertDialog installs when it is
        // first shown.
        dialog.getWindow().setContentView(dialog_phone);
        //背景透明
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // The whole row is clickable, not just the icon as in PhoneDialog.
        take_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhone(dialog);
            }
        });

        put_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putPhone(dialog);
            }
        });

        // Dismisses directly without calling either abstract callback.
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }




    public PhoneDialog2 isCancel(boolean isCa) {
        this.isCancel = isCa;
        return this;
    }

    public PhoneDialog2 isTakeLl(boolean isTaLL) {
        this.isTakeLl = isTaLL;
        return this;
    }

    public PhoneDialog2 setTakePhone(String takPho) {
        this.takePhone = takPho;
        return this;
    }


    public PhoneDialog2 setPutPhone(String pPhone) {
        this.putPhone = pPhone;
        return this;
    }

    public PhoneDialog2 setTakePhoneHint(String takPhoHint) {
        this.takePhoneHint = takPhoHint;
        return this;
    }


    public PhoneDialog2 setPutPhoneHint(String pPhoneHint) {
        this.putPhoneHint = pPhoneHint;
        return this;
    }


    public abstract void takePhone(Dialog dialog);

    public abstract void putPhone(Dialog dialog);

}
