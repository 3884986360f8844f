/*
 * Shows a rider's income for a chosen time range: a tab row picks the range, the header shows
 * summary figures, and the RecyclerView shows a paged list of bills. setUpData reads the stored
 * user, installs the refresh, load-more and tab listeners, selects the tab for the range passed in
 * the intent, and starts an auto refresh. Each path ends in getOrderMethod, which cancels any
 * pending request and sends the page, page size, rider id and range. The response updates the
 * header and then replaces or extends the list, as isLaodAndRefresh decides. The listeners set
 * pageId, isLaodAndRefresh and mRangeType before each request.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.IncomeListAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.BillStatisticsInfo;
import com.obrovex.androidnew.entity.TabEntity;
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

import java.util.ArrayList;
import java.util.HashMap;

public class IncomeDetailActivity extends BaseActivity {
    /**
     * These fields are package-private so the generated binder can assign them; it sets them
     * during binding and clears them on unbind.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.tab_date_type)
    CommonTabLayout mTabDateType;
    @Bind(R.id.toolbar_right)
    ImageView mToolbarRight;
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

    private IncomeListAdapter mAdapter;
    private ProgressSubscriber progressSubscriber;

    /**
     * 1-based page counter: refresh and tab changes reset it to 1, load-more raises it by one, and
     * a failed load-more lowers it again.
     */
    private int pageId = 1;
    private int pageNum = 12;
    /**
     * True when the next response should replace the list (refresh or tab change) and false when
     * it should be added after it (load-more); it also decides whether an error rolls pageId back.
     */
    private boolean isLaodAndRefresh = true;
    /**
     * This list is handed to mAdapter at construction, and item clicks index into it by adapter
     * position.
     */
    private ArrayList<BillStatisticsInfo> listOrderData = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab labels in display order; tab index i maps to range type i + 1.
     */
    private String[] mTitlesArrays = new String[]{"今日", "近7天", "近30天", "全部"};
    private User user;

    /**
     * Both getOrderMethod and updateDate read this, so it must be set before a request is sent.
     */
    private int mRangeType = 1;     //查询类型：1-今日，2-近7天，3-近30天，4-全部

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_income_detail, R.string.home_right_income_detail, 0);

    }

    @Override
    protected void setUpView() {
        mToolbarRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The rider id for every request comes from this user, stored as JSON under the key "u".
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging so the response replaces the list instead of adding to it.
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId, pageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onError undoes this if the load
                // fails, so a retry asks for the same page.
                pageId++;
                isLaodAndRefresh = false;
                getOrderMethod(pageId, pageNum);
            }
        });

        mAdapter = new IncomeListAdapter(R.layout.item_recycleview_income_detail_list, listOrderData);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        // The adapter shows this view when the list has no items.
        View view = LayoutInflater.from(this).inflate(R.layout.default_loading_no_data_order, null);
        ((TextView) view.findViewById(R.id.loading_text)).setText("暂无收入明细");
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order screen for the tapped bill and passes its order number as
                // "order_no".
                startActivity(new Intent(IncomeDetailActivity.this, OrderInfoActivity.class).putExtra("order_no",listOrderData.get(position).getOrderNo()));
            }
        });

        for (int i = 0; i < mTitlesArrays.length; i++) {
            mTabEntities.add(new TabEntity(mTitlesArrays[i]));
        }
        mTabDateType.setTabData(mTabEntities);
        mTabDateType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position p maps to range type p + 1, so tab 2 gives range 3; any other
                // position falls back to 1.
                switch (position) {
                    case 0:
                        mRangeType = 1;
                        break;
                    case 1:
                        mRangeType = 2;
                        break;
                    case 2:
                        mRangeType = 3;
                        break;
                    case 3:
                        mRangeType = 4;
                        break;

                    default:
                        mRangeType = 1;
                        break;
                }
                // A range change starts again from a fresh first page that replaces the list.
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId, pageNum);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Range comes from the intent with a default of 1; setCurrentTab(rangeType - 1) selects
        // the matching tab, so rangeType 3 selects tab index 2, and autoRefresh then starts the
        // first load through the refresh listener.
        mRangeType = getIntent().getIntExtra("rangeType", 1);
        mTabDateType.setCurrentTab(mRangeType - 1);
        refreshLayout.autoRefresh();

    }

    /**
     * 更新订单统计数据
     */
    private void updateDate(String orderAmount, String orderIncome, String orderFeeAll) {
        // Header labels follow mRangeType as it stands when the response arrives; a value outside
        // 1–4 leaves both labels unchanged, while the three figures below are still set.
        switch (mRangeType) {
            case 1:
                tvTitle.setText("今日收入明细");
                tvOrderAmountHint.setText("今日完成订单");
                break;
            case 2:
                tvTitle.setText("近7天收入明细");
                tvOrderAmountHint.setText("近7天完成订单");
                break;
            case 3:
                tvTitle.setText("近30天收入明细");
                tvOrderAmountHint.setText("近30天完成订单");
                break;
            case 4:
                tvTitle.setText("全部订单收入明细");
                tvOrderAmountHint.setText("全部完成订单");
                break;
        }
        tvOrderAmount.setText(orderAmount);
        tvOrderIncome.setText(orderIncome);
        tvOrderFeeAll.setText(orderFeeAll);
    }
    /**
     * 查询收入明细列表及统计数据
     */
    private void getOrderMethod(int startPage, int pageSize) {
        // Request keys: start is the 1-based page, pageSize the page length, and range the
        // mRangeType code.
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", startPage);
        map.put("pageSize", pageSize);
        map.put("riderId", user.getUserId());
        map.put("range", mRangeType);        //查询类型：1-今日，2-近7天，3-近30天，4-全部

        // Cancels an earlier request still in flight so its response is no longer delivered, for
        // example after a quick tab switch, and cannot overwrite this request's results.
        if (progressSubscriber != null) progressSubscriber.unsubscribe();
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("全部订单onNext：" + o.toString());
                // The response is read as a "result" array of bills plus the totals orderNumber,
                // incomeAmount and orderAmount.
                JSONObject jsonObject = JSON.parseObject(o.toString());
                ArrayList<BillStatisticsInfo> info = ((ArrayList<BillStatisticsInfo> )JSONArray.parseArray(jsonObject.getString("result"), BillStatisticsInfo.class));
                int orderNumber =jsonObject.getInteger("orderNumber");              //订单数量
                double incomeAmount =jsonObject.getDouble("incomeAmount");          //金额
                double orderAmount =jsonObject.getDouble("orderAmount");            //所有订单总金额

                // The numbers become text through string concatenation, so a double shows as
                // "12.5" or "12.0" and the integer count as "12".
                updateDate("" + orderNumber, "" + incomeAmount, "" + orderAmount);
                // Clearing only for a refresh or tab change, then calling addData, replaces the
                // list on refresh and extends it on load-more; page 2 adds up to 12 more rows
                // below page 1.
                if (isLaodAndRefresh) {
                    listOrderData.clear();
                }
                mAdapter.addData(info);
                // This is called on both the success and the error path, so the refresh layout's
                // state is settled either way.
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("全部订单onError：" + message);
                Toasts.showShort(message);
                // Only a failed load-more rolls pageId back; a failed refresh keeps page 1 and
                // leaves the current list as it was.
                if (!isLaodAndRefresh) {
                    pageId--;
                }
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, this, false);
        // The request goes through the token client and delivers to progressSubscriber's onNext or
        // onError.
        HttpMethods.getInstance().tokenClientNew().riderBillDetailStatistics(progressSubscriber, map);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // No menu items are handled, and every item is reported as consumed by returning true.
        switch (item.getItemId()) {
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending response from reaching the views after the activity is
        // destroyed.
        super.onDestroy();
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * The generated binder wires the same ids, and the switch branches on the id of the clicked
     * view.
     */
    @OnClick({R.id.toolbar_right, R.id.iv_custom_query, R.id.tv_custom_query,R.id.iv_order_income_hint,R.id.iv_order_fee_all_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
                startActivity(new Intent(this, IncomeDetailDescActivity.class));
                break;
            case R.id.iv_custom_query:
            // Both the icon and the text open the screen for choosing custom query dates.
            case R.id.tv_custom_query:
                //自定义查询日期
                startActivity(new Intent(this, IncomeDetailCustomActivity.class));
                break;
            case R.id.iv_order_income_hint:
                //订单收入说明
                new CommonHintDialog(this,"订单收入","订单收入指订单的配送费及跑腿费根据骑手上级设置的提成点数计算后，直接进入骑手收入，并可提现。此外收入还包含了帮我做类型订单的小费及代购费。").show();
                break;
            case R.id.iv_order_fee_all_hint:
                //订单总费用说明
                new CommonHintDialog(this,"订单总费用","订单总费用为骑手所有订单的支付费用总和，可以直观了解骑手所有订单的总费用，一般作为骑手的业绩指标参考数据之一。").show();
                break;
        }
    }
}
