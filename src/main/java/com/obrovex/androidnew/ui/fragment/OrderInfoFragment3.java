/*
 * Shows one order's goods, addresses, distance, price breakdown and metadata, and lets the user
 * call a contact or open the pickup-credential screen. The order comes from the "order_data"
 * argument in setUpView, or later through reData, and setDate copies it into the views that
 * ButterKnife binds in onCreateView. Both clickable views reach onViewClicked, which either opens
 * the phone dialog or starts UploadCredentialsActivity with the same order.
 */
package com.obrovex.androidnew.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.AddressJson;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.ui.activity.UploadCredentialsActivity;
import com.obrovex.androidnew.util.KmUtil;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;

public class OrderInfoFragment3 extends BaseSingleFragment implements ITabFragment {
    @Bind(R.id.tv_tab1)
    TextView tvTab1;
    @Bind(R.id.tv_tab2)
    TextView tvTab2;
    @Bind(R.id.tv_tab3)
    TextView tvTab3;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.order_item_km_txt)
    TextView orderItemKmTxt;
    @Bind(R.id.order_item_get_txt)
    TextView orderItemGetTxt;
    @Bind(R.id.order_item_put_txt)
    TextView orderItemPutTxt;
    @Bind(R.id.default_divider)
    View defaultDivider;
    @Bind(R.id.order_item_get_phone_txt)
    TextView orderItemGetPhoneTxt;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.order_item_put_phone_txt)
    TextView orderItemPutPhoneTxt;
    @Bind(R.id.order_item_phone_img)
    ImageView orderItemPhoneImg;
    @Bind(R.id.ll_contact1)
    LinearLayout llContact1;
    @Bind(R.id.tv_price_basis)
    TextView tvPriceBasis;
    @Bind(R.id.tv_price_distance_add)
    TextView tvPriceDistanceAdd;
    @Bind(R.id.tv_price_weight_add)
    TextView tvPriceWeightAdd;
    @Bind(R.id.tv_price_special_time)
    TextView tvPriceSpecialTime;
    @Bind(R.id.tv_price_small)
    TextView tvPriceSmall;
    @Bind(R.id.tv_price_all)
    TextView tvPriceAll;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_order_source)
    TextView tvOrderSource;
    @Bind(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @Bind(R.id.activity_rob_bill)
    LinearLayout activityRobBill;
    @Bind(R.id.rl_get_credentials)
    RelativeLayout rlGetCredentials;
    @Bind(R.id.tv_get_credentials)
    TextView tvGetCredentials;
    /**
     * The order being shown. It is null until setUpView or reData sets it, and only setUpData
     * checks it before use.
     */
    private OrderAll order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so the layout is inflated only once. Binding still
        // runs on every call because onDestroyView unbinds the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_info_fragment3, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUpView() {
        // Bundle.getParcelable returns null when there is no "order_data" entry; setUpData then
        // shows the error toast instead of drawing.
        order = getArguments().getParcelable("order_data");
    }

    @Override
    public void setUpData() {
        if (order == null) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        setDate();
    }

    @SuppressLint("SetTextI18n")
    private void setDate() {
        String goodsInfo = order.getGoodsInfo();
        if (goodsInfo != null) {
            try {
                JSONObject goodsJson = JSON.parseObject(goodsInfo);
                tvTab3.setText(goodsJson.getString("weight"));
                JSONArray info = goodsJson.getJSONArray("info");
                // Each entry of "info" is turned back into text and parsed again. If "info" is
                // missing or has fewer than two entries, the exception is swallowed, but texts
                // already set stay in place. For example, with one entry tabs 3 and 1 are filled
                // and tab 2 keeps its old text.
                JSONObject info1 = JSON.parseObject(info.get(0).toString());
                tvTab1.setText(info1.getString("name"));
                JSONObject info2 = JSON.parseObject(info.get(1).toString());
                tvTab2.setText(info2.getString("name"));
            } catch (Exception e) {
                // malformed or incomplete goods info is ignored
            }
        }
        tvRemark.setText(order.getTextRemark());
        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));
        // Each address is parsed only when its JSON text is non-empty. The contact line joins user
        // name and mobile with one space, so user A with mobile 123 shows "A 123".
        if (!TextUtils.isEmpty((order.getTakeAddressJson()))) {
            AddressJson takeAdd = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
            if (takeAdd != null) {
                orderItemGetTxt.setText(takeAdd.getAddress());
                orderItemGetPhoneTxt.setText(takeAdd.getUserName() + " " + takeAdd.getMobile());
            }
        }

        if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
            AddressJson putAdd = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
            if (putAdd != null) {
                orderItemPutTxt.setText(putAdd.getAddress());
                orderItemPutPhoneTxt.setText(putAdd.getUserName() + " " + putAdd.getMobile());
            }
        }
        //设置价格
        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));
        // Each amount is appended to the currency sign as is, with no rounding or formatting here.
        tvPriceBasis.setText("￥" + order.getBasicsAmount());
        tvPriceDistanceAdd.setText("￥" + order.getDistanceAdditionalAmount());
        tvPriceWeightAdd.setText("￥" + order.getWeightAdditionalAmount());
        tvPriceSpecialTime.setText("￥" + order.getSpecialDateAmount());
        tvPriceSmall.setText("￥" + order.getTipAmount());
        tvPriceAll.setText("￥" + order.getOrderAmount());
        //设置订单数据
        tvOrderNo.setText(order.getOrderNo());
        tvOrderTime.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Source 0 and source 1 each have their own label, and any other value shows the third
        // label. For payment, 0 shows the first label and any other value shows the second.
        tvOrderSource.setText(order.getOrderSrc() == 0 ? "安卓" : order.getOrderSrc() == 1 ? "ios" : "小程序");
        tvOrderPayType.setText(order.getPaymentSrc() == 0 ? "微信" : "支付宝");
        //取件凭证
        if (order.getOrderStatus().equals("3")) {
            rlGetCredentials.setVisibility(View.VISIBLE);
            tvGetCredentials.setText("修改取件凭证");
        } else if (order.getOrderStatus().equals("4") || order.getOrderStatus().equals("5")) {
            rlGetCredentials.setVisibility(View.VISIBLE);
            tvGetCredentials.setText("查看取件凭证");
        } else {
            rlGetCredentials.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the shown order and redraws at once. The order must be non-null and the views must
     * be bound, because setDate reads both without checks.
     */
    public void reData(OrderAll order) {
        this.order = order;
        setDate();
    }

    /**
     * 调用电话
     */
    private void phoneDialog() {
        // Both addresses are parsed once, when the dialog opens, and are captured as final locals
        // for the dial handlers.
        final AddressJson takeJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
        final AddressJson putJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
        PhoneDialog2 pd = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                // Without CALL_PHONE, this tap only requests the permission (request code 111, on
                // API 23 and up) and returns, so no call is placed. With the permission,
                // ACTION_CALL dials the mobile directly if one is present; putPhone does the same
                // for the collect address.
                int hasCallPermission = ActivityCompat.checkSelfPermission(OrderInfoFragment3.this.getActivity(), Manifest.permission.CALL_PHONE);
                if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                    //请求拨打电话权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        OrderInfoFragment3.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                if (takeJson != null && !TextUtils.isEmpty(takeJson.getMobile())) {
                    OrderInfoFragment3.this.startActivity((new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + takeJson.getMobile()))));
                }
            }

            @Override
            public void putPhone(Dialog dialog) {
                int hasCallPermission = ActivityCompat.checkSelfPermission(OrderInfoFragment3.this.getActivity(), Manifest.permission.CALL_PHONE);
                if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                    //请求拨打电话权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        OrderInfoFragment3.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                if (putJson != null && !TextUtils.isEmpty(putJson.getMobile())) {
                    OrderInfoFragment3.this.startActivity((new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + putJson.getMobile()))));
                }
            }
        };
        // The take row is shown only when both mobile and user name are non-empty. The put number
        // is set whenever the put address parses.
        if (takeJson != null && !TextUtils.isEmpty(takeJson.getMobile()) && !TextUtils.isEmpty(takeJson.getUserName())) {
            pd.setTakePhone(takeJson.getMobile());
            pd.isTakeLl(true);
        } else {
            pd.isTakeLl(false);
        }
        if (putJson != null) {
            pd.setPutPhone(putJson.getMobile());
        }
        pd.isCancel(true);
        pd.dialog();
    }


    /**
     * Both ITabFragment hooks have no behaviour here: menu clicks do nothing and getFragment
     * returns null.
     */
    @Override
    public void onMenuItemClick() {

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so setDate or reData would fail on null views until
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.order_item_phone_img, R.id.tv_get_credentials})
    public void onViewClicked(View view) {
        // The two cases match the two views given listeners in bind; any other id does nothing.
        switch (view.getId()) {
            case R.id.order_item_phone_img:
                phoneDialog();
                break;
            case R.id.tv_get_credentials:

                // openType is 2 when the label holds the modify text set for status "3", and 3
                // otherwise, which is the view label set for status "4" and "5".
                startActivity(new Intent(getActivity(), UploadCredentialsActivity.class)
                        .putExtra("order_data", order)
                        .putExtra("jumpFrom", 1)
                        .putExtra("openType", tvGetCredentials.getText().equals("修改取件凭证") ? 2 : 3)
                );
                break;
        }
    }
}
