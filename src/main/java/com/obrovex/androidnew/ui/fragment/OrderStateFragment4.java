/*
 * Shows one delivery order: a four-step progress bar set from the order status, the pickup and
 * drop-off addresses, a call dialog, and a map with the rider's position and a driving route.
 * setUpView reads the order from the arguments, fills the views, and on its first run starts
 * location. A location-permission grant runs init, which prepares the map, the route endpoints and
 * the RouteSearch. A one-shot location client stores the rider's fix in mStartLatlng and starts
 * the route search, whose callback draws the route. mStartLatlng is also the start point for the
 * third-party navigation handlers in navigationMethod.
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
import com.obrovex.androidnew.util.KmUtil;
import com.obrovex.androidnew.util.permission.IOnPermissionLocation;
import com.obrovex.androidnew.util.permission.PermissionUtil;
import com.obrovex.androidnew.widget.SensorEventHelper;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.map.DrivingRouteOverlay;
import com.obrovex.androidnew.widget.popup.MapViewSelectPopupWindows;

import java.util.List;

/**
 * The map calls activate and deactivate through LocationSource. onLocationChanged receives fixes
 * for the map's own position layer. onDriveRouteSearched receives route results, and onMapClick
 * collapses the status panel.
 */
public class OrderStateFragment4 extends BaseSingleFragment implements LocationSource, AMapLocationListener, ITabFragment, RouteSearch.OnRouteSearchListener, View.OnClickListener, AMap.OnMapClickListener {
    @Override
    public void onMenuItemClick() {
        // Selecting this tab's menu item goes through the same path as the fragment becoming
        // visible.
        onFragmentVisibleChange(true);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreations, so the layout is inflated only once per
        // fragment instance. The MapView is still looked up and created on every call, so it gets
        // the new savedInstanceState.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.order_state_fragment4, container, false);
        }
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        return rootView;
    }

    @SuppressWarnings("all")
    @Override
    public void setUpView() {
        initViews();
        // The order arrives as a Parcelable under "order_data". If it is missing, the method shows
        // a toast and returns before initData, so the address views stay empty and no location is
        // requested.
        order = getArguments().getParcelable("order_data");
        if (order == null){
            Toasts.showShort("获取订单数据有误");
            return ;
        }
        initData();
        // isFirst keeps initLocation, and with it the permission request and the one-shot fix, to
        // one run per fragment instance, even if setUpView runs again.
        if (isFirst) {
            isFirst = false;
            initLocation();
        }
    }

    private void initData() {
        // First resets all four steps to grey, the first icon at 25 and the rest at 15, and both
        // connector lines to grey. The status switch then highlights only the steps that have been
        // reached.
        orderItemHaveTxt.setText("已接单");
        orderItemUnderwayTxt.setText("购买完成");
        orderItemUnderwayTxt2.setText("用户支付\n商品金额");

        orderItemFinishTxt.setText("派件完成");

        orderItemHaveImg.setImageResource(R.drawable.ic_order_plan_hind);
        orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));

        orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take_not);
        orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));

        orderItemUnderwayImg2.setImageResource(R.drawable.order_icon_pay_not);
        orderItemUnderwayTxt2.setTextColor(getResources().getColor(R.color.font_gray_dark_color));

        orderItemFinishImg.setImageResource(R.drawable.details_completed_icon);
        orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));

        orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
        orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));

        // getDimension returns pixels for the current density, and the cast truncates them;
        // setViewSize expects pixel sizes.
        int dp_15 = (int) getResources().getDimension(R.dimen.dp_15);
        int dp_25 = (int) getResources().getDimension(R.dimen.dp_25);
        setViewSize(orderItemHaveImg, dp_25, dp_25);
        setViewSize(orderItemUnderwayImg, dp_15, dp_15);
        setViewSize(orderItemUnderwayImg2, dp_15, dp_15);
        setViewSize(orderItemFinishImg, dp_15, dp_15);

        // An empty status leaves the progress bar in its reset state and skips setData, so no
        // addresses are shown either.
        if (TextUtils.isEmpty(order.getOrderStatus())){
            Toasts.showShort("订单状态有误!");
            return ;
        }
        // The status must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on anything else. For example, "3" turns the first two icons and
        // texts red at 25, colours the first connector, and leaves the pay and finish steps grey
        // at 15.
        switch (Integer.valueOf(order.getOrderStatus())) {
            case 0:
            case 1:
                // Statuses 0 and 1, and any value outside 0–5, hide the whole progress row.
                ll_status.setVisibility(View.GONE);
                break;
            case 2:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                setViewSize(orderItemHaveImg, dp_25, dp_25);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));

                setViewSize(orderItemHaveImg, dp_25, dp_25);
                setViewSize(orderItemUnderwayImg, dp_25, dp_25);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemUnderwayImg2.setImageResource(R.drawable.order_icon_pay);
                orderItemUnderwayTxt2.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                orderItemOneView2.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));

                setViewSize(orderItemHaveImg, dp_25, dp_25);
                setViewSize(orderItemUnderwayImg, dp_25, dp_25);
                setViewSize(orderItemUnderwayImg2, dp_25, dp_25);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case 5:
                orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
                orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
                orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemUnderwayImg2.setImageResource(R.drawable.order_icon_pay);
                orderItemUnderwayTxt2.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemFinishImg.setImageResource(R.drawable.order_icon_complete);
                orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));

                orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                orderItemOneView2.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
                orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));

                setViewSize(orderItemHaveImg, dp_25, dp_25);
                setViewSize(orderItemUnderwayImg, dp_25, dp_25);
                setViewSize(orderItemUnderwayImg2, dp_25, dp_25);
                setViewSize(orderItemFinishImg, dp_25, dp_25);
                ll_status.setVisibility(View.VISIBLE);
                break;
            default:
                ll_status.setVisibility(View.GONE);
                break;
        }

        setData();

    }

    /**
     * Changes the view's existing LayoutParams in place, so the view must already have them, for
     * example from inflation. setLayoutParams is what triggers the new layout pass.
     */
    private void setViewSize(View view, int w, int h){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = w;
        view.setLayoutParams(layoutParams);
    }

    private void setData(){
        // Service type 0 means a fixed pickup address, shown with its service distance. Any other
        // type shows a nearby-purchase label and hides the left button, so only the delivery
        // navigation is left.
        if (order.getTakeAddressServiceType() == 0) {
            if (!TextUtils.isEmpty(order.getTakeAddressJson())){
                // The address fields are JSON strings parsed into AddressJson. If parsing yields
                // null, the address and distance views are left as they were.
                AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                if (addressJson != null) {
                    orderItemGetTxt.setText(addressJson.getAddress());
                    orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));
                }
            }
        } else {
            orderItemGetTxt.setText("骑手就近购买");
            orderItemKmTxt.setText("");
            orderStateLeftBtn.setVisibility(View.GONE);
        }


        // The drop-off address and contact are filled independently of the pickup branch. An empty
        // JSON string leaves both drop-off views unchanged.
        if (!TextUtils.isEmpty(order.getCollectAddressJson())){
            AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
            if (addressJson != null) {
                orderItemPutTxt.setText(addressJson.getAddress());
                orderItemPutPhoneTxt.setText(addressJson.getUserName() + " " + addressJson.getMobile());
            }


        }
    }

    @SuppressWarnings("deprecation")
    private void phoneDialog(final String startPhone, final String endPhone) {
        // Both callbacks follow the same rule. Without CALL_PHONE they only request it on API 23
        // and above, with request code 111, and do not place the call, so the user has to tap
        // again after granting. Below API 23 no request is made. With the permission granted,
        // ACTION_CALL dials the number directly.
        PhoneDialog2 phoneDialog = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);// 自定义的code
                    }
                } else {
                    getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + startPhone)));
                }
            }

            @Override
            public void putPhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);// 自定义的code
                    }
                } else {
                    getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + endPhone)));
                }
            }
        };
        // Either number may be an empty string when the order has no address JSON for that side.
        phoneDialog.setTakePhone(startPhone);
        phoneDialog.setPutPhone(endPhone);
        phoneDialog.isCancel(true);
        phoneDialog.dialog();
    }

    //控件
    private LinearLayout orderStateFragmentStateItem;
    private ImageView orderItemArrowsImg;//箭头
    private Button orderStateLeftBtn;
    private Button orderStateRightBtn;
    private LinearLayout orderItemArrowsLl;
    private ImageView orderItemHaveImg;
    private ImageView orderItemUnderwayImg;
    private ImageView orderItemUnderwayImg2;
    private ImageView orderItemFinishImg;
    private TextView orderItemHaveTxt;
    private TextView orderItemUnderwayTxt;
    private TextView orderItemUnderwayTxt2;
    private TextView orderItemFinishTxt;
    private View orderItemOneView;
    private View orderItemOneView2;
    private View orderItemTwoView;
    private TextView orderItemKmTxt;
    private TextView orderItemGetTxt;
    private TextView orderItemPutTxt;
    private ImageView orderItemPhoneImg;//电话
    private View viewLine;
    private TextView orderItemPutPhoneTxt;
    private LinearLayout ll_contact1;
    private LinearLayout ll_contact2;
    /**
     * Row holding the progress indicator; initData hides it for statuses 0, 1 and unknown values.
     */
    private LinearLayout ll_status;

    /**
     * Must run before initData, setData and setUpData, because they all use these fields.
     * Listeners are attached only to the arrow image, the left and right buttons, and the phone
     * image.
     */
    private void initViews() {
        orderStateFragmentStateItem = (LinearLayout) rootView.findViewById(R.id.order_state_fragment_state_item);//底部状态
        orderItemArrowsImg = (ImageView) rootView.findViewById(R.id.order_item_arrows_img);
        orderStateLeftBtn = (Button) rootView.findViewById(R.id.order_state_left_btn);
        orderStateRightBtn = (Button) rootView.findViewById(R.id.order_state_right_btn);
        orderItemArrowsLl = (LinearLayout) rootView.findViewById(R.id.order_item_arrows_ll);


        // The fragment itself handles all clicks; onClick dispatches on the view id.
        orderItemArrowsImg.setOnClickListener(this);
        orderStateLeftBtn.setOnClickListener(this);
        orderStateRightBtn.setOnClickListener(this);

        orderItemHaveImg = (ImageView) rootView.findViewById(R.id.order_item_have_img);
        orderItemUnderwayImg = (ImageView) rootView.findViewById(R.id.order_item_underway_img);
        orderItemUnderwayImg2 = (ImageView) rootView.findViewById(R.id.order_item_underway_img2);
        orderItemFinishImg = (ImageView) rootView.findViewById(R.id.order_item_finish_img);
        orderItemHaveTxt = (TextView) rootView.findViewById(R.id.order_item_have_txt);
        orderItemPutPhoneTxt = (TextView) rootView.findViewById(R.id.order_item_put_phone_txt);
        orderItemUnderwayTxt = (TextView) rootView.findViewById(R.id.order_item_underway_txt);
        orderItemUnderwayTxt2 = (TextView) rootView.findViewById(R.id.order_item_underway_txt2);
        orderItemFinishTxt = (TextView) rootView.findViewById(R.id.order_item_finish_txt);
        orderItemOneView = rootView.findViewById(R.id.order_item_one_view);
        orderItemOneView2 = rootView.findViewById(R.id.order_item_two_view2);
        orderItemTwoView = rootView.findViewById(R.id.order_item_two_view);
        orderItemKmTxt = (TextView) rootView.findViewById(R.id.order_item_km_txt);
        orderItemPutTxt = (TextView) rootView.findViewById(R.id.order_item_put_txt);
        orderItemGetTxt = (TextView) rootView.findViewById(R.id.order_item_get_txt);
        orderItemPhoneImg = (ImageView) rootView.findViewById(R.id.order_item_phone_img);
        viewLine = rootView.findViewById(R.id.view_line);
        ll_contact1 = (LinearLayout) rootView.findViewById(R.id.ll_contact1);
        ll_contact2 = (LinearLayout) rootView.findViewById(R.id.ll_contact2);
        ll_status = (LinearLayout) rootView.findViewById(R.id.ll_status);

        orderItemPhoneImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_item_arrows_img://箭头
                // arrowsTag true means the panel is at its resting position. A tap shifts it by
                // -orderHeight over 500 ms and shows the arrow row; the next tap animates it back
                // to 0 and hides the row. clearAnimation stops any running view animation before
                // the new one starts.
                orderStateFragmentStateItem.clearAnimation();
                if (arrowsTag) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0f, -orderHeight).setDuration(500);
                    objectAnimator.start();
                    arrowsTag = false;
                    orderItemArrowsLl.setVisibility(View.VISIBLE);
                } else {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -orderHeight, 0f).setDuration(500);
                    objectAnimator.start();
                    arrowsTag = true;
                    orderItemArrowsLl.setVisibility(View.GONE);
                }
                break;
            // The tag picks the destination: 0 is the pickup point (mCenterLatlng), while 1 and 2
            // both use the drop-off point (mEndLatlng).
            case R.id.order_state_left_btn://左：去取件
                navigationMethod(0);
                break;
            case R.id.order_state_center_btn://中间按钮
                navigationMethod(1);
                break;
            case R.id.order_state_right_btn://右：去送单
                navigationMethod(2);
                break;
            case R.id.order_item_phone_img://打电话
                // Numbers default to empty strings, so the dialog still opens when either address
                // JSON is missing or fails to parse.
                String takePhone = "";
                String putPhone = "";
                if (!TextUtils.isEmpty(order.getTakeAddressJson())){
                    AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
                    if (addressJson!=null)
                        takePhone = addressJson.getMobile();
                }
                if (!TextUtils.isEmpty(order.getCollectAddressJson())){
                    AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
                    if (addressJson!=null)
                        putPhone = addressJson.getMobile();
                }
                phoneDialog(takePhone, putPhone);
                break;
        }
    }

    private void navigationMethod(final int tag) {
        // The popup is given, in this order, whether the apps with these three package names are
        // installed; it chooses which choices to offer. A new popup is built on every call, and
        // the field holds the latest one so that onCancel can dismiss it.
        mapViewSelectPopupWindow = new MapViewSelectPopupWindows(getActivity(), AmapUtils.isAvilible(getActivity(), "com.autonavi.minimap"), AmapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap"), AmapUtils.isAvilible(getActivity(), "com.tencent.map")) {
            @SuppressWarnings("all")
            @Override
            protected void onBaidu() {
                // Every handler needs the one-shot fix in mStartLatlng; until that arrives, a
                // toast is shown instead of launching navigation. The Baidu branch uses riding
                // mode and sends coordinates only.
                if (mStartLatlng != null) {
                    if (tag == 0) {//去取单
                        AmapUtils.goToBaiduNaviActivity(getActivity(),
                                mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),
                                mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude(), "riding");
                    } else if (tag == 1) {
                        AmapUtils.goToBaiduNaviActivity(getActivity(),
                                mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),
                                mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
                    } else if (tag == 2) {//去送单
                        AmapUtils.goToBaiduNaviActivity(getActivity(),
                                mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),
                                mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @SuppressWarnings("all")
            @Override
            protected void onGaode() {
                if (mStartLatlng != null) {
                    if (tag == 0) {//去取单

                        // Pickup navigation here needs the pickup JSON, because its address text
                        // is passed as the destination name. An empty or missing JSON shows a
                        // toast and launches nothing.
                        if (order.getTakeAddressJson()==null || order.getTakeAddressJson().isEmpty()) {
                            Toasts.showShort("无取件地址");
                            return;
                        }

                        AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex", mStartLatlng.getLatitude() + "", mStartLatlng.getLongitude() + "", "", mCenterLatlng.getLatitude() + "", mCenterLatlng.getLongitude() + "", addressJson.getAddress(), "0", "0", "3", "1");
                    } else if (tag == 1) {
                        // Tag 1 passes no destination name. Tag 2 takes the name from the drop-off
                        // JSON, or an empty string when that JSON parses to null.
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex2", mStartLatlng.getLatitude() + "", mStartLatlng.getLongitude() + "", "", mEndLatlng.getLatitude() + "", mEndLatlng.getLongitude() + "", "", "0", "0", "3", "1");
                    } else if (tag == 2) {//去送单
                        AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
                        AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex", mStartLatlng.getLatitude() + "", mStartLatlng.getLongitude() + "", "", mEndLatlng.getLatitude() + "", mEndLatlng.getLongitude() + "", addressJson != null ? addressJson.getAddress() : "", "0", "0", "3", "1");
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @SuppressWarnings("all")
            @Override
            protected void onTengxun() {
                if (mStartLatlng != null) {
                    // The pickup JSON is parsed before the tag is checked, but only tag 0 needs
                    // it. For tag 0 a null result stops with a toast.
                    AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
                    if (tag == 0) {//去取单
                        if (addressJson == null) {
                            Toasts.showShort("无取件地址");
                            return;
                        }
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), addressJson.getAddress(), mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude());
                    } else if (tag == 1) {
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), "", mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
                    } else if (tag == 2) {//去送单
                        AddressJson addressJson1 = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
                        AmapUtils.goToTenCentNaviActivity(getActivity(), "bike", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), addressJson1 != null ? addressJson1.getAddress() : "", mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
                    }
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onCancel() {
                mapViewSelectPopupWindow.dismiss();
            }

            @Override
            protected void onShowAndHind() {

            }

        };
        // Anchored to the left button's window, with bottom gravity and no offset.
        mapViewSelectPopupWindow.showAtLocation(orderStateLeftBtn, Gravity.BOTTOM, 0, 0);//在底部显示
    }


    /**
     * mCenterLatlng is the pickup point and mEndLatlng the drop-off point, both set in init from
     * the order. mStartLatlng is the rider's position from the one-shot fix.
     */
    @SuppressWarnings("all")
    private LatLonPoint mCenterLatlng, mStartLatlng, mEndLatlng;
    private List<LatLonPoint> passedByPoints;
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch mRouteSearch;

    /**
     * Requires init to have run, because it uses mRouteSearch and both endpoints. The route goes
     * from pickup to drop-off, not from the rider's position. The mode is passed straight to the
     * query; no via points or avoid areas are given, and the avoid-road string is empty. The
     * result arrives asynchronously in onDriveRouteSearched.
     */
    public void searchRouteResult(int mode) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mCenterLatlng, mEndLatlng);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    /**
     * 驾车路线查询回调
     *
     * @param driveRouteResult
     * @param rCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Error codes other than success are ignored without a message. Success with no paths
        // shows a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn. After drawing, the overlay zooms the
                    // camera to fit the route's bounds.
                    DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(getActivity(), aMap, drivePath, mDriveRouteResult.getStartPos(), mDriveRouteResult.getTargetPos(), passedByPoints);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(false);
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    //对不起，没有搜索到相关数据
                    Toasts.showShort("对不起，没有搜索到哟");
                }
            } else {
                //对不起，没有搜索到相关数据
                Toasts.showShort("对不起，没有搜索到哟");
            }
        }
    }

    /**
     * 步行线路查询回调
     *
     * @param walkRouteResult
     * @param i
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 骑车线路查询回调
     *
     * @param rideRouteResult
     * @param i
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private SensorEventHelper mSensorHelper;
    private Circle mCircle;
    private Marker mLocMarker;
    /**
     * Set as the title of the position marker, so other code can recognise it among the map's
     * markers.
     */
    public final static String LOCATION_MARKER_FLAG = "我的位置";
    private MapViewSelectPopupWindows mapViewSelectPopupWindow;
    /**
     * Tells onLocationChanged whether the circle and marker still need creating. onPause resets
     * it, so the next fix recreates them and zooms in again.
     */
    private boolean mFirstFix = false;
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * The outline is mostly opaque blue (alpha 180 of 255). The fill is nearly transparent (alpha
     * 10), so the accuracy circle barely hides the map beneath it.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    @SuppressWarnings("all")
    private void init() {
        // The aMap null check means the map is fetched and configured only once, even if init runs
        // on every permission grant. A new sensor helper is still created and registered on each
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mSensorHelper = new SensorEventHelper(getActivity());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }

        // Route endpoints come from the order's stored pickup and drop-off coordinates, not from
        // the parsed address JSON.
        mCenterLatlng = new LatLonPoint(order.getTakeLat(), order.getTakeLng());
        mEndLatlng = new LatLonPoint(order.getCollectLat(), order.getCollectLng());

        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
    }

    private boolean isFirst = true;
    /**
     * Uses a second location client, separate from mlocationClient, which serves the map layer.
     * This one takes a single fix, keeps it as mStartLatlng for navigation, and starts the route
     * search. It is started right after the permission request is issued, and again once the
     * permission is granted.
     */
    private void initLocation(){
        // Called before the client below is created. On the very first run, a grant delivered
        // during this call sees mLocationClient still null, and then only the startLocation below
        // runs.
        andPermission();

        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为高精度模式
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 设置Map参数
     */
    private void setUpMap() {
        // With the fragment as location source, the map's position layer calls activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setLogoBottomMargin(-50);// 隐藏logo
        mUiSettings.setZoomControlsEnabled(false);//去掉加号减号
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        // This later call decides the setting, so the default location button is shown.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the map layer is active (mListener set). They are not
        // forwarded to mListener; the fragment draws its own accuracy circle and rotating marker
        // instead.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // On the first fix the circle and marker are created and the camera jumps to zoom
                // 18. Later fixes only move them and pan the camera without changing the zoom.
                if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());//添加定位精度圆
                    addMarker(location);//添加定位图标
                    mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));//地图移动到定位点
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
                }
            } else {
                // Failed fixes are only logged; the map keeps its previous state.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is created only when none exists, so repeated activate calls reuse it until
        // deactivate clears it. mLocationOption is the same field that initLocation assigns, and
        // whichever method runs last overwrites it.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为只定位一次
            mLocationOption.setOnceLocation(true);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is destroyed and set to null, so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /*
     * 添加半径范围
     * @param loc
     * @param radius
     */
    private void addCircle(LatLng loc, double radius) {
        // The radius is the fix accuracy in metres, so a fix accurate to 30 m draws a 30 m circle.
        // Any earlier circle is removed first, so only one circle is ever on the map.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(loc);
        options.radius(radius);
        if (mCircle != null) {
            mCircle.remove();
        }
        mCircle = aMap.addCircle(options);
    }

    /*
     * 添加定位点
     * @param loc
     */
    private void addMarker(LatLng loc) {
        // Only one marker is ever created; later fixes move it through setPosition in
        // onLocationChanged.
        if (mLocMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor =
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_map_gps));
        options.icon(bitmapDescriptor);
        // Anchor (0.5, 0.5) centres the icon on the location instead of placing its bottom edge
        // there.
        options.anchor(0.5f, 0.5f);
        options.position(loc);
        mLocMarker = aMap.addMarker(options);
        mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs every lifecycle call forwarded to it.
        mapView.onResume();
        if (mSensorHelper == null && aMap != null) {
            mSensorHelper = new SensorEventHelper(getActivity());
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        // The sensor helper is released and set to null here. onResume creates it again once the
        // map is set up, and re-registers it.
        super.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        // deactivate releases the map-layer location client. The one-shot navigation client is
        // kept until onDestroy.
        mapView.onPause();
        deactivate();
        mFirstFix = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so that the MapView's own state is saved with the fragment's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the marker, the MapView and the map-layer client are released here. The one-shot
        // client belongs to the fragment and is released in onDestroy.
        if (null != mLocMarker) {
            mLocMarker.destroy();
            mLocMarker = null;
        }
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the one-shot navigation client, then sets it to null so it is not
        // reused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * Distance in pixels that the status panel moves when it collapses; set in setUpData.
     */
    private int orderHeight;
    private OrderAll order;

    @Override
    public void setUpData() {
        // UNSPECIFIED specs measure the panel at its natural height, whatever its current layout.
        // initViews must have run first. The extra 400 px pushes the panel further than its
        // height; for example, a measured 600 px gives a slide of 1000 px.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        orderStateFragmentStateItem.measure(w, h);
        orderHeight = orderStateFragmentStateItem.getMeasuredHeight();
        orderHeight = orderHeight + 400;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap only collapses the panel when it is at rest; expanding it again needs the
        // arrow button.
        if (arrowsTag) {
            orderStateFragmentStateItem.clearAnimation();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", 0f, -orderHeight).setDuration(500);
            objectAnimator.start();
            arrowsTag = false;
            orderItemArrowsLl.setVisibility(View.VISIBLE);
        }
    }

    //底部状态栏是否处于展开状态
    private boolean arrowsTag = true;
    /**
     * A second location client, separate from mlocationClient, used only for the single fix that
     * sets mStartLatlng.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Each successful fix replaces mStartLatlng and starts a new driving route search with
            // the default strategy. A failed fix is only logged, so mStartLatlng stays null and
            // the navigation handlers keep showing the location-error toast.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    mStartLatlng = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    searchRouteResult(RouteSearch.DrivingDefault);
                } else {
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    Log.e("AmapErr", errText);
                }
            }
        }
    };
    /**
     * Shared between initLocation and activate; each of them assigns a new option object here
     * before passing it to its own client.
     */
    public AMapLocationClientOption mLocationOption = null;

    @SuppressWarnings("all")
    private void andPermission() {
        // PermissionUtil reports the location permission result through onGranted or onDenied. On
        // denial, init never runs, so the map is not set up and no route is searched.
        new PermissionUtil(getActivity(), new IOnPermissionLocation() {
            @Override
            public void onGranted() {
                // init must come first, because aMap, used below for the click listener, is set
                // there.
                init();
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }

                // Resets the panel to the rest state and slides it in from -800 px to 0 over one
                // second, so a later arrow tap or map tap collapses it.
                arrowsTag = true;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(orderStateFragmentStateItem, "translationY", -800f, 0f).setDuration(1000);
                objectAnimator.start();
                orderItemArrowsLl.setVisibility(View.GONE);
                aMap.setOnMapClickListener(OrderStateFragment4.this);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请给予定位权限！");
            }
        }).startPermissionLocation();
    }
}
