/*
 * Runs WeChat sign-in end to end without WeChat installed. wechatAnswer builds the SendAuth
 * response that WeChat would return, sends it through the SDK's own channel from a context that
 * reports WeChat's package, and hands back the intent that the send started, ready for start().
 * Each test then follows the app from WXEntryActivity through the phone check against the test
 * server. State is shared between steps: the "is_login" entry in SPUtil and whatever the server
 * records for a WeChat code. This is why the second sign-in in the first test relies on the
 * binding made by the first.
 */
package com.obrovex.androidnew.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.ui.activity.HomeActivity;
import com.obrovex.androidnew.ui.activity.LoginActivity;
import com.obrovex.androidnew.ui.activity.SettingPhoneLoginActivity;
import com.obrovex.androidnew.ui.activity.VerifyPhoneWechatActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** WeChat sign-in: WXEntryActivity gets the answer an installed WeChat would send, in the SDK's own intent format. */
public class WXEntryActivityTest extends AppTestBase {

    /** What WeChat sends back for the SendAuth request: SendAuth.Resp in a bundle, sent by the SDK's channel. */
    private static Intent wechatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // getPackageName is overridden so that the SDK stamps WeChat's package as the sender, not
        // this app's.
        Context wechat = new ContextWrapper(context()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        // send returns false when it could not start anything, so this check ensures that an
        // intent is queued before it is read below.
        assertTrue(MMessageActV2.send(wechat, args));
        // Robolectric records the started intent without running it. The SDK's token extra is set
        // on the captured intent before it is started, because that extra is what the SDK's intent
        // handling checks on an incoming WeChat message.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    @Test
    public void newWechatAccountBindsTheRidersPhoneThenSignsInDirectly() throws Exception {
        Activity login = start(new Intent(context(), LoginActivity.class));
        // Robolectric has no WeChat installed, so the login screen only toasts "用户未安装微信". The
        // steps below feed in WeChat's answer directly instead.
        tap(login, R.id.login_wechat_img);
        assertEquals("用户未安装微信", toast());

        // "wx-code-new" is not yet bound to any account, so the entry activity moves on to phone
        // verification and closes itself.
        Activity entry = start(wechatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-new"));
        Activity verify = awaitNext(entry);
        assertTrue(verify instanceof VerifyPhoneWechatActivity);
        assertTrue(entry.isFinishing());
        type(verify, R.id.verify_phone_clearEdit, "13800000002");
        tap(verify, R.id.verify_phone_code_txt);
        TextView codeButton = verify.findViewById(R.id.verify_phone_code_txt);
        // The 60-second countdown starts as soon as the code is requested, and the button stays
        // disabled while it runs.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        // The SMS code reaches the test server asynchronously, so the test waits for it before
        // typing it in.
        await("the SMS code", () -> server.sentCode("13800000002") != null);
        type(verify, R.id.verify_phone_code_edit, server.sentCode("13800000002"));
        tap(verify, R.id.verify_phone_next_txt);
        assertTrue(awaitNext(verify) instanceof HomeActivity);
        assertEquals(2L, SPUtil.get("is_login", 0L));

        // The account now knows this WeChat user: the next sign-in goes straight home.
        SPUtil.put("is_login", 0L);
        // The same WeChat code is now bound to the phone verified above, so no verification screen
        // appears in between.
        Activity again = start(wechatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-new"));
        assertTrue(awaitNext(again) instanceof HomeActivity);
        assertEquals(2L, SPUtil.get("is_login", 0L));
    }

    @Test
    public void cancelledSignInAndBadCodesAreRefusedAndAnUnknownPhoneGoesOnToSetUp() throws Exception {
        // A cancelled answer carries no code. The app toasts and finishes the entry activity.
        Activity cancelled = start(wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("登录失败", toast());
        assertTrue(cancelled.isFinishing());

        Activity verify = awaitNext(start(wechatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-other")));
        TextView phone = verify.findViewById(R.id.verify_phone_clearEdit);
        TextView code = verify.findViewById(R.id.verify_phone_code_edit);
        // Ten digits leave the send-code button disabled; the eleven-digit number set next is
        // accepted.
        phone.setText("1390000000");
        assertFalse(verify.findViewById(R.id.verify_phone_code_txt).isEnabled());
        phone.setText("13900000009");
        tap(verify, R.id.verify_phone_code_txt);
        await("the SMS code", () -> server.sentCode("13900000009") != null);
        String sent = server.sentCode("13900000009");
        // A code one character shorter than the sent one keeps the next button disabled.
        code.setText(sent.substring(1));
        assertFalse(verify.findViewById(R.id.verify_phone_next_txt).isEnabled());
        // This chooses a six-digit code that always differs from the sent one. For example, if
        // "000000" was sent, "111111" is typed instead.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.verify_phone_next_txt);
        awaitToast("验证码错误");

        code.setText(sent);
        tap(verify, R.id.verify_phone_next_txt);
        // A correct code for a phone with no account leads to account setup rather than home, and
        // no login state is stored.
        Activity setUp = awaitNext(verify);
        assertTrue(setUp instanceof SettingPhoneLoginActivity);
        assertTrue(verify.isFinishing());
        assertFalse(SPUtil.contains("is_login"));
    }
}
