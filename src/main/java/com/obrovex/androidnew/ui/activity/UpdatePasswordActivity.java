/*
 * Takes the old and new password, checks them in order and sends both as a JSON body to
 * modifyPassword. A ProgressSubscriber shows a loading dialog while the call runs; on success it
 * dismisses the dialog and finishes, and on error it shows the message as a toast and dismisses.
 * onDestroy unsubscribes the latest subscriber so a pending call stops delivering results.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdatePasswordActivity extends BaseActivity {

    @Bind(R.id.update_old_pass_edit)
    EditText updateOldPassEdit;
    @Bind(R.id.update_new_pass_edit)
    EditText updateNewPassEdit;
    @Bind(R.id.update_sure_txt)
    TextView updateSureTxt;

    private String ordStr;
    private String newStr;

    /**
     * Replaced on each submit; only the latest one is dismissed by the callbacks and unsubscribed
     * in onDestroy.
     */
    private ProgressSubscriber progressSubscriber;// 网络请求的进度条

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_update_password, R.string.update_password_title, 0);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpView() {

    }


    @OnClick(R.id.update_sure_txt)
    public void onViewClicked() {
        // Both values are read fresh on each click, so edits made after a failed check are used.
        ordStr = updateOldPassEdit.getText().toString();
        newStr = updateNewPassEdit.getText().toString();
        // Checks run in order and only the first failing one shows a toast; a value of spaces
        // counts as non-empty because only null or zero length is tested.
        if (TextUtils.isEmpty(ordStr)) {
            Toasts.showShort(getString(R.string.update_password_old_pass));
        } else if (TextUtils.isEmpty(newStr)) {
            Toasts.showShort(getString(R.string.update_password_new_pass));
        } else if (newStr.length() > 6) {
            Toasts.showShort(getString(R.string.update_password_new_pass_length));
        } else {
            updateMethod();
        }
    }

    /**
     * 现有密码修改
     */
    private void updateMethod() {
        JSONObject requestParams = new JSONObject();
        requestParams.put("newPass", newStr);
        requestParams.put("oldPass", ordStr);
        // The callbacks read the field, which is assigned before the request starts, so they reach
        // this subscriber.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                progressSubscriber.dismissProgressDialog();
                // Any value delivered to onNext counts as success; its content is not inspected.
                finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
                if (progressSubscriber != null) {
                    progressSubscriber.dismissProgressDialog();
                }
            }
        }, this, true, R.string.update_password_loading);
        // The body has exactly two keys, newPass and oldPass, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams.toString());
        HttpMethods.getInstance().tokenClient().modifyPassword(progressSubscriber, body);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the user never submitted, so there is nothing to unsubscribe.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
    }
}
