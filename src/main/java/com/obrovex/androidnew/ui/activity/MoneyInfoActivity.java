/*
 * Shows the wallet's transaction history as a paged list with pull-to-refresh and pull-up
 * load-more. onRefresh and onLoadmore set the page number and the isLaodAndRefresh flag, then
 * getListByMe requests that page; its callbacks read the flag to either replace or extend
 * listData. The adapter is built once, on the first response whether it succeeds or fails, and
 * later responses only notify it. noData swaps in an empty-state wrapper when the list is empty.
 * Each row is rendered from its raw JSON object, with amounts stored in hundredths and shown as
 * decimals.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.springview.container.DefaultFooter;
import com.lanvato.android.springview.container.DefaultHeader;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.DensityUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.widget.SpringView;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoneyInfoActivity extends BaseActivity implements SpringView.OnFreshListener {

    RecyclerView recyclerView;
    SpringView springView;
    private int pageId = 1;//第几页
    private int pageNum = 25;//多少条数据
    private ArrayList listData = new ArrayList();//列表数据
    private boolean isFirstIn = true;//是否第一次进入（因为有可能没有数据而被clear（）没有了所以不可以判断data大小来进行的操作用此来进行判断）
    private boolean isLaodAndRefresh = true;//是否是刷新数据（先进该界面和旋转刷新是的状态码，上啦加载更多是的状态码），因为如果没有数据一直上啦加载走不到数据请求 （因为有可能没有数据而被clear（）没有了所以不可以判断data大小来进行的操作用此来进行判断）
    private ProgressSubscriber progressSubscriber;
    private View view;
    private CommonAdapter mAdapter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_money_info, R.string.money_info_title, 0);
    }

    @Override
    protected void setUpView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        springView = (SpringView) findViewById(R.id.spring_view);

        springView.setHeader(new DefaultHeader(this));//初始化头部
        springView.setFooter(new DefaultFooter(this));

        // isFirstIn is still true when setUpView runs, so callFresh starts the spring view's
        // refresh for the initial load.
        if (isFirstIn)
            springView.callFresh();//当启动后直接旋转刷新，获取数据

        // Load-more stays off until a response shows enough rows.
        springView.setCanLoadMore(false);//如果滑动到最下边不想看见上啦加载界面
        springView.setListener(this);//上啦加载和旋转监听

        recyclerView.setLayoutManager(new LinearLayoutManager(this));//设置列表布局样式

        // A full-width footer 50dp high, with the height converted to pixels by DensityUtil.
        view = getLayoutInflater().inflate(R.layout.footer_default, null);//初始化底部
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 with size 25 and setting the refresh flag makes the response replace
        // the list instead of appending to it.
        pageId = 1;
        pageNum = 25;
        isLaodAndRefresh = true;
        getListByMe(pageId, pageNum);
    }

    /**
     * 上啦加载更多
     */
    @Override
    public void onLoadmore() {
        // The page is advanced before the request and the error callback steps it back. A failed
        // page 3 leaves pageId at 2, so the next pull asks for page 3 again.
        pageId++;
        isLaodAndRefresh = false;
        getListByMe(pageId, pageNum);
    }

    /*
      获取钱包明细列表
     */
    private void getListByMe(int pageId, int pageNum) {
        Logs.e("------------------------1:" + listData.size());
        Map parameter = new HashMap();
        parameter.put("pageId", pageId);//第几页
        parameter.put("pageSize", pageNum);//每页多少条
        //创建ProgressSubscriber
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("正确：" + o.toString());
                // The flag set by onRefresh or onLoadmore decides here whether the old rows are
                // dropped before the new page is appended.
                if (isLaodAndRefresh) {//如果是刷新，清除数据
                    listData.clear();
                }

                // The response is parsed as JSON and only its "list" array is kept. Each element
                // stays a fastjson object that convert reads later.
                String data = JSON.parseObject(o.toString()).getString("list");//获取数据
                JSONArray mData = JSONArray.parseArray(data);
                listData.addAll(mData);
                //因为要通过走完下面的刷新才知道有没有数据- -所以不可以判断data大小来进行的操作！！
                if (isFirstIn) {//第一次进入不用刷新添加
                    isFirstIn = false;
                    initData(listData);//初始化列表数据
                } else {
                    mAdapter.notifyDataSetChanged();//数据更新
                    noData();
                }
                // Load-more appears only once the list holds at least 12 rows. A first page of 10
                // rows leaves it off, while 25 rows turn it on.
                if (listData.size() >= 12) {//如果大于等于12条数据
                    springView.setCanLoadMore(true);//给刷新控件 true 添加上啦加载底部
                } else {//数据条目小于12
                    springView.setCanLoadMore(false);//给刷新控件 false 关闭上啦加载底部
                }
                springView.onFinishFreshAndLoad();//停止刷新和上啦加载
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("错误：" + message);
                if (isLaodAndRefresh) {//如果是刷新，清除数据
                    listData.clear();
                } else {
                    // A failed load-more rolls the page back so the same page is requested next
                    // time, while a failed refresh empties the list instead.
                    MoneyInfoActivity.this.pageId--;
                }
                // The error toast appears only while rows are still shown; with an empty list the
                // empty-state layout is the only feedback.
                if (listData.size() > 0) {
                    Toasts.showShort(message);
                }

                if (isFirstIn) {//第一次进入不用刷新添加
                    isFirstIn = false;
                    initData(listData);//初始化列表数据
                } else {
                    mAdapter.notifyDataSetChanged();//数据更新
                    noData();
                }

                // The error path uses a lower bar of 5 rows for keeping load-more available.
                if (listData.size() >= 5) {//如果大于等于5条数据
                    springView.setCanLoadMore(true);//给刷新控件 true 添加上啦加载底部
                } else {//数据条目小于5
                    springView.setCanLoadMore(false);//给刷新控件 false 关闭上啦加载底部
                }
                springView.onFinishFreshAndLoad();//停止刷新和上啦加载
            }
        }, MoneyInfoActivity.this, false);

        HttpMethods.getInstance().tokenClient().payWalletMyWalletList(progressSubscriber, parameter);
    }

    /**
     * 此方法是暂无数据情况
     */
    private void noData() {
        // When rows exist it shows mAdapter directly. Otherwise it attaches an EmptyWrapper around mAdapter
        // showing default_loading_no_data.
        if (listData.size() == 0) {//没有数据情况下
            EmptyWrapper emptyWrapper = new EmptyWrapper(mAdapter);//包装器添加暂无数据界面
            emptyWrapper.setEmptyView(R.layout.default_loading_no_data);//暂无数据界面文件
            recyclerView.setAdapter(emptyWrapper);//显示暂无数据包装
        } else if (recyclerView.getAdapter() != mAdapter) {
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * 初始化列表数据
     *
     * @param data
     */
    private void initData(ArrayList data) {
        // The adapter holds the same list object as listData, so clear/addAll followed by
        // notifyDataSetChanged updates it; noData() puts it back in place of the empty wrapper.
        mAdapter = new CommonAdapter<Object>(this, R.layout.item_recycleview_small_money, data) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // Each item is reparsed from its text form. fastjson's getIntValue and
                // getLongValue give 0 for a missing key, so a row without streamDirection falls
                // through to the neutral branch.
                JSONObject jsonObject = JSONObject.parseObject(o.toString());
                if (jsonObject.getIntValue("streamDirection") == -1) {
                    // Amounts are in hundredths: a streamAmount of 1250 becomes 12.5f and shows as
                    // "-12.5", while 1200 shows as "-12.0".
                    holder.setText(R.id.item_money_money, "-" + jsonObject.getLongValue("streamAmount") / 100.0f);
                    holder.setTextColor(R.id.item_money_money, getResources().getColor(R.color.font_gray_dark_color));
                    int orderType = jsonObject.getIntValue("streamOrderType");
                    String mRechargeStatusName = "支出";
                    // Only order type 4 gets a status label from streamState. States 4 and 5 share
                    // the success label, any unlisted state shows as processing, and other
                    // outgoing types keep the generic expense label.
                    if (orderType == 4) {//提现（4） 下面状态
                        switch (jsonObject.getIntValue("streamState")) {
                            case 2:
                                mRechargeStatusName = "提现" + "(审核中)";
                                break;
                            case 3:
                                mRechargeStatusName = "提现" + "(审核失败)";
                                break;
                            case 4:
                            case 5:
                                mRechargeStatusName = "提现" + "(审核成功)";
                                break;
                            default:
                                mRechargeStatusName = "提现" + "(处理中)";
                                break;
                        }
                    }
                    holder.setText(R.id.item_money_type, mRechargeStatusName);
                } else if (jsonObject.getIntValue("streamDirection") == 1) {
                    int orderType = jsonObject.getIntValue("streamOrderType");
                    // Incoming rows are labelled by order type; any type other than 5 or 6 counts
                    // as order income.
                    if (orderType == 5) {//提现失败，资金退回
                        holder.setText(R.id.item_money_type, "提现失败，资金退回");
                    } else if (orderType == 6) {//提现资金退回(6)
                        holder.setText(R.id.item_money_type, "提现被驳回，资金退回");
                    } else {
                        holder.setText(R.id.item_money_type, "订单收益");
                    }
                    holder.setText(R.id.item_money_money, "+" + jsonObject.getLongValue("streamAmount") / 100.0f);
                    holder.setTextColor(R.id.item_money_money, getResources().getColor(R.color.font_theme_color));
                } else {
                    // Any direction other than -1 or 1, including a missing one, shows the amount
                    // unsigned in black.
                    holder.setText(R.id.item_money_type, "平衡");
                    holder.setText(R.id.item_money_money, (jsonObject.getLongValue("streamAmount") / 100.0f) + "");
                    holder.setTextColor(R.id.item_money_money, getResources().getColor(R.color.font_black_color));
                }
                // streamTime is passed to DateUtil as a long and formatted from year down to
                // seconds.
                holder.setText(R.id.item_money_time, DateUtil.timestampSss2DateString(jsonObject.getLongValue("streamTime"), "yyyy/MM/dd HH:mm:ss"));
            }
        };
        // An empty first response goes straight to the empty-state wrapper, so mAdapter itself is
        // only attached once rows arrive.
        if (data.size() == 0) {//没有数据情况下
            noData();
        } else {//有数据情况下
            recyclerView.setAdapter(mAdapter);//显示
        }

    }


    @Override
    protected void onDestroy() {
        // Unsubscribing the last request's subscriber keeps a late response from updating views of
        // the destroyed screen.
        super.onDestroy();
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
    }

}
