/*
 * Shows the logged-in clerk's certification status and lets them call headquarters or, after a
 * failed certification, open ApproveCodeActivity. setUpView parses the stored user from
 * preferences as JSON, and initData picks the text to show from its rider status. setUpData
 * attaches a call dialog to the phone text, and onViewClicked handles the loading text's click.
 * All view fields are filled by the generated binder, so they must be bound before setUpView runs.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.dialog.CommonDialog;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;

public class ClerkApproveInfoActivity extends BaseActivity {

    @Bind(R.id.approve_head_img)
    ImageView approveHeadImg;
    @Bind(R.id.approve5_name_txt)
    TextView approve5NameTxt;
    @Bind(R.id.approve5_team_phone_txt)
    TextView approve5TeamPhoneTxt;
    @Bind(R.id.approve5_head_phone_txt)
    TextView approve5HeadPhoneTxt;
    @Bind(R.id.approve5_ll)
    LinearLayout approve5Ll;
    @Bind(R.id.approve_other_state_txt)
    TextView approveOtherStateTxt;
    @Bind(R.id.approve_other_info_txt)
    TextView approveOtherInfoTxt;
    @Bind(R.id.approve_other_ll)
    LinearLayout approveOtherLl;
    @Bind(R.id.activity_clerk_approve_info_ll)
    LinearLayout activityClerkApproveInfoLl;
    @Bind(R.id.clerk_approve_phone_txt)
    TextView clerkApprovePhoneTxt;
    @Bind(R.id.approve_other_loading_txt)
    TextView approveOtherLoadingTxt;


    /**
     * When the parse in setUpView yields null, initData shows an error toast instead of any status
     * text.
     */
    private User user;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_clerk_appove_info, R.string.clerk_approve_title, 0);

    }

    @Override
    protected void setUpView() {
        Intent intent = getIntent();
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        initData();
    }

    /**
     * Each status branch hides approve5Ll and shows approveOtherLl with a status title and a note.
     * A null status changes no views and shows no message.
     */
    private void initData() {
        if (user != null) {
            String riderStatus = user.getRiderStatus();
            if (riderStatus != null) {
                //1=未认证2=资料待审核3=认证失败（资料不完整）  4=认证成功但是未生效5=已生效6=已解约
                if (riderStatus.equals("2")) {
                    approve5Ll.setVisibility(View.GONE);
                    approveOtherLl.setVisibility(View.VISIBLE);
                    approveOtherStateTxt.setText(getString(R.string.clerk_info_state_two));
                    approveOtherInfoTxt.setText("备注：总部正在处理，如需要帮助请联系总部");
                } else if (riderStatus.equals("3")) {
                    approve5Ll.setVisibility(View.GONE);
                    approveOtherLl.setVisibility(View.VISIBLE);
                    approveOtherStateTxt.setText(getString(R.string.clerk_info_state_three));
                    approveOtherInfoTxt.setText("备注：可能是资料不完整，如需要帮助请联系总部");
                    // This is the only branch that makes the loading text visible; its click opens
                    // ApproveCodeActivity through onViewClicked.
                    approveOtherLoadingTxt.setVisibility(View.VISIBLE);
                } else if (riderStatus.equals("4")) {
                    approve5Ll.setVisibility(View.GONE);
                    approveOtherLl.setVisibility(View.VISIBLE);
                    approveOtherStateTxt.setText(getString(R.string.clerk_info_state_four));
                    approveOtherInfoTxt.setText("备注：认证成功但是未生效，如需要帮助请联系总部");
                } else if (riderStatus.equals("5")) {
                    approve5Ll.setVisibility(View.GONE);
                    approveOtherLl.setVisibility(View.VISIBLE);
                    approveOtherStateTxt.setText(getString(R.string.clerk_info_state_fire));
                    approveOtherInfoTxt.setText("备注：已生效，如需要帮助请联系总部");
                } else if (riderStatus.equals("6")) {
                    approve5Ll.setVisibility(View.GONE);
                    approveOtherLl.setVisibility(View.VISIBLE);
                    approveOtherStateTxt.setText(getString(R.string.clerk_info_state_six));
                    approveOtherInfoTxt.setText("备注：签约期限已到或者是其他原因，如需要帮助请联系总部");
                }else{
                    approve5Ll.setVisibility(View.GONE);
                    approveOtherLl.setVisibility(View.VISIBLE);
                    approveOtherStateTxt.setText(getString(R.string.clerk_info_state_one));
                    approveOtherInfoTxt.setText("备注：未认证，如需要帮助请联系总部");
                }
            }
        } else {
            Toasts.showShort(getString(R.string.base_error));
        }
    }

    @Override
    protected void setUpData(Bundle bundle) {
        // Each tap builds a fresh confirm dialog, with the headquarters number from resources in
        // its content.
        clerkApprovePhoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(ClerkApproveInfoActivity.this) {
                    @Override
                    public void ok(Dialog dialog) {
                        dialog.dismiss();
                        // Without CALL_PHONE no call is placed. On API 23 and above the permission
                        // is requested and the method returns, so the user must tap again after
                        // granting. Below 23 it simply returns.
                        if (ActivityCompat.checkSelfPermission(ClerkApproveInfoActivity.this,
                                Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                            }
                            return;
                        }
                        // ACTION_CALL dials directly without opening the dialer, which is why the
                        // permission check above is required.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + getString(R.string.home_tab_mfoyou_phone));
                        callIntent.setData(data);
                        startActivity(callIntent);
                    }

                    @Override
                    public void isCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                };
                dialog.ok("拨打");
                dialog.cancel("取消");
                dialog.content("总部电话：" + getString(R.string.home_tab_mfoyou_phone));
                dialog.isCancel(true);
                dialog.dialog();
            }
        });
    }


    /**
     * Runs from the binder's debounced listener on the loading text. It adds the extra
     * clerkApprove_to_tag with the value approveInfo for the started activity to read.
     */
    @OnClick(R.id.approve_other_loading_txt)
    public void onViewClicked() {
        startActivity(new Intent(ClerkApproveInfoActivity.this, ApproveCodeActivity.class)
        .putExtra("clerkApprove_to_tag","approveInfo"));
    }
}
