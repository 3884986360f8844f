/*
 * Opens LoginActivity directly and reaches the password form through the first fragment in its
 * support fragment manager. One test checks a successful login stores the session (is_login in
 * SPUtil, the user JSON under "u" in PreferencesUtil) and opens Home; the other checks the form's
 * checks in order, the server's refusal, and the agreement and rider-application links. form() and
 * logIn() are package-level static helpers.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;
import org.junit.Test;

/** Password login on LoginActivity's LoginUserFragment. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() throws Exception {
        Activity login = start(new Intent(context(), LoginActivity.class));
        logIn(login, "13800000001", "123456");

        // Home opens only after the server answers; the session then holds is_login as the long 1
        // and the user's JSON with the same mobile.
        assertTrue(awaitNext(login) instanceof HomeActivity);
        assertEquals(1L, SPUtil.get("is_login", 0L));
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        assertEquals("13800000001", user.getMobile());
    }

    @Test
    public void loginChecksTheFormShowsTheServersRefusalAndLinksItsPages() throws Exception {
        Activity login = start(new Intent(context(), LoginActivity.class));
        // The pager holds only the password page, so no code-login tab is offered.
        assertFalse(login.findViewById(R.id.login_phone_txt).isShown());
        View form = form(login);
        TextView phone = form.findViewById(R.id.login_user_name_edit);
        TextView password = form.findViewById(R.id.login_user_name_password);
        View submit = form.findViewById(R.id.login_user_txt);
        // The checks run in order (empty phone, bad phone, empty password) and answer at once, so
        // toast() suffices; only the server's refusal needs awaitToast.
        submit.performClick();
        assertEquals("请输入手机号", toast());
        phone.setText("1380000000");
        submit.performClick();
        assertEquals("手机号格式不正确", toast());
        phone.setText("13800000001");
        submit.performClick();
        assertEquals("请输入密码", toast());
        password.setText("654321");
        tap(submit);
        awaitToast("手机号或密码错误");
        // A refused login leaves no is_login key.
        assertFalse(SPUtil.contains("is_login"));

        // Clicking the agreement's first ClickableSpan runs its handler directly, which opens
        // WebViewActivity with its static URL set to the register page.
        TextView agreement = login.findViewById(R.id.login_argument_txt);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Activity page = follow(login);
        assertTrue(page instanceof WebViewActivity);
        assertEquals(ConstantValues.USER_REGISTER_URL, WebViewActivity.URL);
        // The rider-application link opens WebInteractionActivity, whose static URL is set to the
        // rider registration page.
        tap(login, R.id.login_apply_rider_txt);
        assertEquals(WebInteractionActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ConstantValues.RIDER_RIGISTER, WebInteractionActivity.URL);
    }

    /** The password form, LoginUserFragment's view in the pager. */
    static View form(Activity login) {
        // Relies on the password fragment being the first one added and its view already created.
        return ((FragmentActivity) login).getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Types a phone and password into the login form and taps its login button. */
    static void logIn(Activity login, String phone, String password) {
        View form = form(login);
        ((TextView) form.findViewById(R.id.login_user_name_edit)).setText(phone);
        ((TextView) form.findViewById(R.id.login_user_name_password)).setText(password);
        // tap rather than performClick, since the login goes through the server.
        tap(form.findViewById(R.id.login_user_txt));
    }
}
