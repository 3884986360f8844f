/*
 * Screen that reads a User and a tag from the launching intent and lets the user pick an address
 * from a bottom dialog. It shows the joined address in settingPhoneTxt. The activity watches that
 * text and enables and selects the finish button exactly when it is non-empty. Any pending
 * subscription is released in onDestroy.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.alibaba.fastjson.JSONObject;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;

public class SettingPhoneLoginActivity extends BaseActivity implements OnAddressSelectedListener, TextWatcher{

    @Bind(R.id.setting_phone_txt)
    TextView settingPhoneTxt;
    @Bind(R.id.setting_phone_ll)
    LinearLayout settingPhoneLl;
    @Bind(R.id.setting_phone_finish_txt)
    TextView settingPhoneFinishTxt;


    private ProgressSubscriber progressSubscriber;

    private String activityTag = "";
    private String myProvince = "";                 //省份
    private String myCity = "";                     //城市
    private String myCounty = "";                   //县区
    private BottomDialog dialog;                    //地址选择
    private String mStreet = "";                     //街道
    private  User user;
    private  JSONObject jsonObject;
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_setting_phone_login,R.string.setting_phone_title, 0);
    }

    @Override
    protected void setUpView() {
        // getParcelableExtra and getStringExtra return null when the extras are absent.
        user = getIntent().getParcelableExtra("phone_wechat_login_user");
        activityTag = getIntent().getStringExtra("phone_wechat_login_tag");
        // Only settingPhoneTxt is watched, so the finish button's state follows that view alone.
        settingPhoneTxt.addTextChangedListener(this);

        // Starts disabled and unselected until the text becomes non-empty.
        settingPhoneFinishTxt.setEnabled(false);
        settingPhoneFinishTxt.setSelected(false);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }



    @OnClick({R.id.setting_phone_ll, R.id.setting_phone_finish_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_phone_ll:                            //获取地址
                // A new dialog is built on each tap and dismissed once an address is chosen.
                dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enabled and selected always change together: empty text clears both, and any text, such as
     * "A-B", sets both.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (settingPhoneTxt.getText().toString().equals("")){
            settingPhoneFinishTxt.setEnabled(false);
            settingPhoneFinishTxt.setSelected(false);
        } else {
            settingPhoneFinishTxt.setEnabled(true);
            settingPhoneFinishTxt.setSelected(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the present parts with "-", e.g. province "A", city "B" and a blank county give
        // "A-B". Stored names change only for parts that are present.
        String  address = "";
        if (province != null && !TextUtils.isEmpty(province.name)) {
            address += province.name;
            myProvince = province.name;
        }
        if (city != null && !TextUtils.isEmpty(city.name)) {
            address += ("-" + city.name);
            myCity = city.name;
        }
        if (county != null && !TextUtils.isEmpty(county.name)) {
            address += ("-" + county.name);
            myCounty = county.name;
        }
        if (street != null && !TextUtils.isEmpty(street.name)) {
            address += ("-" + street.name);
            mStreet = street.name;
        }
        // This fires onTextChanged; if every part was blank the text is "" and the finish button
        // stays disabled.
        settingPhoneTxt.setText(address);
        // dialog was assigned before show(), so it is non-null here.
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops callbacks from reaching a destroyed activity.
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
    }
}
