/*
 * Shows the orders of the user stored in preferences as a paged, pull-to-refresh list filtered by
 * one of four date-range tabs. setUpData wires the refresh, load-more and tab listeners, then
 * selects the tab named by the rangeType extra and starts an automatic refresh. Each of those
 * paths ends in getOrderMethod, which sends page, page size, user id and mRangeType to the order
 * service. The shared fields pageId and isLaodAndRefresh decide whether the reply replaces or
 * extends the list. Tapping a row opens OrderInfoActivity for that order, and the custom-query
 * views open OrderDetailCustomActivity.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.obrovex.androidnew.adapter.OrderListAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.OrderNew;
import com.obrovex.androidnew.entity.TabEntity;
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

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tab_date_type)
    CommonTabLayout mTabDateType;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * 1-based page index sent as start; refresh and tab changes reset it to 1, load-more advances
     * it, and a failed load-more steps it back.
     */
    private int pageId = 1;
    private int pageNum = 12;
    /**
     * True when the next reply must replace the list (refresh or tab change), false when it must
     * be appended (load-more).
     */
    private boolean isLaodAndRefresh = true;

    /**
     * Subscriber of the most recent order request.
     */
    private ProgressSubscriber progressSubscriber;

    private OrderListAdapter mAdapter;
    private ArrayList<OrderNew> listOrderData = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles in display order; tab index i maps to mRangeType i + 1 in onTabSelect.
     */
    private String[] mTitlesArrays = {"今日", "近7天", "近30天", "全部"};

    private User user;

    /**
     * 状态类型
     * <p>1、今日</p>
     * <p>2、近七天</p>
     * <p>3、近30天</p>
     * <p>4、全部</p>
     */
    private int mRangeType = 1;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_order_detail, R.string.home_right_order_detail, 0);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The user record is parsed from the JSON stored under key u; its id is sent as riderId on
        // every request.
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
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
                // Example: with pages 1 and 2 shown, pageId becomes 3 and that page is appended
                // because isLaodAndRefresh is false.
                pageId++;
                isLaodAndRefresh = false;
                getOrderMethod(pageId, pageNum);
            }
        });

        mAdapter = new OrderListAdapter(R.layout.item_recycleview_order_detail_list, listOrderData);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.default_loading_no_data_order);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listOrderData, so the tapped row's order number is passed on as
                // the order_no extra.
                startActivity(new Intent(OrderDetailActivity.this, OrderInfoActivity.class).putExtra("order_no", listOrderData.get(position).getOrderNo()));
            }
        });

        for (int i = 0; i < mTitlesArrays.length; i++) {
            mTabEntities.add(new TabEntity(mTitlesArrays[i]));
        }
        mTabDateType.setTabData(mTabEntities);
        mTabDateType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: tapping the third tab (position 2) sets mRangeType 3; paging is then
                // reset and page 1 is fetched for that range.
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
                pageId = 1;
                pageNum = 12;
                isLaodAndRefresh = true;
                getOrderMethod(pageId, pageNum);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Falls back to 1 when the extra is missing. setCurrentTab takes the 0-based index, so
        // rangeType 4 highlights the last tab.
        mRangeType = getIntent().getIntExtra("rangeType", 1);
        mTabDateType.setCurrentTab(mRangeType - 1);
        // autoRefresh runs the refresh listener registered above, which fetches page 1 for the
        // chosen range.
        refreshLayout.autoRefresh();
    }

    private void getOrderMethod(int start, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("pageSize", pageSize);
        map.put("riderId", user.getUserId());
        map.put("range", mRangeType);
        // Cancels the previous request so that its reply cannot arrive after, and overwrite, this
        // one's.
        if (progressSubscriber != null) progressSubscriber.unsubscribe();
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("全部订单onNext：" + o.toString());
                // The reply is read as a JSON object whose result entry holds a JSON array of
                // OrderNew.
                JSONObject object = JSON.parseObject(o.toString());
                ArrayList<OrderNew> orderDetailResults = (ArrayList<OrderNew>) JSONArray.parseArray(object.getString("result"), OrderNew.class);
                // On refresh the old rows are cleared first, so the new first page replaces them
                // instead of following them.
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
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; example: a failed request for page 3 leaves pageId at 2.
                if (!isLaodAndRefresh) pageId--;
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, this, false);
        // Any earlier request was unsubscribed above, so the one held here is all onDestroy cancels.
        HttpMethods.getInstance().tokenClientNew().orderServiceMyList(progressSubscriber, map);
    }

    /**
     * Both query views, icon and text, start the custom date-range search screen.
     */
    @OnClick({R.id.iv_custom_query, R.id.tv_custom_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_custom_query:
            case R.id.tv_custom_query:
                startActivity(new Intent(this, OrderDetailCustomActivity.class));
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressSubscriber != null) progressSubscriber.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated ViewBinder fills the @Bind fields and attaches the two debounced click
        // listeners.
        ButterKnife.bind(this);
    }
}
