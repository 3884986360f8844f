/*
 * Lets the user pick a start and end date and lists their orders in that span, with
 * pull-to-refresh and load-more paging. setUpContentView fills both date labels with today's date.
 * Tapping a date row opens a wheel picker whose confirmed choice is written back into that label.
 * The search view, refresh and load-more all call getOrderMethod, which sends range 0 together
 * with the two label texts, so whatever the labels show is the query. Replies replace or extend
 * the list depending on isLaodAndRefresh, and tapping a row opens OrderInfoActivity.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.obrovex.androidnew.adapter.OrderListAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.OrderNew;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OrderDetailCustomActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.endTime)
    TextView endTime;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * 1-based page index; search and refresh reset it to 1, load-more increments it, and a failed
     * load-more decrements it back.
     */
    private int pageId = 1;
    private int pageNum = 12;
    /**
     * True when the next reply must replace the list (search or refresh), false when it must be
     * appended (load-more).
     */
    private boolean isLaodAndRefresh = true;

    private ProgressSubscriber progressSubscriber;

    private OrderListAdapter mAdapter;
    /**
     * Overwritten with the reply's totalCount on each successful page.
     */
    private int orderCount = 0;
    private ArrayList<OrderNew> listOrderData = new ArrayList<>();

    /**
     * Last date text, in year-month-day form, that was written into a label.
     */
    private String mDate;
    /**
     * Scratch buffer shared by the confirm callback and the three wheel callbacks, so each of them
     * empties it before building its text.
     */
    private StringBuffer mBuffer;

    private User user;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_order_detail_custom, R.string.custom_search_title, 0);
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        // Today's date in yyyy-MM-dd form, so the first query spans a single day and
        // showSheetDateDialog can split either label on the dash.
        mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        startTime.setText(mDate);
        endTime.setText(mDate);
        mBuffer = new StringBuffer();
        rlTop.setVisibility(View.GONE);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The list and refresh views are looked up directly here and assigned to the same fields
        // that the ViewBinder fills.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and marks the reply to replace the current rows.
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId, pageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with page 1 shown, pageId becomes 2 and that page is appended because
                // isLaodAndRefresh is false.
                pageId++;
                isLaodAndRefresh = false;
                getOrderMethod(pageId, pageNum);
            }
        });
        refreshLayout.autoRefresh();
        mAdapter = new OrderListAdapter(R.layout.item_recycleview_order_detail_list, listOrderData);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.default_loading_no_data_order);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listOrderData to find the order number passed as the order_no
                // extra.
                startActivity(new Intent(OrderDetailCustomActivity.this, OrderInfoActivity.class).putExtra("order_no", listOrderData.get(position).getOrderNo()));
            }
        });
    }

    private void getOrderMethod(int start, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("riderId", user.getUserId());
        // Range 0 is sent together with explicit startTime and endTime strings, taken from the two
        // labels exactly as displayed.
        map.put("range", 0);
        map.put("startTime", startTime.getText().toString());
        map.put("endTime", endTime.getText().toString());
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("全部订单onNext：" + o.toString());
                JSONObject object = JSON.parseObject(o.toString());
                // totalCount is read with getIntValue, which yields 0 when the key is absent.
                orderCount = object.getIntValue("totalCount");
                ArrayList<OrderNew> orderDetailResults = (ArrayList<OrderNew>) JSONArray.parseArray(object.getString("result"), OrderNew.class);
                // On search or refresh the old rows are cleared, so the new first page replaces
                // them.
                if (isLaodAndRefresh) {
                    listOrderData.clear();
                }
                mAdapter.addData(orderDetailResults);
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMsg) {
                Logs.e("全部订单onError：" + errorMsg);
                Toasts.showShort(errorMsg);
                // Returns pageId to the last page that loaded so the next load-more retries it;
                // example: a failure on page 2 sets pageId back to 1.
                if (!isLaodAndRefresh) pageId--;
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().orderServiceMyList(progressSubscriber, map);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return true;
    }

    @OnClick({R.id.rl_startTime, R.id.rl_endTime, R.id.searchData})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_startTime:
                showSheetDateDialog(startTime);
                break;
            case R.id.rl_endTime:
                showSheetDateDialog(endTime);
                break;
            // Search resets paging to page 1 and queries with the dates the labels currently show.
            case R.id.searchData:
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId, pageNum);
                break;
        }
    }

    /**
     * Builds and shows a year-month-day wheel picker for one label. The label's current text sets
     * the initial wheel position, and a confirmed pick overwrites that label.
     */
    private void showSheetDateDialog(final TextView tv) {
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 5));
        picker.setLabel("", "", "");
        picker.setRangeStart(1949, 10, 1);
        // Splitting on the dash expects year, month and day in that order, as written by
        // setUpContentView and onDatePicked.
        String[] ss = tv.getText().toString().split("-");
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
                // The buffer is emptied first because the wheel callbacks leave their title text
                // in it; the result has the form year-month-day.
                if (mBuffer.length() > 0) {
                    mBuffer.delete(0, mBuffer.length());
                }
                mBuffer.append(year).append("-").append(month).append("-").append(day);
                mDate = mBuffer.toString();
                tv.setText(mDate);
            }
        });
        // Each wheel callback rebuilds the picker title from the wheel that moved plus the
        // picker's current values for the other two, so the title follows the selection before it
        // is confirmed.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                if (mBuffer.length() > 0) {
                    mBuffer.delete(0, mBuffer.length());
                }
                mBuffer.append(year).append("-").append(picker.getSelectedMonth()).append("-").append(picker.getSelectedDay());
                picker.setTitleText(mBuffer.toString());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                if (mBuffer.length() > 0) {
                    mBuffer.delete(0, mBuffer.length());
                }
                mBuffer.append(picker.getSelectedYear()).append("-").append(month).append("-").append(picker.getSelectedDay());
                picker.setTitleText(mBuffer.toString());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                if (mBuffer.length() > 0) {
                    mBuffer.delete(0, mBuffer.length());
                }
                mBuffer.append(picker.getSelectedYear()).append("-").append(picker.getSelectedMonth()).append("-").append(day);
                picker.setTitleText(mBuffer.toString());
            }
        });
        try {
            // Preselects the wheels at the year, month and day parsed from the label's text.
            picker.setSelectedItem(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
        } catch (Exception e) {
            picker.setSelectedItem(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
        }
        picker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing the held request on destroy stops its callbacks from reaching this
        // screen's views afterwards.
        if (progressSubscriber != null) progressSubscriber.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated ViewBinder fills the @Bind fields and attaches the three debounced click
        // listeners.
        ButterKnife.bind(this);
    }
}
