/*
 * Drives a home tab for a rider: it gets the device position, shows a place name, and starts the
 * order load on the first usable fix. When the GPS label shows the error text, that label also
 * acts as a state flag that tells several paths to restart location. A confirm dialog switches
 * between working and resting; it calls the server, then updates the toggle views and the User
 * JSON kept in preferences under "u". A ViewPager with one HomeAllFragment gets a sliding
 * indicator and three tab labels, and a popup of order types filters that child. setUpView runs
 * the one-time setup on its first call. Later calls only restart location and reload orders. A
 * background thread rotates the notice text every three seconds until onDestroy.
 */
package com.obrovex.androidnew.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.dialog.CommonDialog;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.ScreenUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.TabFragmentShouYeAdapter;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.fragment.type.HomeAllFragment;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.permission.IOnPermissionLocation;
import com.obrovex.androidnew.util.permission.PermissionUtil;
import com.obrovex.androidnew.view.auto.AutoVerticalScrollTextView;
import com.obrovex.androidnew.widget.SpinnerPopuwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click handler for the GPS label, the toggle image and the order-type row, and as
 * the page-change listener of centerViewpager. onEventBusCome is its event-bus subscriber method.
 */
@BindEventBus
public class LeftFirstFragment extends BaseSingleFragment implements ITabFragment, View.OnClickListener, ViewPager.OnPageChangeListener {

