/*
 * Shows an active order on a map with a slide-away status panel. The order parcel from the
 * arguments fills a three-step progress strip and the pickup and drop-off address lines, and its
 * pickup and drop-off coordinates feed a driving-route search whose first path is drawn. Two
 * location clients run apart: a one-shot client stores the device position in mStartLatlng and
 * starts the route search, while the map's LocationSource client draws the accuracy circle and
 * rotating marker. initViews must run before initData. init runs only once location permission is
 * granted, and it must create aMap and mRouteSearch before any route search runs.
 */
package com.obrovex.androidnew.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.map.DrivingRouteOverlay;
import com.obrovex.androidnew.widget.popup.MapViewSelectPopupWindows;

import java.util.List;

/**
 * 订单进行状态的界面
 */
public class OrderStateFragment7 extends BaseSingleFragment implements LocationSource,
        AMapLocationListener,
        ITabFragment,
        RouteSearch.OnRouteSearchListener,
        View.OnClickListener, AMap.OnMapClickListener {

    /**
     * Title given to the device-position marker in addMarker.
     */
    public static final String LOCATION_MARKER_FLAG = "我的位置";
    /**
     * Outline colour of the accuracy circle, a fairly opaque blue (alpha 180 of 255), drawn 1
     * pixel wide in addCircle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill of the accuracy circle, nearly transparent (alpha 10 of 255) so the map stays visible
     * beneath it.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private AMap aMap;
    private MapView mapView;
    /**
     * Handed over by the map in activate and cleared in deactivate. onLocationChanged only draws
     * while it is non-null, and it draws fixes with this class's own circle and marker rather than
     * passing them to this listener.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Client owned by the map layer through activate and deactivate; kept apart from
     * mLocationClient, which only supplies the navigation start point and triggers the route
     * search.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Device-position marker, created once by addMarker and kept across pauses until onDestroyView
     * destroys it.
     */
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;
    /**
     * False until the map layer's first good fix, which creates the circle and marker and zooms to
     * level 18. onPause resets it so the next fix after a pause recentres and zooms again.
     */
    private boolean mFirstFix = false;
    private LinearLayout orderStateFragmentStateItem;
    private ImageView orderItemArrowsImg;
    private Button orderStateLeftBtn;
    private Button orderStateRightBtn;
    private OrderAll order;
    /**
     * Device position from the one-shot client. It stays null until that fix arrives, and every
     * navigation choice refuses to start while it is null.
     */
    private LatLonPoint mStartLatlng;
    /**
     * Pickup point, built in init from the order's take latitude and longitude. It is the start of
     * the drawn route and the destination of navigation tag 0.
     */
    private LatLonPoint mCenterLatlng;
    /**
     * Drop-off point, built from the order's collect coordinates. It is the end of the drawn route
     * and the destination of navigation tags 1 and 2.
     */
    private LatLonPoint mEndLatlng;
    private RouteSearch mRouteSearch;
    private final int ROUTE_TYPE_DRIVE = 2; //驾车模式
    /**
     * Slide distance for the status panel, set in setUpData as its measured height plus 400
     * pixels.
     */
    private int orderHeight;
    private LinearLayout orderItemArrowsLl;
    /**
     * True while the status panel sits at rest (translationY 0), false once it has slid up by
     * orderHeight. The arrow row is shown only in the false state.
     */
    private boolean arrowsTag = true;
    private ImageView orderItemHaveImg;
    private ImageView orderItemUnderwayImg;
    private ImageView orderItemFinishImg;
    private TextView orderItemHaveTxt;
    private TextView orderItemGetPhoneTxt;
    private TextView orderItemPutPhoneTxt;
    private TextView orderItemUnderwayTxt;
    private TextView orderItemFinishTxt;
    private View orderItemOneView;
    private View orderItemTwoView;
    private TextView orderItemKmTxt;
    private TextView orderItemPutTxt;
    private TextView orderItemGetTxt;
    private ImageView orderItemPhoneImg;
    /**
     * One-shot client created in initLocation and destroyed in onDestroyView. Its fix only sets
     * the navigation start point and sends the route search.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Callback of the one-shot client. A fix with error code 0 is stored as the start point and a
     * route search with mode 0 is sent. Any other code is only logged, which leaves mStartLatlng
     * null, so navigation keeps showing the location error toast.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mStartLatlng = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // The searched route runs from pickup to drop-off, so this fix only decides
                    // when the search is sent, not where the route begins.
                    searchRouteResult(0);
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Waypoints passed to the route overlay. Nothing in this class assigns them, so the overlay
     * receives null.
     */
    private List<LatLonPoint> passedByPoints;
    private DriveRouteResult mDriveRouteResult;
    private MapViewSelectPopupWindows mapViewSelectPopupWindow;
    /**
     * Shared by initLocation and activate; each replaces it with a fresh option object before
     * configuring its own client.
     */
    public AMapLocationClientOption mLocationOption = null;
    private View viewLine;
    private LinearLayout ll_contact1;
    private LinearLayout ll_contact2;
    private LinearLayout ll_status;

    /**
     * Treats a tap on this tab's menu item like the fragment becoming visible, through the base
     * class's visibility hook.
     */
    @Override
    public void onMenuItemClick() {
        onFragmentVisibleChange(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The inflated root is cached, so a rebuilt view reuses the same hierarchy. The map view
        // is still looked up and handed the saved state on every call, because MapView needs
        // onCreate before it can draw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_state_fragment7, container, false);
        }

        mapView = rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        return rootView;
    }

    @Override
    public void setUpView() {
        // initViews has to run first, because initData writes into the views it looks up.
        initViews();
        order = getArguments().getParcelable("order_data");
        // Without an order there are no coordinates or addresses, so the method stops before
        // location, permission or map setup begin.
        if (order == null) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        initData();

        //初始Map界面
        if (isFirst) {
            // isFirst limits permission and location start-up to the first setUpView call on this
            // fragment instance.
            isFirst = false;
            initLocation();
        }

    }

    private boolean isFirst = true;

    private void initData() {
        // Every step is first reset to the inactive look: gray text and connectors, a large first
        // icon and two small ones. The switch below then only has to highlight the steps reached.
        orderItemHaveTxt.setText("已接单");
        orderItemUnderwayTxt.setText("取件中");
        orderItemFinishTxt.setText("取件完成");
        orderItemHaveImg.setImageResource(R.drawable.ic_order_plan_hind);
        orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take_not);
        orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemFinishImg.setImageResource(R.drawable.details_completed_icon);
        orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
        orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
        int sizeSmall = (int) getResources().getDimension(R.dimen.dp_15);
        int sizeBig = (int) getResources().getDimension(R.dimen.dp_25);
        setViewSize(orderItemHaveImg, sizeBig, sizeBig);
        setViewSize(orderItemUnderwayImg, sizeSmall, sizeSmall);
        setViewSize(orderItemFinishImg, sizeSmall, sizeSmall);

        // An empty status shows a toast and returns before setData, so the address, phone and
        // distance lines keep their layout text.
        if (TextUtils.isEmpty(order.getOrderStatus())) {
            Toasts.showShort("订单状态有误!");
            return;
        }
        // The status string is parsed as an integer. For example, "4" lands in the 3/4/8 branch,
        // which turns the first two steps and the first connector red and enlarges both of their
        // icons, while the third step stays small and gray.
        switch (Integer.valueOf(order.getOrderStatus())) {
            case 0:
            case 1:
                // Statuses 0 and 1, like any unlisted value, hide the progress strip and only fill
                // the address lines.
                ll_status.setVisibility(View.GONE);
                setData();
                break;
            // Only the first step is highlighted.
            case 2://已接单
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, sizeBig, sizeBig);
                ll_status.setVisibility(View.VISIBLE);
                setData();
                break;

            // All three steps and both connectors are highlighted, with large icons.
            case 5:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
                orderItemFinishImg.setImageResource(R.drawable.order_icon_complete);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, sizeBig, sizeBig);
                setViewSize(orderItemUnderwayImg, sizeBig, sizeBig);
                setViewSize(orderItemFinishImg, sizeBig, sizeBig);
                ll_status.setVisibility(View.VISIBLE);
                setData();
                break;

            case 3:
            case 4:
            case 8:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, sizeBig, sizeBig);
                setViewSize(orderItemUnderwayImg, sizeBig, sizeBig);
                ll_status.setVisibility(View.VISIBLE);
                setData();
                break;
            default:
                ll_status.setVisibility(View.GONE);
                setData();
                break;
        }
    }

    /**
     * Changes the existing layout parameters in place and reassigns them so the view is laid out
     * again. The view must already have parameters, as views inflated inside a parent do.
     */
    private void setViewSize(View orderItemHaveImg, int width, int height) {
        ViewGroup.LayoutParams layoutParams = orderItemHaveImg.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        orderItemHaveImg.setLayoutParams(layoutParams);
    }

    /**
     * Parses the pickup and drop-off address JSON into AddressJson. The pickup line joins the
     * address and the order code with "#": an address X with code A7 shows "X#A7". Each contact
     * line shows the name and mobile separated by a space. Empty JSON leaves its lines untouched,
     * while a parse failure blanks them.
     */
    private void setData() {
        if (!TextUtils.isEmpty(order.getTakeAddressJson())) {
            try {
                AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                if (addressJson != null) {
                    orderItemGetTxt.setText(addressJson.getAddress() + "#" + addressJson.getOrderCode());
                    orderItemGetPhoneTxt.setText(addressJson.getUserName() + " " + addressJson.getMobile());
                }
            } catch (Exception e) {
                orderItemGetTxt.setText("");
                orderItemGetPhoneTxt.setText("");

            }
        }
        if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
            try {
                AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                if (addressJson != null) {
                    orderItemPutTxt.setText(addressJson.getAddress());
                    orderItemPutPhoneTxt.setText(addressJson.getUserName() + " " + addressJson.getMobile());
                }
            } catch (Exception e) {
                orderItemPutTxt.setText("");
                orderItemPutPhoneTxt.setText("");
            }
        }

        // The distance text is produced by KmUtil from the order's service distance.
        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));


    }

    /**
     * Both dialog buttons follow the same path. Without CALL_PHONE permission, they request it
     * with code 111 on Android 6.0 and later (or do nothing below that) and return without
     * calling, so the user has to tap again after granting. With permission, ACTION_CALL places
     * the call straight away instead of opening the dialer.
     */
    private void phoneDialog(final String takePhone, final String putPhone) {
        PhoneDialog2 phoneDialog = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getActivity().requestPermissions(new String[]{Manifest.permission
                                .CALL_PHONE}, 111);
                    }
                    return;
                }
                // An empty number still builds a bare "tel:" URI.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + takePhone));
                getActivity().startActivity(intent);
            }

            @Override
            public void putPhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getActivity().requestPermissions(new String[]{Manifest.permission
                                .CALL_PHONE}, 111);
                    }
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + putPhone));
                getActivity().startActivity(intent);

            }
        };
        // The numbers and the cancel flag are set before dialog() displays the dialog.
        phoneDialog.setTakePhone(takePhone);
        phoneDialog.setPutPhone(putPhone);
        phoneDialog.isCancel(true);
        phoneDialog.dialog();

    }

    /**
     * Looks up every panel view from the cached rootView. This fragment becomes the click listener
     * for the arrow, the left and right navigation buttons and the phone icon.
     */
    private void initViews() {
        orderStateFragmentStateItem = rootView.findViewById(R.id.order_state_fragment_state_item);
        orderItemArrowsImg = rootView.findViewById(R.id.order_item_arrows_img);
        orderStateLeftBtn = rootView.findViewById(R.id.order_state_left_btn);
        orderStateRightBtn = rootView.findViewById(R.id.order_state_right_btn);
        orderItemArrowsLl = rootView.findViewById(R.id.order_item_arrows_ll);
        orderItemArrowsImg.setOnClickListener(this);
        orderStateLeftBtn.setOnClickListener(this);
        orderStateRightBtn.setOnClickListener(this);
        orderItemHaveImg = rootView.findViewById(R.id.order_item_have_img);
        orderItemUnderwayImg = rootView.findViewById(R.id.order_item_underway_img);
        orderItemFinishImg = rootView.findViewById(R.id.order_item_finish_img);
        orderItemHaveTxt = rootView.findViewById(R.id.order_item_have_txt);
        orderItemGetPhoneTxt = rootView.findViewById(R.id.order_item_get_phone_txt);
        orderItemPutPhoneTxt = rootView.findViewById(R.id.order_item_put_phone_txt);
        orderItemUnderwayTxt = rootView.findViewById(R.id.order_item_underway_txt);
        orderItemFinishTxt = rootView.findViewById(R.id.order_item_finish_txt);
        orderItemOneView = rootView.findViewById(R.id.order_item_one_view);
        orderItemTwoView = rootView.findViewById(R.id.order_item_two_view);
        orderItemKmTxt = rootView.findViewById(R.id.order_item_km_txt);
        orderItemPutTxt = rootView.findViewById(R.id.order_item_put_txt);
        orderItemGetTxt = rootView.findViewById(R.id.order_item_get_txt);
        orderItemPhoneImg = rootView.findViewById(R.id.order_item_phone_img);
        viewLine = rootView.findViewById(R.id.view_line);
        ll_contact1 = rootView.findViewById(R.id.ll_contact1);
        ll_contact2 = rootView.findViewById(R.id.ll_contact2);
        ll_status = rootView.findViewById(R.id.ll_status);

        orderItemPhoneImg.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the panel. From rest it slides up by orderHeight over 500 ms and shows the
            // arrow row; otherwise it slides back to 0 and hides the row. For example, with
            // orderHeight 700 the panel moves from translationY 0 to -700 and back.
            case R.id.order_item_arrows_img:
                //动画从上到下移动动画
                orderStateFragmentStateItem.clearAnimation();
                if (arrowsTag) {
//                设置位移动画轨迹
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0, -orderHeight);
//                设置动画执行时间
                    animatorY.setDuration(500);
//                开始执行动画
                    animatorY.start();
                    arrowsTag = false;
                    orderItemArrowsLl.setVisibility(View.VISIBLE);
                } else {
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -orderHeight, 0);
                    animatorY.setDuration(500);
                    animatorY.start();
                    arrowsTag = true;
                    orderItemArrowsLl.setVisibility(View.GONE);
                }
                break;
            // Navigation tag 0 leads from the device position to the pickup point.
            case R.id.order_state_left_btn:
                navigationMethod(0);
                break;

            case R.id.order_state_center_btn:
                navigationMethod(1);
                break;

            // Tag 2 leads to the drop-off point; where the chosen app takes a destination name,
            // the address from the collect JSON is passed.
            case R.id.order_state_right_btn:
                navigationMethod(2);
                break;
            // Mobile numbers are taken from the two address JSON strings in the same way as
            // setData. An empty or unparsable string leaves its number as "".
            case R.id.order_item_phone_img:
                String takePhone = "";
                String putPhone = "";

                if (!TextUtils.isEmpty(order.getTakeAddressJson())) {
                    try {
                        AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                        if (addressJson != null) {
                            takePhone = addressJson.getMobile();
                        }
                    } catch (Exception e) {
                        takePhone = "";
                    }
                }
                if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
                    try {
                        AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                        if (addressJson != null) {
                            putPhone = addressJson.getMobile();
                        }
                    } catch (Exception e) {
                        putPhone = "";
                    }
                }

                phoneDialog(takePhone, putPhone);
                break;
        }
    }

    /**
     * Opens a picker of navigation apps, telling the popup whether the Amap, Baidu and Tencent map
     * packages are installed. Each choice needs mStartLatlng from the one-shot fix and otherwise
     * shows the location error toast. Any exception inside a choice, such as a parse failure,
     * shows the parse-failure toast. Tag 0 targets the pickup point; tags 1 and 2 target the
     * drop-off point.
     */
    private void navigationMethod(final int tag) {
        mapViewSelectPopupWindow =
                new MapViewSelectPopupWindows(getActivity(), AmapUtils.isAvilible(getActivity(), "com.autonavi.minimap"),
                        AmapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap"),
                        AmapUtils.isAvilible(getActivity(), "com.tencent.map")) {
                    @Override
                    protected void onBaidu() {
                        try {
                            if (mStartLatlng != null) {//百度
                                // Baidu gets riding mode for every tag and no destination name, so
                                // tags 1 and 2 open the same route.
                                if (tag == 0) { //起点->取件点
                                    AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude(), "riding");
                                } else if (tag == 1) { //上门送货
                                    AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
                                } else if (tag == 2) { //上门送货
                                    AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
                                }
                            } else {
                                Toasts.showShort(getString(R.string.order_state_location_error));
                            }
                        } catch (Exception e) {
                            Toasts.showShort("解析地址经纬度失败！");
                        }

                    }

                    @Override
                    protected void onGaode() {
                        try {
                            if (mStartLatlng != null) {//高德
                                if (tag == 0) { //起点->取件点
                                    // Amap navigation to the pickup needs the take JSON, whose
                                    // address is passed as the destination name. If that JSON is
                                    // empty, a toast appears and navigation stops.
                                    if (order.getTakeAddressJson() == null || order.getTakeAddressJson().isEmpty()) {
                                        Toasts.showShort("无取件地址");
                                        return;
                                    }
                                    AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                                    AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex",
                                            "" + mStartLatlng.getLatitude(),
                                            "" + mStartLatlng.getLongitude(),
                                            "",
                                            "" + mCenterLatlng.getLatitude(),
                                            "" + mCenterLatlng.getLongitude(),
                                            addressJson.getAddress(), "0", "0", "3", "1");
                                } else if (tag == 1) {//上门送货
                                    // Tag 1 sends no destination name and a different app label
                                    // from tags 0 and 2.
                                    AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex2",
                                            "" + mStartLatlng.getLatitude(),
                                            "" + mStartLatlng.getLongitude(),
                                            "",
                                            "" + mEndLatlng.getLatitude(),
                                            "" + mEndLatlng.getLongitude(),
                                            "", "0", "0", "3", "1");
                                } else if (tag == 2) { //配送点
                                    AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                                    AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex",
                                            "" + mStartLatlng.getLatitude(),
                                            "" + mStartLatlng.getLongitude(),
                                            "",
                                            "" + mEndLatlng.getLatitude(),
                                            "" + mEndLatlng.getLongitude(),
                                            addressJson.getAddress(), "0", "0", "3", "1");
                                }
                            } else {
                                Toasts.showShort(getString(R.string.order_state_location_error));
                            }
                        } catch (Exception e) {
                            Toasts.showShort("解析地址经纬度失败！");
                        }

                    }

                    @Override
                    protected void onTengxun() {
                        try {
                            if (mStartLatlng != null) {//腾讯
                                // The take JSON is parsed before the tag is checked. A malformed
                                // take JSON therefore stops Tencent navigation for every tag with
                                // the parse-failure toast.
                                AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                                if (tag == 0) {//起点->取件点
                                    // Tencent gets bike mode. Tags 0 and 2 pass the pickup or the
                                    // drop-off address as the destination name.
                                    AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "",
                                            mStartLatlng.getLatitude(),
                                            mStartLatlng.getLongitude(),
                                            addressJson.getAddress(),
                                            mCenterLatlng.getLatitude(),
                                            mCenterLatlng.getLongitude()
                                    );
                                } else if (tag == 1) { //上门送货
                                    AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "",
                                            mStartLatlng.getLatitude(),
                                            mStartLatlng.getLongitude(),
                                            "",
                                            mEndLatlng.getLatitude(),
                                            mEndLatlng.getLongitude()
                                    );
                                } else if (tag == 2) { //上门送货
                                    AddressJson addressJson1 = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                                    AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "",
                                            mStartLatlng.getLatitude(),
                                            mStartLatlng.getLongitude(),
                                            addressJson1.getAddress(),
                                            mEndLatlng.getLatitude(),
                                            mEndLatlng.getLongitude()
                                    );
                                }
                            } else {
                                Toasts.showShort(getString(R.string.order_state_location_error));
                            }
                        } catch (Exception e) {
                            Toasts.showShort("解析地址经纬度失败！");
                        }

                    }

                    @Override
                    protected void onShowAndHind() {
                    }

                    @Override
                    protected void onCancel() {

                        mapViewSelectPopupWindow.dismiss();
                    }
                };
        // The popup is shown at the bottom of the window that holds the left button.
        mapViewSelectPopupWindow.showAtLocation(orderStateLeftBtn, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sends an asynchronous driving query from the pickup point to the drop-off point, with no
     * waypoints, avoid areas or avoid road. type is passed as the drive mode (0 from the location
     * callback), and the result arrives in onDriveRouteSearched. mRouteSearch is created in init,
     * so location permission must have been granted first.
     */
    public void searchRouteResult(int type) {
        //开启driverRouteQuery对象,最少传递起终点坐标
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(mCenterLatlng, mEndLatlng),
                type, null, null, "");

        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void setUpData() {
        // UNSPECIFIED specs let the panel report its full natural height, even before layout has
        // run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //获取测量以屏幕的高
        orderStateFragmentStateItem.measure(w, h);
        // For example, a measured height of 300 pixels gives orderHeight 700, so a collapse moves
        // the panel to translationY -700.
        orderHeight = orderStateFragmentStateItem.getMeasuredHeight() + 400;
    }

    /**
     * Runs from the permission grant callback. The map is fetched and configured only on the first
     * call. Each call registers a new sensor helper, shows both navigation buttons, builds the
     * pickup and drop-off points from the order and creates a RouteSearch that reports to this
     * fragment.
     */
    private void init() {


        if (aMap == null) {
            aMap = mapView.getMap(); //地图
            /*设置SDK 自定义定位蓝点*/
            setUpMap();
        }
        // A new sensor helper is made on every init(). onPause discards it, and onResume rebuilds
        // it once the map exists.
        mSensorHelper = new SensorEventHelper(getActivity());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        orderStateRightBtn.setVisibility(View.VISIBLE);
        orderStateLeftBtn.setVisibility(View.VISIBLE);
        mCenterLatlng = new LatLonPoint(order.getTakeLat(), order.getTakeLng());
        mEndLatlng = new LatLonPoint(order.getCollectLat(), order.getCollectLng());
        // Must exist before the one-shot location fix calls searchRouteResult.
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Asks for location permission, then starts a one-shot, high-accuracy fix with
     * mLocationListener as its callback. The client is created after the permission request is
     * issued, so the grant callback checks it for null before restarting it.
     */
    private void initLocation() {
        //动态权限申请
        andPermission();


        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);

        //获取最近3s内精度最高的一次定位结果：
        //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。
        //如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocationLatest(true);


        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        mLocationClient.startLocation();

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this fragment as the LocationSource makes the map call activate and
        // deactivate, which run the client behind the position circle and marker.
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();// 通过aMap对象获取地图的UI设置类对象
        uiSettings.setLogoBottomMargin(-50);// 隐藏logo
        uiSettings.setZoomControlsEnabled(false);//缩放按钮
        /*当这个属性设置为true时，默认的myLocation按钮会显示在地图的右下角。
        当用户点击这个按钮时，地图会被自动移动到用户当前的位置并显示在精度环之内*/
        uiSettings.setMyLocationButtonEnabled(false);
        // This later call wins, so the default location button ends up shown despite the line
        // above.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 是否显示默认的定位按钮
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 定位成功后回调函数
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only handles fixes while the map has activated this source. For example, a first good
        // fix with accuracy 30 draws a 30-metre circle and the marker, binds the marker to the
        // sensor helper for rotation and zooms to level 18. Later fixes move and resize the
        // circle, move the marker and pan the camera without changing the zoom.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());//添加定位精度圆
                    addMarker(location);//添加定位图标
                    mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));

                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
                }
            } else {
                // Reached only for a non-zero error code; the error is logged and the map is left
                // as it was.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    /**
     * 激活定位
     */

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is built once and reused until deactivate clears it. It makes a single
        // high-accuracy fix and reports it to onLocationChanged above. It also replaces the shared
        // mLocationOption field.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());

            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */

    @Override
    public void deactivate() {
        // Clearing mListener first stops onLocationChanged from drawing. The client is then
        // stopped, destroyed and set to null, so the next activate builds a fresh one. onPause
        // calls this method as well.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 绘制定位精度圆
     */

    private void addCircle(LatLng latlng, double radius) {
        // The radius is the fix accuracy in metres. Any previous circle is removed, so at most one
        // is on the map.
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

    /**
     * 绘制定位点
     */

    private void addMarker(LatLng latlng) {
        // Only the first call creates the marker; later calls return at once, and position updates
        // go through setPosition instead.
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_map_gps);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // Anchoring at the centre puts the middle of the icon on the fix rather than its bottom
        // edge.
        options.anchor(0.5f, 0.5f);

        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);


    }


    /**
     * 路径规划回调方法
     *
     * @param busRouteResult
     * @param i
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // 1000 is the route service's success code; any other code is ignored without a message.
        if (i == 1000) {//地图返回成功状态码
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                // Only the first path is drawn. An empty list leaves the map unchanged and shows
                // the not-found message.
                if (driveRouteResult.getPaths().size() > 0) {//如果返回路径大于零条
                    mDriveRouteResult = driveRouteResult;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getActivity(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), passedByPoints);
                    drivingRouteOverlay.setNodeIconVisibility(false);//是否显示路段结点图标
                    drivingRouteOverlay.setIsColorfulline(true);//是否分段颜色显示
                    drivingRouteOverlay.removeFromMap();//移除覆盖物
                    drivingRouteOverlay.addToMap(false);//true,添加起点，终点图标
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    Toasts.showShort("对不起，没有搜索到哟");
                }

            } else {
                // A null result or a null path list shows the same message as an empty list.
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

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must receive each lifecycle event to keep drawing.
        mapView.onResume();
        // After any pause mSensorHelper is null, so it is rebuilt here once init() has set up the
        // map.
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
        // The helper is unregistered, detached from the marker and dropped; onResume builds a new
        // one.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
        // Stops and destroys the map-layer client while paused. With mFirstFix reset, the first
        // fix after resuming redraws the circle, rebinds the kept marker to the new sensor helper
        // and zooms to level 18 again.
        deactivate();
        mFirstFix = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle that onCreateView later hands to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The marker is destroyed before the map view, and then both location clients are
        // destroyed.
        if (mLocMarker != null) {
            mLocMarker.destroy();
            mLocMarker = null;
        }
        mapView.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Supplies this fragment to the tab host interface.
     */
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap can only collapse the panel. From rest it slides up by orderHeight just as the
        // arrow does, and an already collapsed panel is left alone. This listener is registered
        // only in the permission grant callback.
        if (arrowsTag) {
            orderStateFragmentStateItem.clearAnimation();
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0, -orderHeight);
//                设置动画执行时间
            animatorY.setDuration(500);
//                开始执行动画
            animatorY.start();
            arrowsTag = false;
            orderItemArrowsLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On grant, init sets up the map, sensor helper and route search, and the one-shot client is
     * restarted if it already exists. The panel slides in from translationY -800 to 0 over one
     * second, with arrowsTag set to the rest state. Map taps are registered last, because aMap
     * exists only after init.
     */
    private void andPermission() {
        new PermissionUtil(getActivity(), new IOnPermissionLocation() {
            @Override
            public void onGranted() {
                init();
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }

                arrowsTag = true;
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -800, 0);
                //设置动画执行时间
                animatorY.setDuration(1000);
                //开始执行动画
                animatorY.start();
                orderItemArrowsLl.setVisibility(View.GONE);

                aMap.setOnMapClickListener(OrderStateFragment7.this);
            }

            @Override
            public void onDenied() {
                // On denial only a toast appears. init never runs, so the map, sensor helper and
                // route search stay unset.
                ToastUtils.showShort("请给予定位权限！");
            }
        }).startPermissionLocation();//开始判断权限
    }
}
