package com.obrovex.androidnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.SPUtil;
import com.lanvato.android.util.Util;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.ui.activity.HomeActivity;
import com.obrovex.androidnew.ui.activity.LoginActivity;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

/**
 * 登录/退出登录
 * <p>
 * The session is three stored values: "token" (SPUtil, sent as a header on every request),
 * "is_login" (SPUtil, the user id as a Long) and "u" (PreferencesUtil, the User as JSON).
 */
public class LoginUtil {

    private static LoginUtil instance;

    private LoginUtil() {
    }

    public static synchronized LoginUtil getInstance() {
        if (instance == null) {
            instance = new LoginUtil();
        }
        return instance;
    }

    /**
     * Stores the session from a login reply (a User; the password login also carries "token",
     * the WeChat login already stored its token), opens the user's own database and goes to the
     * home screen, closing every open screen.
     *
     * @param result             the login reply, a JSON object or its text
     * @param progressSubscriber the request whose progress dialog is closed; may be null
     */
    public void login(Context context, Object result, ProgressSubscriber progressSubscriber) {
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }
        JSONObject json = JSON.parseObject(result.toString());
        String token = json.getString("token");
        if (!TextUtils.isEmpty(token)) {
            SPUtil.put("token", token);
        }
        User user = JSON.parseObject(result.toString(), User.class);
        long userId = user.getUserId();
        SPUtil.put("is_login", userId);
        PreferencesUtil.putString("u", JSON.toJSONString(user), true);

        // 按登录用户切换数据库
        LitePal.use(LitePalDB.fromDefault(ConstantValues.getDbName(userId)));

        startAndCloseOthers(context, HomeActivity.class);
    }

    /**
     * Forgets the session (token, is_login, u) and goes back to the login screen, closing every
     * open screen.
     */
    public void logout(Context context) {
        // SPUtil and PreferencesUtil have no remove; both keep their values in the default
        // preferences of the app context.
        PreferenceManager.getDefaultSharedPreferences(Util.getContext()).edit()
                .remove("token")
                .remove("is_login")
                .remove("u")
                .apply();

        startAndCloseOthers(context, LoginActivity.class);
    }

    private void startAndCloseOthers(Context context, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        ClerkApplication.getInstance().finishAllActivities();
    }
}
