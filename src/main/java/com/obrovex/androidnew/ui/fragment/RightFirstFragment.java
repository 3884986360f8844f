/*
 * Shows a rider's profile and earnings on one tab: name, avatar, rating stars, verification state,
 * type and royalty labels, and income and order totals for a period picked in a spinner. Rider
 * data comes from the server through getClerkInfo and is merged into the stored user JSON under
 * key "u"; initGrade then reads that stored copy to fill the header and the label list. Statistics
 * arrive separately through getInfoToday into two fields, which setUserData renders. Views come
 * from Butter Knife in onCreateView, and onClick handles every id in its annotation by opening a
 * screen or a dialog.
 */
package com.obrovex.androidnew.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hedgehog.ratingbar.RatingBar;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.RiderLabelAdapter;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.MyInformationMain;
import com.obrovex.androidnew.entity.RiderLabel;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.activity.BindPrintActivity;
import com.obrovex.androidnew.ui.activity.CashWithdrawalActivity;
import com.obrovex.androidnew.ui.activity.ClerkInfoActivity;
import com.obrovex.androidnew.ui.activity.ClerkSettingActivity;
import com.obrovex.androidnew.ui.activity.EvaluateListActivity;
import com.obrovex.androidnew.ui.activity.IncomeDetailActivity;
import com.obrovex.androidnew.ui.activity.OrderDetailActivity;
import com.obrovex.androidnew.ui.activity.StoreListActivity;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.dialog.LookReason2Dialog;
import com.obrovex.androidnew.widget.dialog.PhoneDialog;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as a tab page through ITabFragment: getFragment returns the fragment itself, and a menu tap
 * re-runs the visible-change hook.
 */
