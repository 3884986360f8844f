/*
 * Shows one delivery order's details: goods text and remark, an optional photo and voice note, the
 * delivery contact, amounts, order number, time, source, payment type, and a pickup-credentials
 * row driven by order status. onCreateView binds the views and reads the order from the arguments.
 * setUpData, and reData for later updates, fill every view through setDate. Taps reach
 * onViewClicked, which opens the image preview, the credentials screen or the phone dialog, while
 * the voice row's own listener drives playVoice. onDestroyView releases the player and unbinds the
 * views.
 */
package com.obrovex.androidnew.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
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

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.AddressJson;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.ui.activity.UploadCredentialsActivity;
import com.obrovex.androidnew.util.MediaManager;
import com.obrovex.androidnew.widget.GlideRoundTransform;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 */
public class OrderInfoFragment5 extends BaseSingleFragment implements ITabFragment {

    /**
     * Each of these fields is filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so they may only be used while the view exists.
     */
    @Bind(R.id.order_item_put_txt)
    TextView orderItemPutTxt;
    @Bind(R.id.default_divider)
    View defaultDivider;
    @Bind(R.id.order_item_put_phone_txt)
    TextView orderItemPutPhoneTxt;
    @Bind(R.id.order_item_phone_img)
    ImageView orderItemPhoneImg;
    @Bind(R.id.tv_item_remark)
    TextView tvItemRemark;
    @Bind(R.id.tv_price_run)
    TextView tvPriceRun;
    @Bind(R.id.tv_price_help_serve)
    TextView tvPriceHelpServe;
    @Bind(R.id.rl_price_help_serve)
    RelativeLayout rlPriceHelpServe;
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
    @Bind(R.id.iv_remark_record)
    ImageView ivRemarkRecord;
    @Bind(R.id.tv_remark_record)
    TextView tvRemarkRecord;
    @Bind(R.id.rl_remark_record)
    RelativeLayout rlRemarkRecord;
    @Bind(R.id.ll_photo)
    LinearLayout ll_photo;
    @Bind(R.id.iv_photo)
    ImageView iv_photo;
    @Bind(R.id.tv_look_photo)
    TextView tv_look_photo;

