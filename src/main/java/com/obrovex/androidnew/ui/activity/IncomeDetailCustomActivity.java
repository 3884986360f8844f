/*
 * Lists a rider's income entries between a start and end date, with totals, in a refreshable list.
 * Pull-to-refresh, load-more and the search button all go through getOrderMethod. It posts the
 * page number, page size, user id and the two date texts, then onNext writes the three totals and
 * either replaces or appends to listOrderData depending on isLaodAndRefresh. The date texts start
 * as today and change only through showSheetDateDialog, so each request reads whatever the picker
 * last wrote. user must be set in setUpContentView before any request, because getOrderMethod
 * reads user.getUserId().
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.IncomeListAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.BillStatisticsInfo;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.NoPaddingTextView;
import com.obrovex.androidnew.widget.dialog.CommonHintDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class IncomeDetailCustomActivity extends BaseActivity {

    /**
     * startTime and endTime are written right after setContentView in setUpContentView, so these
     * fields must already be bound by the time that call returns.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_order_amount_hint)
    TextView tvOrderAmountHint;
    @Bind(R.id.tv_order_amount)
    NoPaddingTextView tvOrderAmount;
    @Bind(R.id.iv_order_income_hint)
    ImageView ivOrderIncomeHint;
    @Bind(R.id.tv_order_income)
    NoPaddingTextView tvOrderIncome;
    @Bind(R.id.iv_order_fee_all_hint)
    ImageView ivOrderFeeAllHint;
    @Bind(R.id.tv_order_fee_all)
    NoPaddingTextView tvOrderFeeAll;

    /**
     * mDate holds today's date at start and afterwards the last date picked; mBuffer is a scratch
     * buffer that the picker callbacks share and empty before each reuse.
     */
    private String mDate;
    private StringBuffer mBuffer;
    private User user;

    /**
     * pageId is the 1-based page asked for next and pageNum the page size; refresh and search
     * reset them to 1 and 12, and load-more only raises pageId.
     */
    private int pageId = 1;
    private int pageNum = 12;
    /**
     * True means the next successful response replaces the list (refresh or search); false means
     * it is appended (load-more).
     */
    private boolean isLaodAndRefresh = true;
    private IncomeListAdapter mAdapter;
    private ProgressSubscriber progressSubscriber;
    /**
     * The list handed to the adapter; item clicks index into it by position, and onNext clears it
     * on a refresh.
     */
    private ArrayList<BillStatisticsInfo> listOrderData = new ArrayList<>();

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_order_detail_custom, R.string.custom_search_title,0);
        // Reads the saved user from preferences under key "u"; getOrderMethod depends on this
        // having produced a user.
        user = JSON.parseObject(PreferencesUtil.getString("u",true),User.class);
        // Formats the current time as yyyy-MM-dd, the same dash-separated shape
        // showSheetDateDialog later splits to preselect the picker.
        mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));//获取当前日期
        startTime.setText(mDate);
        endTime.setText(mDate);
        mBuffer = new StringBuffer();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts paging over from page 1 and flags that the result must replace
                // the current rows.
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId,pageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the following page and appends the result; if the request
                // fails, onError steps pageId back.
                pageId += 1;
                isLaodAndRefresh = false;
                getOrderMethod(pageId,pageNum);
            }
        });

        mAdapter = new IncomeListAdapter(R.layout.item_recycleview_income_detail_list,listOrderData);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        // The empty view shows a "no income details" hint while listOrderData has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.default_loading_no_data_order,null);
        TextView tvHint = (TextView) view.findViewById(R.id.loading_text);
        tvHint.setText("暂无收入明细");
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens OrderInfoActivity for the tapped row, passing that row's order number
                // under "order_no".
                startActivity(new Intent(IncomeDetailCustomActivity.this, OrderInfoActivity.class).putExtra("order_no",listOrderData.get(position).getOrderNo()));
            }
        });
        // Starts a refresh, which reaches the refresh listener above and loads page 1 with the
        // current dates.
        refreshLayout.autoRefresh();
    }

    /**
     * The parameters shadow the fields, so the error handler can restore the field from the page
     * this request asked for.
     */
    private void getOrderMethod(final int pageId, final int pageNum) {
        HashMap<String, Object> orderData = new HashMap<>();
        // "start" carries the page number, not a row offset: page 3 with size 12 sends start=3.
        orderData.put("start",pageId);
        orderData.put("pageSize",pageNum);
        orderData.put("riderId",user.getUserId());
        orderData.put("range",0);
        // Dates are sent as the text shown in the views, which is yyyy-MM-dd at start or the
        // picker's year-month-day after a pick.
        orderData.put("startTime",startTime.getText().toString());
        orderData.put("endTime",endTime.getText().toString());
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("全部订单onNext："+o.toString());
                // The payload is read as text and parsed: "result" becomes the row list, and
                // orderNumber, incomeAmount and orderAmount feed the three totals.
                JSONObject jsonObj = JSON.parseObject(o.toString());
                ArrayList<BillStatisticsInfo> data = (ArrayList) JSONArray.parseArray(jsonObj.getString("result"),BillStatisticsInfo.class);
                int orderNumber = jsonObj.getInteger("orderNumber");
                double incomeAmount = jsonObj.getDouble("incomeAmount");
                double orderAmount = jsonObj.getDouble("orderAmount");
                // The order count goes to tvOrderAmount, the income to tvOrderIncome and
                // orderAmount to tvOrderFeeAll; each double is shown through string conversion, so
                // 10 appears as "10.0" and 12.5 as "12.5".
                updateDate(""+orderNumber,""+incomeAmount,""+orderAmount);
                // Only refresh and search clear the list first, so load-more pages accumulate
                // below the earlier rows.
                if(isLaodAndRefresh)
                    listOrderData.clear();
                mAdapter.addData(data);
                // Called on success and again on error, so either outcome ends the refresh or
                // load-more that started the request.
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String error) {
                Logs.e("全部订单onError："+error);
                Toasts.showShort(error);
                // A failed load-more steps back so the next attempt asks for the same page again.
                if (!isLaodAndRefresh)
                    IncomeDetailCustomActivity.this.pageId = pageId - 1;
                setRefreshOrLoadmoreState(refreshLayout);
            }
        },IncomeDetailCustomActivity.this,true);
        // The subscriber is kept in a field so onDestroy can unsubscribe the latest request; each
        // new request replaces the reference.
        HttpMethods.getInstance().tokenClientNew().riderBillDetailStatistics(progressSubscriber,orderData);
    }

    /**
     * 更新订单数量，收入，费用总和数据
     * @param orderAmounts
     * @param incomes
     * @param allFees
     */
    private void updateDate(String orderAmounts,String incomes,String allFees){
        // Arguments arrive in the order count, income, total-fee order and go to the matching
        // views in that same order.
        tvOrderAmount.setText(orderAmounts);
        tvOrderIncome.setText(incomes);
        tvOrderFeeAll.setText(allFees);
    }

    /**
     * Every menu item is consumed by returning true, and no item id triggers any action.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        }
        return true;
    }

    /**
     * Opens a date picker on the given date view: it preselects the date parsed from the view's
     * text and, on confirm, writes the picked date back into that same view.
     */
    private void showSheetDateDialog(final TextView view) {

        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);

        picker.setTopPadding(ConvertUtils.toPx(this, 5));
        picker.setLabel("", "", "");
        // Dates can be picked from 1949-10-1 through 3149-10-1, so any yyyy-MM-dd value the views
        // start with falls inside the range.
        picker.setRangeStart(1949, 10, 1);
        String date = view.getText().toString();
        // The view's text is split on "-" into year, month and day parts, which are later parsed
        // as ints to preselect the wheels.
        String[] split = date.split("-");
        picker.setRangeEnd(3149, 10, 1);
        picker.setResetWhileWheel(false);
        picker.setTopLineColor(Color.LTGRAY);
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        picker.setTitleTextSize(14);
        picker.setTextSize(14);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if (mBuffer.length() > 0)
                    mBuffer.delete(0, mBuffer.length());
                // The picked date is built as year-month-day in mBuffer; the value written to the
                // view is what getOrderMethod sends on the next search or refresh.
                mBuffer.append(year).append("-").append(month).append("-").append(day);
                mDate = mBuffer.toString();
                view.setText(mDate);

            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While the wheels turn, the title previews the date from the changed wheel plus
                // the current selection of the other two; the shared buffer is emptied first so
                // text from an earlier build does not stay in front.
                if (mBuffer.length() > 0)
                    mBuffer.delete(0, mBuffer.length());
                mBuffer.append(year).append("-").append(picker.getSelectedMonth()).append("-").append(picker.getSelectedDay());
                picker.setTitleText(mBuffer.toString());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                if (mBuffer.length() > 0)
                    mBuffer.delete(0, mBuffer.length());
                mBuffer.append(picker.getSelectedYear()).append("-").append(month).append("-").append(picker.getSelectedDay());
                picker.setTitleText(mBuffer.toString());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                if (mBuffer.length() > 0)
                    mBuffer.delete(0, mBuffer.length());
                mBuffer.append(picker.getSelectedYear()).append("-").append(picker.getSelectedMonth()).append("-").append(day);
                picker.setTitleText(mBuffer.toString());
            }
        });
        try {
            // Parsing needs the text to have at least three dash-separated numeric parts, which
            // holds for the yyyy-MM-dd start value and for dates written back by the picker.
            picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        } catch (Exception e) {
            picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        }
        picker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops delivery of the pending response, so onNext does not write to views
        // after the activity is destroyed.
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
    }

    @OnClick({R.id.iv_order_income_hint, R.id.iv_order_fee_all_hint, R.id.rl_startTime, R.id.rl_endTime, R.id.searchData})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two info icons open dialogs that explain order income and total order fees.
            case R.id.iv_order_income_hint:
                new CommonHintDialog(this,"订单收入","订单收入指订单的配送费及跑腿费根据骑手上级设置的提成点数计算后，直接进入骑手收入，并可提现。此外收入还包含了帮我做类型订单的小费及代购费。").show();
                break;
            case R.id.iv_order_fee_all_hint:
                new CommonHintDialog(this,"订单总费用","订单总费用为骑手所有订单的支付费用总和，可以直观了解骑手所有订单的总费用，一般作为骑手的业绩指标参考数据之一。").show();
                break;
            // The date rows open the picker bound to their own text view, so each pick changes
            // only that end of the range.
            case R.id.rl_startTime:
                showSheetDateDialog(startTime);
                break;
            case R.id.rl_endTime:
                showSheetDateDialog(endTime);
                break;
            // Search resets paging like a pull-to-refresh and calls getOrderMethod directly,
            // without going through the refresh layout.
            case R.id.searchData:
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId,pageNum);
                break;
        }
    }

}
