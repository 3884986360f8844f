/*
 * Screen where the user enters a name and an ID number and ticks an agreement before going on to
 * the photo step. setUpView reads the incoming extras and wires the agreement toggle and a
 * clickable terms link. setUpData registers the activity as text watcher on both fields and starts
 * the submit view disabled. Each edit recaches both fields and re-runs approveTxtColor, and
 * ticking the toggle runs it as well, so the submit view's state follows the cached text and the
 * toggle. Submitting forwards the name, the ID number and both incoming extras to
 * ApprovePhotoActivity.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvato.android.util.ResUtil;
import com.lanvato.android.util.SpannableStringUtil;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.Validator;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;

/**
 * 说明：身份证认证
 */

public class ApproveCodeActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.approve_login_txt)
    TextView approveLoginTxt;
    @Bind(R.id.approve_name_edit)
    EditText approveNameEdit;
    @Bind(R.id.approve_code_edit)
    EditText approveCodeEdit;
    @Bind(R.id.approve_agree_toggle)
    ToggleButton approveAgreeToggle;
    @Bind(R.id.approve_txt)
    TextView approveTxt;
    @Bind(R.id.approve_agree_txt)
    TextView approveAgreeTxt;

    private boolean tag;
    private String userName = "";
    private String userCode = "";
    private String agentId = "";
    private String twoApproveTag = "";

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_approve_code, R.string.approve_code_title, 0);
    }

    @Override
    protected void setUpView() {
        // getStringExtra returns null when the extra is absent, which replaces the "" default. The
        // value is passed on unchanged when submitting.
        twoApproveTag = getIntent().getStringExtra("clerkApprove_to_tag");
        // The value stored under this key is forwarded as the shop code extra to
        // ApprovePhotoActivity.
        agentId = getIntent().getStringExtra("setting_password");

        if (TextUtils.isEmpty("register")) {
            approveLoginTxt.setVisibility(View.VISIBLE);
        } else {
            approveLoginTxt.setVisibility(View.GONE);
        }

        // Unchecking disables the submit view directly. Checking defers to approveTxtColor, which
        // reads userName and userCode as last cached by afterTextChanged, so ticking before typing
        // anything still leaves the view disabled.
        approveAgreeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tag = true;
                    approveTxtColor();
                } else {
                    tag = false;
                    approveTxt.setSelected(false);
                    approveTxt.setEnabled(false);
                    approveTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
                }
            }
        });
        // The ClickableSpan below only receives taps when LinkMovementMethod is set; without it
        // the link would show but not respond.
        approveAgreeTxt.setMovementMethod(LinkMovementMethod.getInstance());
        approveAgreeTxt.setText(SpannableStringUtil.getBuilder("我已阅读并同意")
                .setForegroundColor(ResUtil.getColor(R.color.font_gray_dark_color))
                .append("《Zentrix-接单员合作协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The title and address are handed to WebViewActivity through its static
                        // fields, which are set just before it starts.
                        WebViewActivity.RES_TITLE_ID = R.string.user_agree_clerk;
                        WebViewActivity.URL = ConstantValues.USER_REGISTER_URL;
                        startActivity(new Intent(ApproveCodeActivity.this, WebViewActivity.class));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces the default link look with orange text and no underline.
                        ds.setColor(ResUtil.getColor(R.color.font_orange_color));
                        ds.setUnderlineText(false);
                    }
                }).append("全部条款").create());

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // One watcher serves both fields, so afterTextChanged rereads both fields whichever one
        // changed.
        approveCodeEdit.addTextChangedListener(this);
        approveNameEdit.addTextChangedListener(this);
        // The submit button starts disabled and stays so until approveTxtColor finds the agreement
        // ticked, both fields filled and the ID number valid.
        approveTxt.setSelected(false);
        approveTxt.setEnabled(false);
        approveTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
    }

    @OnClick({R.id.approve_txt, R.id.approve_login_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.approve_txt:
                // finish removes this screen, so Back from the photo step does not return here.
                // The login branch below starts HomeActivity and keeps this screen on the stack.
                startActivity(new Intent(ApproveCodeActivity.this, ApprovePhotoActivity.class)
                        .putExtra("approveCode_approvePhone_name", userName)
                        .putExtra("approveCode_approvePhone_code", userCode)
                        .putExtra("approveCode_approvePhone_shop_code", agentId)
                        .putExtra("clerkApprove_to_tag", twoApproveTag));
                finish();
                break;
            case R.id.approve_login_txt:
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        userName = approveNameEdit.getText().toString();
        userCode = approveCodeEdit.getText().toString();
        approveTxtColor();
        // A name longer than 8 characters, say 9, only triggers a warning toast. The text is kept
        // and still counts as filled.
        if (userName.length() > 8) {
            Toasts.showShort("不能在多啦");
        }
    }

    // Enables the submit button only when the agreement is ticked, both fields are filled and the ID number is valid
    private void approveTxtColor() {
        // The empty and toggle checks come first, so Validator.isIDCard and its toast run only
        // when the agreement is ticked and both fields have text.
        if (!approveAgreeToggle.isChecked() || userName.equals("") || userCode.equals("")) {
            approveTxt.setSelected(false);
            approveTxt.setEnabled(false);
            approveTxt.setTextColor(this.getResources().getColor(R.color.font_gray_color));
        } else {
            if (Validator.isIDCard(userCode)) {
                approveTxt.setSelected(true);
                approveTxt.setEnabled(true);
                approveTxt.setTextColor(this.getResources().getColor(R.color.font_white_color));
            } else {
                approveTxt.setSelected(false);
                approveTxt.setEnabled(false);
                approveTxt.setTextColor(this.getResources().getColor(R.color.font_gray_color));
                Toasts.showShort("请输入正确的身份证号码");
            }
        }
    }

}