    /**
     * This is the order being displayed. It is read from the "order_data" argument in onCreateView
     * and replaced by reData, and every other method reads it from here.
     */
    private OrderAll order;
    private RequestOptions mOptions;

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only while rootView is still null, so a kept rootView is reused.
        // Binding and reading the arguments still happen on every call, so the fields point at the
        // current views after an earlier unbind.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_info_fragment5, container, false);
        }
        ButterKnife.bind(this, rootView);
        // The arguments must carry a Parcelable OrderAll under "order_data". A missing key leaves
        // order null, which setUpData reports with a toast.
        order = getArguments().getParcelable("order_data");

        // Corners are rounded with radius 5, and RGB_565 decoding stores two bytes per pixel
        // instead of four.
        mOptions = new RequestOptions()
                .transform(new GlideRoundTransform(ClerkApplication.getInstance().getApplicationContext(), 5))
                .format(DecodeFormat.PREFER_RGB_565);
        mOptions.error(R.drawable.ic_default_placeholder_120);
        mOptions.placeholder(R.drawable.ic_default_placeholder_120);
        mOptions.fallback(R.drawable.ic_default_placeholder_120);//url为空的时候,显示的图片
        return rootView;
    }

    @Override
    public void setUpView() {

    }

    @Override
    public void setUpData() {
        if (order == null) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        setDate();
    }

    /**
     * Fills every bound view from order. It assumes the views are bound and order is non-null;
     * setUpData checks the order, while reData leaves that to its caller.
     */
    @SuppressLint("SetTextI18n")
    private void setDate() {
        String goodsInfo = order.getGoodsInfo();
        // A null or empty text remark both become the empty string, so the formatted text never
        // contains the word null.
        String remark = order.getTextRemark() != null
                && !order.getTextRemark().isEmpty() ? order.getTextRemark() : "";

        // The string resource is formatted with the goods text and the remark as arguments.
        // Html.fromHtml then renders any markup it holds into a styled Spanned.
        Spanned sp = Html.fromHtml(ClerkApplication.getInstance().getResources()
                .getString(R.string.order_type_remark, goodsInfo, remark));
        tvItemRemark.setText(sp); //物品信息+备注

        // The photo row is shown only when an image remark path is present. Glide loads the full
        // URL built by ConstantValues into iv_photo.
        if (!StringUtils.isEmpty(order.getImageRemarkUrl())) {
            // 下划线
            tv_look_photo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 抗锯齿
            tv_look_photo.getPaint().setAntiAlias(true);
            Glide.with(getContext()).load(ConstantValues.getUserImageNewUrl(order.getImageRemarkUrl())).apply(mOptions).into(iv_photo);//图片
            ll_photo.setVisibility(View.VISIBLE);
        } else {
            ll_photo.setVisibility(View.GONE);
        }

        final String voiceRemarkUrl = order.getVoiceRemarkUrl();
        if (TextUtils.isEmpty(voiceRemarkUrl)) {//语音
            rlRemarkRecord.setVisibility(View.GONE);
        } else {
            // The regex [|] matches a literal pipe, while a bare "|" would split between every
            // character. For "a|12", url[0] is "a" and the label reads 12 followed by a double
            // quote. Without a pipe, the label keeps its previous text.
            final String[] url = voiceRemarkUrl.split("[|]");
            if (url.length > 1) {
                tvRemarkRecord.setText(url[1] + "\"");
            }
            rlRemarkRecord.setVisibility(View.VISIBLE);
            // The listener captures url, so each tap plays url[0] resolved to a full URL. A second
            // tap on the same row stops playback through playVoice.
            rlRemarkRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVoice(view, ConstantValues.getUserImageNewUrl(url[0]));
                }
            });
        }


        // Only the delivery address is shown here. If parsing yields null, the address and contact
        // labels keep their previous text.
        if (!TextUtils.isEmpty(order.getCollectAddressJson())) {
            AddressJson put = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);//送
            if (put != null) {
                orderItemPutTxt.setText(put.getAddress());
                orderItemPutPhoneTxt.setText(put.getUserName() + " " + put.getMobile());
            }
        }

        // The help-serve price row is made visible for every order. Each amount is prefixed with
        // the yuan sign exactly as its getter returns it, with no number formatting.
        rlPriceHelpServe.setVisibility(View.VISIBLE);
        tvPriceHelpServe.setText("￥" + order.getTowPaymentAmount());//托付
        tvPriceRun.setText("￥" + order.getBasicsAmount());//跑腿
        tvPriceAll.setText("￥" + order.getOrderAmount());//总

        tvOrderNo.setText(order.getOrderNo());//订单编号
        tvOrderTime.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));//时间
        // Source 0 and 1 map to their own labels, and any other value, negatives included, maps to
        // the third. Payment source 0 maps to the first label and every other value to the second.
        tvOrderSource.setText(order.getOrderSrc() == 0 ? "安卓" : order.getOrderSrc() == 1 ? "ios" : "小程序");//来源
        tvOrderPayType.setText(order.getPaymentSrc() == 0 ? "微信" : "支付宝");//支付类型

        // In status "3" the net effect is this: the credentials row is hidden only when
        // getIsTowPayment and getIsConfirmTowPaymentAmount are both 1. In every other case it is
        // visible. The label is always the "modify" text in this status. Statuses "4" and "5" show
        // the "view" label. Any other status hides the row.
        if (order.getOrderStatus().equals("3")) {
            // Both branches set the same label, so the two flags decide only visibility.
            if (order.getIsTowPayment() == 1 && order.getIsConfirmTowPaymentAmount() == 1) {
                // 托付事宜不显示
                rlGetCredentials.setVisibility(View.GONE);
                tvGetCredentials.setText("修改取件凭证");
            } else {
                // 托付事宜显示
                rlGetCredentials.setVisibility(View.VISIBLE);
                tvGetCredentials.setText("修改取件凭证");
            }
            if (order.getIsConfirmTowPaymentAmount() == 0) {
                // 托付确认事宜显示
                rlGetCredentials.setVisibility(View.VISIBLE);
            }

            tvGetCredentials.setText("修改取件凭证");
        } else if (order.getOrderStatus().equals("4") || order.getOrderStatus().equals("5")) {
            rlGetCredentials.setVisibility(View.VISIBLE);
            tvGetCredentials.setText("查看取件凭证");
        } else {
            rlGetCredentials.setVisibility(View.GONE);
        }
    }

    /**
     * 电话对话框
     */
    private void phoneDialog() {
        // Both addresses are parsed when the dialog opens. The pickup address is used only inside
        // takePhone, while the dialog itself is given only the delivery mobile.
        final AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);//取
        final AddressJson collectAddressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);//送

        PhoneDialog2 dialog = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                // Without CALL_PHONE, the permission is requested with code 111 on Android M and
                // later. Either way, no call is placed during this tap.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                // ACTION_CALL dials the pickup mobile directly. A null address or an empty mobile
                // leaves the tap without effect.
                if (takeAddressJson != null && !TextUtils.isEmpty(takeAddressJson.getMobile())) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + takeAddressJson.getMobile())));
                }
            }

            @Override
            public void putPhone(Dialog dialog) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                if (collectAddressJson != null && !TextUtils.isEmpty(collectAddressJson.getMobile())) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + collectAddressJson.getMobile())));
                }
            }
        };

        //给对话框加入手机号码
        if (collectAddressJson != null) {
            // When the delivery address cannot be parsed, the dialog gets no number.
            dialog.setPutPhone(collectAddressJson.getMobile());
        }
        dialog.isCancel(true);
        dialog.dialog();
    }

    // 刷新数据
    public void reData(OrderAll order) {
        // Replaces the shown order and refills every view. The new order must be non-null and the
        // views bound, since setDate checks neither.
        this.order = order;
        setDate();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping playback and clearing currentPlayView before unbinding lets the first playVoice
        // on a rebuilt view start playback instead of treating the tap as a stop.
        MediaManager.release();
        currentPlayView = null;
        ButterKnife.unbind(this);

    }


    @OnClick({R.id.tv_get_credentials, R.id.order_item_phone_img, R.id.iv_photo, R.id.tv_look_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
            case R.id.tv_look_photo:
                // Any exception while building the photo URL or opening the preview is caught and
                // dropped, and the tap then does nothing.
                try {
                    List<String> list = new ArrayList<>();
                    list.add(ConstantValues.getUserImageNewUrl(order.getImageRemarkUrl()));
                    showPhotoWindow(list);
                } catch (Exception e) {
                }
                break;
            case R.id.tv_get_credentials:
                // openType is 2 while the label holds the modify text set for status 3, and 3
                // otherwise, so statuses 4 and 5 open with 3.
                startActivity(new Intent(getActivity(), UploadCredentialsActivity.class)
                        .putExtra("order_data", order)
                        .putExtra("jumpFrom", 1)
                        .putExtra("openType",
                                (tvGetCredentials.getText().equals("修改取件凭证") ?
                                        2 : 3)));
                break;
            case R.id.order_item_phone_img:
                phoneDialog();
                break;
        }
    }

    /**
     * 查看图片
     */
    private void showPhotoWindow(List<String> list) {
        // Opens a full-screen preview at the first of the given URLs. It can be closed by a tap, a
        // drag or the close button, and downloading is turned off.
        ImagePreview.getInstance()
                .setContext(getActivity())
                .setIndex(0)
                .setImageList(list)
                .setZoomTransitionDuration(500)
                .setEnableClickClose(true)
                .setEnableDragClose(true)
                .setShowCloseButton(true)
                .setCloseIconResId(R.drawable.ic_action_close)
                .setShowDownButton(false)
                .start();
    }

    /**
     * Holds the row that started the current playback, or null when nothing is playing. It is
     * compared by reference to turn a second tap into a stop.
     */
    public View currentPlayView;
    /**
     * Holds the image whose background shows the playing animation. Once set it is always
     * ivRemarkRecord, and it is reset to the idle icon when playback stops or ends.
     */
    public ImageView animView;

    /**
     * 播放语音
     */
    public void playVoice(View view, String path) {

        if (null != animView) {
            // 让前一个播放停止
            animView.setBackgroundResource(R.drawable.play_icon3);
        }
        if (currentPlayView != null && currentPlayView == view) {
            MediaManager.release();
            currentPlayView = null;
            return;
        }

        // 点击之后，再定位到它的位置，播放它的音乐
        currentPlayView = view;
        animView = ivRemarkRecord;
        animView.setBackgroundResource(R.drawable.my_hd_voice_to_icon);
        AnimationDrawable animation = (AnimationDrawable) animView.getBackground();
        // A null background shows a failure toast, but the sound is still played.
        if (null != animation) {
            animation.start();
        } else {
            Toasts.showShort("播放失败");
        }

        // On completion currentPlayView is cleared, so the next tap on the row plays again instead
        // of stopping, and the icon returns to idle.
        MediaManager.playSound(ClerkApplication.getInstance().getApplicationContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentPlayView = null;
                animView.setBackgroundResource(R.drawable.play_icon3);
            }
        });
    }
}
