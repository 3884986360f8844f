/*
 * Runs the app's first screen: it asks the server whether a maintenance notice applies, and only
 * when that query reports an error or failure does it move on to the consent, permission and guide
 * flow. A notice from the server shows a blocking dialog whose right button ends the process.
 * Otherwise the "is_auth" and "is_first_run" flags in SPUtil choose the next step: the consent
 * dialog, the three-page image guide, or jump() to SplashActivity. The consent dialog and its
 * second-chance dialog open each other in turn until the user accepts or exits. Accepting stores
 * "is_auth" and requests any listed permissions not yet granted.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.GuidePageAdapter;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnFailureListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.permission.PermissionInstallUtil;
import com.obrovex.androidnew.util.permission.PermissionPageUtils;
import com.obrovex.androidnew.widget.dialog.AuthorizationAgainDialog;
import com.obrovex.androidnew.widget.dialog.AuthorizationDialog;
import com.obrovex.androidnew.widget.dialog.NewMaintainMsgDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FirstRunActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewGroup vg;
    private ViewPager vp;
    private Button ib_start;
    private ImageView iv_point;
    /**
     * One dot per guide page, at the same index as its page in viewList; filled by initPoint and
     * recoloured by onPageSelected.
     */
    private ImageView[] ivPointArray;
    private int[] imageIdArray; //图片ID数组
    private List<View> viewList;//引导页视图列表
    PermissionInstallUtil permissionInstallUtil;

    /**
     * Set to true once initView has built the guide.
     */
    private boolean isInit = false;

    /**
     * 初始化 Contentview
     */
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_first_run, -1, 1);
    }

    /**
     * 返回数据
     *
     * @param bundle 初始化数据
     */
    @Override
    protected void setUpData(Bundle bundle) {

    }

    /**
     * 初始化 View
     */
    @Override
    protected void setUpView() {
        // Startup waits for the server's reply, so the flag checks run only inside the error and
        // failure callbacks below.
        queryUpdateTips();
    }

    private ProgressSubscriber progress;

    private void queryUpdateTips() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("systemType", 0);
        map.put("platform", 2);
        // onNext receives the server data as a JSONObject and shows the maintenance dialog. The
        // error and failure callbacks run the same flag check, so either kind of failed query
        // continues normal startup.
        progress = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                JSONObject data = (JSONObject) o;
                showMaintainDialog(data);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                try {
                    // Consent comes first. The guide shows only if the user has never pressed its
                    // start button. Otherwise jump() runs. Any exception here is caught and
                    // ignored, which leaves the screen as it is.
                    if (!SPUtil.contains("is_auth")) {
                        showAuthorizationDialog();
                    } else if (!SPUtil.contains("is_first_run")) {
                        initView();
                    } else {
                        jump();
                    }
                } catch (Exception e) {
                }
            }
        }, new SubscriberOnFailureListener() {
            @Override
            public void onFailure() {
                try {
                    if (!SPUtil.contains("is_auth")) {
                        showAuthorizationDialog();
                    } else if (!SPUtil.contains("is_first_run")) {
                        initView();
                    } else {
                        jump();
                    }
                } catch (Exception e) {
                }
            }
        }, this, false);
        // Sends the two parameters through the token client; the outcome arrives in one of the
        // three callbacks of progress.
        HttpMethods.getInstance().tokenClientNew().queryUpdateTips(progress, map);
    }

    /**
     * 弹出维护的Dialog
     */
    private void showMaintainDialog(JSONObject isCloseApp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // endTime is read as milliseconds since the epoch, which is what Date(long) expects. It is
        // formatted with the device's default time zone.
        Date date = new Date(isCloseApp.getLong("endTime"));
        String format = simpleDateFormat.format(date);
        NewMaintainMsgDialog maintainDialog = new NewMaintainMsgDialog(this,
                isCloseApp.getString("content"),
                isCloseApp.getString("title"),
                isCloseApp.getString("version"),
                format);
        // Touching outside cannot close the notice.
        maintainDialog.setCanceledOnTouchOutside(false);
        maintainDialog.show();
        // The listener is attached after show(). The left button has an empty body, so pressing it
        // leaves the dialog up, and only the right button leaves by ending the process.
        maintainDialog.setOnLeftOrRightClickListener(new NewMaintainMsgDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                System.exit(0);
            }
        });
    }

    /**
     * Ten permissions in all; initPermission asks only for those still missing.
     */
    public String[] listPermission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        return permissions;
    }

    /**
     * 动态申请权限
     */
    private void initPermission(String[] permissions) {
        // Collects only the permissions not yet granted. For example, if just CAMERA is granted,
        // the request lists the other nine.
        List<String> mPermissionList = new ArrayList<>();
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // Sized to the list, so toArray fills this array instead of allocating a new one.
        String[] mPermissionAray = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty()) {//存在未授予的权限时发起申请
            // Request code 123 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(mPermissionAray), 123);
        } else {
            // With nothing missing there is no system prompt and no result callback, so jump() is
            // called directly.
            jump();
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // initViewPager must run before initPoint, because initPoint sizes its dot array from
        // viewList.
        isInit = true;
        ib_start = (Button) findViewById(R.id.guide_ib_start);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing "is_first_run" makes later launches take the jump() path. This first
                // pass goes to LoginActivity instead.
                SPUtil.put("is_first_run", true);
                startActivity(new Intent(FirstRunActivity.this, LoginActivity.class));
                FirstRunActivity.this.finish();
            }
        });
        //添加视图
        initViewPager();
        //添加圆点
        initPoint();
    }


    private void initPoint() {
        vg = (ViewGroup) findViewById(R.id.guide_ll_point);
        // One dot per page; with the three images there are three dots.
        ivPointArray = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            iv_point = new ImageView(this);
            // The dot size and margins are raw pixel values, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(32, 32);
            lp.setMargins(30, 0, 30, 0);
            iv_point.setLayoutParams(lp);
            ivPointArray[i] = iv_point;
            // Only the first dot starts active, matching the pager's initial page 0.
            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.ic_cricle_yes);
            } else {
                iv_point.setBackgroundResource(R.drawable.ic_cricle_no);
            }
            vg.addView(ivPointArray[i]);
        }

    }

    private void initViewPager() {
        vp = (ViewPager) findViewById(R.id.guide_vp);
        // The length of this array decides which page counts as last in onPageSelected.
        imageIdArray = new int[]{R.drawable.first_one_img, R.drawable.first_two_img, R.drawable.first_three_img};
        viewList = new ArrayList<View>();
        ImageView iv;

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageIdArray.length; i++) {
            iv = new ImageView(this);
            // Each page image fills the whole pager.
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(imageIdArray[i]);
            viewList.add(iv);
        }
        vp.setAdapter(new GuidePageAdapter(viewList));
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Traced for i = 1 with three pages: every pass sets dot 1 active, and passes j = 0 and j
        // = 2 set those dots inactive. The result is that only the selected dot is highlighted.
        for (int j = 0; j < imageIdArray.length; j++) {
            ivPointArray[i].setBackgroundResource(R.drawable.ic_cricle_yes);
            if (i != j) {
                ivPointArray[j].setBackgroundResource(R.drawable.ic_cricle_no);
            }
        }
        // With three pages, the start button shows only when i is 2 and hides on pages 0 and 1.
        if (i == imageIdArray.length - 1) {//判断是否滑动到最后一页，若到了最后一页，则显示开始体验按钮
            ib_start.setVisibility(View.VISIBLE);
        } else {
            ib_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every branch calls jump(), so whether the permissions were granted does not change where
        // the screen goes next.
        if (grantResults.length > 0 && requestCode == 123) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                jump();
            } else {
                jump();
            }
        } else {
            jump();
        }
    }

    private void jump() {
        // Without "is_first_run" nothing happens here and the guide stays up. Its start button is
        // then the only way forward.
        if (SPUtil.contains("is_first_run")) {
            startActivity(new Intent(FirstRunActivity.this, SplashActivity.class));
            FirstRunActivity.this.finish();
        }
    }

    /**
     * 取消或者手动开启
     */
    private void showToAppSettingDialog() {
        // The positive button opens the app's permission settings page through
        // PermissionPageUtils. The negative button calls jump().
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(getApplication(), FirstRunActivity.this);
                        permissionPageUtils.jumpPermissionPage();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jump();
            }
        }).show();
    }


    public void showAuthorizationDialog() {
        final AuthorizationDialog mAuthorizationDialog = new AuthorizationDialog(this, this);
        mAuthorizationDialog.setCanceledOnTouchOutside(false);
        mAuthorizationDialog.show();
        mAuthorizationDialog.setOnLeftOrRightClickListener(new AuthorizationDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
                // "is_auth" is saved before anything else, so the consent dialog is skipped on
                // later launches. The permission prompt is asynchronous, and the guide or jump()
                // continues while it is showing.
                SPUtil.put("is_auth", true);
                initPermission(listPermission());
                mAuthorizationDialog.dismiss();
                if (!SPUtil.contains("is_first_run")) {
                    initView();
                } else {
                    jump();
                }
            }

            @Override
            public void onRightClick() {
                mAuthorizationDialog.dismiss();
                // Declining does not exit right away; it opens the second-chance dialog.
                showAuthorizationAgainDialog();
            }
        });

    }


    public void showAuthorizationAgainDialog() {
        final AuthorizationAgainDialog mAuthorizationAgainDialog = new AuthorizationAgainDialog(this);
        mAuthorizationAgainDialog.setCanceledOnTouchOutside(false);
        mAuthorizationAgainDialog.show();
        mAuthorizationAgainDialog.setOnLeftOrRightClickListener(new AuthorizationAgainDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
                // The left button of the second-chance dialog ends the whole process.
                System.exit(0);
            }

            @Override
            public void onRightClick() {
                mAuthorizationAgainDialog.dismiss();
                // The right button dismisses this dialog and shows the consent dialog again. The
                // two dialogs can alternate without limit.
                showAuthorizationDialog();
            }
        });
    }

}
