/*
 * Shows a paged list of evaluations requested with a minScore of 4, twelve per page, loaded
 * through pull-to-refresh and load-more on a SmartRefresh layout. Each gesture sets the page
 * counter and the isLaodAndRefresh mode, then calls getOrderMethod. Its success and error
 * callbacks decide whether listOrderData is cleared or extended and whether the adapter must be
 * built or just notified. Because the adapter is built over listOrderData itself, changing that
 * list and notifying is enough to redraw. noData covers an empty result with a wrapper, and a
 * refresh puts the plain adapter back.
 */
package com.obrovex.androidnew.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hedgehog.ratingbar.RatingBar;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.DensityUtil;
import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseViewPagerFragment;
import com.obrovex.androidnew.entity.Evaluate;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好评
 */

public class ServiceEvaluateYesFragment extends BaseViewPagerFragment {

    RecyclerView recyclerView;

    private View view;

    /**
     * Built on the first reply or error over the shared listOrderData, and only notified after
     * that.
     */
    private CommonAdapter mAdapter;

    private RefreshLayout refreshLayout;

    //请求所需
    private ProgressSubscriber progressSubscriber;
    /**
     * Page to request next; reset to 1 on refresh, raised by load-more, lowered again when a
     * load-more fails.
     */
    private int pageId = 1;//默认1
    private int pageNum = 12;//默认12条
    /**
     * Holds the raw JSON elements of all pages received so far, and is the same list object the
     * adapter reads.
     */
    private ArrayList<Object> listOrderData = new ArrayList<>();
    /**
     * Marks that no answer has arrived yet, so the next answer must create the adapter.
     */
    private boolean isFirstIn = true;//第一次进入
    /**
     * Selects replace mode (true, refresh) or append mode (false, load-more) for the reply
     * handlers.
     */
    private boolean isLaodAndRefresh = true;//上拉加载和下拉刷新


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //复用已创建的根视图
        if (rootView == null) {
            // Inflated only the first time; later calls reuse the same root view.
            rootView = inflater.inflate(R.layout.service_evaluate_yes_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void setUpView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//创建默认的线性LayoutManager

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.autoRefresh();//进入立即刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 with 12 items per page.
                pageId = 1;//默认1
                pageNum = 12;//默认12条
                isLaodAndRefresh = true;//上拉加载和下拉刷新
                getOrderMethod(pageId, pageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with page 1 on screen, this requests page 2.
                pageId++;//页码+1
                isLaodAndRefresh = false;//上拉加载和下拉刷新
                getOrderMethod(pageId, pageNum);
            }
        });

        view = getActivity().getLayoutInflater().inflate(R.layout.footer_default, null);//布局转换为view或视图对象
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));
    }

    @Override
    public void setUpData() {

    }

    /**
     * The pageId and pageNum parameters hide the fields, so the field is reached through
     * ServiceEvaluateYesFragment.this when it must change.
     */
    private void getOrderMethod(int pageId, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageId", pageId);
        map.put("pageSize", pageNum);
        // Sent to the server as the filter minScore=4.
        map.put("minScore", 4);//4颗星
        // The field keeps only this newest subscriber, which is what onDestroy cancels.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("全部订单onNext：" + o.toString());

                // In replace mode the old items go first, so the list holds only page 1
                // afterwards.
                if (isLaodAndRefresh) {
                    listOrderData.clear();
                }
                // The reply text must parse as a JSON array; its elements are stored as they are
                // and parsed again per row in convert.
                JSONArray array = JSONArray.parseArray(o.toString());
                listOrderData.addAll(array);
                if (isFirstIn) {
                    isFirstIn = false;//第一次进入
                    initData(listOrderData);
                    noData();//没数据时展示
                } else {
                    if (isLaodAndRefresh) {//是否下拉刷新
                        // Restores the plain adapter in case an earlier empty result left the
                        // EmptyWrapper installed.
                        recyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                    noData();//没数据时展示
                }
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String string) {
                Logs.e("全部订单onError：" + string);
                if (isLaodAndRefresh) {
                    listOrderData.clear();
                } else {
                    // For example, a failed request for page 4 sets pageId back to 3, so the next
                    // load-more retries page 4.
                    ServiceEvaluateYesFragment.this.pageId--;//加载失败，页码回退
                }
                // Even a failed first answer creates the adapter over the current, possibly empty,
                // list.
                if (isFirstIn) {
                    isFirstIn = false;//第一次进入
                    initData(listOrderData);
                    noData();//没数据时展示
                } else {
                    if (isLaodAndRefresh) {//是否下拉刷新
                        // A refresh error has just emptied the list, so the plain adapter is set
                        // and noData then decides whether to cover it.
                        recyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                    noData();//没数据时展示
                }
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, getActivity(), false);
        HttpMethods.getInstance().tokenClient().runerEvaluatelist(progressSubscriber, map);
    }

    private void initData(final ArrayList<Object> listOrderData) {
        //设置适配器
        mAdapter = new CommonAdapter<Object>(getActivity(), R.layout.item_recycleview_evaluate, listOrderData) {
            @Override
            protected void convert(ViewHolder holder, Object listBean, int position) {

                // Converts the stored element to text and parses it into an Evaluate each time the
                // row is bound.
                Evaluate evaluate = JSONObject.parseObject(listBean.toString(), Evaluate.class);

                ((ImageView) holder.getView(R.id.item_evaluate_simple)).setBackgroundResource(R.drawable.ic_client_head);
                // The name is a fixed text and the head image a fixed drawable for every row.
                holder.setText(R.id.item_evaluate_name_txt, "匿名用户");
                // Formats the evaluation time with the pattern yyyy-MM-dd HH:mm.
                holder.setText(R.id.item_evaluate_time_txt, "" + DateUtil.timestampSss2DateString(evaluate.getEvaluateTime(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.item_evaluate_info_txt, evaluate.getEvaluateContent());
                RatingBar ratingBar = holder.getView(R.id.item_evaluate_bar);
                ratingBar.setStar(evaluate.getEvaluateStar());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    //没数据时展示
    private void noData() {
        // Acts only on an empty list; with items present it leaves the current adapter untouched.
        if (listOrderData.size() == 0) {
            EmptyWrapper<Object> mEmptyWrapper = new EmptyWrapper<>(mAdapter);
            mEmptyWrapper.setEmptyView(R.layout.default_loading_no_data);
            recyclerView.setAdapter(mEmptyWrapper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressSubscriber != null) {
            // Only the last request can be cancelled, since every request replaces
            // progressSubscriber.
            progressSubscriber.unsubscribe();
        }
    }

}
