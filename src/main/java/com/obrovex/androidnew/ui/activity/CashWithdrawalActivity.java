/*
 * Lists a rider's withdrawable orders, lets them be chosen one at a time or all at once, and
 * submits the chosen set as an encrypted withdrawal request confirmed by a six-character password.
 * On startup it reads the stored user, asks for the Alipay binding status and, separately, for the
 * withdrawal limits. The order list is fetched only after the limits arrive. Every change to the
 * selection goes through chooseChangeData, which recomputes mTotail and isAll. Those shared fields
 * then decide whether the submit button shows, whether submitting proceeds, and whether order
 * numbers go into the request. After a successful withdrawal the list is cleared and fetched
 * again.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.CashWithdrawalAdapter;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.AliPayBindBean;
import com.obrovex.androidnew.entity.CashWithdrawal;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.Base64;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.RSAUtils;
import com.obrovex.androidnew.util.StringUtil;
import com.obrovex.androidnew.widget.PasswordEditText;
import com.obrovex.androidnew.widget.dialog.CashPassWordDialog;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class CashWithdrawalActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.no_cash)
    LinearLayout no_cash;
    @Bind(R.id.yes_cash)
    TextView yes_cash;
    @Bind(R.id.cash_all_choose)
    ImageView cash_all_choose;
    @Bind(R.id.cash_ly_all_choose)
    LinearLayout cash_ly_all_choose;
    @Bind(R.id.allMoney)
    TextView allMoney;
    @Bind(R.id.cash_log)
    TextView cash_log;
    @Bind(R.id.iv_black)
    ImageView iv_black;

    @Bind(R.id.ruleText)
    TextView ruleText;
    private Context mContext;
    private CashWithdrawalAdapter mCashWithdrawalAdapter;
    private ArrayList<CashWithdrawal> mCashWithdrawals;
    private ProgressSubscriber progressSubscriber;
    private User user;
    /**
     * 1 when the chosen count equals the list size, else 0. It is set only by chooseChangeData, is
     * sent as isSelectAll, and decides whether a select-all tap selects every row or clears every
     * row.
     */
    private int isAll = 0;
    /**
     * Sum of getRiderWithdrawalBalance over the chosen orders, recomputed from zero on each
     * selection change. It is compared against beginMoney and endMoney and shown in the password
     * dialog.
     */
    private double mTotail;
    private CashPassWordDialog mCashPassWordDialog;
    /**
     * Request code that onActivityResult answers by clearing and reloading the order list.
     */
    private final int YES_CASH = 6616;
    /**
     * Stays false until the binding reply reports isBinding == 1, so submitting is refused until
     * then.
     */
    private boolean isBindAlipay = false;
    private String mHeadImageUrl;
    /**
     * Lower withdrawal limit, filled by queryBusinessWithPoundage; both limits stay 0.0 until that
     * reply arrives.
     */
    private double beginMoney;
    private double endMoney;
    private String mNickName;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cashwithdrawal, R.string.imte_type, 3);
        // Kept so that intents built inside anonymous listeners can use the activity as their
        // context, because there "this" would be the listener.
        mContext = this;
    }

    @Override
    protected void setUpView() {
        cash_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CashLogActivity.class));
            }
        });

        cash_ly_all_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isAll 0, every row is marked chosen; otherwise every row is cleared.
                // Example: 1 of 3 rows chosen gives isAll 0, so all three become 1, then
                // chooseChangeData counts 3 == 3 and sets isAll to 1.
                if (isAll == 0) {
                    for (int i = 0; i < mCashWithdrawals.size(); i++) {
                        mCashWithdrawals.get(i).setIsChoose(1);
                    }
                    mCashWithdrawalAdapter.notifyDataSetChanged();
                    chooseChangeData();

                } else {
                    for (int i = 0; i < mCashWithdrawals.size(); i++) {
                        mCashWithdrawals.get(i).setIsChoose(0);
                    }
                    mCashWithdrawalAdapter.notifyDataSetChanged();
                    chooseChangeData();
                }
            }
        });

        yes_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: an unbound Alipay account stops the submit, then a
                // total above endMoney does. Example: endMoney 500 and a total of 620 show
                // "最大提现500.0". The lower limit is not checked here, because chooseChangeData shows
                // yes_cash only when mTotail >= beginMoney.
                if (!isBindAlipay) {
                    ToastUtils.showShort("未绑定支付宝");
                    return;
                } else {
                    if (mTotail > endMoney) {
                        ToastUtils.showLong("最大提现" + endMoney);
                        return;
                    }

                    showCashPassWordDialog();
                }


            }
        });

        iv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // This user field is reused by the reload calls in later callbacks. Refresh and load-more
        // are both disabled, so the list changes only through the requests below.
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        refreshLayout.setEnableRefresh(false); //是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(false);

        initAdapter();

        // The two requests start independently, and each assigns progressSubscriber, so the field
        // ends up holding whichever was created last.
        getAlipayInfoByRiderId();

        queryBusinessWithPoundage("100");

    }

    /**
     * Asks the server whether this rider has Alipay bound. isBinding == 1 records the head image
     * and nickname that the password dialog shows. Any other value leaves submitting blocked. On
     * an error only the message is shown and isBindAlipay keeps its previous value.
     */
    private void getAlipayInfoByRiderId() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        Map<String, Object> regMap = new HashMap<>();
        regMap.put("riderId", user.getUserId());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                AliPayBindBean aliPayBindBean = JSONObject.parseObject(result.toString(), AliPayBindBean.class);
                if (aliPayBindBean.getIsBinding() == 1) {
                    isBindAlipay = true;
                    mHeadImageUrl = aliPayBindBean.getHeadImageUrl();
                    mNickName = aliPayBindBean.getNickName();
                } else {
                    isBindAlipay = false;
                    ToastUtils.showShort("未绑定支付宝");
                }
            }
        }, (SubscriberOnErrorListener) message -> Toasts.showShort(message), this, false);
        HttpMethods.getInstance().tokenClientNew().getAlipayInfoByRiderId(progressSubscriber, regMap);


    }

    private void showCashPassWordDialog() {
        // A new dialog replaces mCashPassWordDialog on each submit tap. It is shown before its
        // child views are looked up and filled.
        mCashPassWordDialog = new CashPassWordDialog(this);
        mCashPassWordDialog.show();
        RelativeLayout cancel = (RelativeLayout) mCashPassWordDialog.findViewById(R.id.rl_input_dialog_cancel);
        PasswordEditText pet_input_dialog_password = (PasswordEditText) mCashPassWordDialog.findViewById(R.id.pet_input_dialog_password);
        TextView forget_pwd = (TextView) mCashPassWordDialog.findViewById(R.id.forget_pwd);
        TextView cash_show_money = (TextView) mCashPassWordDialog.findViewById(R.id.cash_show_money);
        ImageView iv_alipay = (ImageView) mCashPassWordDialog.findViewById(R.id.iv_alipay);
        TextView tv_alipay_nickname = (TextView) mCashPassWordDialog.findViewById(R.id.tv_alipay_nickname);

        cash_show_money.setText(StringUtil.doubleToAccuracy(mTotail));
        // An empty nickname shows as 【未设置】; a nickname "abc" shows as 【abc】.
        tv_alipay_nickname.setText("【" + (StringUtil.isEmpty(mNickName) ? "未设置" : mNickName) + "】");

        // Without a head image URL, the bundled Alipay icon is loaded instead.
        if (!StringUtil.isEmpty(mHeadImageUrl)) {
            ImageLoaderManager.loadCircleImage(getApplicationContext(), ConstantValues.getUserImageNewUrl(mHeadImageUrl), iv_alipay);
        } else {
            ImageLoaderManager.loadCircleImage(getApplicationContext(), R.drawable.icon_zfb, iv_alipay);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCashPassWordDialog.dismiss();
            }
        });
        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgotten-password link opens phone verification with the verifyType extra
                // "tixianPw".
                startActivity(new Intent(mContext, VerifyPhoneNewActivity.class)
                        .putExtra("verifyType", "tixianPw"));
            }
        });

        pet_input_dialog_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // The request is submitted as soon as the field holds six characters. The keyboard
                // is hidden, the numbers of the chosen orders are joined with a trailing comma
                // after each, and addCash is called with withSrc "0". Example: chosen orders A1
                // and B2 give "A1,B2,"; no chosen orders give "".
                String pad = pet_input_dialog_password.getText().toString();
                if (pad.length() == 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pet_input_dialog_password.getWindowToken(), 0);

                    String orderNos = "";
                    for (int i = 0; i < mCashWithdrawals.size(); i++) {
                        if (mCashWithdrawals.get(i).getIsChoose() == 1) {
                            orderNos = orderNos + mCashWithdrawals.get(i).getOrderNo() + ",";
                        }
                    }
                    User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
                    addCash(orderNos, user.getUserId(), pad, "0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Hides the keyboard however the dialog closes, including the dismiss after a successful
        // withdrawal.
        mCashPassWordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pet_input_dialog_password.getWindowToken(), 0);
            }
        });


    }

    private void addCash(String orderNos, long riderId, String payPwd, String withSrc) {
        JSONObject jobj = new JSONObject();
        // orderNos is included only when isAll is 0. With every order chosen, the server gets
        // isSelectAll 1 and no list.
        if (isAll == 0) {
            jobj.put("orderNos", orderNos);
        }
        jobj.put("riderId", riderId);
        jobj.put("payPwd", payPwd);
        jobj.put("withSrc", withSrc);
        jobj.put("isSelectAll", isAll); //是否全选，0-否，1-是
        // The whole request, including the 6-character password, is serialised, RSA-encrypted with
        // the server's public key (R.string.withdrawal_public_key), and Base64-encoded. It travels
        // only as the "data" field. getBytes() uses the platform default charset.
        String jsonStr = jobj.toJSONString();
        byte[] outPut = null;
        try {
            outPut = RSAUtils.encryptByPublicKey(jsonStr.getBytes(),
                    getString(R.string.withdrawal_public_key));
        } catch (Exception e) {
            e.printStackTrace();
            Toasts.showShort("提现失败");
            return;
        }
        String str = Base64.encode(outPut);
        Log.e("测试ok", str);

        Map<String, Object> regMap = new HashMap<>();
        // Only the encrypted payload and the platform tag "android" are sent.
        regMap.put("data", str);
        regMap.put("type", "android");
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                Logs.e("全部订单onNext：" + result.toString());
                Toasts.showShort("提现成功");
                // On success the dialog is closed and the list emptied. chooseChangeData then
                // resets the total to 0.0, and the list is fetched again. The list is cleared
                // first because getOrderMethod only appends rows.
                if (mCashPassWordDialog != null && mCashPassWordDialog.isShowing()) {
                    mCashPassWordDialog.dismiss();
                }
                mCashWithdrawals.clear();
                mCashWithdrawalAdapter.notifyDataSetChanged();
                chooseChangeData();
                getOrderMethod(user.getUserId());

            }
        }, (SubscriberOnErrorListener) message -> Toasts.showShort(message), this, false);
        HttpMethods.getInstance().tokenClientNew().applyWithdrawal(progressSubscriber, regMap);


    }


    /**
     * Recomputes everything derived from the isChoose flags in a single pass. Example: beginMoney
     * 100 with chosen balances 60.5 and 50 gives mTotail 110.5, so yes_cash shows, no_cash hides
     * and allMoney shows ￥ plus the formatted 110.5. If those are 2 of 3 rows, isAll becomes 0 and
     * the icon is unchecked. On an empty list, choose and size are both 0, so the checked icon
     * shows and isAll becomes 1.
     */
    private void chooseChangeData() {
        mTotail = 0.0;
        int choose = 0;
        for (int i = 0; i < mCashWithdrawals.size(); i++) {
            if (mCashWithdrawals.get(i).getIsChoose() == 1) {
                mTotail = mTotail + mCashWithdrawals.get(i).getRiderWithdrawalBalance();
                choose++;
            }
        }
        ruleText.setText("大于等于" + beginMoney + "元");

        // The threshold is inclusive: a total exactly equal to beginMoney already shows the submit
        // button.
        if (mTotail >= beginMoney) {
            yes_cash.setVisibility(View.VISIBLE);
            no_cash.setVisibility(View.GONE);
        } else {
            yes_cash.setVisibility(View.GONE);
            no_cash.setVisibility(View.VISIBLE);

        }
        allMoney.setText("￥" + StringUtil.doubleToAccuracy(mTotail));
        cash_all_choose.setImageResource(choose == mCashWithdrawals.size() ? R.drawable.icon_check : R.drawable.icon_uncheck);
        if (choose == mCashWithdrawals.size()) {
            isAll = 1;
        } else {
            isAll = 0;
        }

    }

    private void initAdapter() {
        // The list is created here and handed to the adapter. Elsewhere, rows change by editing
        // mCashWithdrawals and then calling notifyDataSetChanged. This must run before any request
        // callback touches the list.
        mCashWithdrawals = new ArrayList<>();
        mCashWithdrawalAdapter = new CashWithdrawalAdapter(R.layout.item_cash_withdrawal, mCashWithdrawals);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mCashWithdrawalAdapter);

    }

    /**
     * Sends withType 4 together with the given user type. Only a successful reply stores the two
     * limits and then starts the order list load. If this request fails, the list is not fetched
     * on startup.
     */
    private void queryBusinessWithPoundage(String withUserType) {
        Map<String, Object> regMap = new HashMap<>();
        regMap.put("withUserType", withUserType);
        regMap.put("withType", 4);

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                Logs.e("全部订单onNext：" + result.toString());
                JSONObject resultJson = JSON.parseObject(result.toString());
                beginMoney = resultJson.getDouble("beginMoney");
                endMoney = resultJson.getDouble("endMoney");
                ruleText.setText("大于等于" + beginMoney + "元");
                getOrderMethod(user.getUserId());
            }
        }, (SubscriberOnErrorListener) message -> Toasts.showShort(message), this, false);
        HttpMethods.getInstance().tokenClientNew().queryBusinessWithPoundage(progressSubscriber, regMap);

    }

    /**
     * Appends each element of sureWithdrawalOrderVOS to mCashWithdrawals without clearing it, so
     * callers clear the list first. The item click listener is set again on every reply.
     */
    private void getOrderMethod(Long riderId) {
        Map<String, Object> regMap = new HashMap<>();
        regMap.put("riderId", riderId);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                Logs.e("全部订单onNext：" + result.toString());
                JSONObject resultJson = JSON.parseObject(result.toString());
                JSONArray jsonArray = JSON.parseArray(resultJson.getString("sureWithdrawalOrderVOS"));
                for (Object obj : jsonArray) {
                    CashWithdrawal cashWithdrawal = JSON.parseObject(obj.toString(),
                            CashWithdrawal.class);
                    mCashWithdrawals.add(cashWithdrawal);
                }
                mCashWithdrawalAdapter.notifyDataSetChanged();
                mCashWithdrawalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap flips that row's flag: 1 becomes 0, and any other value becomes 1.
                        // The total, the buttons and isAll are then recomputed.
                        mCashWithdrawals.get(position).setIsChoose(mCashWithdrawals.get(position).getIsChoose() == 1 ? 0 : 1);
                        mCashWithdrawalAdapter.notifyDataSetChanged();
                        chooseChangeData();
                    }
                });


            }
        }, (SubscriberOnErrorListener) message -> Toasts.showShort(message), this, false);
        HttpMethods.getInstance().tokenClientNew().getWithdrawalList(progressSubscriber, regMap);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying YES_CASH reloads the list. The list is cleared first
        // because getOrderMethod appends.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case YES_CASH:
                    mCashWithdrawals.clear();
                    mCashWithdrawalAdapter.notifyDataSetChanged();
                    getOrderMethod(user.getUserId());
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the subscriber created most recently is held, so only its progress dialog is
        // dismissed here.
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }
    }


}