public class RightFirstFragment extends BaseSingleFragment implements
        ITabFragment {

    @Bind(R.id.home_05_user_img)
    ImageView home05UserImg;
    @Bind(R.id.home_05_grade_bar)
    RatingBar home05GradeBar;

    @Bind(R.id.home_05_info_ll)
    LinearLayout home05InfoLl;

    @Bind(R.id.home_05_today_money_txt)
    TextView home05TodayMoneyTxt;

    @Bind(R.id.home_05_today_order_txt)
    TextView home05TodayOrderTxt;

    @Bind(R.id.home_05_count_money_txt)
    TextView home05CountMoneyTxt;

    @Bind(R.id.home_05_count_order_txt)
    TextView home05CountOrderTxt;

    @Bind(R.id.home_05_wallet_txt)
    TextView home05WalletTxt;

    @Bind(R.id.home_05_name_txt)
    TextView home05NameTxt;

    @Bind(R.id.home_05_sate_txt)
    TextView home05SateTxt;

    @Bind(R.id.home_05_wallet_ll)
    LinearLayout home05WalletLl;

    @Bind(R.id.home_05_service_ll)
    LinearLayout home05ServiceLl;

    @Bind(R.id.home_05_setting_ll)
    LinearLayout home05SettingLl;

    @Bind(R.id.home_05_income)
    LinearLayout home_05_income;

    @Bind(R.id.home_05_withdraw)
    LinearLayout home_05_withdraw;

    @Bind(R.id.left_type_spinner)
    Spinner left_type_spinner;
    @Bind(R.id.tv_look_reason)
    TextView tvLookReason;
    @Bind(R.id.rv_label)
    RecyclerView rvLabel;
    private int allOrderCount;
    private int userWallet;

    /**
     * Backing list of mRiderLabelAdapter. The adapter holds this same instance, so initGrade
     * changes it in place and then notifies the adapter instead of replacing the list.
     */
    private List<RiderLabel> labelLists;
    private RiderLabelAdapter mRiderLabelAdapter;
    private ProgressSubscriber progressSubscriberAll;

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onMenuItemClick() {
        onFragmentVisibleChange(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives view re-creation, so the layout is inflated only once and later calls
        // return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_tab_05, container, false);
        }
        // Binding runs on every call, even with a reused root, so the @Bind fields point into the
        // tree being returned.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Ensures initView runs once per fragment instance, so the adapter and spinner listener are
     * not rebuilt each time setUpView runs.
     */
    boolean isFirst = true;

    @Override
    public void setUpView() {
        if (isFirst) {
            initView();
            isFirst = false;
        }
        getInfoToday();
    }

    /**
     * 初始化标签列表和时间范围选择
     */
    private void initView() {
        // labelLists must exist before any initGrade call, because initGrade clears and refills it
        // from the getClerkInfo callbacks.
        labelLists = new ArrayList<>();
        mRiderLabelAdapter = new RiderLabelAdapter(R.layout.item_rider_label, labelLists);
        rvLabel.setLayoutManager(new FlexboxLayoutManager(getActivity()));
        rvLabel.setAdapter(mRiderLabelAdapter);
        left_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes R.array.data_type directly, so the spinner's entries and this
                // array must have the same order and length.
                String[] strArray = getResources().getStringArray(R.array.data_type);
                spinnerPos = position;
                spinnerStr = strArray[position];
                // Maps a spinner position to the range code by adding one. For example, position 2
                // gives rangeType 3. Position 0 gives 1, which is also the initial value, and any
                // position beyond 3 falls back to 1.
                switch (position) {
                    case 0:
                        rangeType = 1;
                        break;
                    case 1:
                        rangeType = 2;
                        break;
                    case 2:
                        rangeType = 3;
                        break;
                    case 3:
                        rangeType = 4;
                        break;
                    default:
                        rangeType = 1;
                        break;
                }
                // spinnerStr and rangeType are set before this request, so the new totals are
                // fetched for the chosen period and labelled with it.
                getInfoToday();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setUpData() {
        // 数据填充

        getClerkInfo();
        // The two requests are independent and may finish in either order, since each callback
        // fills different views.
        getInfoToday();
    }

    //获取骑手等级、姓名等信息
    private void initGrade() {

        // Reads the stored user, not the server response. It shows whatever getClerkInfo last
        // saved, or the older stored values if that request failed.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (user == null) {
            return;
        }
        try {
            // Scales likability by 1/20 for the star bar, so 100 becomes 5 stars. Any exception is
            // ignored, which only leaves the stars unchanged.
            double v = user.getLikability() / 20;
            home05GradeBar.setStar((float) v);
        } catch (Exception e) {
        }
        //认证状态
        tvLookReason.setVisibility(View.GONE);
        String riderStatus = user.getRiderStatus();
        // The reason link was hidden just above and is shown again only for status "3" when
        // audit-failure data exists. A null status skips the whole block and leaves the status
        // text as it was. Any other unlisted value gets the grey default text.
        if (riderStatus != null) {
            if (riderStatus.equals("2")) {  //待审核
                home05SateTxt.setText("认证中");
                home05SateTxt.setTextColor(Color.parseColor("#20D131"));
            } else if (riderStatus.equals("3")) {
                home05SateTxt.setText("认证失败");
                home05SateTxt.setTextColor(Color.parseColor("#F5273B"));
                if (myInformationMain != null && myInformationMain.getAuditFailed() != null) {
                    tvLookReason.setVisibility(View.VISIBLE);
                }
            } else if (riderStatus.equals("4")) {
                home05SateTxt.setText("认证成功");
                home05SateTxt.setTextColor(Color.parseColor("#20D131"));
            } else if (riderStatus.equals("5")) {
                home05SateTxt.setText("生效中");
                home05SateTxt.setTextColor(Color.parseColor("#20D131"));
            } else if (riderStatus.equals("6")) {
                home05SateTxt.setText("已失效");
                home05SateTxt.setTextColor(Color.parseColor("#F5273B"));
            } else {
                home05SateTxt.setText("未认证");
                home05SateTxt.setTextColor(Color.parseColor("#999999"));
            }
        }
        //头像
        if (user != null && !TextUtils.isEmpty(user.getHeadImageUrl())) {
            ImageLoaderManager.loadCircleImage(getActivity(), ConstantValues.getUserImageNewUrl(user.getHeadImageUrl()), home05UserImg);
        } else {
            home05UserImg.setBackgroundResource(R.drawable.ic_clerk_head);
        }
        //姓名
        if (user != null) {
            // The displayed name falls back from user name to nick name, then to a fixed prefix
            // joined with the user id.
            if (!TextUtils.isEmpty(user.getUserName())) {
                home05NameTxt.setText(user.getUserName());
            } else {
                if (!TextUtils.isEmpty(user.getNickName())) {
                    home05NameTxt.setText(user.getNickName());
                } else {
                    home05NameTxt.setText("快送" + user.getUserId());
                }
            }
        } else {
            Toasts.showShort(getString(R.string.base_error));
        }
        // Clearing first keeps repeated calls, which come after every success or failure of
        // getClerkInfo, from piling up labels.
        labelLists.clear();
        // Only rider types 100 and 200 add a type label (style 1). For any other type the list
        // starts directly with the royalty labels.
        switch (user.getRiderType()) {
            case 100:
                labelLists.add(new RiderLabel("平台骑手", 1));
                break;
            case 200:
                labelLists.add(new RiderLabel("兼职骑手", 1));
                break;
        }
        String percent1, percent2, percent3;
        //跑腿分成
        if ((user.getRiderRoyalty() - (int) user.getRiderRoyalty()) > 0.0) {
            percent1 = "跑腿分成" + user.getRiderRoyalty() + "%";
        } else {
            percent1 = "跑腿分成" + (int) user.getRiderRoyalty() + "%";
        }
        //外单分成
        if ((user.getForeignRoyalty() - (int) user.getForeignRoyalty()) > 0.0) {
            percent2 = "外单分成" + user.getForeignRoyalty() + "%";
        } else {
            percent2 = "外单分成" + (int) user.getForeignRoyalty() + "%";
        }
        //专送分成
        if ((user.getTakoutRoyalty() - (int) user.getTakoutRoyalty()) > 0.0) {
            percent3 = "专送分成" + user.getTakoutRoyalty() + "%";
        } else {
            percent3 = "专送分成" + (int) user.getTakoutRoyalty() + "%";
        }
        // The royalty labels go in the reverse of the order they were computed, after the type
        // label, and all use style 2.
        labelLists.add(new RiderLabel(percent3, 2));
        labelLists.add(new RiderLabel(percent2, 2));
        labelLists.add(new RiderLabel(percent1, 2));
        mRiderLabelAdapter.notifyDataSetChanged();

    }

    /**
     * 点击器
     */
    @OnClick({R.id.home_05_info_ll, R.id.home_05_wallet_ll,
            R.id.home_05_service_ll, R.id.home_05_setting_ll,
            R.id.home_05_income, R.id.home_05_withdraw, R.id.tv_look_reason, R.id.home_evaluate, R.id.home_bind_print,
            R.id.ll_money, R.id.ll_order, R.id.home_store})
    public void onClick(View v) {
        // Every id in the annotation is also wired in the binder. An id not matched here falls to
        // the empty default.
        switch (v.getId()) {
            case R.id.home_store:
                // Reads the rider id from the stored user at click time and passes it as a string
                // extra under the key rdierId.
                User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
                Log.e("骑手id", "" + user.getUserId());
                startActivity(new Intent(getActivity(), StoreListActivity.class).putExtra("rdierId", "" + user.getUserId()));
                break;
            case R.id.ll_money:
                // Both summary rows pass the current rangeType, so the detail screen opens on the
                // same period as the totals. The wallet and income entries below open the same
                // screens without it.
                startActivity(new Intent(getActivity(), IncomeDetailActivity.class).putExtra("rangeType", rangeType));
                break;
            case R.id.ll_order:
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("rangeType", rangeType));
                break;
            case R.id.home_05_info_ll:
                startActivity(new Intent(getActivity(), ClerkInfoActivity.class));
                break;
            case R.id.home_evaluate:
                startActivity(new Intent(getActivity(), EvaluateListActivity.class));
                break;
            case R.id.home_05_wallet_ll:
                startActivity(new Intent(getActivity(), OrderDetailActivity.class));
                break;
            case R.id.home_bind_print:
                startActivity(new Intent(getActivity(), BindPrintActivity.class));
                break;
            case R.id.home_05_service_ll:
                servicePhone();
                break;
            case R.id.home_05_setting_ll:
                startActivity(new Intent(getActivity(), ClerkSettingActivity.class));
                break;
            case R.id.home_05_income:
                startActivity(new Intent(getActivity(), IncomeDetailActivity.class));
                break;
            case R.id.home_05_withdraw:
                startActivity(new Intent(getActivity(), CashWithdrawalActivity.class));
                break;
            case R.id.tv_look_reason:
                if (myInformationMain.getAuditFailed() != null) {
                    new LookReason2Dialog(getActivity(), myInformationMain.getAuditFailed()).show();
                } else {
                    ToastUtils.showShort("获取审核数据失败！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨打总部电话
     */
    private void servicePhone() {
        PhoneDialog phoneDialog = new PhoneDialog(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
            }

            @Override
            public void putPhone(Dialog dialog) {
                // Without CALL_PHONE, the tap requests the permission and returns without
                // dialling; the request is made only on Android 6.0 and later. The call is placed
                // only on a tap made while the permission is held. ACTION_CALL dials at once
                // instead of opening the dialer.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + getString(R.string.home_tab_mfoyou_phone))));// 我方电话
            }
        };
        phoneDialog.isTakeLl(false);
        phoneDialog.setPutPhone(getString(R.string.home_tab_mfoyou_phone));
        phoneDialog.setPutPhoneHint("总部：");
        phoneDialog.isCancel(true);
        phoneDialog.dialog();
    }

    /**
     * Holds orderNumber from the latest statistics response, for whatever period is selected.
     */
    private int todayOrderCount;// 今日总单数
    /**
     * Holds incomeAmount from the latest statistics response, for whatever period is selected.
     */
    private double todayOrderAoument = 0;// 今日总金额
    private int allOrderAoument;
    private String agentPhone = "000-00000000";// 专属电话

    private ProgressSubscriber progress, progress2;
    private ProgressSubscriber progressSubscriber;

    /**
     * The spinner listener keeps this in step with the selection, and the money and order rows
     * pass it to their detail screens.
     */
    private int rangeType = 1;//当天

    /**
     * 查询今日成单、金额
     */
    private void getInfoToday() {
        // Builds the request from the stored user id and the current rangeType. Each call replaces
        // progressSubscriber, so onDestroy can cancel only the most recent request.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("riderId", user.getUserId());
        paramMap.put("range", rangeType);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("o：" + o.toString());
                JSONObject jsonObject = JSON.parseObject(o.toString());
                todayOrderAoument = jsonObject.getDouble("incomeAmount");
                // getIntValue yields 0 when orderNumber is missing from the response.
                todayOrderCount = jsonObject.getIntValue("orderNumber");
                setUserData();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, getActivity(), false);
        HttpMethods.getInstance().tokenClientNew().riderStatistics(progressSubscriber, paramMap);
    }

    private void setUserData() {
        // The field names do not match what they show. The first text gets the amount, the second
        // the period label, the third the order count, and the fourth the period label again.
        // spinnerStr keeps its default until the first spinner selection.
        home05TodayMoneyTxt.setText(getString(R.string.order_money_after, todayOrderAoument + ""));
        home05TodayOrderTxt.setText(getString(R.string.home_right_money_date, spinnerStr));// 今日收入
        home05CountMoneyTxt.setText(getString(R.string.home_right_count, todayOrderCount + ""));// 共
        home05CountOrderTxt.setText(getString(R.string.home_right_count_date, spinnerStr));
    }

    /**
     * Starts as an empty object, so initGrade and the look-reason click can call its getters
     * before the response arrives. Each successful getClerkInfo replaces it.
     */
    private MyInformationMain myInformationMain = new MyInformationMain();
    int spinnerPos = 0;
    private String spinnerStr = "今日";

    /**
     * 获取骑手信息
     */
    private void getClerkInfo() {
        HashMap<String, Object> paramMap = new HashMap<>();
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        paramMap.put("riderUserId", user.getUserId());
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Copies only the listed server fields into the stored user and keeps the rest,
                // such as user id and user name. It saves before calling initGrade, because
                // initGrade reads the stored copy.
                myInformationMain = JSONObject.parseObject(o.toString(), MyInformationMain.class);

                User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
                user.setLikability(myInformationMain.getLikability());
                user.setNickName(myInformationMain.getNickName());
                user.setHeadImageUrl(myInformationMain.getHeadImageUrl());
                user.setRiderStatus(myInformationMain.getRiderStatus());
                user.setRiderRoyalty(myInformationMain.getRiderRoyalty());
                user.setForeignRoyalty(myInformationMain.getForeignRoyalty());
                user.setTakoutRoyalty(myInformationMain.getTakoutRoyalty());
                user.setRiderType(myInformationMain.getRiderType());
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                initGrade();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                // On failure the header is still filled from the previously stored user, and any
                // exception from initGrade is ignored.
                try {
                    initGrade();
                } catch (Exception e) {
                }
            }
        }, getActivity(), false);
        HttpMethods.getInstance().tokenClientNew().getMyRiderInfo(progress, paramMap);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the pending requests stops their callbacks from running against views
        // after the fragment is destroyed.
        super.onDestroy();
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberAll != null) {
            progressSubscriberAll.unsubscribe();
        }
        if (progress != null) {
            progress.unsubscribe();
        }
    }

}
