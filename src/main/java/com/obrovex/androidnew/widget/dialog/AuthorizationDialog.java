/*
 * Shows the consent text with two tappable agreement names and an agree button and a decline
 * button, built on the NormalDialog base. onCreateView inflates the layout, assembles the text
 * span by span, and passes both button taps to the listener. A tap on an agreement name writes a
 * title resource and an address into WebViewActivity's static fields, then starts that screen from
 * mActivity.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.ui.activity.WebViewActivity;

/**
 * 用户协议与隐私政策授权Dialog. The two agreements named in the text open in WebViewActivity.
 */
public class AuthorizationDialog extends NormalDialog {

    /**
     * Both buttons call this listener without a null check, so it must be set before the dialog
     * can be clicked.
     */
    OnLeftOrRightClickListener onLeftOrRightClickListener;
    /**
     * Starts the agreement screen; it is held apart from the base dialog's context and is used as
     * the Intent's source.
     */
    private Activity mActivity;

    public AuthorizationDialog(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_authorization, null);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        TextView rightTv = (TextView) view.findViewById(R.id.rightTv);

        SpannableStringBuilder content = new SpannableStringBuilder("感谢您使用送贝骑手端！请您在使用前仔细阅读");
        appendLink(content, "《用户协议》", R.string.user_agree, ConstantValues.USER_AGREEMENT);
        content.append("和");
        appendLink(content, "《隐私政策》", R.string.user_privacy, ConstantValues.PRIVACY_POLICY);
        content.append("。为了提供接单、导航和订单提醒等服务，我们需要获取位置、电话状态、相机和存储等权限。点击“同意”即表示您已阅读并同意以上内容。");
        contentTv.setText(content);
        // Without LinkMovementMethod the spans still show but taps never reach their onClick.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Left is agree and right is decline. Neither button dismisses the dialog, so the
        // listener has to do that.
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

    private void appendLink(SpannableStringBuilder builder, String text, final int titleId, final String url) {
        // The start is recorded before the append, so the span covers exactly the new text: a
        // builder of 20 chars plus "《用户协议》" (6 chars) gives a span from 20 to 26.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Title and address go through static fields, not Intent extras, so they are set
                // before the start; the link tapped last decides what the screen gets.
                WebViewActivity.RES_TITLE_ID = titleId;
                WebViewActivity.URL = url;
                mActivity.startActivity(new Intent(mActivity, WebViewActivity.class));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Nothing is changed here; onCreateView sets up every view.
     */
    @Override
    public void setUiBeforShow() {

    }

    public void setOnLeftOrRightClickListener(OnLeftOrRightClickListener onLeftOrRightClickListener) {
        this.onLeftOrRightClickListener = onLeftOrRightClickListener;
    }

    public interface OnLeftOrRightClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
