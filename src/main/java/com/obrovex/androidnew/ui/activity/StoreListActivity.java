/*
 * Loads the shops bound to the rider id passed in the intent and appends one row per shop to a
 * vertical container, showing a no-data layout when the list is empty. Location is requested once,
 * and again after a permission grant; a successful fix stores the start point in mStartLatlng.
 * Tapping a row's navigation label parses that shop's coordinates into mEndLatlng and opens a
 * popup of installed map apps. Each app choice reads both shared points, so navigation only starts
 * once a fix has arrived. onDestroy stops and releases the location client.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.util.Toasts;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.util.AmapUtils;
import com.obrovex.androidnew.util.JsonObjectCallback;
import com.obrovex.androidnew.util.permission.IOnPermissionLocation;
import com.obrovex.androidnew.util.permission.PermissionUtil;
import com.obrovex.androidnew.widget.popup.MapViewSelectPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Shows the shops bound to one rider as inflated rows. Each row can open the dialer or hand
 * navigation to an installed map app, starting from a location fix taken when the screen opens,
 * or again once location permission is granted.
 */
public class StoreListActivity extends BaseActivity {
    /**
     * Container that receives one inflated row per shop; nothing in this class removes rows, so
     * another call to getRiderList would append the shops a second time.
     */
    LinearLayout storelist;
    /**
     * Shown when at least one shop arrives; it and nodatalayout are always set to opposite
     * visibilities.
     */
    SmartRefreshLayout storelistre;
    /**
     * Anchor view for the map-choice popup, which is shown at the bottom of the window.
     */
    View view_bottom;
    RelativeLayout nodatalayout;
    //定位 声明mLocationOption
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A new popup is built on every navigation tap and kept here so onCancel can dismiss it.
     */
    private MapViewSelectPopupWindows mapViewSelectPopupWindow;// 地图选择
    /**
     * mStartLatlng is written only by a location fix with error code 0; mEndLatlng is overwritten
     * by whichever row was tapped last and read by the popup callbacks.
     */
    private LatLonPoint mStartLatlng, mEndLatlng;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_store_list, R.string.store_title, 0);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        getRiderList();
    }

    @Override
    protected void setUpView() {
        nodatalayout = findViewById(R.id.nodatalayout);
        storelistre = findViewById(R.id.storelistre);
        storelist = findViewById(R.id.storelist);
        view_bottom = findViewById(R.id.view_bottom);
        // Runs after the views are bound; it starts the permission request and the first one-shot
        // location.
        initLocation();

    }

    //专属门店
    private void getRiderList() {
        // The rider id comes from the intent extra "rdierId" and is appended to the query string
        // as is; tag(this) marks the request with this activity.
        OkGo.<JSONObject>get(ConstantValues.getBaseUrl() + "runer/queryShopByRiderId?riderId=" + getIntent().getStringExtra("rdierId")).tag(this).execute(new JsonObjectCallback(this) {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                // Any exception while parsing or building rows ends in a short toast carrying the
                // exception text, and rows added before the failure stay on screen.
                try {
                JSONObject jsonObject = response.body();
                Log.e("测试骑手", jsonObject.toString());
                // A response without a "data" key adds no rows and leaves both the list and
                // no-data layouts as they were.
                if (jsonObject.containsKey("data")) {
                    String data = jsonObject.getString("data");
                    JSONArray jsonArray = JSON.parseArray(data);
                    for (Object obj : jsonArray) {
                        // Each element is turned back into a string and re-parsed; it is final so
                        // the two click listeners below capture this row's own object.
                        final JSONObject jsonObjects = JSONObject.parseObject(obj.toString());
                        Log.e("测试骑手", "1");
                        // Inflated without a parent, then attached to the container with addView.
                        View view = LayoutInflater.from(StoreListActivity.this).inflate(R.layout.item_store, null);
                        TextView tv_1 = view.findViewById(R.id.tv1);
                        TextView tv_2 = view.findViewById(R.id.tv2);
                        TextView tv_3 = view.findViewById(R.id.tv3);
                        TextView tv_4 = view.findViewById(R.id.tv4);
                        ImageView callphoneimage = view.findViewById(R.id.callphoneimage);
                        storelist.addView(view);
                        tv_1.setText(jsonObjects.getString("name"));
                        tv_2.setText(jsonObjects.getString("phone"));
                        tv_3.setText(jsonObjects.getString("address"));
                        callphoneimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The number is read from the captured row object at click time
                                // and handed to the dialer.
                                callPhone(jsonObjects.getString("phone"));
                            }
                        });
                        tv_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // lngAndLat holds longitude first: "116.40,39.90" splits into
                                    // arr[0]=116.40 and arr[1]=39.90, and LatLonPoint takes
                                    // latitude first, so arr[1] is passed before arr[0]. A missing
                                    // value, one with no comma or a non-number throws and ends in
                                    // the toast below.
                                    String lngAndLat = jsonObjects.getString("lngAndLat");
                                    String[] arr = lngAndLat.split(",");
                                    mEndLatlng = new LatLonPoint(Double.valueOf(arr[1]), Double.valueOf(arr[0]));
                                    // Called only after mEndLatlng is set, so every popup callback
                                    // has a destination.
                                    navigationMethod();
                                } catch (Exception e) {
                                    Toasts.showLong("获取数据失败,请稍后重试");
                                }
                            }
                        });


                    }
                    // Visibility is decided after the loop; an empty array shows the no-data
                    // layout and hides the list.
                    if (jsonArray.size() == 0) {
                        storelistre.setVisibility(View.GONE);
                        nodatalayout.setVisibility(View.VISIBLE);
                    } else {
                        storelistre.setVisibility(View.VISIBLE);
                        nodatalayout.setVisibility(View.GONE);
                    }
                    jsonArray.clear();
                }
                jsonObject.clear();
                } catch (Exception e) {
                    Toasts.showShort("解析数据错误" + e);
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                // Errors only go to the base callback; no row or visibility change happens here.
                super.onError(response);
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //申请定位权限
        andPermission();
        // andPermission runs before the client exists, so a grant delivered right away skips
        // onGranted's null-guarded restart and only the startLocation call at the end of this
        // method runs.
        mLocationClient = new AMapLocationClient(this);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为Hight_Accuracy高精度模式
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    //定位回调 声明AMapLocationListener回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored and leaves any earlier start point in place.
            if (amapLocation != null) {
                // Only error code 0 sets the start point; until a fix succeeds (a permission grant
                // starts another) every map choice shows the location error.
                if (amapLocation.getErrorCode() == 0) {
                    // 定位成功，记录起点
                    mStartLatlng = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                } else {
                    //定位失败时，记录错误码和错误信息
                    Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                }
            }
        }
    };

    //权限
    private void andPermission() {
        PermissionUtil permissionUtil = new PermissionUtil(this, new IOnPermissionLocation() {
            @Override
            public void onGranted() {
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
            }

            @Override
            public void onDenied() {
                // Denial only shows a toast; location can then fail, leaving mStartLatlng null so
                // each map choice reports the location error.
                ToastUtils.showShort("请给予定位权限！");
            }
        });
        permissionUtil.startPermissionLocation();
    }

    // 打开拨号界面
    private void callPhone(String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));// action是拨号，data是电话号码
        // NEW_TASK starts the dialer in its own task; ACTION_DIAL only fills in the number and
        // needs no call permission.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The client is stopped, destroyed and nulled so a permission grant arriving later finds
        // null and does not restart it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    //地图导航
    private void navigationMethod() {
        // The three booleans tell the popup which of three map app packages are installed, in the
        // same order as the onGaode, onBaidu and onTengxun callbacks.
        mapViewSelectPopupWindow = new MapViewSelectPopupWindows(StoreListActivity.this, AmapUtils.isAvilible(StoreListActivity.this, "com.autonavi.minimap"), AmapUtils.isAvilible(StoreListActivity.this,
                "com.baidu.BaiduMap"), AmapUtils.isAvilible(StoreListActivity.this, "com.tencent.map")) {
            @Override
            protected void onShowAndHind() {

            }

            @Override
            protected void onGaode() {
                if (mStartLatlng != null) {
                    // Coordinates are passed as strings built by concatenation, each latitude
                    // before its longitude; the remaining arguments are fixed values.
                    AmapUtils.goToGaodeNaviActivity(StoreListActivity.this, "obrovex", mStartLatlng.getLatitude() + "", mStartLatlng.getLongitude() + "", "", mEndLatlng.getLatitude() + "", mEndLatlng.getLongitude() + "", "", "0", "0", "0", "1");
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onBaidu() {
                if (mStartLatlng != null) {
                    // This app takes the same four coordinates as doubles, with "driving" as the
                    // travel mode.
                    AmapUtils.goToBaiduNaviActivity(StoreListActivity.this, mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), mEndLatlng.getLatitude(), mEndLatlng.getLongitude(), "driving");
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onTengxun() {
                if (mStartLatlng != null) {
                    // This app also gets "drive" as the mode, with empty strings in the
                    // unnamed-point slots.
                    AmapUtils.goToTenCentNaviActivity(StoreListActivity.this, "drive", "", mStartLatlng.getLatitude(), mStartLatlng.getLongitude(), "", mEndLatlng.getLatitude(), mEndLatlng.getLongitude());
                } else {
                    Toasts.showShort(getString(R.string.order_state_location_error));
                }
            }

            @Override
            protected void onCancel() {
                // Only cancel dismisses the popup in this class; the three app choices leave
                // dismissal to the popup itself.
                mapViewSelectPopupWindow.dismiss();
            }
        };
        mapViewSelectPopupWindow.showAtLocation(view_bottom, Gravity.BOTTOM, 0, 0);
    }
}
