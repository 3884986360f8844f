/*
 * Shows one delivery order: a three-step progress row coloured by order status, the pickup and
 * delivery addresses with contacts, the distance, and a map with the device's location and a
 * route. setUpView reads the "order_data" parcelable and fills the views through initData and
 * setData. On the first call it asks for location permission. When permission is granted, init
 * sets up the map and the two order points, and a one-shot location fix via mLocationListener
 * stores the device position and starts an asynchronous drive-route search that
 * onDriveRouteSearched draws. Separately, the map's location layer calls activate and deactivate,
 * and its fixes reach onLocationChanged to move the marker and accuracy circle. The arrow click,
 * map clicks and the navigation buttons slide the status panel by orderHeight, measured in
 * setUpData, or open a picker of external navigation apps.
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
 * Acts as the map's location source, its location and route-search listener, a tab fragment and
 * the click handler for its own views, so most callbacks below are invoked by the map SDK or by
 * Android rather than by this class.
 */
public class OrderStateFragment3 extends BaseSingleFragment implements LocationSource, AMapLocationListener, ITabFragment,
		RouteSearch.OnRouteSearchListener,
View.OnClickListener,AMap.OnMapClickListener{
	
	/**
	 * Title set on the own-location marker in addMarker.
	 */
	public static final String LOCATION_MARKER_FLAG = "我的位置";
    private AMap aMap;
    private MapView mapView;
    private MapViewSelectPopupWindows mapViewSelectPopupWindow;
	private Button orderStateLeftBtn,orderStateRightBtn;
	private LinearLayout orderItemArrowsLl,ll_contact1,ll_contact2,ll_status;
	private View viewLine;

	private LinearLayout orderStateFragmentStateItem;
	private ImageView orderItemArrowsImg,orderItemHaveImg,orderItemUnderwayImg,orderItemPhoneImg,orderItemFinishImg;
	private TextView orderItemHaveTxt,orderItemUnderwayTxt,
			orderItemFinishTxt,orderItemPutTxt,orderItemGetTxt,orderItemKmTxt,orderItemPutPhoneTxt,orderItemGetPhoneTxt;
	private View orderItemOneView,orderItemTwoView;
	/**
	 * Device position from the one-shot fix in mLocationListener; the external navigation handlers
	 * use it as the start point and refuse to navigate while it is null.
	 */
	private LatLonPoint mStartLatlng;
	/**
	 * Pickup coordinates of the order, set in init; used as the route search origin and as the
	 * navigation target for tag 0.
	 */
	private LatLonPoint mCenterLatlng;
	/**
	 * Delivery coordinates of the order, set in init; used as the route search destination and the
	 * navigation target for tags 1 and 2.
	 */
	private LatLonPoint mEndLatlng;
	private List<LatLonPoint> passedByPoints;
	private Circle mCircle;
	private RouteSearch mRouteSearch;
	private DriveRouteResult mDriveRouteResult;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private Marker mLocMarker;
    private SensorEventHelper mSensorHelper;
    /**
     * False until the first location-layer fix has created the circle and marker; reset in onPause
     * so the next fix rebuilds them and re-centres the camera.
     */
    private boolean mFirstFix = false;
	private final int ROUTE_TYPE_DRIVE = 2;

	/**
	 * Distance in pixels the status panel slides up; computed in setUpData and used by both the
	 * arrow toggle and onMapClick.
	 */
	private int orderHeight;
	private OrderAll order;
	/**
	 * True while the status panel rests at translationY 0 with the arrow strip hidden; false after
	 * it has slid up by orderHeight.
	 */
	private boolean arrowsTag = true;

	@Override
	public void onMenuItemClick() {
		this.onFragmentVisibleChange(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates only once and reuses rootView when the view is recreated, but the MapView must
		// still receive onCreate each time because its lifecycle follows the fragment view.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.order_state_fragment3, container, false);
		}
		mapView = rootView.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		return rootView;
	}
	
	@Override
	public void setUpView() {
		initViews();
		// Without the order nothing else can be filled or located, so the method stops after the
		// toast and skips both initData and initLocation.
		order = getArguments().getParcelable("order_data");
		if (order == null) {
			Toasts.showShort("获取订单数据有误");
			return;
		}
		initData();
		// Starts permission and location setup only on the first setUpView call, so repeated calls
		// refresh the texts without creating more location clients.
		if (isFirst){
			isFirst = false;
			initLocation();
		}
	}
	private boolean isFirst = true;
	/**
	 * Resets every step icon, colour and size to the inactive look first, so redrawing for a new
	 * status never keeps highlights from an earlier one.
	 */
	private void initData(){
		orderItemHaveTxt.setText("已接单");
		orderItemUnderwayTxt.setText("取件完成");
		orderItemFinishTxt.setText("派件完成");
		orderItemHaveImg.setImageResource(R.drawable.ic_order_plan_hind);
		orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
		orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take_not);
		orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
		orderItemFinishImg.setImageResource(R.drawable.details_completed_icon);
		orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_gray_dark_color));
		orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));
		orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_grays_color));

		// Resource dimensions come back as pixels; the int cast drops the fraction, so inactive
		// steps use the smaller size and active steps the larger one.
		int samall_size = (int) getResources().getDimension(R.dimen.dp_15);
		int big_size = (int) getResources().getDimension(R.dimen.dp_25);
		setViewSize(orderItemHaveImg,big_size,big_size);
		setViewSize(orderItemUnderwayImg,samall_size,samall_size);
		setViewSize(orderItemFinishImg,samall_size,samall_size);
		// An empty status leaves the reset look in place and skips setData, so the addresses and
		// distance are not filled.
		if (TextUtils.isEmpty(order.getOrderStatus())){
			Toasts.showShort("订单状态有误!");
			return;
		}
		
		// The status string must parse as an integer; each higher case highlights one more step
		// and connector line.
		switch (Integer.valueOf(order.getOrderStatus())) {
			// Statuses 0 and 1 hide the progress row entirely, the same as any unknown value in
			// the default branch.
			case 0:
			case 1:
				ll_status.setVisibility(View.GONE);
				break;
			// Status 2 marks only the first step active.
			case 2:
				orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
				orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
				setViewSize(orderItemHaveImg,big_size,big_size);
				ll_status.setVisibility(View.VISIBLE);
				break;
			// Statuses 3 and 4 mark the first two steps and the first connector line active.
			case 3:
			case 4:
				orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
				orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
				orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
				orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
				orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
				setViewSize(orderItemHaveImg,big_size,big_size);
				setViewSize(orderItemUnderwayImg,big_size,big_size);
				ll_status.setVisibility(View.VISIBLE);
				break;
			// Status 5 marks all three steps and both connector lines active.
			case 5:
				orderItemHaveImg.setImageResource(R.drawable.details_meet_icon);
				orderItemUnderwayImg.setImageResource(R.drawable.order_icon_take);
				orderItemFinishImg.setImageResource(R.drawable.order_icon_complete);
				orderItemUnderwayTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
				orderItemHaveTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
				orderItemFinishTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
				orderItemOneView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
				orderItemTwoView.setBackgroundColor(getResources().getColor(R.color.font_my_red_color));
				setViewSize(orderItemHaveImg,big_size,big_size);
				setViewSize(orderItemUnderwayImg,big_size,big_size);
				setViewSize(orderItemFinishImg,big_size,big_size);
				ll_status.setVisibility(View.VISIBLE);
				break;
			default:
				ll_status.setVisibility(View.GONE);
				break;
		}
		setData();
	}

	/**
	 * Overwrites the existing layout params in place, so the view must already have params from
	 * its parent layout.
	 */
	private void setViewSize(View view,int width,int height){
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Each address JSON is parsed independently; an empty or unparseable one leaves its address
	 * and contact fields unchanged, and the distance is filled either way.
	 */
	private void setData(){
		if (!TextUtils.isEmpty(order.getTakeAddressJson())){
			AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
			if (addressJson!=null){
				orderItemGetTxt.setText(addressJson.getAddress());
				orderItemGetPhoneTxt.setText(addressJson.getUserName()+" " +
						addressJson.getMobile());
			}
		}
		if (!TextUtils.isEmpty(order.getCollectAddressJson())){
			AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
			if (addressJson!=null){
				orderItemPutTxt.setText(addressJson.getAddress());
				orderItemPutPhoneTxt.setText(addressJson.getUserName()+" " +
						addressJson.getMobile());
			}
		}
		orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));
	}


	/**
	 * Builds a dialog with two call actions, where start_phone is the pickup contact and end_phone
	 * the delivery contact; either may be an empty string when onClick found no address.
	 */
	private void phoneDialog(final String start_phone, final String end_phone){
		final PhoneDialog2 phoneDialog = new PhoneDialog2(getActivity()) {
			@Override
			public void takePhone(Dialog dialog) {//取件方
				// Without CALL_PHONE permission the tap requests it with code 111 on API 23 and
				// above instead of calling, so the user must tap again once it is granted.
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					if (Build.VERSION.SDK_INT >= 23) {
						getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
					}
				}else {
						getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + start_phone)));
				}
			}

			@Override
			public void putPhone(Dialog dialog) {
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					if (Build.VERSION.SDK_INT >= 23) {
						getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
					}
				}else {
						getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + end_phone)));
				}
			}
		};
		phoneDialog.setTakePhone(start_phone);
		phoneDialog.setPutPhone(end_phone);
		phoneDialog.isCancel(true);
		phoneDialog.dialog();
	}


	/**
	 * Only the arrow image, the phone image and the left and right buttons get this fragment as
	 * their click listener.
	 */
	private void initViews(){
		orderStateFragmentStateItem = rootView.findViewById(R.id.order_state_fragment_state_item);//订单状态页面
		orderItemArrowsImg = rootView.findViewById(R.id.order_item_arrows_img);//箭头按钮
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
			case R.id.order_item_phone_img://电话事件
				// Both numbers default to empty strings so the dialog can open even when an
				// address JSON is missing.
				String phone_Start = "";//发件方电话
				String phone_end = "";//收件方电话

				if (!TextUtils.isEmpty(order.getTakeAddressJson())){
					AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
					if (addressJson!=null){
						phone_Start = addressJson.getMobile();
					}
				}

				if (!TextUtils.isEmpty(order.getCollectAddressJson())){
					AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
					if (addressJson!=null){
						phone_end = addressJson.getMobile();
					}
				}

				phoneDialog(phone_Start,phone_end);
				break;
			case R.id.order_item_arrows_img://按钮部分点击事件
				// Clearing any running animation first lets a fast second tap start the opposite
				// slide from wherever the panel currently is.
				orderStateFragmentStateItem.clearAnimation();
				// Slides the panel up by orderHeight and shows the arrow strip, or slides it back
				// to 0 and hides the strip, flipping arrowsTag each time.
				if (arrowsTag){
					ObjectAnimator mDystartAnimation = ObjectAnimator.ofFloat(orderStateFragmentStateItem,
							"translationY",
							0,
							-orderHeight);
					mDystartAnimation.setDuration(500);
					mDystartAnimation.start();
					arrowsTag = false;
					orderItemArrowsLl.setVisibility(View.VISIBLE);
				}else {
					ObjectAnimator mDyendAnimation = ObjectAnimator.ofFloat(orderStateFragmentStateItem,
							"translationY",
							-orderHeight,
							0);
					mDyendAnimation.setDuration(500);
					mDyendAnimation.start();
					arrowsTag = true;
					orderItemArrowsLl.setVisibility(View.GONE);
				}
				break;
			// Tag 0 navigates to the pickup point; tags 1 and 2 navigate to the delivery point.
			case R.id.order_state_left_btn:
				navigationMethod(0);
				break;
			case R.id.order_state_center_btn:
				navigationMethod(1);
				break;
			case R.id.order_state_right_btn:
				navigationMethod(2);
				break;
		}
	}

	/**
	 * Creates a new popup on every call; its three flags come from AmapUtils.isAvilible for three
	 * package names, and each handler builds the intent from the device position and the target
	 * chosen by tag.
	 */
	private void navigationMethod(final int tag) {
		mapViewSelectPopupWindow = new MapViewSelectPopupWindows(
				getActivity(),
				AmapUtils.isAvilible(getActivity(), "com.autonavi.minimap"),
				AmapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap"),
				AmapUtils.isAvilible(getActivity(), "com.tencent.map")) {

			@Override
			protected void onCancel() {
				mapViewSelectPopupWindow.dismiss();
			}

			@Override
			protected void onBaidu() {
				// Every target needs the device position, so a missing fix shows the location
				// error toast instead of navigating.
				if(mStartLatlng!=null){
					if (tag==0) {
						AmapUtils.goToBaiduNaviActivity(getActivity(),
								mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),
								mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude(), "riding");
					}else if(tag==1){
						AmapUtils.goToBaiduNaviActivity(getActivity(),
								mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),
								mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
					}else if(tag==2){
						AmapUtils.goToBaiduNaviActivity(getActivity(),
								mStartLatlng.getLatitude(), mStartLatlng.getLongitude(),
								mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "riding");
					}
				}else {
					Toasts.showShort(getString(R.string.order_state_location_error));
				}
			}

			@Override
			protected void onGaode() {
				if(mStartLatlng!=null){
					if (tag==0) {
						// Tag 0 also needs the pickup address text for the destination label, so
						// an empty pickup JSON stops here with a toast.
						if (order.getTakeAddressJson()==null||order.getTakeAddressJson().isEmpty()){
							Toasts.showShort("无取件地址");
							return;
						}
						AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
						AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex",
								mStartLatlng.getLatitude()+"", mStartLatlng.getLongitude()+"", "",
								mCenterLatlng.getLatitude()+"", mCenterLatlng.getLongitude()+"", addressJson.getAddress(),
								"0", "0", "3", "1");
					}else if(tag==1){
						AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex2",
								mStartLatlng.getLatitude() + "", mStartLatlng.getLongitude() + "", "",
								mEndLatlng.getLatitude()+"", mEndLatlng.getLongitude()+"", "", "0", "0", "3", "1");
					}else if(tag==2){
						// A missing delivery address only blanks the destination label; navigation
						// still starts with the coordinates.
						AddressJson addressJson = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
						AmapUtils.goToGaodeNaviActivity(getActivity(), "obrovex",
								mStartLatlng.getLatitude()+"", mStartLatlng.getLongitude()+"", "",
								mEndLatlng.getLatitude()+"", mEndLatlng.getLongitude()+"", addressJson == null ? "" : addressJson.getAddress(),
								"0", "0", "3", "1");
					}
				}else {
					Toasts.showShort(getString(R.string.order_state_location_error));
				}
			}

			@Override
			protected void onTengxun() {
				if(mStartLatlng!=null){
					// The pickup address is parsed before the tag check, but only tag 0 requires
					// it to be present.
					AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(),AddressJson.class);
					if (tag==0) {
						if (addressJson==null){
							Toasts.showShort("无取件地址");
							return;
						}
						AmapUtils.goToTenCentNaviActivity(getActivity(), "bike","",
								mStartLatlng.getLatitude(), mStartLatlng.getLongitude()      , addressJson.getAddress(),
								mCenterLatlng.getLatitude(), mCenterLatlng.getLongitude());
					}else if(tag==1){
						AmapUtils.goToTenCentNaviActivity(getActivity(), "bike","",
								mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), "",
								mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
					}else if(tag==2){
						AddressJson addressEnd = JSON.parseObject(order.getCollectAddressJson(),AddressJson.class);
						AmapUtils.goToTenCentNaviActivity(getActivity(), "bike","",
								mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), addressEnd == null ? "" : addressEnd.getAddress(),
								mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
					}
				}else {
					Toasts.showShort(getString(R.string.order_state_location_error));
				}
			}

			@Override
			protected void onShowAndHind() {

			}
		};
		// Anchored to the left button's window with bottom gravity, so the picker appears at the
		// bottom of the screen whichever button was pressed.
		mapViewSelectPopupWindow.showAtLocation(orderStateLeftBtn, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Searches pickup to delivery, not from the device position, and requires init to have set
	 * mRouteSearch and both points; the result arrives later in onDriveRouteSearched.
	 */
	public void searchRouteResult(int routeType) {
		final RouteSearch.FromAndTo
				fromAndTo = new RouteSearch.FromAndTo(
						mCenterLatlng, mEndLatlng);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
					routeType, null,
					null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			mRouteSearch.calculateDriveRouteAsyn(query);
	}
	
	
	/**
	 * Measures the status panel with unspecified specs, so the height is its natural content
	 * height regardless of the current layout.
	 */
	@Override
	public void setUpData() {
		//計算高度
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		orderStateFragmentStateItem.measure(width,height);
		orderHeight = orderStateFragmentStateItem.getMeasuredHeight();

		// Adds a fixed 400 pixels, so for a measured 600 the panel slides up by 1000, enough to
		// move it fully off its resting position.
		orderHeight = orderHeight + 400;
	}
	
	/**
	 * Runs from the permission grant; the aMap check keeps map setup to once, while the sensor
	 * helper and route search object are created anew on each call.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();//初始化地圖
			setUpMap();//設置上地圖
		}
		mSensorHelper = new SensorEventHelper(getActivity());
		if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
		orderStateRightBtn.setVisibility(View.VISIBLE);
		orderStateLeftBtn.setVisibility(View.VISIBLE);
		// Both order points are built from the latitude and longitude stored on the order, so init
		// must run after setUpView has read the order.
		mCenterLatlng = new LatLonPoint(order.getTakeLat(), order.getTakeLng());
		mEndLatlng = new LatLonPoint(order.getCollectLat(), order.getCollectLng());
		mRouteSearch = new RouteSearch(getActivity());
		mRouteSearch.setRouteSearchListener(this);
	}

	/**
	 * Requests permission first, then creates and starts a one-shot high-accuracy client whose
	 * only result goes to mLocationListener.
	 */
	private void initLocation(){
		andPermission();
		mLocationClient = new AMapLocationClient(getActivity());
		mLocationClient.setLocationListener(mLocationListener);
		//            High-precision location mode
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		//       Locate only once, using the latest result
		mLocationOption.setOnceLocation(true);
		mLocationOption.setOnceLocationLatest(true);

		mLocationClient.setLocationOption(mLocationOption);
		//          Turn on positioning
		mLocationClient.startLocation();
	}


	/**
	 * Registering this fragment as location source before enabling the location layer lets the map
	 * call activate, which starts the layer's own client.
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 設置定位監聽

		UiSettings settings = aMap.getUiSettings();
		settings.setLogoBottomMargin(-50);
		settings.setZoomControlsEnabled(false);   //設置是否顯示地圖縮放按鈕
		settings.setMyLocationButtonEnabled(false);//設置定位按鈕是否顯示

		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 設置默認定位按鈕是否顯示
		aMap.setMyLocationEnabled(true);// 設置為true表示顯示定位層並可觸發定位，false表示隱藏定位層並不可觸發定位，默認是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);  // 顯示定位模式為LOCATION_TYPE_LOCATE  

	}

	/**
	 * Handles fixes from the location-layer client only; fixes with a non-zero error code are
	 * logged and change nothing on the map.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
            if (amapLocation != null
					&& amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				// The first fix creates the accuracy circle and marker, hands the marker to the
				// sensor helper for rotation, and zooms to level 18; later fixes only move the
				// circle, marker and camera.
				if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());//添加定位圖層
                    addMarker(location);//添加定位位置
                    if (mSensorHelper != null) {
                        mSensorHelper.setCurrentMarker(mLocMarker);//定位圖層更新
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18f));
				} else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                    mLocMarker.setPosition(location);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
				}
			} else {
                // Built only for the log, so a failed fix is invisible to the user.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * Called by the map when the location layer starts; the client is created only when none
	 * exists, so repeated activations reuse it.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
			// 設置定位監聽
			mlocationClient.setLocationListener(this);
			// 設置為高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 設置定位參數
			mLocationOption.setOnceLocation(true);
			mlocationClient.setLocationOption(mLocationOption);
			// 在單次定位情況下，定位無論成功與否，都無需調用stopLocation()方法移除請求，定位sdk內部會移除
			mlocationClient.startLocation();
		}
	}

	/**
	 * Clears the client reference after destroying it so the next activate creates a fresh client.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	/**
	 * Semi-opaque blue stroke and an almost fully transparent blue fill, so the accuracy circle
	 * does not hide the map beneath it.
	 */
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
	/**
	 * Removes any previous circle before adding the new one, so at most one accuracy circle stays
	 * on the map; the radius is the fix accuracy in metres.
	 */
	private void addCircle(LatLng latlng, double radius) {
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
	 * Keeps the first marker for the life of the view; later calls return early, and
	 * onLocationChanged moves the existing one instead.
	 */
	private void addMarker(LatLng latlng) {
		if (mLocMarker != null) {
            return;
		}
		MarkerOptions options = new MarkerOptions();
		options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
				getResources(),R.drawable.ic_map_gps)));
		// Centres the icon on the location instead of anchoring its bottom edge there.
		options.anchor((float) 0.5, (float) 0.5);
		options.position(latlng);
		mLocMarker = aMap.addMarker(options);
		mLocMarker.setTitle(LOCATION_MARKER_FLAG);
	}
	
	/**
	 * Only error code 1000 is handled; other codes and empty results from that code show nothing
	 * on the map.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		if (errorCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mDriveRouteResult = result;
	                // Draws only the first returned path.
	                final DrivePath drivePath =mDriveRouteResult.getPaths()
							.get(0);
	                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            getActivity(), aMap, drivePath,
	                        mDriveRouteResult.getStartPos(),
	                        mDriveRouteResult.getTargetPos(),
	                        passedByPoints);
	                drivingRouteOverlay.setNodeIconVisibility(false);
	                drivingRouteOverlay.setIsColorfulline(true);//是否用顔色展示交通拥堵情况
	                // Removing the overlay before adding it, then zooming to its span, keeps the
	                // camera framing both the start and target positions.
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
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// Registers again only if a helper still exists; onPause clears it, so after a pause a new
		// helper appears only when init runs again.
		if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
	}

	/**
	 * Stops sensors, pauses the map and shuts down the location-layer client through deactivate,
	 * then resets mFirstFix so the next fix re-centres the camera.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mSensorHelper != null) {
			mSensorHelper.unRegisterSensorListener();
			mSensorHelper.setCurrentMarker(null);
			mSensorHelper = null;
		}
		mapView.onPause();
		deactivate();
		mFirstFix = false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Releases the marker, the map, the location-layer client and the one-shot client so none
	 * outlives the destroyed view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mLocMarker != null) {
			mLocMarker.destroy();
			mLocMarker = null;
		}
		mapView.onDestroy();
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
		
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
		
	}

	@Override
	public BaseFragment getFragment() {
		return this;
	}

	@Override
	public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
		
	}

	/**
	 * Only slides the panel up; it never brings it back, which is left to the arrow click.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (arrowsTag){
			orderStateFragmentStateItem.clearAnimation();
			ObjectAnimator mDystartAnimation = ObjectAnimator.ofFloat(orderStateFragmentStateItem,
					"translationY",
					0,
					-orderHeight);
			mDystartAnimation.setDuration(500);
			mDystartAnimation.start();
			arrowsTag = false;
			orderItemArrowsLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs the whole map setup only inside onGranted; on denial only a toast is shown, so the map,
	 * route search and click handling stay unset.
	 */
	private void andPermission(){
		new PermissionUtil(getActivity(), new IOnPermissionLocation() {
			@Override
			public void onGranted() {

				init();
				// Guards against onGranted running before initLocation has created the one-shot
				// client, since that client is assigned only after this call returns.
				if (mLocationClient != null) {
					mLocationClient.startLocation();
				}
				arrowsTag = true;
				// Slides the panel down from 800 pixels above to its resting position over one
				// second and marks it as resting, matching arrowsTag true.
				ObjectAnimator mDyendAnimation = ObjectAnimator.ofFloat(orderStateFragmentStateItem,
						"translationY",
						-800,
						0);
				mDyendAnimation.setDuration(1000);
				mDyendAnimation.start();
				orderItemArrowsLl.setVisibility(View.GONE);
				// Map clicks are wired only after init has fetched aMap, so this must stay after
				// the init call.
				aMap.setOnMapClickListener(OrderStateFragment3.this);
			}

			@Override
			public void onDenied() {
				ToastUtils.showShort("请给予定位权限！");
			}
		}).startPermissionLocation();
	}



	/**
	 * The listener provided by the object calls back data.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener(){
		// Receives the one-shot fix from mLocationClient; a success stores the device position and
		// starts the route search with drive mode 0, while a failure is only logged.
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if(null != amapLocation){
				if(amapLocation.getErrorCode() == 0){
					//Correct
					mStartLatlng = new LatLonPoint(amapLocation.getLatitude(),
							amapLocation.getLongitude());
					searchRouteResult(0);
				}else{
                    //There are elements in AMapLocation object to determine whether the location has failed
					Log.e("AmapErr","定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo());
				}
			}
		}
	};
	/**
	 * The one-shot client started in initLocation, kept apart from mlocationClient, which serves
	 * the map's location layer.
	 */
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
}