    ImageView centerImg;
    ViewPager centerViewpager;
    TextView centerHaveTxt;
    TextView centerUnderwayTxt;
    TextView centerFinishTxt;
    LinearLayout centerHaveLl;
    LinearLayout centerUnderwayLl;
    LinearLayout centerFinishLl;
    Spinner  leftTypeSpinner;
    ViewPager leftOneViewPager;
    TextView  leftOneGpsTxt;
    TextView  leftOneToggleTxt;
    AutoVerticalScrollTextView leftOneNewsTxt;
    ImageView                 leftOneToggleImg;
    LinearLayout              leftOneLl;
    LinearLayout llOrderType;
    TextView     tvOrderType;
    LinearLayout llType;
    List<String>   strings   = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Makes setUpView run initView, initData and getLocation only once; it is cleared after that
     * first pass.
     */
    boolean isFirst = true;
    /**
     * Makes onLocationChanged post the order load only for the first fix that yields a place name.
     * refreshAllOrder sets it back to true before locating again.
     */
    boolean isFirstGetPosition = true;
    /**
     * Holds the subscriber of the latest open or close request, so onDestroy can unsubscribe it.
     */
    ProgressSubscriber       progress;
    ProgressSubscriber progressOrderCount; //订单数量
    ProgressSubscriber progressOrder;      //订单查询
    /**
     * Texts rotated by the handler. The index is number % autoStr.length, so with two entries the
     * ticks show index 1, 0, 1, and so on.
     */
    String[] autoStr = new String[]{"mfoyou提醒您，附近有很多单可接哟！", "享友-共享男女友提醒您，附近有很多单可接哟！",};
    /**
     * Loop flag of the notice thread; onDestroy clears it so the loop ends after its current
     * sleep.
     */
    boolean isRunning = true;
    int number = 0;
    /**
     * A quarter of the screen width, used both as the indicator width and as the distance it moves
     * per page.
     */
    private int mScreen1_4;
    private Integer viewPagerW = 0;
    private int currentAdapterItem = 0;
    private int select_color, unselect_color;
    private List<Fragment> mDatas;
    private FragmentPagerAdapter mAdapter;
    public static int typeTag = 0;
    public AMapLocationClient mLocationClient = null;
    /**
     * Picks a label in priority order: AOI name, then street, then POI name. If all are empty, it
     * returns early and does not load orders. A non-zero error code or a null location always
     * shows the error text.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {//可在其中解析amapLocation获取相应内容。
                    //获取经纬度
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // Stores the coordinates on the application object, so code outside this
                    // fragment can read the latest fix.
                    ClerkApplication.getInstance().setLongitude(longitude);
                    ClerkApplication.getInstance().setLatitude(latitude);
                    Logs.e("经度：" + location.getLongitude() + "维度：" + location.getLatitude() + "街道：" + location.getProvince() + location.getCity() + location.getDistrict() + "   " + location.getPoiName() + "  " + location.getStreet() + "  " + location.getAddress());
                    if (!TextUtils.isEmpty(location.getAoiName())) {
                        leftOneGpsTxt.setText(location.getAoiName());
                    } else if (!TextUtils.isEmpty(location.getStreet())) {
                        leftOneGpsTxt.setText(location.getStreet());
                    } else if (!TextUtils.isEmpty(location.getPoiName())) {
                        leftOneGpsTxt.setText(location.getPoiName());
                    } else {
                        // Keeps a place name shown by an earlier fix. The error replaces only the
                        // initial placeholder text or a fix with a zero coordinate.
                        if ("正在定位...".equals(leftOneGpsTxt.getText()) || longitude == 0 || latitude == 0) {
                            leftOneGpsTxt.setText(getString(R.string.left_clerk_gps_error));
                        }
                        return;
                    }
                    // The flag keeps the periodic fixes (every 60 s) from reloading orders each
                    // time.
                    if (isFirstGetPosition) {
                        getHomeOrder();
                        isFirstGetPosition = false;
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    Logs.e("--------------------定位的log2：");
                    // refreshAllOrder, the GPS click and event 1122578 compare the label against
                    // this exact string to decide whether to locate again.
                    leftOneGpsTxt.setText(getString(R.string.left_clerk_gps_error));
                }
            } else {
                leftOneGpsTxt.setText(getString(R.string.left_clerk_gps_error));
            }
        }
    };
    private Double     latitude;
    private Double     longitude;
    public  AMapLocationClientOption mLocationOption = null;
    /**
     * Built with the no-argument constructor, so messages are handled on the Looper of the thread
     * that created the fragment. what 199 comes from the notice thread.
     */
    private Handler    handler      = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 199: //滚动到下一条公告
                    leftOneNewsTxt.next();
                    number++;
                    // number is incremented before the lookup, so the first tick shows autoStr[1]
                    // rather than repeating autoStr[0].
                    leftOneNewsTxt.setText(autoStr[number % autoStr.length]);
                    break;
            }
        }
    };
    /**
     * These labels serve both as the popup entries and as the keys that refreshOrder compares, so
     * editing one text changes both.
     */
    private static String ORDER_TYPE_0 = "全部";
    private static String ORDER_TYPE_1 = "送货外卖";
    private static String ORDER_TYPE_2 = "取送件";
    private static String ORDER_TYPE_3 = "代购";
    private static String ORDER_TYPE_4 = "外单";
    private static String ORDER_TYPE_5 = "帮我做";
    private static String ORDER_TYPE_6 = "送药到家";
    private static String ORDER_TYPE_7 = "取快递";
    private List<String>       testData;
    private String             type;
    private SpinnerPopuwindow  mSpinnerPopuwindow;
    /**
     * Reads the chosen index from the popup's getText() rather than the position argument and uses
     * it to index testData.
     */
    private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String string = testData.get(mSpinnerPopuwindow.getText());
            tvOrderType.setText(string);
            mSpinnerPopuwindow.dismissPopupWindow();
            //更新订单
            refreshOrder(string);
        }
    };

    /**
     * Posts code 1122577 on the event bus; this fragment's own subscriber reacts only to 1122578.
     */
    private void getHomeOrder() {
        EventBusUtil.post(new MessageEvent<>(1122577));
    }

    /**
     * If the label shows the GPS error, it re-arms isFirstGetPosition and locates again, so orders
     * load after the next good fix. Otherwise it loads them at once.
     */
    public void refreshAllOrder(){
        if (leftOneGpsTxt.getText().equals(getString(R.string.left_clerk_gps_error))) {
            isFirstGetPosition = true;
            startLocation();//获取经纬度
        } else {
            getHomeOrder();
        }

    }

    /**
     * Reacts to a menu click as if the fragment had just become visible, through the base class
     * hook.
     */
    @Override
    public void onMenuItemClick() {
        onFragmentVisibleChange(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation and inflated only once, while ButterKnife binds
        // it again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_tab_01, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUpView() {
        // initView must run before initData, because initLine, initViews and initFragment use the
        // views it finds. The else branch depends on the location client that getLocation created
        // on the first pass.
        if (isFirst) {//允许执行一次
            initView();//初始化view
            initData();
            getLocation();//初始化定位
            isFirst = false;//不允许执行多次
        } else {
            startLocation();//获取经纬度
            getHomeOrder();
        }
        // A startStatus of 0 means working, which matches open() and close(). A missing user or
        // any other value shows the resting state.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (user != null && user.getStartStatus() == 0) {
            initState(0);
        } else {
            initState(1);
        }
    }

    @Override
    public void setUpData() {

    }

    /**
     * update true calls open() and false calls close(). The dialog is dismissed in both cases;
     * cancel only dismisses it.
     */
    private void dialogMethod(boolean update, final String msg) {
        CommonDialog dialog = new CommonDialog(getActivity()) {
            @Override
            public void ok(Dialog dialog) {
                if (update) {
                    open();//打开开工
                } else {
                    close();//打开休息
                }
                dialog.dismiss();
            }

            @Override
            public void isCancel(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog.content(msg);
        dialog.ok("确定");
        dialog.cancel("取消");
        dialog.isCancel(true);
        dialog.dialog();
    }

    /**
     * Needs getLocation to have created mLocationClient and mLocationOption. It applies the option
     * again before each start.
     */
    private void startLocation() {
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Asks for the location permission first; the granted callback calls startLocation. The client
     * and option are then built: high-accuracy mode and a 60000 ms interval.
     */
    private void getLocation() {
        //权限
        andPermission();//获取权限
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());//初始化客户端
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();//初始化定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setInterval(60000); //设置定位间隔
        mLocationOption.setOnceLocationLatest(true);
    }

    /**
     * centerViewpager and leftOneViewPager both come from left_one_viewPager, so they are the same
     * widget. The adapter set in initFragment replaces the one set here.
     */
    private void initView() {
        centerImg = (ImageView) rootView.findViewById(R.id.center_img);
        centerViewpager = (ViewPager) rootView.findViewById(R.id.left_one_viewPager);
        centerHaveTxt = (TextView) rootView.findViewById(R.id.center_have_txt);
        centerUnderwayTxt = (TextView) rootView.findViewById(R.id.center_underway_txt);
        centerFinishTxt = (TextView) rootView.findViewById(R.id.center_finish_txt);
        centerHaveLl = (LinearLayout) rootView.findViewById(R.id.center_have_ll);
        centerUnderwayLl = (LinearLayout) rootView.findViewById(R.id.center_underway_ll);
        centerFinishLl = (LinearLayout) rootView.findViewById(R.id.center_finish_ll);
        leftTypeSpinner = (Spinner) rootView.findViewById(R.id.left_type_spinner);
        leftOneViewPager = (ViewPager) rootView.findViewById(R.id.left_one_viewPager);
        leftOneGpsTxt = (TextView) rootView.findViewById(R.id.left_one_gps_txt);
        leftOneToggleTxt = (TextView) rootView.findViewById(R.id.left_one_toggle_txt);
        leftOneNewsTxt = (AutoVerticalScrollTextView) rootView.findViewById(R.id.left_one_news_txt);
        leftOneToggleImg = (ImageView) rootView.findViewById(R.id.left_one_toggle_img);
        leftOneLl = (LinearLayout) rootView.findViewById(R.id.left_one_ll);
        llOrderType = (LinearLayout) rootView.findViewById(R.id.ll_order_type);
        tvOrderType = (TextView) rootView.findViewById(R.id.tv_order_type);
        llType = (LinearLayout) rootView.findViewById(R.id.ll_type);

        leftOneViewPager.setAdapter(new TabFragmentShouYeAdapter(fragments, strings, getChildFragmentManager(), getActivity()));
        //点击事件
        leftOneGpsTxt.setOnClickListener(this);
        leftOneToggleImg.setOnClickListener(this);
        llOrderType.setOnClickListener(this);
        //小公告
        leftOneNewsTxt.setText(autoStr[0]);
        // Sleeps 3000 ms, then sends what 199 to the handler. The view updates happen in
        // handleMessage, not on this thread.
        new Thread() {
            @Override
            public void run() {
                while (isRunning) {//当isRunning为true时继续下去，否则结束
                    SystemClock.sleep(3000);
                    handler.sendEmptyMessage(199);
                }
            }
        }.start();
    }

    private void initData() {
        initSpinner();
        initLine();
        initViews();
        initFragment();
    }

    private void initSpinner() {
        testData = new ArrayList<>();
        testData.add(ORDER_TYPE_0);
        testData.add(ORDER_TYPE_1);
        testData.add(ORDER_TYPE_2);
        testData.add(ORDER_TYPE_3);
        testData.add(ORDER_TYPE_4);
        testData.add(ORDER_TYPE_5);
        testData.add(ORDER_TYPE_6);
        testData.add(ORDER_TYPE_7);
    }

    private void initLine() {
        // Example: a 1080 px wide screen gives an indicator 270 px wide.
        mScreen1_4 = ScreenUtil.getWidth() / 4;
        ViewGroup.LayoutParams layoutParams = centerImg.getLayoutParams();
        layoutParams.width = mScreen1_4;
        centerImg.setLayoutParams(layoutParams);
    }

    private void initViews() {
        select_color = getResources().getColor(R.color.font_orange_light_color);
        unselect_color = getResources().getColor(R.color.font_black_color);
        centerHaveLl.setOnClickListener(new MyOnClickListenser(0));
        centerUnderwayLl.setOnClickListener(new MyOnClickListenser(1));
        centerFinishLl.setOnClickListener(new MyOnClickListenser(2));
        mDatas = new ArrayList<>();
    }

    /**
     * mDatas holds one HomeAllFragment, so getCount returns 1. refreshOrder reads that same
     * instance through getItem(0).
     */
    private void initFragment() {
        HomeAllFragment fragment1 = new HomeAllFragment();
        mDatas.add(fragment1);

        mAdapter = new FragmentPagerAdapter(this.getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public int getCount() {
                return mDatas == null ? 0 : mDatas.size();
            }

        };
        centerViewpager.setAdapter(mAdapter);
        centerViewpager.addOnPageChangeListener(this);
        centerViewpager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
        // Example: with mScreen1_4 = 270, a 1080 px page, no margin, position 0 and a 540 px
        // offset, the margin is 0 + 540/1080*270 = 135.
        viewPagerW = centerViewpager.getWidth() + centerViewpager.getPageMargin();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centerImg.getLayoutParams();
        layoutParams.leftMargin = (int) (mScreen1_4 * position + (double) i1 / viewPagerW * mScreen1_4);
        centerImg.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        resetTextColor();
        switch (centerViewpager.getCurrentItem()) {
            case 0:
                centerHaveTxt.setTextColor(select_color);
                break;
            case 1:
                centerUnderwayTxt.setTextColor(select_color);
                break;
            case 2:
                centerFinishTxt.setTextColor(select_color);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The caller resets the colours first, as MyOnClickListenser does. A page change then also
     * fires onPageSelected, which highlights the label again.
     */
    public void setTabSelection(int index) {
        switch (index) {//派单页面，进行中(派单页面)，已完成页面
            case 0:
                currentAdapterItem = 0;
                centerHaveTxt.setTextColor(select_color);
                break;
            case 1:
                currentAdapterItem = 1;
                centerUnderwayTxt.setTextColor(select_color);
                break;
            case 2:
                currentAdapterItem = 2;
                centerFinishTxt.setTextColor(select_color);
                break;
        }
        centerViewpager.setCurrentItem(index);
    }

    private void resetTextColor() {
        centerHaveTxt.setTextColor(unselect_color);
        centerUnderwayTxt.setTextColor(unselect_color);
        centerFinishTxt.setTextColor(unselect_color);
    }

    /**
     * One instance per tab row, each fixed to index 0, 1 or 2.
     */
    public class MyOnClickListenser implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListenser(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            resetTextColor();
            setTabSelection(index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_one_toggle_img://按钮
                String text;
                boolean update;
                //开工或休息，显示
                if (leftOneToggleTxt.getText().toString().equals(getString(R.string.left_clerk_state_close))) {
                    text = "开工后具有接单功能，是否开工？";
                    update = true;
                } else {
                    text = "休息后不能接单了哟，是否休息？";
                    update = false;
                }
                dialogMethod(update, text);
                break;
            case R.id.left_one_gps_txt://gps定位
                // Locates again only while the label shows the error text; a tap on a valid place
                // name does nothing.
                if (!TextUtils.isEmpty(getString(R.string.left_clerk_gps_error)) && leftOneGpsTxt.getText().toString().equals(getString(R.string.left_clerk_gps_error))) {
                    startLocation();//获取经纬度
                }
                break;
            case R.id.ll_order_type:
                // A new popup is built on each tap, with the current label passed in as the
                // selected type.
                type = tvOrderType.getText().toString();
                mSpinnerPopuwindow = new SpinnerPopuwindow(getActivity(), type, testData, itemsOnClick);
                mSpinnerPopuwindow.showAsDropDown(llType);
                mSpinnerPopuwindow.setTitleText("全部");
                break;
        }
    }

    //开工
    private void open() {
        // Returns silently if no user is stored. On success it shows the working state and saves
        // startStatus 0 back to preferences; a failure only shows a toast, and nothing local
        // changes.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (user == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap();
        map.put("id", user.getUserId());
        map.put("startStatus", 0);//0接单状态
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                initState(0);
                user.setStartStatus(0);//接单状态
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
            }

        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String error) {
                Toasts.showShort(error);
            }
        }, getActivity(), false);
        HttpMethods.getInstance().tokenClientNew().updateRiderStartStatusById(progress, map);
    }

    //休息
    private void close() {
        // Mirrors open() with status 1. It overwrites the progress field, so only the latest
        // request is unsubscribed in onDestroy.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap();
        map.put("id", user.getUserId());
        map.put("startStatus", 1);//1休息状态
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                initState(1);
                user.setStartStatus(1);//休息状态
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String error) {
                Toasts.showShort(error);
            }
        }, getActivity(), false);
        HttpMethods.getInstance().tokenClientNew().updateRiderStartStatusById(progress, map);
    }

    /*更新状态*/
    private void initState(int state) {
        // 0 shows the working text, colour and icon; any other value shows the resting ones.
        if (state == 0) {
            leftOneToggleTxt.setText("开工中");
            leftOneToggleTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
            leftOneToggleImg.setBackgroundResource(R.drawable.ic_begin_32);
        } else {
            leftOneToggleTxt.setText("休息中");
            leftOneToggleTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
            leftOneToggleImg.setBackgroundResource(R.drawable.ic_close_32);
        }
    }

    @Override
    public void onStop() {
        // Stops updates when the fragment leaves the screen; later setUpView calls start them
        // again.
        super.onStop();
        //停止定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the thread, and removing queued messages keeps pending 199 ticks
        // from reaching the views after destroy.
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            // Frees the location client, then cancels every pending request subscriber.
            mLocationClient.onDestroy();
        }
        if (progressOrder != null) {
            progressOrder.unsubscribe();
        }
        if (progress != null) {
            progress.unsubscribe();
        }
        if (progressOrderCount != null) {
            progressOrderCount.unsubscribe();
        }
    }

    /**
     * type 0, 1 or 2 picks the tab label, and number is formatted into that label's string
     * resource. Any other type changes nothing.
     */
    public void updateTitle(int type, int number) {
        switch (type) {
            case 0:
                centerHaveTxt.setText(getString(R.string.left_clerk_new, (number)));
                break;
            case 1:
                centerUnderwayTxt.setText(getString(R.string.left_clerk_begin, (number)));
                break;
            case 2:
                centerFinishTxt.setText(getString(R.string.left_clerk_finishing, (number)));
                break;
        }
    }


    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Wraps PermissionUtil: granted starts location, denied shows a toast asking for the
     * permission.
     */
    private void andPermission() {
        IOnPermissionLocation onPermissionLocation = new IOnPermissionLocation() {
            @Override
            public void onGranted() {
                startLocation();//获取经纬度
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请给予定位权限！");
            }
        };
        PermissionUtil permissionUtil = new PermissionUtil(getActivity(), onPermissionLocation);
        permissionUtil.startPermissionLocation();
    }

    /**
     * The codes do not follow list order: index 2 maps to 3, index 3 to 4 and index 4 to 2. A
     * label with no match keeps the previous type but still reloads.
     */
    private void refreshOrder(String string) {
        HomeAllFragment fragment = (HomeAllFragment) mAdapter.getItem(0);
        if (string.equals(ORDER_TYPE_0)) {
            fragment.setOrderType(0);
        } else if (string.equals(ORDER_TYPE_1)) {
            fragment.setOrderType(1);
        } else if (string.equals(ORDER_TYPE_2)) {
            fragment.setOrderType(3);
        } else if (string.equals(ORDER_TYPE_3)) {
            fragment.setOrderType(4);
        } else if (string.equals(ORDER_TYPE_4)) {
            fragment.setOrderType(2);
        } else if (string.equals(ORDER_TYPE_5)) {
            fragment.setOrderType(5);
        } else if (string.equals(ORDER_TYPE_6)) {
            fragment.setOrderType(6);
        } else if (string.equals(ORDER_TYPE_7)) {
            fragment.setOrderType(7);
        }
        fragment.frseshData();
    }

    /**
     * Runs on the main thread. Code 1122578 locates again only while the GPS error text is shown;
     * any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent mMessageEvent) {
        try {
            if (mMessageEvent.getCode() == 1122578) {
                if (!TextUtils.isEmpty(getString(R.string.left_clerk_gps_error)) && leftOneGpsTxt.getText().toString().equals(getString(R.string.left_clerk_gps_error))) {
                    startLocation();//获取经纬度
                }
            }
        } catch (Exception e) {
        }
    }
}
