/*
 * Builds and shows a phone dialog with a take row and a put row, each with a hint label, a number
 * and a call icon. Callers chain the setters and then call dialog(), which reads the fields only
 * at that moment, so later setter calls affect only the next dialog(). Subclasses supply takePhone
 * and putPhone. Each receives the shown dialog, so it can close it after handling the tap.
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
 * @function 拨打电话dialog
 */


public abstract class PhoneDialog  {

    private Context context;

    private String takePhone;

    private String putPhone;

    private String takePhoneHint;

    private String putPhoneHint;


    /**
     * Passed to setCancelable. It defaults to false, so back presses and outside taps leave the
     * dialog open unless isCancel(true) was chained.
     */
    public boolean isCancel;

    /**
     * Defaults to true, so the take row stays visible unless isTakeLl(false) is chained.
     */
    private boolean isTakeLl= true;



    public PhoneDialog(Context context) {
        this.context = context;
    }


    /**
     * Each call inflates a fresh layout and creates a new AlertDialog, so calling it twice shows
     * two dialogs.
     */
    public void dialog() {
        //初始化dialog
        LinearLayout dialog_phone = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);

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

        // A null or empty number leaves whatever text the layout itself provides.
        if(!TextUtils.isEmpty(takePhone)){
            take_txt.setText(takePhone);
        }

        if(!TextUtils.isEmpty(putPhone)){
            put_txt.setText(putPhone);
        }

        // Hiding the take row also relabels the put row with a fixed contact label, so a lone row
        // still reads sensibly.
        if(isTakeLl){
            take_ll.setVisibility(View.VISIBLE);
        }else{
            take_ll.setVisibility(View.GONE);
            put_hint_txt.setText("联系人：");
        }

        // This check runs after the relabel above, so a non-empty put hint wins. For example,
        // isTakeLl(false) plus setPutPhoneHint("A") shows "A".
        if(!TextUtils.isEmpty(putPhoneHint)){
            put_hint_txt.setText(putPhoneHint);
        }

        if(!TextUtils.isEmpty(takePhoneHint)){
            take_hint_txt.setText(takePhoneHint);
        }



        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(isCancel);
        dialog.show();
        // Done after show(), so the inflated layout replaces the content AlertDialog installs when
        // it is first shown.
        dialog.getWindow().setContentView(dialog_phone);

        // Only the icon is clickable here, not the whole row.
        take_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhone(dialog);
            }
        });

        put_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putPhone(dialog);
            }
        });


    }


    /**
     * All setters return this so configuration can be chained before dialog().
     */
    public PhoneDialog isCancel(boolean isCa){
        this.isCancel=isCa;
        return this;
    }

    public PhoneDialog isTakeLl( boolean isTaLL){
        this.isTakeLl=isTaLL;
        return this;
    }

    public PhoneDialog setTakePhone( String takPho){
        this.takePhone=takPho;
        return  this;
    }




    public PhoneDialog setPutPhone(String pPhone){
        this.putPhone=pPhone;
        return  this;
    }

    public PhoneDialog setTakePhoneHint( String takPhoHint){
        this.takePhoneHint=takPhoHint;
        return  this;
    }




    public PhoneDialog setPutPhoneHint(String pPhoneHint){
        this.putPhoneHint=pPhoneHint;
        return  this;
    }






    public abstract void takePhone(Dialog dialog);
    public abstract void putPhone(Dialog dialog);

}
