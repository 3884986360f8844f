/*
 * Shows one service order's progress and location on an AMap map, and lets the user phone the
 * order's contacts or hand navigation to an installed map app. setUpView reads the parcelable
 * "order_data" argument, binds views, paints a three-step status bar from the numeric order status
 * and fills the two addresses from their JSON. On the first setUpView it asks for location
 * permission; once granted, init sets up the map, the sensor helper, the take and collect points
 * and a RouteSearch whose driving result is drawn as an overlay. Two location clients run
 * separately: mlocationClient, started by the map through activate, moves the position marker and
 * accuracy circle, while mLocationClient stores the current fix as mStartLatlng and triggers the
 * route query. Lifecycle methods forward to the MapView and register or release the sensor helper
 * and clients.
 */
package com.obrovex.androidnew.ui.fragment;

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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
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
import com.obrovex.androidnew.util.permission.IOnPermissionLocation;
import com.obrovex.androidnew.util.permission.PermissionUtil;
import com.obrovex.androidnew.widget.SensorEventHelper;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.map.DrivingRouteOverlay;
import com.obrovex.androidnew.widget.popup.MapViewSelectPopupWindows;

import java.util.List;

/**
 * 订单状态界面
 */

public class OrderStateFragment5 extends BaseSingleFragment implements LocationSource,
        AMapLocationListener, ITabFragment, RouteSearch.OnRouteSearchListener, View.OnClickListener,AMap.OnMapClickListener {

    /**
     * Order panel that slides vertically; onClick, onMapClick and onGranted animate its
     * translationY between 0 and -orderHeight, or in from -800 on a grant.
     */
    private LinearLayout orderStateFragmentStateItem;
    private MapView mapView;
    private AMap aMap;//地图对象
    private boolean mFirstFix = false;//判断是否是第一次定位
    private Marker mLocMarker;//定位标志点
    /**
     * Set to null in onPause and recreated in onResume once aMap exists; onLocationChanged hands
     * it the marker on the first fix.
     */
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;//定位圆
    /**
     * Title given to the location marker in addMarker.
     */
    public static final String LOCATION_MARKER_FLAG = "我的位置";
    /**
     * Callback the map supplies through activate and that deactivate clears; onLocationChanged
     * draws nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Client started by activate for the on-map position display, separate from the public
     * mLocationClient, which feeds the navigation origin.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Accuracy circle outline: blue at alpha 180 of 255.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Accuracy circle fill at alpha 10 of 255, so it is almost transparent.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Order read from the "order_data" argument; setUpView stops before any other setup when it is
     * null.
     */
    private OrderAll order;
    private Button orderStateLeftBtn;
    private Button orderStateRightBtn;
    /**
     * Current position written by mLocationListener; every navigation callback needs it and shows
     * the location-error toast while it is null.
     */
    private LatLonPoint mStartLatlng = null;//起点位置
    /**
     * Take point, built in init from the order's take coordinates; navigation tag 0 goes here and
     * the route search starts here.
     */
    private LatLonPoint mCenterLatlng = null;//中间点位置
    /**
     * Collect point, built in init from the order's collect coordinates; navigation tags 1 and 2
     * go here and the route search ends here.
     */
    private LatLonPoint mEndLatlng;//终点位置
    private List<LatLonPoint> passedByPoints;
    /**
     * Visible while the panel is collapsed, hidden while it is expanded.
     */
    private LinearLayout orderItemArrowsLl;
    private ImageView orderItemArrowsImg;
    //详情
    private int orderHeight;
    private TextView orderItemKmTxt;
    private TextView orderItemPutTxt;
    private TextView orderItemGetTxt;
    /**
     * Status step bar; initData hides it for status 0, 1 and unknown values and shows it for 2 to
     * 5.
     */
    private LinearLayout ll_status;

    @Override
    public void onMenuItemClick() {
        onFragmentVisibleChange(true);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
    /**
     * Inflates the layout only while rootView is null and reuses it when the view is rebuilt, but
     * MapView.onCreate runs on every call with the saved state, since the map needs it before its
     * other lifecycle calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.order_state_fragment5,container,false);
        }
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        return rootView;
    }

    /**
     * Views must be bound before initData touches them, and the order must be present before
     * initData reads its status and addresses; a missing order leaves the views blank and skips
     * location entirely.
     */
    @Override
    public void setUpView() {
        initViews();
        order = (OrderAll) getArguments().getParcelable("order_data");
        if(order==null){
            Toasts.showShort("获取订单数据有误");
            return;
        }
        initData();
        // isFirst makes initLocation run once per fragment instance, so later setUpView calls only
        // refresh the status bar and addresses.
        if(isFirst){
            isFirst=false;
            initLocation();
        }
    }

    /**
     * Resets every step to its grey look first, so each status case only turns on the steps it has
     * reached. Icon sizes come from dimension resources: dp_15 for inactive icons, dp_25 for the
     * first step and any reached step.
     */
    private void initData() {
        orderItemHaveTxt.setText("已接单");
        orderItemUnderwayTxt.setText("服务中");
        orderItemFinishTxt.setText("确认完成");

        orderItemHaveImg.setImageResource(R.drawable.ic_order_plan_hind);
        orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemUnderwayImg.setImageResource(R.drawable.order_icon_service_not);
        orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemFinishImg.setImageResource(R.drawable.details_completed_icon);
        orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
        orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
        orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));

        int width = (int) getResources().getDimension(R.dimen.dp_15);
        int width2 = (int) getResources().getDimension(R.dimen.dp_25);
        setViewSize(orderItemHaveImg, width2, width2);
        setViewSize(orderItemUnderwayImg, width, width);
        setViewSize(orderItemFinishImg, width, width);
        // An empty status shows a toast and returns before setData, so the addresses are not
        // filled either.
        if (TextUtils.isEmpty(order.getOrderStatus())) {
            Toasts.showShort("订单状态有误!");
            return;
        }
        // The status string must be numeric, otherwise Integer.valueOf throws
        // NumberFormatException. Example: "3" lights the first two steps and the first connector
        // red, while "5" lights all three steps and both connectors.
        switch (Integer.valueOf(order.getOrderStatus())) {
            case 0:
            case 1:
                // Statuses 0 and 1 hide the bar entirely.
                ll_status.setVisibility(View.GONE);
                break;
            case 2:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg,width2,width2);

                ll_status.setVisibility(View.VISIBLE);
                break;
            // Statuses 3 and 4 render the same.
            case 3:
            case 4:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_service);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg,width2,width2);
                setViewSize(orderItemUnderwayImg,width2,width2);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case 5:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_service);
                orderItemFinishImg.setImageResource(R.drawable.order_icon_complete);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg,width2,width2);
                setViewSize(orderItemUnderwayImg,width2,width2);
                setViewSize(orderItemFinishImg,width2,width2);
                ll_status.setVisibility(View.VISIBLE);
                break;
            // Any other number, negatives included, hides the bar like 0 and 1.
            default:
                ll_status.setVisibility(View.GONE);
                break;
        }
        setData();
    }

    /**
     * Writes into the view's existing LayoutParams, so the view must already sit inside its parent
     * layout; a detached view has null LayoutParams.
     */
    private void setViewSize(View v,int w,int h){
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height=h;
        layoutParams.width=w;
        v.setLayoutParams(layoutParams);
    }
    /**
     * Parses the take and collect address JSON with fastjson; a null or empty string skips its
     * block and leaves that TextView as laid out. Only the collect address adds a contact line,
     * formatted as user name, a space, then mobile.
     */
    private void setData() {
        if(!TextUtils.isEmpty(order.getTakeAddressJson())){
            AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
            if(addressJson!=null){
                orderItemGetTxt.setText(addressJson.getAddress());
            }
        }
        if(!TextUtils.isEmpty(order.getCollectAddressJson())){
            AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
            if(addressJson!=null){
                orderItemPutTxt.setText(addressJson.getAddress());

                orderItemPutPhoneTxt.setText(addressJson.getUserName() + " "+addressJson.getMobile());
            }

        }

        // Both labels are fixed text whatever the status.
        orderItemKmTxt.setText("服务地点");
        orderStateLeftBtn.setText("去服务地点");
    }

    /**
     * Builds a dialog with two call actions: takePhone dials startPhone and putPhone dials
     * endPhone. Only endPhone is handed to the dialog through setPutPhone.
     */
    private void phoneDialog(final String startPhone, final String endPhone) {
        PhoneDialog2 phoneDialog = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                // Without CALL_PHONE no call is placed; on Android 6.0 and later the permission is
                // requested with code 111 and the tap ends there, so a call needs another tap
                // after granting.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        getActivity().requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},111);
                    }
                    return;
                }
                // ACTION_CALL places the call at once instead of opening the dialer, which is why
                // the permission check comes first; an empty number still yields a "tel:" URI.
                getActivity().startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+startPhone)));
            }

            @Override
            public void putPhone(Dialog dialog) {
                // Same permission gate as takePhone.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        getActivity().requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},111);
                    }
                    return;
                }
                getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + endPhone)));
            }
        };
        phoneDialog.setPutPhone(endPhone);
        // Lets the user dismiss the dialog.
        phoneDialog.isCancel(true);
        phoneDialog.dialog();
    }

    private LinearLayout ll_contact1;
    private LinearLayout ll_contact2;
    private View orderItemOneView;
    private View orderItemTwoView;
    private ImageView orderItemHaveImg;
    private TextView orderItemHaveTxt;
    private ImageView orderItemUnderwayImg;
    private TextView orderItemUnderwayTxt;
    private ImageView orderItemFinishImg;
    private TextView orderItemFinishTxt;
    private TextView orderItemPutPhoneTxt;
    private ImageView orderItemPhoneImg;

    /**
     * Binds every view from rootView and wires the click listeners; it must run before initData,
     * setData and setUpData, which all use these fields. The arrows image, both buttons and the
     * phone image report to onClick.
     */
    private void initViews() {
        orderStateFragmentStateItem = (LinearLayout) rootView.findViewById(R.id.order_state_fragment_state_item);
        orderItemArrowsImg = (ImageView) rootView.findViewById(R.id.order_item_arrows_img);
        orderStateLeftBtn = (Button) rootView.findViewById(R.id.order_state_left_btn);
        orderStateRightBtn = (Button) rootView.findViewById(R.id.order_state_right_btn);
        orderItemArrowsLl = (LinearLayout) rootView.findViewById(R.id.order_item_arrows_ll);

        orderItemArrowsImg.setOnClickListener(this);
        orderStateLeftBtn.setOnClickListener(this);
        orderStateRightBtn.setOnClickListener(this);

        orderItemHaveImg = (ImageView) rootView.findViewById(R.id.order_item_have_img);
        orderItemUnderwayImg = (ImageView) rootView.findViewById(R.id.order_item_underway_img);
        orderItemFinishImg = (ImageView) rootView.findViewById(R.id.order_item_finish_img);
        orderItemHaveTxt = (TextView) rootView.findViewById(R.id.order_item_have_txt);
        orderItemPutPhoneTxt = (TextView) rootView.findViewById(R.id.order_item_put_phone_txt);

        orderItemUnderwayTxt = (TextView) rootView.findViewById(R.id.order_item_underway_txt);
        orderItemFinishTxt = (TextView) rootView.findViewById(R.id.order_item_finish_txt);
        orderItemOneView = rootView.findViewById(R.id.order_item_one_view);
        orderItemTwoView = rootView.findViewById(R.id.order_item_two_view);
        orderItemKmTxt = (TextView) rootView.findViewById(R.id.order_item_km_txt);
        orderItemPutTxt = (TextView) rootView.findViewById(R.id.order_item_put_txt);
        orderItemGetTxt = (TextView) rootView.findViewById(R.id.order_item_get_txt);
        orderItemPhoneImg = (ImageView) rootView.findViewById(R.id.order_item_phone_img);
        ll_contact1 = (LinearLayout) rootView.findViewById(R.id.ll_contact1);
        ll_contact2 = (LinearLayout) rootView.findViewById(R.id.ll_contact2);
        ll_status = (LinearLayout) rootView.findViewById(R.id.ll_status);

        orderItemPhoneImg.setOnClickListener(this);
    }

    /**
     * Recreated on each navigationMethod call; onCancel dismisses the latest instance.
     */
    private MapViewSelectPopupWindows mapViewSelectPopupWindow;
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * True while the panel is expanded at translationY 0, false once it has slid up by
     * orderHeight. onClick toggles it, onMapClick only clears it and onGranted sets it.
     */
    private boolean arrowsTag = true;
    /**
     * Routes the registered clicks: navigation buttons pick a destination tag, the arrow toggles
     * the panel, the phone image opens the call dialog.
     */
    @Override
    public void onClick(View v) {
        // The left button asks for the take point (tag 0) and the right button for the collect
        // point (tag 2); init hides the right button, so after a grant only the left one is shown.
        switch (v.getId()) {
            case R.id.order_state_left_btn:
                navigationMethod(0);
                break;
            case R.id.order_state_center_btn:
                navigationMethod(1);
                break;
            case R.id.order_state_right_btn:
                navigationMethod(2);
                break;
            case R.id.order_item_arrows_img:
                orderStateFragmentStateItem.clearAnimation();
                // Expanded slides up from 0 to -orderHeight over 500 ms, collapsed slides back
                // from -orderHeight to 0. Example: with orderHeight 920 the panel moves 920 pixels
                // up and the arrow bar appears.
                if (arrowsTag) {
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0F, -orderHeight);
                    mAnimator.setDuration(500);
                    mAnimator.start();
                    arrowsTag = false;
                    orderItemArrowsLl.setVisibility(View.VISIBLE);
                } else {
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -orderHeight, 0F);
                    mAnimator.setDuration(500);
                    mAnimator.start();
                    arrowsTag = true;
                    orderItemArrowsLl.setVisibility(View.GONE);
                }
                break;
            case R.id.order_item_phone_img:
                // Numbers default to empty strings when an address JSON is missing, so the dialog
                // still opens.
                String contactMobile="";
                String takeMobile="";
                if(!TextUtils.isEmpty(order.getTakeAddressJson())){
                    AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                    if(addressJson!=null){
                        contactMobile = addressJson.getMobile();
                    }
                }
                if(!TextUtils.isEmpty(order.getCollectAddressJson())){
                    AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                    if(addressJson!=null){
                        takeMobile = addressJson.getMobile();
                    }
                }


                // The take address's mobile becomes startPhone for takePhone, and the collect
                // address's mobile becomes endPhone for putPhone.
                phoneDialog(contactMobile,takeMobile);
                break;
        }
    }

    /**
     * Checks which of the three map apps are installed by package name, then shows a popup whose
     * callbacks launch the chosen app with the current position as origin. tag picks the
     * destination: 0 is the take point, 1 and 2 the collect point.
     */
    private void navigationMethod(final int tag) {
//        用户手机上是否安装了高德 百度 腾讯地图
        boolean isAvilibleGaode = AmapUtils.isAvilible(getActivity(), "com.autonavi.minimap");
        boolean isAvilibleBaidu = AmapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap");
        boolean isAvilibleTengxun = AmapUtils.isAvilible(getActivity(), "com.tencent.map");
        mapViewSelectPopupWindow = new MapViewSelectPopupWindows(getActivity(), isAvilibleGaode, isAvilibleBaidu, isAvilibleTengxun) {
            @Override
            protected void onBaidu() {
                // Every Baidu call passes "riding" as the mode and reads no address JSON, so
                // destinations go without a name.
                if (mStartLatlng != null) {
                    if (tag == 0) {//导航到中间点
                        AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),  mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude(), "riding");
                    } else if (tag == 1) {//导航到终点
                        AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
                    } else if (tag == 2) {//导航到终点
                        AmapUtils.goToBaiduNaviActivity(getActivity(), mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onShowAndHind() {

            }

            @Override
            protected void onGaode() {
                if (mStartLatlng != null) {
                    if (tag == 0) {//导航到中间点
                        // Tag 0 requires a non-empty take address JSON, since its address text is
                        // passed as the destination name.
                        if(order.getTakeAddressJson()==null||order.getTakeAddressJson().isEmpty()){
                            Toasts.showShort("无取件地址");
                            return;
                        }
                        AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex", "" + mStartLatlng.getLatitude(), "" + mStartLatlng.getLongitude(), "", "" + mCenterLatlng.getLatitude(), "" + mCenterLatlng.getLongitude(), addressJson.getAddress(), "0", "0", "3", "1");
                    } else if (tag == 1) {//导航到终点
                        // Tag 1 passes an empty destination name; tag 2 uses the collect address
                        // text.
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex2", "" + mStartLatlng.getLatitude(), "" + mStartLatlng.getLongitude(), "", "" + mEndLatlng.getLatitude(), "" + mEndLatlng.getLongitude(), "", "0", "0", "3", "1");
                    } else if (tag == 2) {//导航到终点
                        AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex", "" + mStartLatlng.getLatitude(), "" + mStartLatlng.getLongitude(), "", "" + mEndLatlng.getLatitude(), "" + mEndLatlng.getLongitude(), addressJson.getAddress(), "0", "0", "3", "1");
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onTengxun() {
                if (mStartLatlng != null) {
                    // The take address is parsed before branching even though only tag 0 reads it;
                    // a null parse result stops tag 0 with the no-take-address toast.
                    AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                    if (tag == 0) {//导航到中间点
                        if(addressJson==null){
                            Toasts.showShort("无取件地址");
                            return;
                        }
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), addressJson.getAddress(), mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude());
                    } else if (tag == 1) {//导航到终点
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), "", mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
                    } else if (tag == 2) {//导航到终点
                        AddressJson addressJson1 = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), addressJson1.getAddress(), mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }
            @Override
            protected void onCancel() {
                mapViewSelectPopupWindow.dismiss();
            }
        };

        // The popup is shown at the bottom of the window holding the left button.
        mapViewSelectPopupWindow.showAtLocation(orderStateLeftBtn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests a driving route from the take point to the collect point; the current position is
     * not part of the query. mode is passed as the AMap driving strategy and the answer arrives
     * asynchronously in onDriveRouteSearched. mRouteSearch, mCenterLatlng and mEndLatlng come from
     * init, so init must have run first.
     */
    public void searchRouteResult(int mode) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mCenterLatlng, mEndLatlng);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Measures the panel with UNSPECIFIED specs to get its natural height outside the current
     * layout pass, then adds a fixed 400 pixels of extra travel. Example: a measured height of 520
     * gives orderHeight 920, so collapsing animates translationY from 0 to -920.
     */
    @Override
    public void setUpData() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        orderStateFragmentStateItem.measure(w, h);
         orderHeight =orderStateFragmentStateItem.getMeasuredHeight()+400;

    }

    /**
     * Created in init with this fragment as listener; only the driving callback does any work.
     */
    private RouteSearch mRouteSearch;
//路径规划
    private DriveRouteResult mDriveRouteResult;

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    /**
     * Draws only the first returned path. A success code with no paths shows the not-found toast,
     * while any other error code is dropped without a message. The overlay uses the result's own
     * start and target positions, which match the query from searchRouteResult.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getActivity(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), passedByPoints);
                    // Node icons along the path stay hidden.
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况，默认true
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(false);
                    // Moves the camera to fit the route; onLocationChanged also moves the camera,
                    // so whichever callback arrives last decides the view.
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
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }


    /**
     * Runs on each permission grant. aMap is fetched and configured only the first time, while the
     * sensor helper, both order points and the RouteSearch are built again on every call.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // mSensorHelper is created in init(). onPause clears it, and onResume creates it again
        // once init() has run.
        mSensorHelper = new SensorEventHelper(getActivity());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }



        // Only the left navigation button stays visible, so navigation from the panel targets the
        // take point.
        orderStateRightBtn.setVisibility(View.GONE);
        orderStateLeftBtn.setVisibility(View.VISIBLE);

        // LatLonPoint takes latitude first, then longitude, for both order points.
        mCenterLatlng = new LatLonPoint( order.getTakeLat(), order.getTakeLng());
        mEndLatlng = new LatLonPoint( order.getCollectLat(), order.getCollectLng());


        //路径规划
        mRouteSearch = new RouteSearch(getActivity());
        // Registering this fragment sends every route search callback here; searchRouteResult
        // relies on this instance.
        mRouteSearch.setRouteSearchListener(this);
    }
    //定位
    private boolean isFirst=true;
    /**
     * Requests location permission, then builds and starts the one-shot, high-accuracy
     * mLocationClient whose fix becomes the navigation origin. If onGranted runs later, it starts
     * this client again; if it runs inside andPermission, mLocationClient is still null there and
     * only the start at the end of this method runs.
     */
    private void initLocation() {
        andPermission();
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        /**
         * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
         * 注意：只有在高精度模式下的单次定位有效，其他方式无效
         */
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this fragment as LocationSource makes the map call activate and deactivate,
        // so the position display is driven by onLocationChanged.
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings settings = aMap.getUiSettings();
        settings.setLogoBottomMargin(-50);
        settings.setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示
        settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // This call comes after the one that disabled the location button, so the button ends up
        // shown.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示默认的定位按钮
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * Fed by mlocationClient and ignored while mListener is null. The first successful fix creates
     * the accuracy circle and marker, attaches the marker to the sensor helper and zooms to level
     * 18; later fixes move the existing circle and marker and pan without changing zoom. onPause
     * resets mFirstFix, so the first fix after a resume takes the creation path again.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (mListener != null && aLocation != null) {
            if (aLocation != null
                    && aLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(aLocation.getLatitude(),
                        aLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                    // On a repeat first fix after a resume, addCircle replaces the old circle
                    // while addMarker keeps the existing marker.
                    addCircle(location, aLocation.getAccuracy());// 添加定位精度圆
                    addMarker(location);// 添加定位图标
                    mSensorHelper.setCurrentMarker(mLocMarker);// 定位图标旋转
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location,18));
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(aLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));

                }
            } else {
                // Failures are only logged under the AmapErr tag with code and message.
                String errText = "定位失败," + aLocation.getErrorCode() + ": "
                        + aLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }


    /**
     * Stores the map's listener and builds a one-shot, high-accuracy client only when none exists,
     * so a second activate without deactivate reuses the running client.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位参数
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
        // Clearing mlocationClient lets the next activate build a fresh client; onPause calls
        // this, so no position updates reach the map while paused.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 添加定位精度圆
     */
    private void addCircle(LatLng latlng, double radius) {
        // Any existing circle is removed before adding, so at most one accuracy circle is on the
        // map; the radius is the fix accuracy in meters.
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
     * 添加定位图标
     */
    private void addMarker(LatLng latlng) {
        // Only one location marker exists at a time. Later calls keep it until onDestroyView clears it.
        if (mLocMarker != null) {
            return;
        }
        // The 0.5, 0.5 anchor centers the icon on the position instead of hanging it from its
        // bottom edge.
        MarkerOptions options = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_map_gps));
        options.icon(bitmapDescriptor);
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    }
    /**
     * Registering the sensor here pairs with the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // A helper built here has no marker attached; the next first fix in onLocationChanged
        // attaches it, which is why onPause resets mFirstFix.
        if (mSensorHelper == null && aMap != null) {
            mSensorHelper = new SensorEventHelper(getActivity());
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }
    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        // Releases the sensor helper, pauses the map and stops mlocationClient through deactivate;
        // resetting mFirstFix makes the next fix re-add the circle and re-attach the marker to the
        // new helper.
        super.onPause();
        if(mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper=null;
        }
        mapView.onPause();
        deactivate();
        mFirstFix = false;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // MapView needs its own state saved along with the fragment's.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * Tears down in order: the location marker, the MapView, then both location clients;
     * mLocationClient is stopped and destroyed, then set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(null != mLocMarker){
            mLocMarker.destroy();
            mLocMarker = null;
        }
        mapView.onDestroy();
        if(mlocationClient!=null) {
            mlocationClient.onDestroy();
        }
        if(mLocationClient!=null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
    /**
     * Registered in onGranted. A map tap collapses an expanded panel with the same 500 ms slide as
     * the arrow; it never expands it.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if(arrowsTag){// 已收起时点击地图不再处理
            orderStateFragmentStateItem.clearAnimation();
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0F, -orderHeight);
            mAnimator.setDuration(500);
            mAnimator.start();
            arrowsTag = false;
            orderItemArrowsLl.setVisibility(View.VISIBLE);
        }

    }
    /**
     * PermissionUtil reports the location permission result through IOnPermissionLocation; the
     * map, route search and order points are set up only in onGranted.
     */
    private void andPermission() {
        new PermissionUtil(getActivity(),new IOnPermissionLocation() {
            //获取权限
            @Override
            public void onGranted() {

                //有可以定位的权限
                init();
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
                arrowsTag = true;
                // Slides the panel in from 800 pixels above over 1000 ms, leaving it expanded to
                // match arrowsTag being true.
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -800,0F);
                mAnimator.setDuration(1000);
                mAnimator.start();
                orderItemArrowsLl.setVisibility(View.GONE);
                // Map taps reach onMapClick only from here on, so before a grant the panel can be
                // collapsed only through the arrow.
                aMap.setOnMapClickListener(OrderStateFragment5.this);

            }
            //拒绝权限
            @Override
            public void onDenied() {
                // Denial shows a toast only; init does not run, so aMap and the order points stay
                // unset.
                ToastUtils.showShort("请给予定位权限！");

            }
        }).startPermissionLocation();

    }
    /**
     * One-shot client built in initLocation; its fix sets the navigation origin.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Each successful fix replaces mStartLatlng with the current position and starts a new
            // route search with driving mode 0; the query runs from the take point to the collect
            // point, so the drawn route does not depend on this position.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //设置起点为当前定位
                    mStartLatlng = new LatLonPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    searchRouteResult(0);
                } else {
                    // Errors are only logged under the AmapErr tag.
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    Log.e("AmapErr",errText);
                }
            }
        }
    };
//声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


}
