/*
 * Displays one delivery order's progress, contacts and route over an AMap map, and hands
 * navigation off to an external map app chosen in a popup. setUpView reads the order from the
 * arguments, styles the three-step progress row, and fills either the shop panel (order type 1) or
 * the service panel (type 2). On its first run it requests location permission, and the grant
 * callback runs init, which sets the route points, centerTag and RouteSearch. A one-shot location
 * client then stores the current position in mStartLatlng and starts the drive search, whose
 * callback draws the first path. A second client, started and stopped by the map through activate
 * and deactivate, keeps the accuracy circle and position marker current while the fragment is
 * resumed.
 */
package com.obrovex.androidnew.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.AddressJson;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.util.AmapUtils;
import com.obrovex.androidnew.util.KmUtil;
import com.obrovex.androidnew.util.permission.IOnPermissionLocation;
import com.obrovex.androidnew.util.permission.PermissionUtil;
import com.obrovex.androidnew.widget.SensorEventHelper;
import com.obrovex.androidnew.widget.dialog.PhoneDialog;
import com.obrovex.androidnew.widget.map.DrivingRouteOverlay;
import com.obrovex.androidnew.widget.popup.MapViewSelectPopupWindows;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own location source, location listener, route search listener, click listener and
 * map click listener, so the map, both location clients and the views all call back into this one
 * instance and share its fields.
 */
