/*
 * Shows a single order as two tabs, a state page and a detail page, in a ViewPager linked to a
 * sliding tab strip. The order number comes from the launching intent, and the first fetch (type
 * 1) parses the response, picks the fragment pair for the order's type and builds the adapter. An
 * event-bus message with one specific code starts a second fetch (type 2), whose result is passed
 * into the existing detail fragment through reData instead of rebuilding the pages. orderType, the
 * fragment fields and the fragments list are shared by both paths, so a refresh depends on state
 * the first load left behind. onDestroy empties and nulls the list and cancels the pending
 * request.
 */
package com.obrovex.androidnew.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.BaseFragmentAdapter;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.fragment.OrderInfoFragment;
import com.obrovex.androidnew.ui.fragment.OrderInfoFragment3;
import com.obrovex.androidnew.ui.fragment.OrderInfoFragment4;
import com.obrovex.androidnew.ui.fragment.OrderInfoFragment5;
import com.obrovex.androidnew.ui.fragment.OrderInfoFragment7;
import com.obrovex.androidnew.ui.fragment.OrderStateFragment;
import com.obrovex.androidnew.ui.fragment.OrderStateFragment3;
import com.obrovex.androidnew.ui.fragment.OrderStateFragment4;
import com.obrovex.androidnew.ui.fragment.OrderStateFragment5;
import com.obrovex.androidnew.ui.fragment.OrderStateFragment7;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
@BindEventBus
public class OrderInfoActivity extends BaseActivity {
    @Bind(R.id.order_info_state_txt)
    TextView orderInfoStateTxt;
    /**
     * Both header rows reach this method through the binder's click listeners; the clicked row's
     * id picks tab index 0 (state page) or 1 (detail page).
     */
    @OnClick({R.id.order_info_state_ll, R.id.order_info_info_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_info_state_ll:
                setTabSelection(0);
                break;
            case R.id.order_info_info_ll:
                setTabSelection(1);
                break;
        }
    }
    @Bind(R.id.order_info_state_ll)
    LinearLayout orderInfoStateLl;
    @Bind(R.id.order_info_info_txt)
    TextView orderInfoInfoTxt;
    @Bind(R.id.order_info_info_ll)
    LinearLayout orderInfoInfoLl;
    @Bind(R.id.order_info_img)
    ImageView orderInfoImg;
    @Bind(R.id.stabl_order_classify)
    SlidingTabLayout stablOrderClassify;
    @Bind(R.id.vp_order_classify)
    ViewPager vpOrderClassify;
    private int mScreen1_4;
    private BaseFragmentAdapter mBaseFragmentAdapter;

    private FragmentManager fragmentManager;
    private OrderStateFragment orderState;
    private OrderInfoFragment orderInfo;
    private OrderInfoFragment3 orderInfo3;
    private OrderInfoFragment4 orderInfo4;
    private OrderInfoFragment5 orderInfo5;
    private OrderStateFragment3 orderStateFragment3;
    private OrderStateFragment4 orderStateFragment4;
    private OrderStateFragment5 orderStateFragment5;
    private OrderStateFragment7 orderStateFragment7;
    private OrderInfoFragment7 orderInfo7;
    /**
     * The order of these titles matches the order in which creatFragment adds pages, so index 0 is
     * the state page and index 1 is the detail page.
     */
    private String[] title = {"订单状态", "订单详情"};
    /**
     * The empty default is replaced in setUpView by the "order_no" intent extra, which is sent as
     * the "orderNo" request parameter.
     */
    private String orderNo = "";
    /**
     * orderType stays 0 until the first response sets it, and 0 matches no case in creatFragment
     * or reDataFragment.
     */
    private int orderType = 0;
    private int select_color;
    private int unselect_color;

    /**
     * Filled by creatFragment and passed to the adapter. onDestroy sets it to null, and onNext
     * checks for that null to drop responses that arrive after destruction.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tracks the tab last chosen by the user; at first load it is still 0, so the state tab is
     * shown.
     */
    private int index = 0;

