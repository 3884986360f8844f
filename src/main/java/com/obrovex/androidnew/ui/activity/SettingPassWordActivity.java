/*
 * Screen for changing the password tied to a phone number that arrives in the launching intent.
 * setUpContentView reads the intent extras and sets the titled layout. setUpView then hides the
 * address and shop-code inputs and registers the activity as a TextWatcher. Each text change
 * re-reads both password boxes and enables the finish button once both hold at least six
 * characters. Tapping finish checks that the two entries match and sends the mobile number and
 * password through HttpMethods. On success it shows a toast, opens LoginActivity and finishes;
 * onDestroy unsubscribes any pending request.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.lanvato.android.util.AppUtils;
import com.lanvato.android.util.KeyBoardUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;

import java.util.HashMap;

/**
 * 设置密码
 */
public class SettingPassWordActivity extends BaseActivity implements OnAddressSelectedListener, TextWatcher{

    /**
     * These fields are filled by the view binder, so every id listed here must exist in
     * activity_setting_pass_word.
     */
    @Bind(R.id.clerk_setting_password_address_ll)
    LinearLayout settingPasswordAddressLl;
    @Bind(R.id.setting_password_edit)
    EditText settingPasswordedit;
    @Bind(R.id.setting_password_edit2)
    EditText settingPasswordedit2;
    @Bind(R.id.setting_password_finish_txt)
    TextView settingPasswordFinishTxt;
    @Bind(R.id.setting_password_address_txt)
    TextView settingPasswordAddressTxt;
    @Bind(R.id.setting_shop_code_edit)
    EditText settingShopCodeEdit;


    /**
     * Holds the in-flight password update so onNext can dismiss its progress dialog and onDestroy
     * can unsubscribe it.
     */
    private ProgressSubscriber progressSubscriber;
    private ProgressSubscriber progressSubscriberToken;


    /**
     * Both are overwritten from intent extras in setUpContentView, and getStringExtra yields null
     * when an extra is missing; verifyPhone is sent as "mobile".
     */
    private String verifyCode = "";
    private String verifyPhone = "";
    private int titleTag = 0;
    /**
     * A fresh dialog is created on every tap of the address row and dismissed from
     * onAddressSelected.
     */
    private BottomDialog dialog;              //地址选择框
    private String myProvince = "";           //地址传递（1省）
    private String myCity = "";               //地址传递（2市）
    private String myCounty = "";             //地址传递（3县）
    private String mStreet = "";              //地址传递（4街道）
    /**
     * Refreshed on every text change, so they mirror the two edit boxes as of the last keystroke.
     */
    private String userPassword = "";         //密码
    private String userPassword2 = "";        //密码确认
    private String agentId = "";              //代理商ID

    @Override
    protected void setUpContentView() {
        verifyCode = getIntent().getStringExtra("VerifyToSetPassWordCode");
        verifyPhone = getIntent().getStringExtra("VerifyToSetPassWordPhone");
        // titleTag holds a string resource id, not text, and is handed to BaseActivity's
        // setContentView as the title.
        titleTag = R.string.setting_password_update_title;

        setContentView(R.layout.activity_setting_pass_word,titleTag, 0);
    }

    @Override
    protected void setUpView() {
        // Only the address row is hidden; settingPasswordAddressTxt is still watched below.
        settingPasswordAddressLl.setVisibility(View.GONE);
        settingShopCodeEdit.setVisibility(View.GONE);
        settingPasswordedit.setHint(getString(R.string.setting_password_update_hint));
        settingPasswordedit2.setHint(getString(R.string.setting_password_update_hint2));

        // The button stays disabled until onTextChanged sees two passwords of six or more
        // characters; that method toggles only enabled, never selected.
        settingPasswordFinishTxt.setEnabled(false);
        settingPasswordFinishTxt.setSelected(false);

        // One watcher is shared by three views, so an edit to any of them reruns the same
        // onTextChanged check.
        settingPasswordedit.addTextChangedListener(this);
        settingPasswordedit2.addTextChangedListener(this);
        settingPasswordAddressTxt.addTextChangedListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Both ids reach this method through the binder's debounced listeners, and the switch picks
     * the action by view id.
     */
    @OnClick({R.id.clerk_setting_password_address_ll, R.id.setting_password_finish_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clerk_setting_password_address_ll :                                                //选择地址
                dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(this);
                dialog.show();
                break;
            case R.id.setting_password_finish_txt :                                                      //完成
                // finishMethod runs only when SingleClick.isSingle() returns true, a second guard
                // on top of the debounce.
                if (SingleClick.isSingle())
                    finishMethod();
                break;
        }
    }

    private void finishMethod() {
        // The keyboard is closed before the entries are compared and the request is sent.
        KeyBoardUtil.closeKeybord(settingPasswordedit);
        // Compares the live text of both boxes, while the request uses userPassword cached by
        // onTextChanged. For example, "abc123" against "abc123" sends the request, but "abc123"
        // against "abc124" only shows the mismatch toast.
        if(settingPasswordedit.getText().toString().equals(settingPasswordedit2.getText().toString())){
            HashMap<String, Object> map = new HashMap<>();
            map.put("mobile", verifyPhone);
            map.put("password", userPassword);

            // The activity, the true flag and the setting_update string are passed to
            // ProgressSubscriber, and its progress dialog is dismissed explicitly in onNext.
            progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    Toasts.showShort("修改密码成功");
                    progressSubscriber.dismissProgressDialog();
                    // finish() after starting LoginActivity keeps Back from returning to this
                    // screen.
                    startActivity(new Intent(SettingPassWordActivity.this, LoginActivity.class));
                    finish();
                }
            }, new SubscriberOnErrorListener() {
                @Override
                public void onError(String e) {
                    // On failure only the error text is shown; the screen stays open so the user
                    // can retry.
                    Toasts.showShort(e);
                }
            }, SettingPassWordActivity.this, true, R.string.setting_update);

            // The result is delivered to progressSubscriber, whose listeners above handle success
            // and error.
            HttpMethods.getInstance().tokenClientNew().updateRiderPasswordById(progressSubscriber, map);
        }else{
            AppUtils.showToast("密码不一致");
        }
    }


    /**
     * 地址选择回调
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the non-empty parts with "-", skipping null or blank levels, so province "A", city
        // null, county "C" gives "A-C". Each stored name changes only when its part is present.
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
        // Setting this text fires onTextChanged, because the activity watches this view.
        settingPasswordAddressTxt.setText(address);
        // dialog is non-null here because it is assigned before show() in onViewClicked.
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the request callbacks from touching a destroyed activity.
        super.onDestroy();
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
        if (progressSubscriberToken != null)
            progressSubscriberToken.unsubscribe();
    }

    /**
     * Empty: all the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both boxes are read whichever view fired, so the arguments are ignored.
        userPassword = settingPasswordedit.getText().toString();
        userPassword2 = settingPasswordedit2.getText().toString();
        // Logs the first password's length followed directly by whether the address text is empty.
        Logs.e("2131313:"+ userPassword.length()+settingPasswordAddressTxt.getText().toString().equals(""));
        //两次输入的密码都不少于6位时，启用完成按钮
        if (userPassword.length() >= 6 && userPassword2.length() >= 6 ) {
            settingPasswordFinishTxt.setEnabled(true);
        }else{
            settingPasswordFinishTxt.setEnabled(false);
        }
    }

    /**
     * Empty: onTextChanged has already updated the button.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