public class OrderStateFragment extends BaseSingleFragment implements LocationSource,
        AMapLocationListener, ITabFragment, RouteSearch.OnRouteSearchListener, View.OnClickListener, AMap.OnMapClickListener {

    /**
     * Title given to the position marker in addMarker.
     */
    public static final String LOCATION_MARKER_FLAG = "我的位置";
    /**
     * Distance in pixels that the status panel slides up when collapsed. setUpData sets it to the
     * panel's measured height plus 400, and it is zero until then.
     */
    private int orderHeight;
    private MapView mapView;
    private AMap aMap;

    /**
     * Listener handed over by the map in activate and cleared in deactivate; while it is null,
     * onLocationChanged ignores every fix.
     */
    private OnLocationChangedListener mListener;
    /**
     * Client owned by the map's location layer through activate and deactivate. It is separate
     * from mLocationClient, which only supplies the route start point.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Ring colour of the accuracy circle: blue at alpha 180 of 255.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill colour of the accuracy circle at alpha 10 of 255, so the map stays readable beneath it.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * False until the map-layer client delivers its first fix after a pause. The first fix creates
     * the circle and marker and zooms in; later fixes only move them.
     */
    private boolean mFirstFix = false;
    /**
     * Position marker, created at most once by addMarker and destroyed in onDestroyView.
     */
    private Marker mLocMarker;
    /**
     * Receives the position marker through setCurrentMarker. It is unregistered and set to null in
     * onPause, then recreated in onResume once the map exists.
     */
    private SensorEventHelper mSensorHelper;
    /**
     * Accuracy circle, replaced by addCircle and updated in place on later fixes.
     */
    private Circle mCircle;

    /**
     * Created in init with this fragment as its listener. searchRouteResult calls it, so init must
     * run before the one-shot location fix arrives.
     */
    private RouteSearch mRouteSearch;
    /**
     * Last drive result that had at least one path; stored before its first path is drawn.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Passed as the routeType argument of searchRouteResult.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Status panel that slides along translationY; its measured height drives orderHeight.
     */
    private LinearLayout orderStateFragmentStateItem;
    private ImageView orderItemArrowsImg;
    private Button orderStateLeftBtn;
    private Button orderStateRightBtn;
    private Button orderStateCenterBtn;
    /**
     * Arrow strip, visible only while the status panel is collapsed.
     */
    private LinearLayout orderItemArrowsLl;
    /**
     * True while the status panel sits expanded at translationY 0. False after the panel has slid
     * up by orderHeight and the arrow strip is showing.
     */
    private boolean arrowsTag = true;

    private ImageView orderItemHaveImg;
    private ImageView orderItemUnderwayImg;
    private ImageView orderItemFinishImg;
    private TextView orderItemHaveTxt;
    private TextView orderItemUnderwayTxt;
    private TextView orderItemFinishTxt;
    private View orderItemOneView;
    private View orderItemTwoView;

    private TextView orderItemGetHintTxt;
    private TextView orderItemPutHintTxt;
    private TextView orderItemKmTxt;
    private TextView orderItemPutTxt;
    private TextView orderItemGetTxt;
    private TextView orderItemGetPhoneTxt;
    private TextView orderItemPutPhoneTxt;
    private TextView order_item_name;
    private TextView order_item_phone;
    private ImageView orderItemPhoneImg;
    private ImageView orderItemPhoneImg2;
    private View viewLine;
    private LinearLayout ll_contact1;
    private LinearLayout ll_contact2;
    /**
     * Row of the three progress steps; hidden for statuses 0 and 1 and for unknown values.
     */
    private LinearLayout ll_status;
    private ImageView orderItemShopCustomerPhoneImg;
    private ImageView orderItemShopPersonPhoneImg;
    private LinearLayout orderItemShopLl;
    private LinearLayout orderItemServiceLl;
    private TextView orderItemShopCustomerNameTxt;
    private TextView orderItemShopCustomerPhoneTxt;
    private TextView orderItemShopCustomerAreaTxt;
    private TextView orderItemShopPersonNameTxt;
    private TextView orderItemShopPersonPhoneTxt;
    private TextView orderItemShopPersonAreaTxt;

    /**
     * Current device position from the one-shot client. It stays null until a successful fix, and
     * every navigation callback refuses to start without it.
     */
    private LatLonPoint mStartLatlng;
    /**
     * Pickup point built from the order's take coordinates; set in init for order types 1 and 2.
     */
    private LatLonPoint mCenterLatlng;
    /**
     * Final destination: the collect coordinates for type 1, and the pickup coordinates again for
     * type 2.
     */
    private LatLonPoint mEndLatlng;
    /**
     * Waypoints passed to the route overlay: the pickup point for type 1, none for type 2.
     */
    private List<LatLonPoint> passedByPoints;

    /**
     * Popup from the most recent navigationMethod call; its onCancel dismisses it.
     */
    private MapViewSelectPopupWindows mapViewSelectPopupWindow;
    /**
     * Order on display, read from the fragment arguments. Later methods read it without null
     * checks, and setUpView stops early when it is missing.
     */
    private OrderAll order;
    /**
     * Selects the route segment in searchRouteResult. init sets "two" (pickup to destination) for
     * type 1 and "one" (current position to pickup) for type 2. The empty initial value matches
     * neither, so no search runs before init.
     */
    private String centerTag = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in rootView and reused when the view is recreated. The map
        // view is still looked up and given onCreate on every call, because MapView needs its
        // lifecycle forwarded before it can draw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_state_fragment, container, false);
        }
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        return rootView;
    }

    @Override
    public void onMenuItemClick() {
        // Treats a menu-item tap as the fragment becoming visible, via the inherited
        // onFragmentVisibleChange.
        onFragmentVisibleChange(true);
    }

    @Override
    public void setUpView() {
        initViews();
        // The order arrives as a Parcelable under "order_data". Without it the method shows a
        // toast and stops, so neither the panels nor location are set up.
        order = getArguments().getParcelable("order_data");
        if (order == null) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        initData();
        // A later call refreshes only the views. It does not start a second permission request or
        // location client.
        if( isFirst){
            isFirst = false;
            initLocation();
        }
    }

    /**
     * Resets the three progress steps to their grey icons and colours and enlarges only the first
     * icon, then turns steps red according to orderStatus. For example, status 3 turns the first
     * two icons, both their labels and the first connector red, and sizes both icons at dp_25.
     * Finally it shows the shop or service panel according to the order type.
     */
    private void initData() {
        orderItemHaveImg.setImageResource(R.drawable.ic_order_plan_hind);
        orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemUnderwayImg.setImageResource(R.drawable.details_have_in_hand_icon);
        orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemFinishImg.setImageResource(R.drawable.details_completed_icon);
        orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
        orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
        // getDimension returns pixels as a float, and the casts truncate it, so the step icons are
        // sized in whole pixels.
        int min = (int) getResources().getDimension(R.dimen.dp_15);
        int max = (int) getResources().getDimension(R.dimen.dp_25);
        setViewSize(orderItemHaveImg, max, max);
        setViewSize(orderItemUnderwayImg, min, min);
        setViewSize(orderItemFinishImg, min, min);
        // An empty status skips both the status switch and the order-type panels below, leaving
        // the grey reset in place.
        if (TextUtils.isEmpty(order.getOrderStatus())) {
            Toasts.showShort("订单状态有误!");
            return;
        }
        // The status is a numeric string; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException. Status 2 lights one step, 3 and 4 light two, and 5 lights all
        // three with both connectors.
        switch (Integer.valueOf(order.getOrderStatus())) {
            case 0:
            case 1:
                ll_status.setVisibility(View.GONE);
                break;
            case 2:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, max, max);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemUnderwayImg.setImageResource(R.drawable.details_have_in_hand2_icon);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, max, max);
                setViewSize(orderItemUnderwayImg, max, max);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case 5:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemUnderwayImg.setImageResource(R.drawable.details_have_in_hand2_icon);
                orderItemFinishImg.setImageResource(R.drawable.details_completed2_icon);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, max, max);
                setViewSize(orderItemUnderwayImg, max, max);
                setViewSize(orderItemFinishImg, max, max);
                ll_status.setVisibility(View.VISIBLE);
                break;
            default:
                ll_status.setVisibility(View.GONE);
                break;
        }
        // For types other than 1 and 2, both panels keep their layout visibility and no phone
        // actions are bound.
        if (order.getOrderType() == 1) {
            orderItemShopLl.setVisibility(View.VISIBLE);
            orderItemServiceLl.setVisibility(View.GONE);
            initDataShop();
        } else if (order.getOrderType() == 2) {
            orderItemShopLl.setVisibility(View.GONE);
            orderItemServiceLl.setVisibility(View.VISIBLE);
            initDataService();
        }
    }

    /**
     * Overwrites width and height on the view's existing layout params and reapplies them, which
     * requests a new layout. The view must already have params from inflation.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = height;
        param.width = width;
        view.setLayoutParams(param);
    }

    /**
     * Fills the shop panel with the pickup contact and, when present, the collect contact. Each
     * phone icon is bound to phoneDialogOne with that contact's name and number.
     */
    private void initDataShop() {
        // The pickup address is required. Without it nothing in the panel is filled and neither
        // phone icon gets a listener.
        if (order.getTakeAddressJson() == null || order.getTakeAddressJson().isEmpty()) {
            Toasts.showShort("无取件地址");
            return;
        }
        final AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
        orderItemShopCustomerNameTxt.setText(takeAddressJson.getUserName());
        orderItemShopCustomerPhoneTxt.setText(takeAddressJson.getMobile());
        orderItemShopCustomerAreaTxt.setText(takeAddressJson.getAddress());

        // The collect address is optional. When parsing yields null, the person fields keep their
        // layout text and that phone icon ignores taps.
        final AddressJson takeCollectJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
        if (takeCollectJson != null) {
            orderItemShopPersonNameTxt.setText(takeCollectJson.getUserName());
            orderItemShopPersonPhoneTxt.setText(takeCollectJson.getMobile());
            orderItemShopPersonAreaTxt.setText(takeCollectJson.getAddress());
        }

        // The click handlers capture the parsed objects, so they use the address data as it was
        // when the panel was filled.
        orderItemShopCustomerPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialogOne(takeAddressJson.getUserName(), takeAddressJson.getMobile());
            }
        });
        orderItemShopPersonPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takeCollectJson != null) {
                    phoneDialogOne(takeCollectJson.getUserName(), takeCollectJson.getMobile());
                }
            }
        });
    }

    /**
     * Fills the service panel with the pickup address and the delivery distance text, and binds
     * the second phone icon to a direct call.
     */
    private void initDataService() {
        if (order.getTakeAddressJson() == null || order.getTakeAddressJson().isEmpty()) {
            Toasts.showShort("无取件地址");
            return;
        }
        final AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
        orderItemGetHintTxt.setText(R.string.order_info_state_get);
        orderItemGetTxt.setText(takeAddressJson.getAddress());
        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getDeliveryDistance()));
        orderItemPhoneImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without confirmation and needs CALL_PHONE. If the permission
                // is missing, API 23 and later request it with code 111 and the tap ends there, so
                // the user must tap again after granting; older versions simply return.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + takeAddressJson.getMobile())));
            }
        });
    }


    /**
     * Opens a cancelable PhoneDialog that shows only the put-phone row, labelled as mobile, a dash
     * and userName. Its putPhone action calls mobile directly, after the same CALL_PHONE check
     * used in initDataService.
     */
    private void phoneDialogOne(final String userName, final String mobile) {
        PhoneDialog phoneDialog = new PhoneDialog(getActivity()) {

            @Override
            public void takePhone(Dialog dialog) {

                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
            }

            @Override
            public void putPhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
            }
        };
        phoneDialog.isTakeLl(false);
        phoneDialog.setPutPhone(mobile + "-" + userName);
        phoneDialog.isCancel(true);
        phoneDialog.dialog();
    }

    /**
     * Looks up every view this fragment uses from rootView, and registers this fragment as the
     * click listener for the arrow and the three navigation buttons. It must run before initData
     * and init, which write to these views.
     */
    private void initViews() {
        orderStateFragmentStateItem = (LinearLayout) rootView.findViewById(R.id.order_state_fragment_state_item);
        orderItemArrowsImg = (ImageView) rootView.findViewById(R.id.order_item_arrows_img);
        orderStateCenterBtn = (Button) rootView.findViewById(R.id.order_state_center_btn);
        orderStateLeftBtn = (Button) rootView.findViewById(R.id.order_state_left_btn);
        orderStateRightBtn = (Button) rootView.findViewById(R.id.order_state_right_btn);
        orderItemArrowsLl = (LinearLayout) rootView.findViewById(R.id.order_item_arrows_ll);
        orderItemArrowsImg.setOnClickListener(this);
        orderStateCenterBtn.setOnClickListener(this);
        orderStateLeftBtn.setOnClickListener(this);
        orderStateRightBtn.setOnClickListener(this);

        orderItemHaveImg = (ImageView) rootView.findViewById(R.id.order_item_have_img);
        orderItemUnderwayImg = (ImageView) rootView.findViewById(R.id.order_item_underway_img);
        orderItemFinishImg = (ImageView) rootView.findViewById(R.id.order_item_finish_img);

        orderItemHaveTxt = (TextView) rootView.findViewById(R.id.order_item_have_txt);
        orderItemUnderwayTxt = (TextView) rootView.findViewById(R.id.order_item_underway_txt);
        orderItemFinishTxt = (TextView) rootView.findViewById(R.id.order_item_finish_txt);

        orderItemOneView = rootView.findViewById(R.id.order_item_one_view);
        orderItemTwoView = rootView.findViewById(R.id.order_item_two_view);

        orderItemGetHintTxt = (TextView) rootView.findViewById(R.id.order_item_get_hint_txt);
        orderItemPutHintTxt = (TextView) rootView.findViewById(R.id.order_item_put_hint_txt);
        orderItemKmTxt = (TextView) rootView.findViewById(R.id.order_item_km_txt);
        orderItemPutTxt = (TextView) rootView.findViewById(R.id.order_item_put_txt);
        orderItemGetTxt = (TextView) rootView.findViewById(R.id.order_item_get_txt);
        orderItemGetPhoneTxt = (TextView) rootView.findViewById(R.id.order_item_get_phone_txt);
        orderItemPutPhoneTxt = (TextView) rootView.findViewById(R.id.order_item_put_phone_txt);
        order_item_name = (TextView) rootView.findViewById(R.id.order_item_name);
        order_item_phone = (TextView) rootView.findViewById(R.id.order_item_phone);
        orderItemPhoneImg = (ImageView) rootView.findViewById(R.id.order_item_phone_img);
        orderItemPhoneImg2 = (ImageView) rootView.findViewById(R.id.order_item_phone_img2);
        viewLine = rootView.findViewById(R.id.view_line);
        ll_contact1 = (LinearLayout) rootView.findViewById(R.id.ll_contact1);
        ll_contact2 = (LinearLayout) rootView.findViewById(R.id.ll_contact2);
        ll_status = (LinearLayout) rootView.findViewById(R.id.ll_status);

        orderItemShopCustomerPhoneImg = (ImageView) rootView.findViewById(R.id.order_item_shop_customer_phone_img);
        orderItemShopPersonPhoneImg = (ImageView) rootView.findViewById(R.id.order_item_shop_person_phone_img);
        orderItemShopLl = (LinearLayout) rootView.findViewById(R.id.order_item_shop_ll);
        orderItemServiceLl = (LinearLayout) rootView.findViewById(R.id.order_item_service_ll);
        orderItemShopCustomerNameTxt = (TextView) rootView.findViewById(R.id.order_item_shop_customer_name_txt);
        orderItemShopCustomerPhoneTxt = (TextView) rootView.findViewById(R.id.order_item_shop_customer_phone_txt);
        orderItemShopCustomerAreaTxt = (TextView) rootView.findViewById(R.id.order_item_shop_customer_area_txt);
        orderItemShopPersonNameTxt = (TextView) rootView.findViewById(R.id.order_item_shop_person_name_txt);
        orderItemShopPersonPhoneTxt = (TextView) rootView.findViewById(R.id.order_item_shop_person_phone_txt);
        orderItemShopPersonAreaTxt = (TextView) rootView.findViewById(R.id.order_item_shop_person_area_txt);
    }

    @Override
    public void onClick(View v) {
        // The left button navigates to the pickup point (tag 0), and the center and right buttons
        // navigate to mEndLatlng (tags 1 and 2). The arrow toggles the status panel.
        switch (v.getId()) {
            case R.id.order_state_left_btn:
                navigationMethod(0);
                break;
            case R.id.order_state_right_btn:
                navigationMethod(2);
                break;
            case R.id.order_state_center_btn:
                navigationMethod(1);
                break;
            case R.id.order_item_arrows_img:
                // Clears any running view animation first. The ObjectAnimator then moves
                // translationY between 0 and -orderHeight over 500 ms; for example, an orderHeight
                // of 700 slides the panel 700 px up. The arrow strip is shown only while the panel
                // is collapsed.
                orderStateFragmentStateItem.clearAnimation();
                if (arrowsTag) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0f, -orderHeight);
                    animator.setDuration(500);
                    animator.start();
                    arrowsTag = false;
                    orderItemArrowsLl.setVisibility(View.VISIBLE);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -orderHeight, 0f);
                    animator.setDuration(500);
                    animator.start();
                    arrowsTag = true;
                    orderItemArrowsLl.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void navigationMethod(final int tag) {
        // Each flag passed to the popup tells whether that map app's package is installed. The
        // chosen callback starts navigation from mStartLatlng to mCenterLatlng when tag is 0, and
        // to mEndLatlng when tag is 1 or 2.
        mapViewSelectPopupWindow = new MapViewSelectPopupWindows(getActivity(), AmapUtils.isAvilible(getActivity(), "com.autonavi.minimap"), AmapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap"), AmapUtils.isAvilible(getActivity(), "com.tencent.map")) {
            @Override
            protected void onBaidu() {
                // Every callback first needs the one-shot location fix; without it a
                // location-error toast is shown and no app is opened. This app is given bare
                // coordinates and the "riding" mode.
                if (mStartLatlng != null) {
                    if (tag == 0) {
                        AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(),
                                mStartLatlng.getLongitude(), mCenterLatlng.getLatitude(),
                                mCenterLatlng.getLongitude(), "riding");
                    } else if (tag == 1) {
                        AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(),
                                mStartLatlng.getLongitude(), mEndLatlng.getLatitude(),
                                mEndLatlng.getLongitude(), "riding");
                    } else if (tag == 2) {
                        AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(),
                                mStartLatlng.getLongitude(), mEndLatlng.getLatitude(),
                                mEndLatlng.getLongitude(), "riding");
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onGaode() {
                // This app receives coordinates as strings, made by appending the doubles to "",
                // plus a destination name: the pickup address for tag 0, none for tag 1, and the
                // collect address for tag 2.
                if (mStartLatlng != null) {
                    if (tag == 0) {
                        // Tag 0 needs the pickup address to name the destination; without it a
                        // toast is shown instead of navigation.
                        if (order.getTakeAddressJson() == null || order.getTakeAddressJson().isEmpty()) {
                            Toasts.showShort("无取件地址");
                            return;
                        }
                        final AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex", mStartLatlng.getLatitude() + "",
                                mStartLatlng.getLongitude() + "", "", mCenterLatlng.getLatitude() + "",
                                mCenterLatlng.getLongitude() + "", takeAddressJson.getAddress(), "0",
                                "0", "3", "1");
                    } else if (tag == 1) {
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex2", mStartLatlng.getLatitude() + "",
                                mStartLatlng.getLongitude() + "", "", mEndLatlng.getLatitude() + "",
                                mEndLatlng.getLongitude() + "", "", "0",
                                "0", "3", "1");
                    } else if (tag == 2) {
                        final AddressJson takeCollectJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex", mStartLatlng.getLatitude() + "",
                                mStartLatlng.getLongitude() + "", "", mEndLatlng.getLatitude() + "",
                                mEndLatlng.getLongitude() + "", takeCollectJson == null ? "" : takeCollectJson.getAddress(), "0",
                                "0", "3", "1");
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onTengxun() {
                if (mStartLatlng != null) {
                    // The pickup address is parsed for every tag, but only tag 0 requires it. This
                    // app is launched with the "bike" mode and the destination address as its
                    // name.
                    final AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                    if (tag == 0) {
                        if (takeAddressJson == null) {
                            Toasts.showShort("无取件地址");
                            return;
                        }
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(),
                                mStartLatlng.getLongitude(), takeAddressJson.getAddress(),
                                mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude());
                    } else if (tag == 1) {
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(),
                                mStartLatlng.getLongitude(), "", mEndLatlng.getLatitude(),
                                mEndLatlng.getLongitude());
                    } else if (tag == 2) {
                        // A missing collect address falls back to an empty destination name rather
                        // than blocking navigation.
                        final AddressJson takeCollectJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(),
                                mStartLatlng.getLongitude(), takeCollectJson == null ? "" : takeCollectJson.getAddress(),
                                mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onCancel() {
                // Cancelling only dismisses the popup; the show/hide callback below needs no
                // action here.
                mapViewSelectPopupWindow.dismiss();
            }

            @Override
            protected void onShowAndHind() {
            }
        };
        // The center button only supplies the window; Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom of that window.
        mapViewSelectPopupWindow.showAtLocation(orderStateCenterBtn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only driving searches are started here, so bus, ride and walk results are ignored.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is the AMap search success code. Any other code is dropped without a message, while
        // a success with no paths shows a not-found toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn, with passedByPoints as waypoints.
                    // Node icons are hidden, the multicolour line mode is on, and the camera zooms
                    // to fit the whole route.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getActivity(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), passedByPoints);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(false);
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    Toasts.showShort("对不起，没有搜索到哟");
                }

            } else {
                Toasts.showShort("对不起，没有搜索到哟");
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Starts an asynchronous drive search whose result arrives in onDriveRouteSearched. Tag "one"
     * routes from the current fix to mEndLatlng, "two" routes from the pickup point to mEndLatlng,
     * and any other tag does nothing. It relies on mRouteSearch and the points set by init, and
     * mode is the drive strategy.
     */
    public void searchRouteResult(int routeType, int mode, String tag) {
        Logs.e("路线规划1：" + tag);
        if (tag.equals("one")) {
            Logs.e("路线规划2：" + tag);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartLatlng, mEndLatlng);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(//两点导航
                    fromAndTo, mode, null, null, "");// 参数依次为起终点、驾车模式、途经点、避让区域、避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (tag.equals("two")) {
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mCenterLatlng, mEndLatlng);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(//两点导航
                    fromAndTo, mode, null, null, "");// 参数依次为起终点、驾车模式、途经点、避让区域、避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void setUpData() {
        // Measures the status panel with unspecified specs so its natural height is known before
        // layout. orderHeight adds 400 px to it; for example, a measured 300 px gives a 700 px
        // slide.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        orderStateFragmentStateItem.measure(w, h);
        orderHeight = orderStateFragmentStateItem.getMeasuredHeight() + 400;
    }

    /**
     * Runs when location permission is granted. It takes the map once, starts the sensor helper,
     * and sets buttons, contact rows, route points and centerTag by order type. Type 1 routes from
     * pickup to collect, with the pickup point as a waypoint. Type 2 routes from the current
     * position to the pickup point and hides the drop-off fields and the right button. Finally it
     * creates the route search that searchRouteResult depends on.
     */
    private void init() {
        // The map and its settings are set up only once, even though init may run again on a later
        // grant.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mSensorHelper = new SensorEventHelper(getActivity());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();

        }
        // These defaults apply to type 1 and to any other type; type 2 overrides part of them
        // below.
        centerTag = "two";
        orderStateRightBtn.setVisibility(View.VISIBLE);
        orderStateLeftBtn.setVisibility(View.VISIBLE);
        orderStateCenterBtn.setVisibility(View.GONE);
        if (order.getOrderType() == 1) {
            ll_contact1.setVisibility(View.VISIBLE);
            ll_contact2.setVisibility(View.GONE);
            mCenterLatlng = new LatLonPoint(order.getTakeLat(), order.getTakeLng());
            mEndLatlng = new LatLonPoint(order.getCollectLat(), order.getCollectLng());
            passedByPoints = new ArrayList();
            passedByPoints.add(mCenterLatlng);
        } else if (order.getOrderType() == 2) {
            centerTag = "one";
            ll_contact1.setVisibility(View.GONE);
            ll_contact2.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            orderItemKmTxt.setVisibility(View.GONE);
            orderItemPutHintTxt.setVisibility(View.GONE);
            orderItemPutTxt.setVisibility(View.GONE);
            orderStateRightBtn.setVisibility(View.GONE);

            // Only the pickup contact's name and phone are shown; a missing address leaves the
            // layout text in place.
            AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
            if (takeAddressJson != null) {
                order_item_name.setText(takeAddressJson.getUserName());
                order_item_phone.setText(takeAddressJson.getMobile());
            }

            mCenterLatlng = new LatLonPoint(order.getTakeLat(), order.getTakeLng());
            // For service orders the pickup point is also the destination, so tag "one" routes
            // from the current position straight there.
            mEndLatlng = new LatLonPoint(order.getTakeLat(), order.getTakeLng());
            passedByPoints = new ArrayList();
        }
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Set to false after the first setUpView, so location setup runs once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * One-shot client that fills mStartLatlng and triggers the route search. It is started in
     * initLocation and destroyed in onDestroyView.
     */
    public AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationListener mLocationListener = new AMapLocationListener() {//定位监听
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Null results are ignored. A successful fix (error code 0) stores the position and
            // searches the segment chosen by centerTag, so init must already have run. Failures
            // are only logged.
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    mStartLatlng = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
                    searchRouteResult(ROUTE_TYPE_DRIVE, 0, centerTag);
                } else {
                    Log.e("AmapErr", "定位失败," + loc.getErrorCode() + ": " + loc.getErrorInfo());
                }
            }
        }
    };
    /**
     * Option object shared by initLocation and activate; each replaces it with a new instance
     * before use.
     */
    public AMapLocationClientOption mLocationOption = null;//定位参数

    /**
     * Requests location permission, then configures and starts the one-shot client for a single
     * high-accuracy fix that prefers the latest result.
     */
    private void initLocation(){
        // The client is created after this call. If the grant callback runs first, it finds
        // mLocationClient null and skips its restart, and the startLocation at the end of this
        // method covers the start instead.
        andPermission();
        //初始化client
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置单次定位时获取最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this fragment as the location source makes the map call activate when its
        // location layer turns on and deactivate when it turns off.
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();
        // A negative margin pushes the logo down past its default position.
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // LOCATION_TYPE_LOCATE locates once and moves the camera there, without following later
        // movement.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * Handles fixes from the map-layer client. The first fix after a pause draws the accuracy
     * circle with a radius equal to the reported accuracy in metres, adds the marker, hands it to
     * the sensor helper and zooms to level 18. Later fixes move the circle, marker and camera
     * without changing the zoom.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());
                    addMarker(location);// 添加定位图标
                    mSensorHelper.setCurrentMarker(mLocMarker);// 定位图标旋转
                    aMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(location, 18));
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
                }
            } else {
                // In this branch the result is still non-null, because the outer check already
                // excluded null.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Called by the map with its listener. It creates and starts a single-fix, high-accuracy
     * client only when none exists, so repeated activation reuses the running client.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener, then stops and destroys the map-layer client. onPause also calls
        // this method, so this location stops whenever the fragment pauses.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;

    }

    /**
     * 绘制定位精度范围圆
     */
    private void addCircle(LatLng latlng, double radius) {
        // Replaces any previous circle, so at most one accuracy circle is on the map; the radius
        // is in metres as reported by the fix.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        if (mCircle != null) {
            mCircle.remove();
        }
        mCircle = aMap.addCircle(options);
    }

    private void addMarker(LatLng latlng) {
        // Keeps an existing marker rather than adding a second one. onDestroyView clears it, so a
        // new view gets a fresh marker.
        if (mLocMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_map_gps)));
        // Centres the icon on the position rather than anchoring its bottom edge there.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView relies on its host to forward each lifecycle call.
        mapView.onResume();
        // onPause sets the helper to null, so it is recreated here, but only once init has
        // obtained the map. Before permission is granted, no helper runs.
        if (mSensorHelper == null && aMap != null) {
            mSensorHelper = new SensorEventHelper(getActivity());
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the sensors and drops the marker reference before the helper is released.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
        deactivate();
        // Resetting mFirstFix makes the first fix after resuming redraw the circle and recentre at
        // zoom 18.
        mFirstFix = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state so MapView can restore it in the onCreate call made from
        // onCreateView.
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the marker, the map and both location clients. The one-shot client is also set
        // to null, so the grant callback's restart is skipped afterwards.
        if (mLocMarker != null) {
            mLocMarker.destroy();
            mLocMarker = null;
        }
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap only collapses the panel, and only while it is expanded; expanding it again
        // needs the arrow. This listener is registered in the permission grant callback.
        if( arrowsTag) {
            orderStateFragmentStateItem.clearAnimation();
            ObjectAnimator animator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0f, -orderHeight);
            animator.setDuration(500);
            animator.start();
            arrowsTag = false;
            orderItemArrowsLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for location permission through PermissionUtil. On grant it runs init, restarts the
     * one-shot client if it exists, sets arrowsTag to true, slides the panel down from -800 px to
     * 0 over one second with the arrow strip hidden, and then listens for map taps. On denial it
     * only shows a toast, so the map, the route and the navigation points stay unset.
     */
    private void andPermission() {
        PermissionUtil permissionUtil = new PermissionUtil(getActivity(), new IOnPermissionLocation() {
            @Override
            public void onGranted() {
                init();
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
                arrowsTag = true;
                ObjectAnimator animator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -800f, 0f);
                animator.setDuration(1000);
                animator.start();
                orderItemArrowsLl.setVisibility(View.GONE);
                // aMap is non-null here because init assigned it just above.
                aMap.setOnMapClickListener(OrderStateFragment.this);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请给予定位权限！");
            }
        });
        permissionUtil.startPermissionLocation();
    }
}