    /**
     * Keeps the most recent request so onDestroy can unsubscribe it; each call to getOrderById
     * replaces it.
     */
    private ProgressSubscriber progressSubscriber;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_order_info, R.string.order_info_title, 0);
    }

    @Override
    protected void setUpView() {
        // If the extra is missing, getStringExtra returns null, and that null is what the request
        // sends.
        orderNo = getIntent().getStringExtra("order_no");
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Type 1 makes the response build the pages; type 2 is reserved for event-driven
        // refreshes.
        getOrderById(1);
    }

    @SuppressLint("NewApi")
    private void setTabSelection(int type) {
    }

    // 保存创建好的Fragment
    private void creatFragment(OrderAll orderAll) {
        Bundle bundle;
        // Each order type picks its own pair of state and detail fragments. Types 1 and 2 share
        // one pair, and so do 4 and 6; for example, orderType 6 yields OrderStateFragment4 and
        // OrderInfoFragment4. Any other type adds nothing, which leaves the adapter with no pages.
        switch (orderType) {
            case 1:
            case 2:
                // Both fragments of a pair get the same Bundle under "order_data", so they read
                // the same parsed order.
                bundle = new Bundle();
                bundle.putParcelable("order_data", orderAll);
                if (orderState == null) {
                    orderState = new OrderStateFragment();
                }
                orderState.setArguments(bundle);
                if (orderInfo == null) {
                    orderInfo = new OrderInfoFragment();
                }
                orderInfo.setArguments(bundle);
                fragments.add(orderState);
                fragments.add(orderInfo);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putParcelable("order_data", orderAll);
                if (orderStateFragment3 == null) {
                    orderStateFragment3 = new OrderStateFragment3();
                }
                orderStateFragment3.setArguments(bundle);
                if (orderInfo3 == null) {
                    orderInfo3 = new OrderInfoFragment3();
                }
                orderInfo3.setArguments(bundle);
                fragments.add(orderStateFragment3);
                fragments.add(orderInfo3);
                break;
            case 6:
            case 4:
                bundle = new Bundle();
                bundle.putParcelable("order_data", orderAll);
                if (orderStateFragment4 == null) {
                    orderStateFragment4 = new OrderStateFragment4();
                }
                orderStateFragment4.setArguments(bundle);
                if (orderInfo4 == null) {
                    orderInfo4 = new OrderInfoFragment4();
                }
                orderInfo4.setArguments(bundle);
                fragments.add(orderStateFragment4);
                fragments.add(orderInfo4);
                break;
            case 5:
                bundle = new Bundle();
                bundle.putParcelable("order_data", orderAll);
                if (orderStateFragment5 == null) {
                    orderStateFragment5 = new OrderStateFragment5();
                }
                orderStateFragment5.setArguments(bundle);
                if (orderInfo5 == null) {
                    orderInfo5 = new OrderInfoFragment5();
                }
                orderInfo5.setArguments(bundle);
                // 已有Fragment时不再重复添加
                if (fragments == null || fragments.size() < 1) {
                    fragments.add(orderStateFragment5);
                    fragments.add(orderInfo5);
                }
                break;
            case 7:
                bundle = new Bundle();
                bundle.putParcelable("order_data", orderAll);
                if (orderStateFragment7 == null) {
                    orderStateFragment7 = new OrderStateFragment7();
                }
                orderStateFragment7.setArguments(bundle);
                if (orderInfo7 == null) {
                    orderInfo7 = new OrderInfoFragment7();
                }
                orderInfo7.setArguments(bundle);
                fragments.add(orderStateFragment7);
                fragments.add(orderInfo7);
                break;
            default:
                break;
        }
    }

    // 用新数据刷新Fragment
    private void reDataFragment(OrderAll orderAll) {
        Bundle bundle = new Bundle();
        // A refresh passes the new order only to the detail fragment of the pair created at first
        // load, chosen by the orderType saved then. Types 1 and 2 get no update, and the state
        // fragments are never refreshed.
        switch (orderType) {
            case 1:
            case 2:
                break;
            case 3:
                orderInfo3.reData(orderAll);
                break;
            case 6:
            case 4:
                orderInfo4.reData(orderAll);
                break;
            case 5:
                orderInfo5.reData(orderAll);
                break;
            case 7:
                orderInfo7.reData(orderAll);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The selected and unselected tab text colours are read once from resources.
        select_color = getResources().getColor(R.color.font_orange_light_color);
        unselect_color = getResources().getColor(R.color.black);
    }

    /**
     * 通过订单id获取订单信息, type:1 第一次，2 刷新
     *
     * @param type 1 第一次，2 刷新
     */
    private void getOrderById(final int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {
                // fragments is null only after onDestroy, so this discards a response that arrives
                // once the activity is gone.
                if (fragments == null) {
                    return;
                }
                if (object != null) {
                    Logs.e("全部订单onNext：" + object.toString());
                    if (type == 1) { // 第一次
                        // The response's toString is parsed as JSON into OrderAll.
                        OrderAll orderAllData = JSONObject.parseObject(object.toString(), OrderAll.class);
                        // orderType must be set before creatFragment runs, because creatFragment
                        // switches on this field and not on its argument.
                        orderType = orderAllData.getOrderType();
                        // 按type创建Fragment
                        creatFragment(orderAllData);

                        // 设置title
                        mBaseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), title, fragments);
                        // The ViewPager must have its adapter before the tab strip is bound to it,
                        // because the strip builds its tabs from the pager together with the title
                        // array.
                        vpOrderClassify.setAdapter(mBaseFragmentAdapter);
                        stablOrderClassify.setViewPager(vpOrderClassify, title);
                        stablOrderClassify.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(int position) {
                                index = position;
                            }

                            @Override
                            public void onTabReselect(int position) {
                            }
                        });

                        // With only two pages, a limit of 2 keeps both fragments alive while the
                        // user switches tabs.
                        vpOrderClassify.setOffscreenPageLimit(2);
                        stablOrderClassify.setCurrentTab(index);
                    } else { // 刷新
                        // The refresh path parses the response the same way but does not touch
                        // orderType, the list or the adapter.
                        OrderAll orderAllData = JSONObject.parseObject(object.toString(), OrderAll.class);
                        // 重新设置数据
                        reDataFragment(orderAllData);
                    }
                } else {
                    // A null response builds no pages and shows a parse-failure toast instead.
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                // The error message is both logged and shown to the user.
                Logs.e("全部订单onError：" + message);
                Toasts.showShort(message);
            }
        }, this, false);
        // Sends the request through the token client; the response comes back to the two listeners
        // above.
        HttpMethods.getInstance().tokenClientNew().getOrderById(progressSubscriber, hashMap);
    }

    @Override
    protected void onDestroy() {
        // The list is cleared and then set to null; the null is the marker onNext checks.
        fragments.clear();
        fragments = null;
        // progressSubscriber is still null if no request was ever made.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent<String> messageEvent) {
        // The handler reacts only to code 1118482. It posts an event with code 1118481 first, then
        // refetches with type 2, on the main thread as the subscription's thread mode requests.
        if (messageEvent.getCode() == 1118482) {
            EventBusUtil.post(new MessageEvent(1118481));
            // 刷新数据
            getOrderById(2);
        }
    }
}
