/*
 * Shows one withdrawal record in detail: its status, amount, time, flow number, remarks and the
 * orders it covers. setUpContentView reads the record id from the intent, and setUpData sends it
 * to the server through getWithRecordInfo. The success callback parses the reply into a CashLog
 * and fills the bound views, handing the order list to addOrder, which inflates one row per order.
 * A view in the layout opens the phone dialer, and onDestroy dismisses the dialog of the last
 * request's subscriber.
 */
package com.obrovex.androidnew.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.CashLog;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;

import java.util.HashMap;

public class CashDetailsActivity extends BaseActivity {
    @Bind(R.id.logText)
    TextView logText;
    @Bind(R.id.logTextClick)
    TextView logTextClick;
    @Bind(R.id.logMoney)
    TextView logMoney;
    @Bind(R.id.LogTime)
    TextView LogTime;
    @Bind(R.id.cashFlowNumber)
    TextView cashFlowNumber;
    @Bind(R.id.orderList)
    LinearLayout orderList;
    @Bind(R.id.callphone)
    TextView callphone;
    @Bind(R.id.cashRemarksLy)
    LinearLayout cashRemarksLy;
    @Bind(R.id.cashRemarks)
    TextView cashRemarks;
    /**
     * CashLogActivity puts the record's withRecordId under the "withUserId" extra, so this holds a
     * record id, and it is sent as the withRecordId parameter.
     */
    private Intent intent;
    private String withUserId;
    /**
     * Holds only the latest request's subscriber, so onDestroy can reach it.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cash_details, R.string.cash_log_details,0);
        intent = getIntent();
        withUserId = intent.getStringExtra("withUserId");
    }

    @Override
    protected void setUpView() {
        // Tapping the phone view hands a fixed number to callPhone.
        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone("400-0000-000");
            }
        });
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        getWithRecordInfo(withUserId);
    }

    private void getWithRecordInfo(String withRecordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("withRecordId", withRecordId);
        // On error only a toast is shown, and the views keep whatever the layout gave them.
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {

            @Override
            public void onNext(Object result) {
                Logs.e("全部订单onNext：" + result.toString());
                JSONObject object = JSON.parseObject(result.toString());
                CashLog cashLog = JSON.parseObject(result.toString(),CashLog.class);
                // Maps the status code to a label and a colour. Only status "0" shows the remarks
                // row, so the reason is visible for that status alone. A code outside "0" to "3"
                // matches no case and leaves the label and the remarks row as the layout set them.
                switch (cashLog.getCashSatus()){
                    case "0":
                        logText.setText("提现失败");
                        logText.setTextColor(Color.parseColor("#F5273B"));
                        cashRemarksLy.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        logText.setText("提现成功");
                        logText.setTextColor(Color.parseColor("#20D131"));
                        cashRemarksLy.setVisibility(View.GONE);
                        break;
                    case "2":
                        logText.setText("提现中");
                        logText.setTextColor(Color.parseColor("#999999"));
                        cashRemarksLy.setVisibility(View.GONE);
                        break;
                    case "3":
                        logText.setText("提现审核中");
                        logText.setTextColor(Color.parseColor("#999999"));
                        cashRemarksLy.setVisibility(View.GONE);
                        break;
                }
                logMoney.setText(cashLog.getMoney()+"元");
                // createTime arrives as a string that Long.valueOf parses before it is formatted.
                // A non-numeric value throws NumberFormatException inside this callback.
                LogTime.setText(DateUtil.timestampSss2DateString(Long.valueOf(cashLog.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
                cashFlowNumber.setText("提现流水号："+cashLog.getWithRecordId());
                // The remarks text is set for every status, but it is seen only when status "0"
                // has made its row visible.
                cashRemarks.setText("未通过原因:"+cashLog.getCashRemarks());
                addOrder(cashLog.getOrderNo());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String e) {
                Toasts.showShort(e);
            }
        }, this, false);
        HttpMethods.getInstance().tokenClientNew().queryWithRecordInfo(progressSubscriber, params);
    }

    /**
     * Parses orderList1 as a JSON array of order objects and appends one inflated item_orderwith
     * row per element to orderList, in array order. Rows are only ever added, so calling this
     * twice lists the orders twice. Money is read as a double, so a value of 12.5 shows as
     * "12.5元".
     */
    public void addOrder(String orderList1) {
        // The raw double cast lets the for-each treat the array's elements as JSONObject. An
        // element that is not an object fails with ClassCastException.
        for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) JSON.parseArray(orderList1)) {
            // Inflated with a null parent, so the row is attached only by the addView call below.
            View linearLayout = LinearLayout.inflate(this, R.layout.item_orderwith, null);
            TextView orderNum = (TextView) linearLayout.findViewById(R.id.orderNum);
            TextView orderTime = (TextView) linearLayout.findViewById(R.id.orderTime);
            TextView orderMoney = (TextView) linearLayout.findViewById(R.id.orderMoney);
            orderNum.setText("" + jsonObject.getString("no"));
            orderTime.setText(DateUtil.timestampSss2DateString(Long.valueOf(jsonObject.getString("createTime")), "yyyy-MM-dd HH:mm:ss"));
            orderMoney.setText(jsonObject.getDouble("money") + "元");
            orderList.addView(linearLayout);
        }
    }
    private void showFailDialog(String cashRemarks) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("原因")
                .setMessage(cashRemarks)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no request has been started before the activity is destroyed.
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }
    }
}
