/*
 * Shows the details of one delivery order to a rider and drives the next action on it. The order
 * is taken from the fragment arguments in setUpView or handed in through reData. setDate then
 * fills the labels from the order and its two address JSON strings, and the order status picks the
 * bottom action. The completion button makes two server calls in a row: aesEncryption posts the
 * order and rider ids, and once a dialog confirms, the response text is posted unchanged to
 * riderEndOrder. The pick-up button opens a weight check dialog; photos chosen for it come back
 * through onActivityResult, are uploaded, and their URLs are set on that dialog. The phone icon
 * opens a dialog for calling either the pickup or the delivery contact.
 */
package com.obrovex.androidnew.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.AddressJson;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.RiderReceiptDTO;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.KmUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.PushUtils;
import com.obrovex.androidnew.widget.dialog.AlertDialog;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.dialog.WeightCheckDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderInfoFragment7 extends BaseSingleFragment implements ITabFragment {
    @Bind(R.id.default_divider)
    View defaultDivider;
    @Bind(R.id.ll_contact1)
    LinearLayout llContact1;

    @Bind(R.id.tv_price_basis)
    TextView tvPriceBasis;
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
    @Bind(R.id.item_order_bottom_two_btn)
    Button item_order_bottom_two_btn;
    @Bind(R.id.item_order_bottom_three_text)
    TextView item_order_bottom_three_text;
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;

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

    @Bind(R.id.order_item_get_phone_txt)
    TextView orderItemGetPhoneTxt;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.order_item_put_phone_txt)
    TextView orderItemPutPhoneTxt;
    @Bind(R.id.order_item_phone_img)
    ImageView orderItemPhoneImg;
    /**
     * Created only when the pick-up button is tapped. upLoading writes the uploaded image URLs
     * into it, so it must exist before an upload result comes back.
     */
    WeightCheckDialog mWeightCheckDialog;
    /**
     * The order shown. setDate, aesEncryption and onViewClicked all read it, so each of them needs
     * it to be non-null.
     */
    private OrderAll order;
    /**
     * Shared by the encryption call and the end-order call. Each call replaces the subscriber left
     * by the previous one.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Held in a field so that the upload callbacks can reach this subscriber and dismiss its
     * progress dialog themselves.
     */
    private ProgressSubscriber progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited rootView is inflated only once and reused when the view is recreated.
        // ButterKnife.bind still runs every time, because onDestroyView unbinds the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_info_fragment7, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUpView() {
        // Needs arguments that carry the order as a Parcelable under "order_data". If no Bundle
        // was set, getArguments returns null and this line throws.
        order = getArguments().getParcelable("order_data");
    }

    @Override
    public void setUpData() {
        // With no order, only a toast is shown and every label keeps its layout default.
        if (order == null) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        setDate();
    }

    @SuppressLint("SetTextI18n")
    private void setDate() {
        String weights = order.getGoodsInfo();
        // The goods info string is shown as the weight with the kilogram unit after it; for
        // example "3" becomes "3公斤".
        tvTab1.setText(weights + "公斤");
        // A null or empty service flag clears the remark. "0" means pick up now, and any
        // other value shows the designated service time.
        if (order.getImmediateService() != null && !order.getImmediateService().isEmpty()) {
            if (order.getImmediateService().equals("0")) {
                tvRemark.setText("立即取件");
            } else {
                // The designated time is treated as a millisecond timestamp and formatted to the
                // minute; the "" prefix makes the argument a String.
                tvRemark.setText("" + DateUtil.timestampSss2DateString(order.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
            }
        } else {
            tvRemark.setText("");
        }
        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));

        // An empty pickup JSON or a parse failure blanks both fields. The pickup line shows the
        // address, then "#", then the order code.
        if (!TextUtils.isEmpty(order.getTakeAddressJson())) {
            try {
                AddressJson addressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                // If parsing yields null, both pickup fields keep whatever text they had before.
                if (addressJson != null) {
                    orderItemGetTxt.setText(addressJson.getAddress() + "#" + addressJson.getOrderCode());
                    orderItemGetPhoneTxt.setText(addressJson.getUserName() + " " + addressJson.getMobile());
                }
            } catch (Exception e) {
                orderItemGetTxt.setText("");
                orderItemGetPhoneTxt.setText("");
            }
        } else {
            orderItemGetTxt.setText("");
            orderItemGetPhoneTxt.setText("");
        }

        // Works like the pickup block, but this line shows only the address, with no order code.
        if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
            try {
                AddressJson addressJson2 = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                if (addressJson2 != null) {
                    orderItemPutTxt.setText(addressJson2.getAddress());
                    orderItemPutPhoneTxt.setText(addressJson2.getUserName() + " " + addressJson2.getMobile());
                }
            } catch (Exception e) {
                orderItemPutTxt.setText("");
                orderItemPutPhoneTxt.setText("");
            }
        } else {
            orderItemPutTxt.setText("");
            orderItemPutPhoneTxt.setText("");
        }
        orderItemKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));

        // The basis price and the total price both show the same orderAmount, with a yuan sign in
        // front.
        tvPriceBasis.setText("￥" + order.getOrderAmount());
        tvPriceAll.setText("￥" + order.getOrderAmount());
        tvOrderNo.setText(order.getOrderNo());

        tvOrderTime.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Source 0 and 1 each map to their own label, and any other value falls to the third; for
        // example 5 shows "小程序".
        tvOrderSource.setText(order.getOrderSrc() == 0 ? "安卓" : order.getOrderSrc() == 1 ? "ios" : "小程序");
        // Payment source 0 selects the first label, and every other value selects the second.
        tvOrderPayType.setText(order.getPaymentSrc() == 0 ? "微信" : "支付宝");

        // Everything starts hidden and the bar visible, so a reData call with a new status cannot
        // leave an earlier status's button or text showing.
        item_order_bottom_three_text.setVisibility(View.GONE);
        item_order_bottom_two_btn.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.VISIBLE);

        // Status "3" shows only the text, "4" shows the button as "完成", "8" shows it as "取件", and
        // any other status hides the whole bottom bar.
        if (order.getOrderStatus().equals("3")) {
            item_order_bottom_three_text.setVisibility(View.VISIBLE);
        } else if (order.getOrderStatus().equals("4")) {
            item_order_bottom_two_btn.setVisibility(View.VISIBLE);
            item_order_bottom_two_btn.setText("完成");
        } else if (order.getOrderStatus().equals("8")) {
            item_order_bottom_two_btn.setVisibility(View.VISIBLE);
            item_order_bottom_two_btn.setText("取件");
        } else {
            rl_bottom.setVisibility(View.GONE);
        }

        // The listener chooses its flow from the button's current text, so the label set just
        // above decides what a tap does. Each setDate call installs a new listener in place of the
        // old one.
        item_order_bottom_two_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item_order_bottom_two_btn.getText().toString().equals("完成")) {
                    // The completion flow starts with an empty confirmation code.
                    aesEncryption("");
                } else if (item_order_bottom_two_btn.getText().toString().equals("取件")) {
                    // The dialog gets the order, the activity and this fragment. The field keeps
                    // it so that later upload results can set its images.
                    mWeightCheckDialog = new WeightCheckDialog(1, order, getActivity(), OrderInfoFragment7.this);
                    mWeightCheckDialog.setmOnSureClickListenter(new WeightCheckDialog.OnSureClickListenter() {
                        @Override
                        public void onSure(String data) {

                        }
                    });
                    // Tapping outside the dialog dismisses it.
                    mWeightCheckDialog.setCanceledOnTouchOutside(true);
                    mWeightCheckDialog.show();
                }
            }
        });
    }

    /**
     * Replaces the order and renders again. Unlike setUpData there is no null check here, so data
     * must be non-null.
     */
    public void reData(OrderAll data) {
        this.order = data;
        setDate();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onMenuItemClick() {

    }

    //确认订单
    private void aesEncryption(String confirmationCode) {
        String orderid = order.getOrderNo();

        // Reads the logged-in user as JSON from the preferences key "u". A stored user is
        // required, because getUserId is called on the parsed result.
        String value = PreferencesUtil.getString("u", true);
        User user = JSON.parseObject(value, User.class);
        RiderReceiptDTO riderReceiptDTO = new RiderReceiptDTO();
        riderReceiptDTO.setOrderNo(orderid);
        riderReceiptDTO.setRiderId(user.getUserId());
        riderReceiptDTO.setConfirmationCode(confirmationCode);
        String postdata = JSON.toJSONString(riderReceiptDTO);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                // The server's response text is kept as it is and becomes the request body of
                // riderEndOrder only if the rider taps confirm.
                if (response != null) {
                    final String paramsData = response.toString();
                    new AlertDialog(getActivity()).builder()
                            .setTitle("温馨提示")
                            .setMsg("请确认订单是否已完成")
                            .setPositiveButton("确认完成", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    riderEndOrder(paramsData);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel does nothing more, and the order stays unfinished.
                                    return;
                                }
                            })
                            .show();
                } else {
                    Toasts.showShort("解析数据失败!");
                }

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMessage) {
                Toasts.showShort(errorMessage);
            }
        }, getActivity(), true);

        // The body is the RiderReceiptDTO serialized as JSON, holding the order number, the rider
        // id and the confirmation code.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postdata);
        HttpMethods.getInstance().tokenClientNew().aesEncryption(progressSubscriber, body);
    }

    //完成订单
    private void riderEndOrder(String confirmationCode) {
        // Despite its name, confirmationCode here is the response text from aesEncryption, and it
        // is posted as the raw JSON body.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (response != null) {
                    Toasts.showShort("操作成功！");
                    PushUtils.playSoundSendComplete(getActivity().getApplicationContext());
                    // After a non-null response the app plays the completion sound and posts a
                    // MessageEvent with a fixed code on the event bus.
                    EventBusUtil.post(new MessageEvent(1118482));
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMessage) {
                Logs.e("全部订单onError：" + errorMessage);
                Toasts.showShort(errorMessage);
            }
        }, getActivity(), false);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), confirmationCode);
        HttpMethods.getInstance().tokenClientNew().riderEndOrder(progressSubscriber, body);
    }

    /**
     * 拨打电话弹框
     */
    private void phoneDialog(String goPhone, String putPhone) {
        // The two overridden callbacks dial the pickup number or the delivery number; each one
        // checks the call permission first.
        PhoneDialog2 phoneDialog2 = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {

                // Without CALL_PHONE permission the code requests it on API 23 and above and
                // returns without dialing, so the rider must tap again once it is granted.
                if (ActivityCompat.checkSelfPermission(OrderInfoFragment7.this.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有打电话的权限，需要申请
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        OrderInfoFragment7.this.getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                //直接呼叫
                OrderInfoFragment7.this.getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + goPhone)));
            }

            @Override
            public void putPhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(OrderInfoFragment7.this.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        OrderInfoFragment7.this.getActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                //直接呼叫
                OrderInfoFragment7.this.getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + putPhone)));
            }
        };
        // Either number can be an empty string if its address JSON was missing or failed to parse.
        phoneDialog2.setTakePhone(goPhone);
        phoneDialog2.setPutPhone(putPhone);
        phoneDialog2.isCancel(true);
        phoneDialog2.dialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Wired both by this annotation and by the generated binder's debounced listener; the id check
     * keeps the handler limited to the phone icon.
     */
    @OnClick(R.id.order_item_phone_img)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.order_item_phone_img) {
            // Both numbers default to "" so that the dialog still opens when an address is missing
            // or unreadable.
            String getPhone = "";
            String putPhone = "";
            if (!TextUtils.isEmpty(order.getTakeAddressJson())) {
                AddressJson goAddressJson = null;
                // A parse error is swallowed and the pickup number stays "".
                try {
                    goAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
                    if (goAddressJson != null) {
                        getPhone = goAddressJson.getMobile();
                    }
                } catch (Exception e) {

                }

            }
            if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
                AddressJson putAddressJson = null;
                try {
                    putAddressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
                    if (putAddressJson != null) {
                        putPhone = putAddressJson.getMobile();
                    }
                } catch (Exception e) {

                }
            }
            phoneDialog(getPhone, putPhone);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        Activity activity = getActivity();
        // Request code 101 uploads into image slot 1 and 102 into slot 2. Only the compressed path
        // of the first selected item is used, so the selection must not be empty.
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            if (requestCode == 101) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // 图片选择结果回调
                String imagePath = images.get(0).getCompressPath();
                List<File> listData = new ArrayList<>();
                listData.add(new File(imagePath));
                // The slot number passes through to upLoading, which uses it to pick the dialog
                // image to update.
                upLoading(listData, 1);

            }
            // 图片、视频、音频选择结果回调
            if (requestCode == 102) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // 图片选择结果回调
                String imagePath = images.get(0).getCompressPath();
                List<File> listData = new ArrayList<>();
                listData.add(new File(imagePath));
                upLoading(listData, 2);
            }
        }
    }

    /**
     * 上传图片
     */
    private void upLoading(List<File> files, final int type) {


        // Only the first file in the list is uploaded.
        final File file = files.get(0);
        Map<String, Object> params = new HashMap<>();
        params.put("modelId", 2);
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The subscriber's progress dialog is dismissed explicitly before its result is
                // handled.
                progress.dismissProgressDialog();

                // The returned object's text is turned into a full image URL by ConstantValues.
                String imageurl = o.toString();
                imageurl = ConstantValues.getUserImageNewUrl(imageurl);
                // Type 1 or 2 sets that image slot on the weight check dialog, and any other type
                // is ignored.
                if (type == 1) {
                    mWeightCheckDialog.setImage(1, imageurl);
                } else if (type == 2) {
                    mWeightCheckDialog.setImage(2, imageurl);
                }

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMessage) {
                progress.dismissProgressDialog();

                Toasts.showShort(errorMessage);
            }
        }, getActivity(), true, R.string.approve_photo_uploading_file);

        //执行上传操作
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        //创建MultipartBody，file为请求key
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .addFormDataPart("imagetype", "multipart/form-data")
                .build();
        // The multipart form carries the image under the "file" key, named after the file, plus an
        // "imagetype" text field. It is sent with params through the token client, and the result
        // comes back to progress.
        HttpMethods.getInstance().tokenClientNew().fileUpload(progress, multipartBody, params);

    }
}
