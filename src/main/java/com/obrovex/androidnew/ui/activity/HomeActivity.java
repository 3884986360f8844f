/*
 * Hosts the main tabbed screen: three bottom tabs swap fragments inside one container, and startup
 * runs a chain of permission prompts, push setup and service starts. setUpView fixes the order:
 * the fragment manager is fetched before the first setTabSelection call. Every tab change goes
 * through setTabSelection, which resets all tabs, hides each fragment already created, then adds
 * or shows the chosen one. Push messages arrive two ways: onStart reads a notification click and
 * offers the order in a dialog whose confirm runs robOrder, and onNewIntent switches tab by a
 * pushType extra. progressSubscriber is shared by robOrder's callbacks and onDestroy, and exitTime
 * carries state between back presses.
 */
package com.obrovex.androidnew.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.Order;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.push.MainService;
import com.obrovex.androidnew.push.RiderService;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.tinkerUtil.MyGetTinkerJson;
import com.obrovex.androidnew.ui.fragment.CenterFragment;
import com.obrovex.androidnew.ui.fragment.LeftFirstFragment;
import com.obrovex.androidnew.ui.fragment.RightFirstFragment;
import com.obrovex.androidnew.ui.fragment.type.HomeAllFragment;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.MobileInfoUtils;
import com.obrovex.androidnew.util.NotificationUtil;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.PushUtils;
import com.obrovex.androidnew.widget.dialog.AlertDialog;
import com.obrovex.androidnew.widget.dialog.WarningDialog;
import com.obrovex.androidnew.widget.dialog.XgOrderDialog;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.message.PushAgent;

public class HomeActivity extends BaseActivity {


