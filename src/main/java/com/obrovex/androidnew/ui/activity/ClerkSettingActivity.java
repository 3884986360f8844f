/*
 * Settings screen for the logged-in user. It reads the user stored under preference key "u", sets
 * the sound and vibrate toggles from that user, and writes each toggle change back to "u". It also
 * mirrors the change into PushUtils. setUpView loads the user, asks the server whether a payment
 * account is bound, and starts a background fetch of the update JSON. setUpData depends on the
 * user field that setUpView fills. A successful unbind posts event code 1122580, and
 * onEventBusCome answers it by querying the binding again, which refreshes the rows.
 * progressSubscriber is shared by both requests and is closed in onDestroy.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateEntity;
import com.cretin.www.cretinautoupdatelibrary.utils.JSONHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvato.android.util.AppUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.AliPayBindBean;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.LoginUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.MobileInfoUtils;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.PushUtils;
import com.obrovex.androidnew.util.StringUtil;
import com.obrovex.androidnew.widget.dialog.WarningDialog;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

@BindEventBus
public class ClerkSettingActivity extends BaseActivity {

    /*闹钟声开关*/
    @Bind(R.id.clerk_setting_music_toggle)
    ToggleButton clerkSettingMusicToggle;
    /*震动开关*/
    @Bind(R.id.clerk_setting_vibrate_toggle)
    ToggleButton clerkSettingVibrateToggle;
    /*修改密码*/
    @Bind(R.id.clerk_setting_password_ll)
    LinearLayout clerkSettingPasswordLl;
    /*退出登录*/
    @Bind(R.id.clerk_setting_exit_btn)
    Button clerkSettingExitBtn;
    /*本地版本*/
    @Bind(R.id.tv_versions)
    TextView tv_versions;
    /*未绑定支付布局*/
    @Bind(R.id.ll_bind_alipay)
    LinearLayout ll_bind_alipay;
    /*已绑定支付布局*/
    @Bind(R.id.ll_bind_alipay_modif)
    RelativeLayout ll_bind_alipay_modif;
    /*支付宝头像*/
    @Bind(R.id.iv_alipay)
    ImageView iv_alipay;
    /*支付宝昵称*/
    @Bind(R.id.tv_alipay_nickname)
    TextView tv_alipay_nickname;

    /**
     * The in-memory copy of the user stored under "u". setUpData handles it being null, and
     * reloadUser replaces it before every toggle write.
     */
    private User user;

    /**
     * Each request assigns a new subscriber here, so this field always holds the most recent one.
     * That is the only subscriber whose dialog onDestroy dismisses.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_clerk_setting, R.string.clerk_setting_title, 0);
    }

    @Override
    protected void setUpView() {

        // Fills the field that setUpData checks. If it stays null, the toggles get no initial
        // state and no listeners.
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        // The request runs asynchronously. Its result later switches between ll_bind_alipay and
        // ll_bind_alipay_modif.
        getAlipayInfoByRiderId();
        //获取本地版本号
        String versionName = AppUtil.getVerName();
        tv_versions.setText("当前版本 " + versionName);
        //获取更新
        new DownDataAsyncTask().execute();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // If no user is stored, both toggles keep their layout default and nothing is written when
        // they change.
        if (user != null) {
            /*初始化闹钟声音开关*/
            if (user.getUserMusicToggle() == 0) {
                clerkSettingMusicToggle.setChecked(true);
            } else {
                clerkSettingMusicToggle.setChecked(false);
            }
            /*初始化震动开关*/
            if (user.getUserVibrateToggle() == 0) {
                clerkSettingVibrateToggle.setChecked(true);
            } else {
                clerkSettingVibrateToggle.setChecked(false);
            }
            /*闹钟声音开关监听*/
            clerkSettingMusicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reloads before writing, so a change made to "u" elsewhere is not lost. If
                    // nothing is stored any more, the older in-memory copy is modified and written
                    // back instead.
                    reloadUser();
                    if (isChecked) {
                        //改变SP文件
                        user.setUserMusicToggle(0);
                        // This overwrites key "u" with the copy just reloaded, so every other field
                        // keeps its stored value.
                        PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                        // The preference is saved first, and then the push sound setting is set to
                        // match the toggle.
                        PushUtils.setSound(true);
                    } else {
                        //改变SP文件
                        user.setUserMusicToggle(1);
                        PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                        PushUtils.setSound(false);
                    }
                }
            });
            /*震动开关监听*/
            clerkSettingVibrateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Uses the same reload-then-write order as the sound toggle. Only
                    // userVibrateToggle differs from what was just stored.
                    reloadUser();
                    if (isChecked) {
                        //改变SP文件
                        user.setUserVibrateToggle(0);
                        PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                        PushUtils.setVibrate(true);
                    } else {
                        //改变SP文件
                        user.setUserVibrateToggle(1);
                        PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                        PushUtils.setVibrate(false);
                    }
                }
            });
        }

    }

    /**
     * Keeps the current user when the stored string gives no object, so user never goes from
     * non-null back to null.
     */
    private void reloadUser() {
        User stored = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (stored != null) {
            user = stored;
        }
    }

    /**
     * 设置页各项点击事件
     *
     * @param view
     */
    @OnClick({R.id.ll_set_start_self, R.id.tv_set_start_self,
            R.id.ll_withdraw_password, R.id.ll_modify_phone, R.id.ll_use_agreement, R.id.ll_set_privacy_policy,
            R.id.clerk_setting_password_ll, R.id.clerk_setting_exit_btn, R.id.ll_bind_alipay, R.id.ll_bind_alipay_modif})
    public void onViewClicked(View view) {
        // Every click bound in the ViewBinder ends up here. Ids that have no case do nothing.
        switch (view.getId()) {
            //支付宝绑定
            case R.id.ll_bind_alipay:
                // Binding an account and setting a withdrawal password both open
                // VerifyPhoneNewActivity. The two flows are told apart only by the "verifyType"
                // extra, "typeAlipay" here and "tixianPw" below.
                startActivity(new Intent(ClerkSettingActivity.this, VerifyPhoneNewActivity.class)
                        .putExtra("verifyType", "typeAlipay"));
                break;
            //支付宝修改
            case R.id.ll_bind_alipay_modif:
                // This does not unbind directly. It asks for confirmation, and alipayAuthUnbind
                // runs only from the dialog's right button.
                showUnBindDialog();
                break;
            /*提现密码*/
            case R.id.ll_withdraw_password:
                startActivity(new Intent(ClerkSettingActivity.this, VerifyPhoneNewActivity.class)
                        .putExtra("verifyType", "tixianPw"));
                break;
            /*更改手机号*/
            case R.id.ll_modify_phone:
                //获取实名认证状态
                User user = JSON.parseObject(PreferencesUtil.getString("u", true),
                        User.class);
                // Reads a fresh stored user, not the field. Only a status of "4" or "5" opens
                // ModifyPhoneActivity. For example, "3" or a null status shows the toast instead.
                String status = user.getRiderStatus();
                if ((status != null && (status.equals("4") || status.equals("5")))) {
                    startActivity(new Intent(this, ModifyPhoneActivity.class));
                } else {
                    ToastUtils.showShort("请先认证骑手信息");

                }

                break;
            /*跳转到使用协议页面*/
            case R.id.ll_use_agreement:
                // WebViewActivity takes its title and URL from static fields. Both must be
                // assigned before startActivity, or the page would show whatever was set last.
                WebViewActivity.RES_TITLE_ID = R.string.user_agree;
                WebViewActivity.URL = ConstantValues.USER_AGREEMENT;
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            /*隐私政策*/
            case R.id.ll_set_privacy_policy:
                WebViewActivity.RES_TITLE_ID = R.string.user_privacy;
                WebViewActivity.URL = ConstantValues.PRIVACY_POLICY;
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            /*修改密码*/
            case R.id.clerk_setting_password_ll:
                // Changing the password goes through VerifyPhoneActivity with "loginToVerify" set
                // to "update". This is a different activity from the payment and withdrawal flows.
                startActivity(new Intent(this, VerifyPhoneActivity.class).putExtra("loginToVerify",
                        "update"));
                break;
            /*退出登录*/
            case R.id.clerk_setting_exit_btn:
                LoginUtil.getInstance().logout(this);
                break;
            //自启动权限设置
            case R.id.tv_set_start_self:
            // Falls through from tv_set_start_self, so both ids open the same settings intent.
            case R.id.ll_set_start_self:
                // Passes the application context. selfStartManagerSettingIntent adds
                // FLAG_ACTIVITY_NEW_TASK for that reason.
                selfStartManagerSettingIntent(getApplicationContext());
                break;
        }
    }


    /**
     * 根据骑手ID查询支付宝信息
     */
    private void getAlipayInfoByRiderId() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true),
                User.class);
        // The server request is keyed by "riderId", which is filled from the stored user's userId.
        HashMap<String, Object> options = new HashMap<>();
        options.put("riderId", user.getUserId());
        progressSubscriber = new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The response object is turned back into text and parsed into AliPayBindBean. An
                // isBinding value of 1 shows the bound row. Any other value shows the unbound row.
                AliPayBindBean aliPayBindBean = JSONObject.parseObject(o.toString(), AliPayBindBean.class);
                if (aliPayBindBean.getIsBinding() == 1) {
                    ll_bind_alipay_modif.setVisibility(View.VISIBLE);
                    ll_bind_alipay.setVisibility(View.GONE);
                    // An empty nickname is shown as the fixed text "未设置" rather than left blank.
                    tv_alipay_nickname.setText(StringUtil.isEmpty(aliPayBindBean.getNickName())
                            ? "未设置" : aliPayBindBean.getNickName());
                    // A non-empty head image path is turned into a full URL by
                    // ConstantValues.getUserImageNewUrl. Without one, the local icon_zfb drawable
                    // is loaded into the same circular view.
                    if (!StringUtil.isEmpty(aliPayBindBean.getHeadImageUrl())) {
                        ImageLoaderManager.loadCircleImage(getApplicationContext(),
                                ConstantValues.getUserImageNewUrl(aliPayBindBean.getHeadImageUrl()), iv_alipay);
                    } else {
                        ImageLoaderManager.loadCircleImage(getApplicationContext(),
                                R.drawable.icon_zfb, iv_alipay);
                    }
                } else {
                    ll_bind_alipay_modif.setVisibility(View.GONE);
                    ll_bind_alipay.setVisibility(View.VISIBLE);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String error) {
                // The error string is shown as given, and the rows keep whatever visibility they
                // had.
                Toasts.showShort(error);
            }
        }, ClerkSettingActivity.this, false);
        HttpMethods.getInstance().tokenClientNew().getAlipayInfoByRiderId(progressSubscriber, options);
    }

    /**
     * 解绑定
     */
    private void alipayAuthUnbind() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true),
                User.class);
        HashMap<String, Object> options = new HashMap<>();
        options.put("riderId", user.getUserId());
        progressSubscriber = new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Posts code 1122580, which onEventBusCome handles by querying the binding again.
                // The screen therefore switches to the unbound row only after the server confirms.
                EventBusUtil.post(new MessageEvent<>(1122580));
                Toasts.showShort("解绑成功！");
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String error) {
                Toasts.showShort(error);
            }
        }, ClerkSettingActivity.this, true);
        HttpMethods.getInstance().tokenClientNew().alipayAuthUnbind(progressSubscriber, options);
    }

    private void showUnBindDialog() {
        final WarningDialog warningDialog = new WarningDialog(this,
                2, "是否解除绑定");
        warningDialog.show();
        warningDialog.setOnLeftOrRightClickListener(new WarningDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
                warningDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                alipayAuthUnbind();
                warningDialog.dismiss();
            }
        });
    }


    /**
     * Tries the intent built by MobileInfoUtils first. If starting it throws for any reason, the
     * general system settings screen opens instead.
     */
    private void selfStartManagerSettingIntent(final Context context) {
        Intent autoStartSettingIntent = MobileInfoUtils.getAutostartSettingIntent(context);
        // The caller passes the application context. Starting an activity from a non-Activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        autoStartSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(autoStartSettingIntent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }


    /*异步请求更新信息的json并解析*/
    class DownDataAsyncTask extends AsyncTask<String, Void, UpdateEntity> {

        /**
         * Fetches the update JSON with a plain GET, using a 5 s connect timeout and a 5 s read
         * timeout. A non-200 response is not parsed and returns null. Malformed URL, IO and other
         * exceptions are logged and return null. A JSONException is rethrown unchecked instead.
         */
        @Override
        protected UpdateEntity doInBackground(String... params) {
            HttpURLConnection conn = null;
            UpdateEntity data = null;
            StringBuilder response = new StringBuilder();
            try {

                URL url = new URL(ConstantValues.getUpdateUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");
                conn.connect();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Collects the whole body in 1024-byte chunks until read returns -1. It then
                    // decodes everything as UTF-8 at once, so a multibyte character split across
                    // two chunks still decodes correctly.
                    byte[] buftmp = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buftmp)) != -1) {
                        bytes.write(buftmp, 0, len);
                    }
                    response.append(new String(bytes.toByteArray(), "utf-8"));
                    inputStream.close();
                    data = JSONHelper.parseObject(response.toString(), UpdateEntity.class);
                }

            } catch (MalformedURLException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (JSONException e) {
                throw new RuntimeException("json解析错误，请按照library中的UpdateEntity所需参数返回数据，json必须包含UpdateEntity所需全部字段");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // data is still null unless the response was 200 and parsing succeeded.
            return data;
        }

        @Override
        protected void onPostExecute(UpdateEntity result) {
            super.onPostExecute(result);
            if (result != null) {
                int versionCode = result.getVersionCode();
                int verCode = AppUtil.getVerCode();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog of the last subscriber so it does not outlive the activity.
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent messageEvent) {
        // Both 1122579 and 1122580 refresh the binding state. 1122580 is the code alipayAuthUnbind
        // posts. ThreadMode.MAIN delivers on the main thread, where the subscriber's view updates
        // must run.
        if (messageEvent.getCode() == 1122579 ||
                messageEvent.getCode() == 1122580) {
            try {
                // Any exception thrown while starting the query is ignored, so a failed refresh
                // leaves the rows as they were.
                getAlipayInfoByRiderId();
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
