/*
 * Lists the rider's withdrawal records page by page, with pull-to-refresh and load-more. The
 * refresh and load-more listeners set the shared pageId and isLaodAndRefresh before calling
 * getCashLog. Its callbacks read that flag to decide whether to replace or extend mCashLogs, and
 * whether to roll back the page. Tapping a row opens CashDetailsActivity for that record, and
 * tapping the row's reason view shows its remarks in a dialog. The user read from preferences at
 * setup supplies riderId for every request.
 */
package com.obrovex.androidnew.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.CashLogAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.CashLog;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CashLogActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * A 1-based page index, sent as "start". A refresh resets it to 1, a load-more advances it,
     * and a failed load-more steps it back.
     */
    private int pageId = 1;
    /**
     * Rows per page, sent as "pageSize".
     */
    private int pageNum = 12;
    private ProgressSubscriber progressSubscriber;
    private ArrayList<CashLog> mCashLogs;
    private CashLogAdapter mCashLogAdapter;
    /**
     * True while the pending request is a refresh, so its result replaces the list. False for a
     * load-more, so results are appended and a failure rolls pageId back.
     */
    private boolean isLaodAndRefresh = true;
    private User user;
    private Context mContext;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cash_log, R.string.cash_log_title, 0);
        // getCashLog reads user.getUserId(), so every request depends on the user stored under "u"
        // being parsed here.
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        mContext = this;
    }

    @Override
    protected void setUpView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getCashLog(pageId, pageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, this asks for page 3 of 12 rows. If that
                // fails, onError sets pageId back to 2, so the next load-more asks for page 3
                // again.
                pageId++;
                isLaodAndRefresh = false;
                getCashLog(pageId, pageNum);
            }
        });

        // The adapter is built on this list object, and onNext changes the same object before
        // notifying the adapter.
        mCashLogs = new ArrayList<>();
        mCashLogAdapter = new CashLogAdapter(R.layout.item_cash_log, mCashLogs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mCashLogAdapter);
        mCashLogAdapter.bindToRecyclerView(recyclerView);

        //子控件监听
        mCashLogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cash_reson:
                        // The dialog's two buttons have empty handlers, so either one just closes
                        // it.
                        showFailDialog(mCashLogs.get(position).getCashRemarks());
                        break;
                }
            }
        });
        //item监听
        mCashLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record's withRecordId travels under the "withUserId" key, which is the key
                // CashDetailsActivity reads.
                startActivity(new Intent(mContext, CashDetailsActivity.class).putExtra("withUserId", mCashLogs.get(position).getWithRecordId()));
            }
        });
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
    protected void setUpData(Bundle savedInstanceState) {

    }

    /**
     * Requests one page. start is the page index, pageSize the row count and riderId the stored
     * user's id. The new subscriber replaces the one held for onDestroy.
     */
    private void getCashLog(int pageId, int pageNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("start", pageId);
        params.put("pageSize", pageNum);
        params.put("riderId", user.getUserId());
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {

            @Override
            public void onNext(Object result) {
                Logs.e("全部订单onNext：" + result.toString());
                JSONObject object = JSON.parseObject(result.toString());
                // A refresh clears the old rows before adding, so refreshing page 1 with 12
                // results leaves exactly those 12. A load-more skips this step and appends.
                if (isLaodAndRefresh) {
                    mCashLogs.clear();
                    mCashLogAdapter.notifyDataSetChanged();
                }
                // The reply's "result" field holds a JSON array string. Each element is serialised
                // again and parsed into a CashLog.
                for (Object jsonObject : JSONArray.parseArray(object.getString("result"))) {
                    mCashLogs.add(JSON.parseObject(jsonObject.toString(), CashLog.class));
                }
                mCashLogAdapter.notifyDataSetChanged();
                // Runs on success just as in onError, so both outcomes pass the layout to the same
                // handler.
                setRefreshOrLoadmoreState(refreshLayout);
            }

        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String e) {
                Logs.e("全部订单onError：" + e);
                // Only a failed load-more undoes its pageId++. A failed refresh keeps pageId at 1
                // and leaves the rows already shown.
                if (!isLaodAndRefresh) CashLogActivity.this.pageId--;
                Toasts.showShort(e);
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().queryWithRecords(progressSubscriber, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent subscriber is held, so only its dialog is dismissed here.
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }
    }
}
