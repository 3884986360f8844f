/*
 * Lets the user set a payment password by typing it twice. A shared text watcher enables the
 * confirm button only while both fields hold at least six characters. Clicking the button compares
 * the two entries. When they match, the activity sends the stored user's mobile and the new
 * password to the server, then closes the screen on success or shows the error message otherwise.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;

import java.util.HashMap;

/**
 * 设置支付密码
 */

public class SetPayPasswordActivity extends BaseActivity {
    @Bind(R.id.et_password_1)
    EditText etPassword1;
    @Bind(R.id.et_password_2)
    EditText etPassword2;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    private ProgressSubscriber progressSubscriber;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_set_pay_password, R.string.home_right_pay_password, 0);
    }

    @Override
    protected void setUpView() {
        etPassword1.addTextChangedListener(textWatcher);
        etPassword2.addTextChangedListener(textWatcher);

    }

    /**
     * One watcher serves both fields, so typing in either one re-checks both lengths. For example,
     * entries of 6 and 5 characters keep the button disabled and grey.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etPassword1.getText().toString().length() >=6 && etPassword2.getText().toString().length() >=6){
                tvSure.setEnabled(true);
                tvSure.setTextColor(getResources().getColor(R.color.white));
            }else {
                tvSure.setEnabled(false);
                tvSure.setTextColor(getResources().getColor(R.color.black9));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                sure();
                break;
        }
    }

    private void sure() {
        // The watcher checks only length, so equality is checked here. A mismatch shows a toast
        // and sends nothing.
        if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())){
            Toasts.showShort("两次密码输入不一致");
            return;
        }
        // The mobile number comes from the login JSON saved under the key u.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile",user.getMobile());
        map.put("password",etPassword1.getText().toString());
        progressSubscriber = new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toasts.showShort("设置密码成功");
                finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, this,true);
        // The subscriber is kept so that onDestroy can dismiss its progress dialog.
        HttpMethods.getInstance().tokenClientNew().updateRiderPasswordById(progressSubscriber,map);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if the screen closes while a request is still pending.
        if (progressSubscriber!=null){
            progressSubscriber.dismissProgressDialog();
        }
    }
}
