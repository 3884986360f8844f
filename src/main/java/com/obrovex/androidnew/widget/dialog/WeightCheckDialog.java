/*
 * Shows a dialog in which a rider reports whether an order needs a second payment and, if it does,
 * enters the amount and attaches up to two photos. Confirming builds a RiderUploadServiceInfoDTO
 * and sends it as JSON to the aesEncryption endpoint. The string that call returns is then posted
 * to riderUploadServiceInfo, and on success an EventBus message is sent. The photo URLs are held
 * in url1/url2, which setImage fills after the fragment passed in receives the picture selector's
 * result. The phone icon and text call the number read from the order's collect-address JSON.
 */
package com.obrovex.androidnew.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.NormalDialog;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.RiderUploadServiceInfoDTO;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnFailureListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WeightCheckDialog extends NormalDialog {

    private Context context;
    private RelativeLayout rl_bg;
    private EditText et_price;
    private TextView tv_sure;
    private CheckBox cb_two_price_no;
    private CheckBox cb_two_price_yes;
    private LinearLayout ll_center;
    private ImageView iv_photo_1;
    private ImageView iv_photo_2;
    private ImageView iv_station_phone;
    private TextView tv_station_phone;
    /**
     * Acts only as a gate: tapping confirm does nothing until a listener has been set, and its
     * onSure is not called from this class.
     */
    private OnSureClickListenter mOnSureClickListenter;
    private ImageView iv_photos_close;
    private ImageView iv_photos_close2;
    private TextView tv_need_pay;
    /**
     * An empty string means that slot has no photo; getImageUrl and the confirm check both depend
     * on this.
     */
    private String url1 = "";
    private String url2 = "";
    /**
     * Chooses which event code riderUploadServiceInfo posts on success: 0 gives one code, any
     * other value gives the other.
     */
    private int mJumpFrom = 0;
    private Fragment mFragment;
    private OrderAll mOrderAll;
    private Activity mActivity;
    private final int REQUEST_CODE_1 = 101;
    private final int REQUEST_CODE_2 = 102;

    /**
     * The only constructor that sets mOrderAll and mActivity, which onCreateView, the phone
     * handler and submission all read.
     */
    public WeightCheckDialog(int mJumpFrom, OrderAll orderAll, Activity activity, Fragment mFragment) {
        super(activity);
        this.mJumpFrom = mJumpFrom;
        this.mOrderAll = orderAll;
        this.mActivity = activity;
        this.context = mActivity;
        this.mFragment = mFragment;
    }

    public WeightCheckDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WeightCheckDialog(Context context, Fragment mFragment) {
        super(context);
        this.context = context;
        this.mFragment = mFragment;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_weight_check, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        et_price = (EditText) view.findViewById(R.id.et_price);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        ll_center = (LinearLayout) view.findViewById(R.id.ll_center);
        cb_two_price_no = (CheckBox) view.findViewById(R.id.cb_two_price_no);
        cb_two_price_yes = (CheckBox) view.findViewById(R.id.cb_two_price_yes);
        iv_photo_1 = (ImageView) view.findViewById(R.id.iv_photo_1);
        iv_photo_2 = (ImageView) view.findViewById(R.id.iv_photo_2);
        tv_station_phone = (TextView) view.findViewById(R.id.tv_station_phone);
        iv_station_phone = (ImageView) view.findViewById(R.id.iv_station_phone);// 打电话
        iv_photos_close = (ImageView) view.findViewById(R.id.iv_photos_close);
        iv_photos_close2 = (ImageView) view.findViewById(R.id.iv_photos_close2);
        tv_need_pay = (TextView) view.findViewById(R.id.tv_need_pay);
        // With "no second payment" checked, the dialog submits at once with no amount or photo
        // checks. Otherwise it requires a non-empty amount and at least one photo, and this
        // includes the case where neither box is checked.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSureClickListenter != null) {
                    if (cb_two_price_no.isChecked()) {
                        aesEncryption();
                    } else {
                        if (TextUtils.isEmpty(et_price.getText().toString())) {
                            Toasts.showShort("请输入快递费用");
                            return;
                        }
                        if (StringUtils.isEmpty(url1) && StringUtils.isEmpty(url2)) {
                            Toasts.showShort("请上传至少一张图片！");
                            return;
                        }
                        aesEncryption();
                    }
                }
            }
        });

        // A missing or malformed address JSON is swallowed here, so the label still renders; the
        // click handler parses it again and reports the failure.
        String mobile = "";
        try {
            if (mOrderAll.getCollectAddressJson() != null && !mOrderAll.getCollectAddressJson().isEmpty()) {
                JSONObject jsonOrderAddress = JSONObject.parseObject(mOrderAll.getCollectAddressJson());
                mobile = jsonOrderAddress.getString("mobile");
            }
        } catch (Exception e) {
        }

        tv_need_pay.setVisibility(View.VISIBLE);
        tv_need_pay.setText("用户共需支付" + mOrderAll.getOrderAmount() + "元");
        tv_station_phone.setText("站长电话：" + mobile);
        tv_station_phone.setOnClickListener(phoneOnClick);
        iv_station_phone.setOnClickListener(phoneOnClick);

        // The two boxes act like a radio group. Checking one unchecks the other and makes itself
        // unclickable, so the user cannot clear both. The unchecked callback that follows is
        // ignored by the isChecked test.
        cb_two_price_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_center.setVisibility(View.GONE);
                    tv_need_pay.setVisibility(View.VISIBLE);
                    cb_two_price_yes.setChecked(false);
                    cb_two_price_yes.setClickable(true);
                    cb_two_price_no.setClickable(false);
                }
            }
        });
        cb_two_price_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_center.setVisibility(View.VISIBLE);
                    tv_need_pay.setVisibility(View.GONE);
                    cb_two_price_no.setChecked(false);
                    cb_two_price_no.setClickable(true);
                    cb_two_price_yes.setClickable(false);
                }
            }
        });
        // Clearing a slot resets its URL to empty, restores the add-picture placeholder and hides
        // its own close icon, so the slot counts as empty again for validation.
        iv_photos_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url1 = "";
                Glide.with(mContext).load(R.drawable.upload_picture_add).into(iv_photo_1);
                iv_photos_close.setVisibility(View.GONE);
            }
        });
        iv_photos_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url2 = "";
                Glide.with(mContext).load(R.drawable.upload_picture_add).into(iv_photo_2);
                iv_photos_close2.setVisibility(View.GONE);
            }
        });
        iv_photo_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectorPic(REQUEST_CODE_1);
            }
        });
        iv_photo_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectorPic(REQUEST_CODE_2);
            }
        });

        // A width scale of 1.0 makes the dialog full width. Adjust-resize lets the keyboard shrink
        // the window instead of covering the amount field.
        widthScale((float) 1.0);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    /**
     * Clears any amount from an earlier showing. The null check covers a call made before
     * onCreateView has bound the field.
     */
    @Override
    public void show() {
        super.show();
        if (et_price != null) {
            et_price.setText("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void setUiBeforShow() {
        // Sets the background's height to 82% of the screen height on its existing layout params;
        // for example, a 2000 px screen gives 1640 px.
        int screenHeight = ScreenUtils.getScreenHeight();
        // 设置布局高度
        ViewGroup.LayoutParams layoutParams_giveMeTip = rl_bg.getLayoutParams();
        layoutParams_giveMeTip.height = (int) (screenHeight * 0.82f);
    }

    /**
     * Reads the number again at click time rather than reusing the label text. If CALL_PHONE is
     * not granted, it asks for it (request code 111, API 23 and up only) and returns, so the user
     * has to tap again after granting. ACTION_CALL places the call directly without opening the
     * dialer.
     */
    View.OnClickListener phoneOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String mobile = "";
            try {
                if (mOrderAll.getCollectAddressJson() != null && !mOrderAll.getCollectAddressJson().isEmpty()) {
                    JSONObject jsonOrderAddress = JSONObject.parseObject(mOrderAll.getCollectAddressJson());
                    mobile = jsonOrderAddress.getString("mobile");
                }
            } catch (Exception e) {
                ToastUtils.showShort("获取手机号码失败！");
            }
            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.showShort("获取手机号码失败！");
                return;
            }
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                }
                return;
            }
            mActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
        }
    };

    public void setmOnSureClickListenter(OnSureClickListenter onSureClickListenter) {
        this.mOnSureClickListenter = onSureClickListenter;
    }

    /**
     * Callback type stored by setmOnSureClickListenter; it receives the entered price as a string.
     */
    public interface OnSureClickListenter {
        public void onSure(String price);
    }

    /**
     * Called from outside with the uploaded image URL. Only codes 1 and 2 are handled: each stores
     * the URL, shows a rounded preview with radius 10 and reveals that slot's close icon. Any
     * other code is ignored.
     */
    public void setImage(int requestCode, String url) {
        if (requestCode == 1) {
            url1 = url;
            ImageLoaderManager.loadRoundImage(mContext, url, iv_photo_1, 10);
            iv_photos_close.setVisibility(View.VISIBLE);
        } else if (requestCode == 2) {
            url2 = url;
            ImageLoaderManager.loadRoundImage(mContext, url, iv_photo_2, 10);
            iv_photos_close2.setVisibility(View.VISIBLE);
        }
    }

    // 图片选择器
    private void selectorPic(int requestCode) {
        // Opens the picker through mFragment, so the result arrives in that fragment's
        // onActivityResult with the given request code. The picker allows exactly one image, with
        // the camera enabled, a 1:1 crop that can be dragged, and compression applied
        // synchronously before it returns.
        PictureSelector.create(mFragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)
                .glideOverride(180, 180)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropGrid(true)// 显示裁剪栅格
                .openClickSound(false)
                .minimumCompressSize(100)
                .synOrAsy(false)//异步true或同步false压缩 默认同步
                .isDragFrame(true)
                .forResult(requestCode);
    }

    /**
     * Joins the filled slots with a comma in slot order. "a" and "b" give "a,b", only slot 2 set
     * gives "b", and both empty give "".
     */
    public String getImageUrl() {
        if (!StringUtils.isEmpty(url1) && !StringUtils.isEmpty(url2)) {
            return url1 + "," + url2;
        } else if (!StringUtils.isEmpty(url1)) {
            return url1;
        } else if (!StringUtils.isEmpty(url2)) {
            return url2;
        } else {
            return "";
        }
    }

    /**
     * Reassigned by each request; it holds whichever of the two calls was issued last.
     */
    private ProgressSubscriber progressSubscriber;

    /**
     * Entry point for submission; it runs the first request and chains into riderUploadServiceInfo
     * on success.
     */
    private void aesEncryption() {
        if (mOrderAll == null) {
            ToastUtils.showShort("获取订单数据失败！");
            return;
        }
        // 1 when "needs second payment" is checked; 0 otherwise, including when neither box is
        // checked.
        int isTwoPrice = cb_two_price_yes.isChecked() ? 1 : 0;

        // The rider id comes from the user JSON stored in preferences under the key "u".
        User user = JSONObject.parseObject(PreferencesUtil.getString("u", true), User.class);
        RiderUploadServiceInfoDTO info = new RiderUploadServiceInfoDTO();
        info.setIsTowPayment(isTwoPrice);
        info.setOpenType(1);
        info.setOrderNo(mOrderAll.getOrderNo());
        info.setRiderId(user.getUserId());
        info.setServiceVoucherImageUrl(getImageUrl());
        // The amount is included whenever the field has text, whichever box is checked. "12.5"
        // becomes 12.5, while "12,5" makes Double.valueOf throw, which shows a format toast and
        // aborts before any request is made.
        if (!StringUtils.isEmpty(et_price.getText().toString())) {
            try {
                info.setTowPaymentAmount(Double.valueOf(et_price.getText().toString()));
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确的金额格式！");
                return;
            }
        }
        String jsonString = JSON.toJSONString(info);
        // A non-null result is passed on as a string to the second call. A null result shows a
        // toast and leaves the dialog open. Errors show the message and close the dialog, and
        // failures only close it.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    riderUploadServiceInfo(o.toString());
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
                dismiss();
            }
        }, new SubscriberOnFailureListener() {
            @Override
            public void onFailure() {
                dismiss();
            }
        }, mContext, true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        HttpMethods.getInstance().tokenClientNew().aesEncryption(progressSubscriber, requestBody);
    }

    /**
     * Second step of submission; it posts the string produced by the aesEncryption call as the
     * request body.
     */
    private void riderUploadServiceInfo(String jsonString) {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // A non-null result counts as success: it toasts and posts the event code chosen
                // by mJumpFrom so other screens can react. The dialog closes whether or not the
                // result was null.
                if (o != null) {
                    Toasts.showShort("操作成功！");
                    EventBusUtil.post(new MessageEvent<>(mJumpFrom == 0 ? 1118481 : 1118482));
                } else {
                    Toasts.showShort("解析数据失败!");
                }
                dismiss();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                // On error the dialog logs and shows the message, then closes. A failure closes it
                // without a message, so a retry means reopening the dialog.
                Logs.e("全部订单onError：" + message);
                Toasts.showShort(message);
                dismiss();
            }
        }, new SubscriberOnFailureListener() {
            @Override
            public void onFailure() {
                dismiss();
            }
        }, mContext, false);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        HttpMethods.getInstance().tokenClientNew().riderUploadServiceInfo(progressSubscriber, requestBody);
    }

}
