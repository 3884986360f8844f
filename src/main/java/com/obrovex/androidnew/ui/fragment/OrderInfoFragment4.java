/*
 * Shows the details of one order held as an OrderAll. onCreateView inflates or reuses the layout,
 * binds its views and reads the order from the arguments, and then setUpData or reData fills every
 * label through setDate. The take and collect addresses arrive as JSON strings, which fastjson
 * parses into AddressJson before they are shown. A tap on the phone icon opens a call dialog for
 * the collect contact. A tap on the credentials label opens UploadCredentialsActivity in a mode
 * chosen from the label that setDate set. Views are unbound in onDestroyView, so setDate may only
 * run while the views are bound.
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

/**
 * 代购
 */

public class OrderInfoFragment4 extends BaseSingleFragment implements ITabFragment {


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
    @Bind(R.id.order_item_put_phone_txt)
    TextView orderItemPutPhoneTxt;
    @Bind(R.id.order_item_phone_img)
    ImageView orderItemPhoneImg;
    @Bind(R.id.ll_contact1)
    LinearLayout llContact1;
    @Bind(R.id.tv_price_goods)
    TextView tvPriceGoods;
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
    @Bind(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;

    /**
     * Set from the arguments in onCreateView and replaced by reData. Only setUpData checks it for
     * null; setDate and phoneDialog use it directly.
     */
    private OrderAll order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing rootView is kept, so a second call reuses the earlier layout. Binding still
        // runs on every call because onDestroyView unbinds.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.order_info_fragment4, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Requires an arguments Bundle holding the parcelable order under "order_data". Without
        // arguments, getArguments returns null and this line throws.
        order = getArguments().getParcelable("order_data");
        return rootView;
    }

    @Override
    public void setUpView() {
    }

    @Override
    public void setUpData() {
        // A missing order shows a short toast and leaves every label at its layout default.
        if (null == order) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        setDate();
    }

    @Override
    public void onMenuItemClick() {

    }

    @SuppressLint("SetTextI18n")
    private void setDate() {
        // Only types 4 and 6 have labels; any other type keeps whatever text tvOrderType already
        // had.
        if (order.getOrderType() == 4) {
            tvOrderType.setText("代购");
        } else if (order.getOrderType() == 6) {
            tvOrderType.setText("送药");
        }

        // A null goods description keeps the previous text rather than clearing it.
        String goodsInfo = order.getGoodsInfo();
        if (null != goodsInfo) {
            tvGoodsInfo.setText(goodsInfo);
        }

        tvRemark.setText(order.getTextRemark());

        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getDeliveryDistance()));
        // Before this branch the distance label holds the delivery distance. With service type 0
        // and a take JSON that parses, the address is shown and the distance switches to the
        // service distance. If the take JSON is empty, the address label is untouched and the
        // delivery distance stays. Any other type shows the nearby-purchase label and clears the
        // distance.
        if (order.getTakeAddressServiceType() == 0) {
            if (!TextUtils.isEmpty(order.getTakeAddressJson())) {
                AddressJson getAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                if (null != getAddressJson) {
                    orderItemGetTxt.setText(getAddressJson.getAddress());
                    orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));
                }
            }
        } else {
            orderItemGetTxt.setText("骑手就近购买");
            orderItemKmTxt.setText("");
        }
        if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
            AddressJson putAddressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
            if (null != putAddressJson) {
                orderItemPutTxt.setText(putAddressJson.getAddress());
                orderItemPutPhoneTxt.setText(putAddressJson.getUserName() + " " + putAddressJson.getMobile());
            }
        }
        tvPriceGoods.setText("￥" + order.getTowPaymentAmount());
        tvPriceBasis.setText("￥" + order.getBasicsAmount());
        tvPriceDistanceAdd.setText("￥" + order.getDistanceAdditionalAmount());
        tvPriceWeightAdd.setText("￥" + order.getWeightAdditionalAmount());
        tvPriceSpecialTime.setText("￥" + order.getSpecialDateAmount());
        tvPriceSmall.setText("￥" + order.getTipAmount());
        tvPriceAll.setText("￥" + order.getOrderAmount());
        tvOrderNo.setText(order.getOrderNo());
        tvOrderTime.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Source 0 and 1 get the Android and iOS labels, and any other value, for example 2, falls
        // through to the last label. Payment 0 gets the first label and every other value the
        // second.
        tvOrderSource.setText(order.getOrderSrc() == 0 ? "安卓" : (order.getOrderSrc() == 1) ? "ios" : "小程序");
        tvOrderPayType.setText(order.getPaymentSrc() == 0 ? "微信" : "支付宝");
        // Status "3" with the confirm flag at 0 shows the row with the edit label, and "4" or "5"
        // shows it with the view label. Every other case hides the row, including "3" with the
        // flag at 1. onViewClicked later reads this label to pick openType.
        if (order.getOrderStatus().equals("3") && order.getIsConfirmTowPaymentAmount() == 0) {
            rlGetCredentials.setVisibility(View.VISIBLE);
            tvGetCredentials.setText("修改取件凭证");
        } else if (order.getOrderStatus().equals("4") || order.getOrderStatus().equals("5")) {
            rlGetCredentials.setVisibility(View.VISIBLE);
            tvGetCredentials.setText("查看取件凭证");
        } else {
            rlGetCredentials.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Refills the labels at once, so the views must be bound and the order non-null, because
     * setDate has no guard.
     */
    public void reData(OrderAll order) {
        this.order = order;
        setDate();
    }

    /**
     * 拨打电话
     */
    private void phoneDialog() {
        // Parsed once and captured by both callbacks, so the dialog uses the number from the order
        // as it was when the dialog opened.
        AddressJson putAddressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
        PhoneDialog2 dialog2 = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
            }

            @Override
            public void putPhone(Dialog dialog) {
                // Without CALL_PHONE, the permission is requested with code 111 on API 23 and
                // above, and the method returns without dialing. A later tap is needed to place
                // the call.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                // ACTION_CALL places the call directly, which is why the permission check comes
                // first. An empty mobile number skips the call without any message.
                if (null != putAddressJson && !TextUtils.isEmpty(putAddressJson.getMobile())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + putAddressJson.getMobile()));
                    startActivity(intent);
                }
            }
        };
        dialog2.isTakeLl(false);
        // When the collect JSON gives no object, no number is passed to the dialog.
        if (null != putAddressJson) {
            dialog2.setPutPhone(putAddressJson.getMobile());
        }
        dialog2.isCancel(true);
        dialog2.dialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment stops holding views from the destroyed
        // hierarchy. After this, setDate or reData would find those fields null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.order_item_phone_img, R.id.tv_get_credentials})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_item_phone_img:
                phoneDialog();
                break;
            case R.id.tv_get_credentials:
                // openType is 2 when setDate chose the edit label and 3 otherwise. jumpFrom is
                // always 1, and the current order goes along under "order_data".
                startActivity(new Intent(getActivity(), UploadCredentialsActivity.class).putExtra("order_data", order).putExtra("jumpFrom", 1)
                        .putExtra("openType", tvGetCredentials.getText().equals("修改取件凭证") ? 2 : 3));
                break;
        }
    }
}