    /**
     * Request codes passed to startActivityForResult; their distinct values tell the
     * write-settings, notification and battery launches apart.
     */
    private final int REQUEST_CODE_PERMISSIONS = 6333;// 系统设置权限
    private final int REQUEST_CODE_NO = 6344;// 通知权限
    private final int REQUEST_CODE_DIAN = 6345;// 电池优化
    /**
     * The bound views are set by the generated binder's bind and set back to null by its unbind,
     * so they are null outside that span.
     */
    @Bind(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @Bind(R.id.home_tab_01_img)
    ImageView homeTab01Img;
    @Bind(R.id.home_tab_01_txt)
    TextView homeTab01Txt;
    @Bind(R.id.home_tab_01_layout)
    FrameLayout homeTab01Layout;
    @Bind(R.id.home_tab_03_img)
    ImageView homeTab03Img;
    @Bind(R.id.home_tab_03_txt)
    TextView homeTab03Txt;
    @Bind(R.id.home_tab_03_layout)
    FrameLayout homeTab03Layout;
    @Bind(R.id.home_tab_05_img)
    ImageView homeTab05Img;
    @Bind(R.id.home_tab_05_txt)
    TextView homeTab05Txt;
    @Bind(R.id.home_tab_05_layout)
    FrameLayout homeTab05Layout;

    /**
     * Assigned in setUpView before the first setTabSelection call, which uses it to begin every
     * transaction.
     */
    private FragmentManager fragmentManager;
    /**
     * The tab fragments are created lazily on first selection and then reused; a non-null field
     * means that fragment was already added to fragment_layout.
     */
    private LeftFirstFragment mTab01;

    private CenterFragment mTab03;

    private RightFirstFragment mTab05;

    private User user;

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_home, -1, 2);
    }

    @Override
    protected void setUpView() {
        // The user JSON stored under "u" is parsed into this field; setUpView parses it again
        // further down into a local of the same name for the push alias.
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        checkUpTinker();
        fragmentManager = getSupportFragmentManager();
        // Must follow the line above, because setTabSelection begins a transaction on
        // fragmentManager. Index 0 highlights the first tab and adds LeftFirstFragment.
        setTabSelection(0);
        // Each failing check below launches its own prompt, so on a fresh install up to four may
        // open one after another: notification settings, the write-settings dialog, the battery
        // request and the background-start dialog.
        boolean isNotice = NotificationUtil.isNotificationEnabled(HomeActivity.this);
        if (isNotice == false) {
            gotoSet(HomeActivity.this);
        }
        // canWrite exists only from API 23, so the version test guards the call; below 23 no
        // write-settings prompt is shown.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(HomeActivity.this)) {
            showJjurisdiction();

        }
        // isIgnoringBatteryOptimizations returns true below API 23, so the request only runs on
        // newer versions or when no PowerManager is available.
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }

        // The flag is set only by the dialog's right-hand button, so closing it with the left
        // button shows it again on the next launch.
        if (!PreferencesUtil.getBoolean("isFirstBackground", false)) {//手机后台启动权限
            showBackgroundSelfStart();
        }
        PushAgent.getInstance(this).onAppStart();

        // The user id, as a string, is passed to both addAlias and bindAlias.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (user != null && String.valueOf(user) != null) {
            String alias = String.valueOf(user.getUserId());
            PushUtils.addAlias(alias);
            PushUtils.bindAlias(alias);

        }

        Intent intent = new Intent(this, RiderService.class);
        // From Android O the foreground variant is used, which requires RiderService to call
        // startForeground soon after starting; MainService is started the plain way on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        startService(new Intent(this, MainService.class));

    }


    private void checkUpTinker() {
        // A value of 1 marks a successful incremental update, per the comment; the button kills
        // the process so the update applies on the next launch.
        if (ClerkApplication.tinkerServiceSuccess == 1) {//增量更新成功
            new AlertDialog(this).builder()
                    .setTitle("mfoyou提示您")
                    .setMsg("有新功能啦，重启后生效")
                    .setPositiveButton("立即重启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//立即重启
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).show();

        }
        // The remote update check runs whether or not the dialog was shown, passing the
        // application's current patch code.
        new MyGetTinkerJson(ConstantValues.getTinkerUpdateUrl(), this, ClerkApplication.tinkerCodeStr).begin();
    }

    /**
     * Chooses the intent by version: API 26 and up use the public action with EXTRA_APP_PACKAGE,
     * 21 to 25 use the same action string with app_package and app_uid extras, and older versions
     * fall back to the app details page.
     */
    public void gotoSet(Context context) {
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_CODE_NO);
    }


    @SuppressLint("NewApi")
    private void setTabSelection(int index) {
        resetBtn();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:

                homeTab01Img.setImageResource(R.drawable.ic_rob_order_yes);
                homeTab01Txt.setTextColor(ContextCompat.getColor(this, R.color.font_my_red_color));
                // The first visit adds the fragment; later visits show the hidden instance and
                // call onFragmentVisibleChange(true) to report it is visible again.
                if (mTab01 == null) {
                    mTab01 = new LeftFirstFragment();
                    transaction.add(R.id.fragment_layout, mTab01);
                } else {
                    transaction.show(mTab01);
                    mTab01.onFragmentVisibleChange(true);
                }
                break;
            case 2:

                homeTab03Img.setImageResource(R.drawable.ic_my_order_yes);
                homeTab03Txt.setTextColor(ContextCompat.getColor(this, R.color.font_my_red_color));
                if (mTab03 == null) {
                    mTab03 = new CenterFragment();
                    transaction.add(R.id.fragment_layout, mTab03);
                } else {
                    transaction.show(mTab03);
                    mTab03.onFragmentVisibleChange(true);
                }
                // Posted on every selection of this tab, on the first visit as well as later ones.
                EventBusUtil.post(new MessageEvent<Object>(1118481));


                break;
            case 4:

                homeTab05Img.setImageResource(R.drawable.ic_my_info_yes);
                homeTab05Txt.setTextColor(ContextCompat.getColor(this, R.color.font_my_red_color));
                if (mTab05 == null) {
                    mTab05 = new RightFirstFragment();
                    transaction.add(R.id.fragment_layout, mTab05);
                } else {
                    transaction.show(mTab05);
                    mTab05.onFragmentVisibleChange(true);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity state was saved,
        // where commit would throw; such a change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();

    }


    /**
     * Puts all three tabs in the unselected look, so setTabSelection only has to highlight one.
     */
    private void resetBtn() {
        homeTab01Img.setImageResource(R.drawable.ic_rob_order_no);
        homeTab03Img.setImageResource(R.drawable.ic_my_order_no);
        homeTab05Img.setImageResource(R.drawable.ic_my_info_no);
        homeTab01Txt.setTextColor(ContextCompat.getColor(this, R.color.font_gray_dark_color));
        homeTab03Txt.setTextColor(ContextCompat.getColor(this, R.color.font_gray_dark_color));
        homeTab05Txt.setTextColor(ContextCompat.getColor(this, R.color.font_gray_dark_color));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab03 != null) {
            transaction.hide(mTab03);
        }
        if (mTab05 != null) {
            transaction.hide(mTab05);
        }
    }

    @OnClick({R.id.home_tab_01_layout,
            R.id.home_tab_03_layout,
            R.id.home_tab_05_layout})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.home_tab_01_layout:
                setTabSelection(0);
                break;
            case R.id.home_tab_03_layout:
                setTabSelection(2);
                break;
            case R.id.home_tab_05_layout:
                setTabSelection(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 在App启动的第一个Activity的onStart中调用本方法
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        Logs.e("------------------------------消息透传1：onStart()");
        // click is non-null only when the push library reports a notification click for this
        // start.
        if (click != null) {
            Logs.e("------------------------------消息透传2：onStart()");
            // 获取自定义内容

            customContent = click.getCustomContent();
            // Empty custom content skips the order dialog entirely.
            if (!TextUtils.isEmpty(customContent)) {


                Logs.e("------------------------------消息透传3：onStart()---" + customContent.toString());

                JSONObject jsobject;
                // Content that is not JSON is logged and ends onStart here; a null parse result
                // ends it as well.
                try {
                    jsobject = JSONObject.parseObject(customContent);
                } catch (Exception e) {
                    Logs.e(e.toString());
                    return;
                }
                if (jsobject == null) {
                    return;
                }
                // The parsed object is turned back into text and parsed again as an Order, so only
                // fields matching Order's properties carry over.
                String order2 = jsobject.toString();
                final Order order = JSONObject.parseObject(order2, Order.class);

                // Confirming closes the dialog and claims the order by its serviceOrderId.
                final XgOrderDialog dialog = new XgOrderDialog(HomeActivity.this, order) {
                    @Override
                    public void ok(Dialog alertDialog) {
                        alertDialog.cancel();
                        robOrder(order.getServiceOrderId());
                    }

                };
                dialog.isShowTitle(true);
                dialog.isCancel(false);
                dialog.dialog();
            }

            if (this.isTaskRoot()) {
                return;
            }
        }

    }

    /**
     * Sends the claim request for orderId behind a progress dialog with the item_order_robing
     * text; the subscriber is kept in the field so both callbacks and onDestroy can dismiss that
     * dialog.
     */
    private void robOrder(long orderId) {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {

            @Override
            public void onNext(Object o) {

                progressSubscriber.dismissProgressDialog();

                try {
                    // On success the order list is refreshed by walking the fragment tree: the
                    // activity's first fragment is taken as LeftFirstFragment and its first child
                    // as HomeAllFragment; a failed cast or index is only logged.
                    LeftFirstFragment leftFarstFragment = (LeftFirstFragment) fragmentManager.getFragments().get(0);
                    HomeAllFragment homeAllFragment = (HomeAllFragment) leftFarstFragment.getChildFragmentManager().getFragments().get(0);
                    homeAllFragment.frseshData();
                } catch (Exception e) {
                    Logs.e(e.toString());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
                if (progressSubscriber != null) progressSubscriber.dismissProgressDialog();

            }
        }, this, true, R.string.item_order_robing);
        HttpMethods.getInstance().tokenClient().runerGain(progressSubscriber, orderId);
    }

    private ProgressSubscriber progressSubscriber;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog left by an unfinished robOrder request when the activity
        // goes away.
        if (progressSubscriber != null) progressSubscriber.dismissProgressDialog();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        try {
            // pushType "20" opens the first tab on its inner tab 0 and refreshes all orders; "21"
            // opens the center tab on its inner tab 0; other values change nothing. A missing
            // extra leaves pushType null, and that exception, like any from the fragment calls, is
            // swallowed by the empty catch.
            String pushType = intent.getStringExtra("pushType");
            if (pushType.equals("20")) {
                setTabSelection(0);
                mTab01.setTabSelection(0);
                mTab01.refreshAllOrder();
            } else if (pushType.equals("21")) {
                setTabSelection(2);
                mTab03.setTabSelection(0);
            }
        } catch (Exception e) {
        }

    }

    //允许在锁屏时显示并点亮屏幕
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the window right after super.onCreate, so opening this activity lights the
        // screen, shows over the lock screen and keeps the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON//点亮屏幕
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED//锁屏保持
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持亮屏
    }

    /**
     * Only the right-hand button leaves for the system write-settings screen for this package; the
     * left one just closes the dialog.
     */
    private void showJjurisdiction() {
        final WarningDialog mWarningDialog = new WarningDialog(HomeActivity.this, 30, "请开启系统设置权限，否则会导致订单提醒无法推送，为避免商家漏单的情况下，请开启该功能。");
        mWarningDialog.show();
        mWarningDialog.setOnLeftOrRightClickListener(new WarningDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
                mWarningDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                mWarningDialog.dismiss();
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_PERMISSIONS);
            }
        });

    }


    /**
     * Assigned in onStart only when a push click is reported, so otherwise it keeps its earlier
     * value.
     */
    public String customContent;

    private void showBackgroundSelfStart() {
        final WarningDialog mWarningDialog = new WarningDialog(HomeActivity.this, 30, "请开启允许后台活动权限，否则会导致订单提醒无法推送，为避免商家漏单的情况下，请开启该功能。如已经开启权限请关闭窗口");
        mWarningDialog.show();
        mWarningDialog.setOnLeftOrRightClickListener(new WarningDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
                mWarningDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                mWarningDialog.dismiss();
                // The flag is stored before the jump, so the prompt stays off on later launches
                // whatever happens on the opened screen.
                PreferencesUtil.putBoolean("isFirstBackground", true);
                MobileInfoUtils.jumpStartInterface(HomeActivity.this);
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_DIAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = true;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                }
            } catch (NoSuchMethodError ignored) {

            }

        } else {
            isIgnoring = false;
        }
        return isIgnoring;
    }

    //监听返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled only by exit(); super.onKeyDown is not reached for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    //判断两次点击的间隔，如果小于2000，则返回桌面
    private long exitTime = 0;

    /**
     * A press more than 2000 ms after the recorded time shows a toast and records the time; a
     * closer press sends the home intent and leaves this activity running. Example: exitTime 0
     * makes the first press toast; presses at 10,000 and 11,500 ms differ by 1,500, so the second
     * goes home. Only if starting home throws is the activity finished.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShort("再按一次返回桌面");
            exitTime = System.currentTimeMillis();
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                //如果是服务里调用，必须加入new task标识
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Exception e) {
                finish();
            }
        }
    }
}
