/*
 * Binds a delivery worker's order list, drawing each order row in one of eight layouts by its view
 * type and refreshing countdowns once a second. convert reads the order's JSON address strings
 * (pickup, drop-off, goods), fills the row's text, shows only the action buttons that fit the
 * order status, and wires the contact button to a dialog that can place a phone call. A
 * java.util.Timer started in the constructor posts to the UI thread every second and rebinds each
 * row not marked timed out, so convert also rebuilds the arrival countdown. The timer is cancelled
 * on detach from the RecyclerView, or when the activity is finishing or destroyed, and is
 * restarted on reattach. playVoice keeps the row being played and its animated icon in two shared
 * fields, so a second tap on the same row stops playback.
 */
package com.obrovex.androidnew.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lanvato.android.base.adapter.BaseMultiItemQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.lanvato.android.base.adapter.entity.MultiItemEntity;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.util.KmUtil;
import com.obrovex.androidnew.util.MediaManager;
import com.obrovex.androidnew.util.PushUtils;
import com.obrovex.androidnew.util.StringUtil;
import com.obrovex.androidnew.widget.GlideRoundTransform;
import com.obrovex.androidnew.widget.SeeMoreView;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @包名 com.obrovex.androidnew.adapter
 */
public class ServiceOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Host activity: used for the phone dialog, call intents and permission requests, for posting
     * timer work to the UI thread, and for the timer's finishing or destroyed check.
     */
    private Activity mActivity;
    /**
     * Glide options for the photo thumbnail in type-5 rows; rebuilt on every bind, with a
     * rounded-corner transform of radius 5 and the same placeholder drawable used for error,
     * loading and null URLs.
     */
    private RequestOptions mOptions;


    /**
     * The data list must hold OrderAll objects, because convert and the timer cast each item to
     * OrderAll. Building the adapter also starts the one-second refresh timer.
     */
    public ServiceOrderAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        //加载底部实体布局
        this.mActivity = activity;
        // Each order type maps to a row layout; types 4 and 6 share the lv4 layout, and convert
        // tells them apart by order type.
        addItemType(TYPE_LEVEL_0, R.layout.item_order_lv_other);
        addItemType(TYPE_LEVEL_1, R.layout.item_order_service_lv1);
        addItemType(TYPE_LEVEL_2, R.layout.item_order_service_lv2);
        addItemType(TYPE_LEVEL_3, R.layout.item_order_service_lv3);
        addItemType(TYPE_LEVEL_4, R.layout.item_order_service_lv4);
        addItemType(TYPE_LEVEL_5, R.layout.item_order_service_lv5);
        // Same layout as type 4; the shared switch case later writes a different type label.
        addItemType(TYPE_LEVEL_6, R.layout.item_order_service_lv4);
        addItemType(TYPE_LEVEL_7, R.layout.item_order_service_lv7);
        // Starts the first timer here, so onAttachedToRecyclerView sees a non-null mTimer and does
        // not start a second one on first attach.
        startTime();
    }

    /**
     * These final ints have constant initializers, so they are compile-time constants; that lets
     * the constructor use them before field initializers run and lets convert use them as case
     * labels.
     */
    public final int TYPE_LEVEL_0 = 0;
    public final int TYPE_LEVEL_1 = 1;
    public final int TYPE_LEVEL_2 = 2;
    public final int TYPE_LEVEL_3 = 3;
    public final int TYPE_LEVEL_4 = 4;
    public final int TYPE_LEVEL_5 = 5;

    public final int TYPE_LEVEL_6 = 6;
    public final int TYPE_LEVEL_7 = 7;

    /**
     * Rebinds one row each time it scrolls into view and on every timer tick, so everything here
     * runs about once a second per visible row. View holders are reused, so every view a case
     * might show is first reset or set again; a case that skips a view leaves whatever the
     * previous order put there.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Every item is cast to OrderAll; an item of another MultiItemEntity class would throw
        // here.
        final OrderAll itemData = (OrderAll) item;
        // Hide all action buttons first; each case below turns back on only the ones its order
        // status allows, so a reused row never keeps a button from an earlier order.
        helper.getView(R.id.item_order_bottom_one_btn).setVisibility(View.GONE);
        helper.getView(R.id.item_order_bottom_two_btn).setVisibility(View.GONE);
        helper.getView(R.id.item_order_bottom_three_btn).setVisibility(View.GONE);
        helper.getView(R.id.item_order_bottom_cancel_btn).setVisibility(View.GONE);

        mOptions = new RequestOptions()
                .transform(new GlideRoundTransform(ClerkApplication.getInstance().getApplicationContext(), 5))
                .format(DecodeFormat.PREFER_RGB_565);
        mOptions.error(R.drawable.ic_default_placeholder_120);
        mOptions.placeholder(R.drawable.ic_default_placeholder_120);
        mOptions.fallback(R.drawable.ic_default_placeholder_120);
        // The null checks are needed because not every row layout has the linkman blocks; type 0's
        // layout may lack them.
        if (null != helper.getView(R.id.ll_start_linkman)) {
            helper.getView(R.id.ll_start_linkman).setVisibility(View.GONE);
        }
        if (null != helper.getView(R.id.ll_end_linkman)) {
            helper.getView(R.id.ll_end_linkman).setVisibility(View.GONE);
        }
        // Clicks on these buttons go to the adapter's child click listener (the print button is
        // only in the type-7 row). The contact button is wired separately through setLinkPhone.
        helper.addOnClickListener(R.id.item_order_bottom_two_btn);
        helper.addOnClickListener(R.id.item_order_bottom_cancel_btn);
        helper.addOnClickListener(R.id.item_order_bottom_print_btn);
        // The view type comes from the item's own item type, matched to the TYPE_LEVEL constants
        // registered in the constructor.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0: {
                break;
            }
            case TYPE_LEVEL_1: {//送餐
                if (itemData != null) {
                    String userName = "";
                    String takePhone = "";
                    // The pickup JSON gives avatar, name, address and mobile; if it is null or
                    // empty, userName and takePhone stay empty strings and the header views keep
                    // whatever they held before.
                    if (itemData.getTakeAddressJson() != null && !itemData.getTakeAddressJson().isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(itemData.getTakeAddressJson());
                        String headImageUrl = jsonObject.getString("headUrl");

                        String takePeoName = jsonObject.getString("userName");
                        String takeAddress = jsonObject.getString("address");
                        userName = jsonObject.getString("userName");
                        takePhone = jsonObject.getString("mobile");

                        ImageView headImg = helper.getView(R.id.item_order_top_head_img);
                        // A non-empty headUrl is turned into a full URL and shown as a circle;
                        // otherwise the bundled default head image is shown.
                        if (headImageUrl != null && !TextUtils.isEmpty(headImageUrl)) {
                            ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(headImageUrl), headImg);
                        } else {
                            Glide.with(mContext).load(R.drawable.ic_clerk_head).into(headImg);
                        }

                        helper.setText(R.id.item_order_top_head_name_txt, takePeoName);
                        helper.setText(R.id.item_order_top_head_time_txt, DateUtil.timestampSss2DateString(itemData.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        helper.setText(R.id.item_order_center_one_txt, takeAddress);
                        // The address may end in "#number". For example "Block A#12" splits into
                        // ["Block A","12"], shows 12 as the number and "Block A" as the address;
                        // "A#B#7" shows 7 and "A#B". split drops trailing empty parts, so "Block
                        // A#" gives one part and hides the number block.
                        String[] strings = takeAddress.split("#");
                        if (strings.length >= 2) {
                            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_number, strings[strings.length - 1]);
                            // Only the last "#" plus the last part is removed.
                            helper.setText(R.id.item_order_center_one_txt, takeAddress.substring(0, takeAddress.lastIndexOf("#" + strings[strings.length - 1])));
                        } else {
                            helper.getView(R.id.ll_number).setVisibility(View.GONE);
                        }
                    }
                    // Drop-off details; without drop-off JSON the end linkman shows just the
                    // full-width space separator.
                    String putPeoName = "";
                    String putPhone = "";
                    if (itemData.getCollectAddressJson() != null && !itemData.getCollectAddressJson().isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(itemData.getCollectAddressJson());
                        String putAddress = jsonObject.getString("address");
                        putPeoName = jsonObject.getString("userName");
                        putPhone = jsonObject.getString("mobile");
                        helper.setText(R.id.item_order_center_two_txt, putAddress);
                    }

                    // Name and phone are joined by a full-width space into the name view; the
                    // separate phone views are cleared.
                    helper.getView(R.id.ll_start_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_name, userName + "　" + takePhone);
                    helper.setText(R.id.tv_start_phone, "");

                    helper.getView(R.id.ll_end_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_end_name, putPeoName + "　" + putPhone);
                    helper.setText(R.id.tv_end_phone, "");

                    // Replaces any earlier click listener on the contact button with one bound to
                    // this order's pickup and drop-off numbers.
                    setLinkPhone(helper.getView(R.id.item_order_bottom_one_btn), takePhone, putPhone);
                    LinearLayout liRemark = helper.getView(R.id.ll_item_remark);
                    if (itemData.getTextRemark() != null && !itemData.getTextRemark().isEmpty()) {
                        liRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, itemData.getTextRemark());
                    } else {
                        liRemark.setVisibility(View.GONE);
                    }

                    // The cancel button appears only in status "2"; it is enabled and orange when
                    // isChargeback is 1, and disabled and gray otherwise. In other statuses it
                    // stays hidden from the reset above.
                    if (itemData.getOrderStatus() != null && itemData.getOrderStatus().equals("2")) {
                        helper.getView(R.id.item_order_bottom_cancel_btn).setVisibility(View.VISIBLE);
                        if (itemData.getIsChargeback() == 1) {
                            helper.getView(R.id.item_order_bottom_cancel_btn).setEnabled(true);
                            ((TextView) helper.getView(R.id.item_order_bottom_cancel_btn)).setTextColor(mContext.getResources().getColor(R.color.font_orange_light_color));
                        } else {
                            helper.getView(R.id.item_order_bottom_cancel_btn).setEnabled(false);
                            ((TextView) helper.getView(R.id.item_order_bottom_cancel_btn)).setTextColor(mContext.getResources().getColor(R.color.font_gray_color));
                        }
                    }
                    helper.setText(R.id.item_order_center_money_txt, itemData.getBasicsAmount() + "元");
                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(itemData.getServiceDistance()));
                    helper.getView(R.id.item_order_bottom_time_txt).setVisibility(View.GONE);

                    // Countdown shown only for statuses "2", "3" and "4". It is recomputed on each
                    // timer tick from the current clock against the estimated arrival time in
                    // milliseconds.
                    if (null != itemData.getOrderStatus()) {
                        String status = itemData.getOrderStatus();
                        if (status.equals("2") || status.equals("3") || status.equals("4")) {
                            long now = System.currentTimeMillis();
                            long arried = itemData.getEstimatedArrivedDate();
                            // Past the estimate, the row shows a red timed-out label and is marked
                            // timed out; the timer then stops rebinding it.
                            if (now > arried) {
                                helper.setTextColor(R.id.tv_estimatedArrivedDate, mContext.getResources().getColor(R.color.red));
                                helper.setText(R.id.tv_estimatedArrivedDate, "已超时");
                                itemData.setTimeOut(true);
                            } else {
                                // Whole seconds left, truncated. For example 299,500 ms left gives
                                // 299 seconds and shows 299/60 + 1 = 5 minutes.
                                long second = (arried - now) / 1000;
                                // remindTime/1000 is 300, so the reminder sound plays on a tick
                                // where exactly 300 whole seconds remain; that tick shows 300/60 =
                                // 5 minutes without the +1.
                                if (second == (remindTime / 1000)) {
                                    PushUtils.playSoundTimeout(mActivity.getApplicationContext());
                                    helper.setTextColor(R.id.tv_estimatedArrivedDate, mContext.getResources().getColor(R.color.black3));
                                    helper.setText(R.id.tv_estimatedArrivedDate, Html.fromHtml(String.format("还剩<font color='#AF31AF'>%1$s</font>分钟送餐", second / 60)));
                                } else {
                                    // Other ticks round the minutes up: 301 seconds shows 301/60 +
                                    // 1 = 6 minutes, and 59 seconds shows 1.
                                    helper.setTextColor(R.id.tv_estimatedArrivedDate, mContext.getResources().getColor(R.color.black3));
                                    helper.setText(R.id.tv_estimatedArrivedDate, Html.fromHtml(String.format("还剩<font color='#AF31AF'>%1$s</font>分钟送餐", (second / 60) + 1)));
                                }
                                itemData.setTimeOut(false);
                            }
                            helper.setVisible(R.id.ll_estimatedArrivedDate, true);
                        } else {
                            helper.setVisible(R.id.ll_estimatedArrivedDate, false);
                        }
                    }
                    // Action buttons are shown only when the status is not "7"; status "2" ends
                    // with the second button labelled as picked up, and status "4" as confirm
                    // complete.
                    if (itemData.getOrderStatus() != null && !itemData.getOrderStatus().equals("7")) {
                        if (itemData.getOrderStatus() != null) {
                            if (itemData.getOrderStatus().equals("2")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "开始服务");
                                helper.setText(R.id.item_order_bottom_two_btn, "已取餐");
                            } else if (itemData.getOrderStatus().equals("4")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "确认完成");
                            }
                        }
                        // The contact button appears for every non-"7" status of this type.
                        helper.setVisible(R.id.item_order_bottom_one_btn, true);
                        helper.setText(R.id.item_order_bottom_one_btn, "联系TA");
                        helper.setText(R.id.item_order_bottom_one_btn, "联系TA");
                    }
                }
                break;
            }
            case TYPE_LEVEL_2: {//排队
                if (itemData != null) {
                    String userName = "";
                    String takePhone = "";
                    if (itemData.getTakeAddressJson() != null && !itemData.getTakeAddressJson().isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(itemData.getTakeAddressJson());
                        String headImageUrl = jsonObject.getString("headUrl");

                        String takePeoName = jsonObject.getString("userName");
                        String takeAddress = jsonObject.getString("address");
                        userName = jsonObject.getString("userName");
                        takePhone = jsonObject.getString("mobile");

                        ImageView headImg = helper.getView(R.id.item_order_top_head_img);
                        if (headImageUrl != null && !TextUtils.isEmpty(headImageUrl)) {
                            ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(headImageUrl), headImg);
                        } else {
                            Glide.with(mContext).load(R.drawable.ic_clerk_head).into(headImg);
                        }

                        helper.setText(R.id.item_order_top_head_name_txt, takePeoName);
                        helper.setText(R.id.item_order_top_head_time_txt, DateUtil.timestampSss2DateString(itemData.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        helper.setText(R.id.item_order_center_one_txt, takeAddress);
                        // Same "#number" split as type 1, but here the address text keeps its
                        // "#number" suffix.
                        String[] strings = takeAddress.split("#");
                        if (strings.length >= 2) {
                            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_number, strings[strings.length - 1]);
                        } else {
                            helper.getView(R.id.ll_number).setVisibility(View.GONE);
                        }
                    }
                    // This type shows the order amount; type 1 shows the basic amount instead.
                    helper.setText(R.id.item_order_center_money_txt, itemData.getOrderAmount() + "元");


                    helper.getView(R.id.ll_start_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_name, userName + "　" + takePhone);
                    helper.setText(R.id.tv_start_phone, "");

                    // Only a pickup number is passed, so the dialog's second number is an empty
                    // string.
                    setLinkPhone(helper.getView(R.id.item_order_bottom_one_btn), takePhone, "");

                    if (itemData.getOrderStatus() != null && !itemData.getOrderStatus().equals("7")) {
                        if (itemData.getOrderStatus() != null) {
                            if (itemData.getOrderStatus().equals("2")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "开始服务");
                                helper.setText(R.id.item_order_bottom_two_btn, "已取餐");
                            } else if (itemData.getOrderStatus().equals("4")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "确认完成");
                            }
                        }
                    }

                    TextView tv_receipt = helper.getView(R.id.look_receipt);
                    // The receipt link shows only when an image remark URL exists; its click goes
                    // to the child click listener, and the paint flag draws it underlined.
                    if (!StringUtils.isEmpty(itemData.getImageRemarkUrl())) {
                        tv_receipt.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.look_receipt);
                        tv_receipt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tv_receipt.getPaint().setAntiAlias(true);//抗锯齿
                    } else {
                        tv_receipt.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case TYPE_LEVEL_3: {//取送件
                if (itemData != null) {
                    JSONObject jsonObject = null;
                    JSONObject jsonObject2 = null;
                    String takeAddress = "";
                    String takePeoName = "";
                    String takePhone = "";
                    String putAddress = "";
                    String putPeoName = "";
                    String putPhone = "";

                    String cont = "";
                    // Goods JSON is expected as {"info":[{"name":...},...],"weight":...}. Two
                    // items plus weight give "n1 | n2 | " followed by the weight. Any parse or
                    // null error is caught, so the title shows whatever was appended before the
                    // failure, possibly an empty string.
                    try {
                        JSONObject json = JSON.parseObject(itemData.getGoodsInfo());
                        JSONArray jsonArray = json.getJSONArray("info");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject j = JSON.parseObject(jsonArray.get(i).toString());
                            cont += j.getString("name") + " | ";
                        }
                        cont += json.getString("weight");
                    } catch (Exception e) {

                    }
                    // Set after the try, so the title is always overwritten, even when parsing
                    // failed.
                    helper.setText(R.id.tv_title, cont);
                    helper.setText(R.id.item_order_center_money_txt, itemData.getOrderAmount() + "元");

                    if (itemData.getTakeAddressJson() != null && !itemData.getTakeAddressJson().isEmpty()) {
                        jsonObject = JSON.parseObject(itemData.getTakeAddressJson());
                        takeAddress = jsonObject.getString("address");
                        takePeoName = jsonObject.getString("userName");
                        takePhone = jsonObject.getString("mobile");
                        helper.setText(R.id.item_order_center_one_txt, takeAddress);
                    }
                    if (itemData.getCollectAddressJson() != null && !itemData.getCollectAddressJson().isEmpty()) {
                        jsonObject2 = JSON.parseObject(itemData.getCollectAddressJson());
                        putAddress = jsonObject2.getString("address");
                        putPeoName = jsonObject2.getString("userName");
                        putPhone = jsonObject2.getString("mobile");
                        helper.setText(R.id.item_order_center_two_txt, putAddress);
                    }

                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(itemData.getServiceDistance()));
                    LinearLayout liRemark = helper.getView(R.id.ll_item_remark);
                    if (itemData.getTextRemark() != null && !itemData.getTextRemark().isEmpty()) {
                        liRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, itemData.getTextRemark());
                    } else {
                        liRemark.setVisibility(View.GONE);
                    }


                    // An immediateService of "0" means pick up now; any other non-empty value
                    // shows the designated time. A null or empty value leaves the time text
                    // unchanged from the reused row.
                    if (itemData.getImmediateService() != null && !itemData.getImmediateService().isEmpty()) {
                        if (itemData.getImmediateService().equals("0")) {
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：立即取件");
                        } else {
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：" + DateUtil.timestampSss2DateString(itemData.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
                        }
                    }

                    helper.getView(R.id.ll_start_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_name, takePeoName + "　" + takePhone);
                    helper.setText(R.id.tv_start_phone, "");

                    helper.getView(R.id.ll_end_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_end_name, putPeoName + "　" + putPhone);
                    helper.setText(R.id.tv_end_phone, "");

                    setLinkPhone(helper.getView(R.id.item_order_bottom_one_btn), takePhone, putPhone);

                    // Status "3" shows the third, non-action label instead of the second button;
                    // "2" and "4" show the pickup-done and delivery-done actions.
                    if (itemData.getOrderStatus() != null && !itemData.getOrderStatus().equals("7")) {
                        if (itemData.getOrderStatus() != null) {
                            if (itemData.getOrderStatus().equals("2")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "取件完成");
                            } else if (itemData.getOrderStatus().equals("3")) {
                                helper.setVisible(R.id.item_order_bottom_three_btn, true);
                                helper.setText(R.id.item_order_bottom_three_btn, "待用户确认");
                            } else if (itemData.getOrderStatus().equals("4")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "派件完成");
                            }
                        }
                        helper.setVisible(R.id.item_order_bottom_one_btn, true);
                        helper.setText(R.id.item_order_bottom_one_btn, "联系TA");
                    }
                }
                break;
            }
            case TYPE_LEVEL_4:
            case TYPE_LEVEL_6: {

                //     代购
                ImageView mIvExpand = helper.getView(R.id.iv_expand);
                // The expand icon is reset to its open state on every bind, because each timer
                // tick rebinds the row.
                SeeMoreView mEtvTitle = helper.getView(R.id.etv_title);
                mIvExpand.setImageResource(R.drawable.icon_order_news_open);

                if (itemData != null) {
                    // SeeMoreView receives the expand icon before its text, so it can drive the
                    // icon when the goods text is collapsed or expanded.
                    if (itemData.getGoodsInfo() != null) {
                        mEtvTitle.setCollView(mIvExpand);
                        mEtvTitle.setText(itemData.getGoodsInfo());
                    }

                    // Types 4 and 6 share this case; the order type picks the label, and any other
                    // value leaves the label from the layout or the reused row.
                    if (itemData.getOrderType() == 4) {
                        helper.setText(R.id.tv_order_type, "代购");
                    } else if (itemData.getOrderType() == 6) {
                        helper.setText(R.id.tv_order_type, "送药");
                    }

                    helper.setText(R.id.item_order_center_money_txt, itemData.getOrderAmount() + "元");
                    // takeAddressServiceType chooses the start block: 0 shows the pickup address
                    // with distance, and 1 shows a rider-buys-nearby text and hides the distance.
                    // Other values change neither.
                    int type = itemData.getTakeAddressServiceType();
                    TextView mTvKm = helper.getView(R.id.item_order_center_km_txt);

                    String startName = "";
                    String startPhone = "";
                    String endName = "";
                    String endPhone = "";

                    // For type 0 the start linkman stays hidden, and startName and startPhone are
                    // never read from JSON, so they stay empty strings.
                    if (type == 0) {
                        if (itemData.getTakeAddressJson() != null && !itemData.getTakeAddressJson().isEmpty()) {
                            JSONObject jsonObject = JSON.parseObject(itemData.getTakeAddressJson());
                            String address = jsonObject.getString("address");

                            helper.setText(R.id.item_order_center_one_txt, address);


                            mTvKm.setVisibility(View.VISIBLE);
                            mTvKm.setText(KmUtil.getInstance().getDistance(itemData.getServiceDistance()));

                            helper.getView(R.id.ll_start_linkman).setVisibility(View.GONE);
                            helper.setText(R.id.tv_start_name, startName + "　" + startPhone);
                            helper.setText(R.id.tv_start_phone, "");
                        }
                    } else if (type == 1) {
                        mTvKm.setVisibility(View.GONE);
                        helper.getView(R.id.ll_start_linkman).setVisibility(View.GONE);
                        helper.setText(R.id.item_order_center_one_txt, "骑手就近购买");
                    }

                    // Only the drop-off side supplies a contact name and phone in this case.
                    if (itemData.getCollectAddressJson() != null && !itemData.getCollectAddressJson().isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(itemData.getCollectAddressJson());
                        String address = jsonObject.getString("address");
                        endName = jsonObject.getString("userName");
                        endPhone = jsonObject.getString("mobile");
                        helper.setText(R.id.item_order_center_two_txt, address);
                    }

                    helper.getView(R.id.ll_end_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_end_name, endName + "　" + endPhone);
                    helper.setText(R.id.tv_end_phone, "");

                    // startPhone is never assigned in this case, so the dialog's first number is
                    // an empty string.
                    setLinkPhone(helper.getView(R.id.item_order_bottom_one_btn), startPhone, endPhone);

                    LinearLayout liRemark = helper.getView(R.id.ll_item_remark);
                    if (itemData.getTextRemark() != null && !itemData.getTextRemark().isEmpty()) {
                        liRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, itemData.getTextRemark());
                    } else {
                        liRemark.setVisibility(View.GONE);
                    }

                    if (itemData.getOrderStatus() != null && !itemData.getOrderStatus().equals("7")) {
                        if (itemData.getOrderStatus() != null) {
                            if (itemData.getOrderStatus().equals("2")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "购买完成");
                            } else if (itemData.getOrderStatus().equals("3")) {
                                helper.setVisible(R.id.item_order_bottom_three_btn, true);
                                helper.setText(R.id.item_order_bottom_three_btn, "等待用户支付");
                            } else if (itemData.getOrderStatus().equals("4")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "派件完成");
                            }
                        }
                        helper.setVisible(R.id.item_order_bottom_one_btn, true);
                        helper.setText(R.id.item_order_bottom_one_btn, "联系TA");
                    }
                }
                break;
            }
            case TYPE_LEVEL_5: {//服务
                if (itemData != null) {

                    String putPeoName = "";
                    String putAddress = "";
                    String putPhone = "";

                    // This type has only a service address, read from the drop-off JSON; it is
                    // shown in the start linkman block.
                    if (itemData.getCollectAddressJson() != null && !itemData.getCollectAddressJson().isEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(itemData.getCollectAddressJson());
                        putAddress = jsonObject.getString("address");
                        putPeoName = jsonObject.getString("userName");
                        putPhone = jsonObject.getString("mobile");
                        helper.setText(R.id.item_order_center_two_txt, putAddress);
                    }

                    if (itemData.getImmediateService() != null && !itemData.getImmediateService().isEmpty()) {
                        if (itemData.getImmediateService().equals("0")) {
                            helper.setText(R.id.item_order_bottom_time_txt, "服务时间：立即服务");
                        } else {
                            helper.setText(R.id.item_order_bottom_time_txt, "服务时间：" + DateUtil.timestampSss2DateString(itemData.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
                        }
                    }

                    helper.getView(R.id.ll_start_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_name, putPeoName + "　" + putPhone);
                    helper.setText(R.id.tv_start_phone, "");

                    LinearLayout llPhoto = helper.getView(R.id.ll_photo);
                    ImageView ivPhoto = helper.getView(R.id.iv_photo);
                    TextView tvPhoto = helper.getView(R.id.tv_look_photo);
                    // With an image remark, the thumbnail loads through mOptions and both the link
                    // and the image forward clicks to the child click listener; otherwise the
                    // photo row is hidden.
                    if (!StringUtils.isEmpty(itemData.getImageRemarkUrl())) {
                        tvPhoto.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tvPhoto.getPaint().setAntiAlias(true);//抗锯齿

                        Glide.with(mContext).load(ConstantValues.getUserImageNewUrl(itemData.getImageRemarkUrl())).apply(mOptions).into(ivPhoto);

                        llPhoto.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.tv_look_photo);
                        helper.addOnClickListener(R.id.iv_photo);
                    } else {
                        llPhoto.setVisibility(View.GONE);
                    }
                    // The service customer's number is the dialog's first number; the second is
                    // empty.
                    setLinkPhone(helper.getView(R.id.item_order_bottom_one_btn), putPhone, "");

                    // A missing text remark becomes an empty string, so the string resource is
                    // formatted with the goods info and "" rather than with null.
                    String text = "";
                    if (itemData.getTextRemark() != null && !itemData.getTextRemark().isEmpty()) {
                        text = itemData.getTextRemark();
                    }
                    // order_type_remark is formatted with goods info and remark text, then parsed
                    // as HTML, so tags in that resource or in either value will render.
                    helper.setText(R.id.tv_item_remark, Html.fromHtml(ClerkApplication.getInstance().getResources().getString(
                            R.string.order_type_remark, itemData.getGoodsInfo(), text)));
                    helper.setText(R.id.item_order_center_money_txt, itemData.getOrderAmount() + "元");
                    if (itemData.getOrderStatus() != null && !itemData.getOrderStatus().equals("7")) {
                        if (itemData.getOrderStatus() != null) {
                            if (itemData.getOrderStatus().equals("2")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "开始服务");
                            } else if (itemData.getOrderStatus().equals("4")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "派件完成");
                            } else if (itemData.getOrderStatus().equals("3")) {
                                // In status "3", isTowPayment 1 first sets the waiting-for-payment
                                // label, and isConfirmTowPaymentAmount 1 then overwrites it with
                                // waiting-for-confirmation; without isTowPayment the label is
                                // waiting-for-confirmation.
                                if (itemData.getIsTowPayment() == 1) {
                                    helper.setVisible(R.id.item_order_bottom_three_btn, true);
                                    helper.setText(R.id.item_order_bottom_three_btn, "等待用户支付");
                                    if (itemData.getIsConfirmTowPaymentAmount() == 1) {
                                        helper.setVisible(R.id.item_order_bottom_three_btn, true);
                                        helper.setText(R.id.item_order_bottom_three_btn, "等待用户确认");
                                    }
                                } else {
                                    helper.setVisible(R.id.item_order_bottom_three_btn, true);
                                    helper.setText(R.id.item_order_bottom_three_btn, "等待用户确认");
                                }
                            }
                        }
                        helper.setVisible(R.id.item_order_bottom_one_btn, true);
                        helper.setText(R.id.item_order_bottom_one_btn, "联系TA");
                    }

                    // The voice remark is "url|seconds"; "[|]" is a regex class matching a literal
                    // pipe. For example "a.amr|12" shows 12" and plays a.amr.
                    String record = itemData.getVoiceRemarkUrl();
                    if (TextUtils.isEmpty(record)) {
                        helper.getView(R.id.rl_remark_record).setVisibility(View.GONE);
                    } else {
                        // 格式：地址|时长
                        String url[] = record.split("[|]");

                        // Without a "|" part the duration text keeps its previous value, but the
                        // row is still shown and playable.
                        if (url.length > 1)
                            helper.setText(R.id.tv_remark_record, url[1] + "\"");
                        helper.getView(R.id.rl_remark_record).setVisibility(View.VISIBLE);
                        // The listener is replaced on every bind; it captures this row's URL array
                        // and passes the tapped layout to playVoice.
                        helper.getView(R.id.rl_remark_record).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playVoice(view, ConstantValues.getUserImageNewUrl(url[0]));
                            }
                        });
                    }
                }
                break;
            }
            case TYPE_LEVEL_7: {
                /**
                 * 集包
                  */
                if (itemData != null) {
                    String address = "";
                    String takePeoName = "";
                    String takePhone = "";
                    String putAddress = "";
                    String putPeoName = "";
                    String putPhone = "";

                    // Goods info is shown followed by a kilogram unit.
                    helper.setText(R.id.tv_title, itemData.getGoodsInfo() + "公斤");
                    helper.setText(R.id.item_order_center_money_txt, itemData.getOrderAmount() + "元");

                    // Each JSON block has its own try, so bad pickup JSON blanks only the address
                    // and number; name and phone keep whatever was read before the failure.
                    if (!StringUtils.isEmpty(itemData.getTakeAddressJson())) {
                        try {
                        JSONObject jsonObject = JSON.parseObject(itemData.getTakeAddressJson());
                         address = jsonObject.getString("address");
                         takePeoName = jsonObject.getString("userName");
                         takePhone = jsonObject.getString("mobile");
                        String orderCode = jsonObject.getString("orderCode");
                        helper.setText(R.id.item_order_center_one_txt,address);
                        // The number block uses the JSON's orderCode here, not a "#" suffix of the
                        // address.
                        if (!StringUtil.isEmpty(orderCode)) {
                            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_number, orderCode);
                        } else {
                            helper.getView(R.id.ll_number).setVisibility(View.GONE);
                        }
                        } catch (Exception e) {
                            // On a parse failure the address is blanked and the number block
                            // hidden.
                            helper.setText(R.id.item_order_center_one_txt,"");
                            helper.getView(R.id.ll_number).setVisibility(View.GONE);
                        }
                    }
                    // Drop-off JSON also gives the station name; on failure only the label prefix
                    // is shown.
                    if (!StringUtils.isEmpty(itemData.getCollectAddressJson())) {
                        try {
                        JSONObject jsonObject = JSON.parseObject(itemData.getCollectAddressJson());
                         putAddress = jsonObject.getString("address");
                         putPeoName = jsonObject.getString("userName");
                         putPhone = jsonObject.getString("mobile");
                        String posthouseName = jsonObject.getString("posthouseName");
                        helper.setText(R.id.item_order_center_two_txt, putAddress);
                        helper.setText(R.id.tv_station_address, "所属站点："+posthouseName);
                        } catch (Exception e) {
                            helper.setText(R.id.item_order_center_two_txt,"");
                            helper.setText(R.id.tv_station_address, "所属站点：");
                        }
                    }

                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(itemData.getServiceDistance()));
                    LinearLayout liRemark = helper.getView(R.id.ll_item_remark);
                    if (itemData.getTextRemark() != null && !itemData.getTextRemark().isEmpty()) {
                        liRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, itemData.getTextRemark());
                    } else {
                        liRemark.setVisibility(View.GONE);
                    }


                    if (itemData.getImmediateService() != null && !itemData.getImmediateService().isEmpty()) {
                        if (itemData.getImmediateService().equals("0")) {
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：立即取件");
                        } else {
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：" + DateUtil.timestampSss2DateString(itemData.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
                        }
                    }

                    helper.getView(R.id.ll_start_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_name, takePeoName + "　" + takePhone);
                    helper.setText(R.id.tv_start_phone, "");

                    helper.getView(R.id.ll_end_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_end_name, putPeoName + "　" + putPhone);
                    helper.setText(R.id.tv_end_phone, "");

                    // For this type the contact dialog opens from the station phone view, because
                    // the bottom contact button is hidden at the end of the case.
                    setLinkPhone(helper.getView(R.id.ll_station_phone), takePhone, putPhone);
                    // The third label and print button are reset here, since the reset at the top
                    // of convert covers neither.
                    helper.getView(R.id.item_order_bottom_three_text).setVisibility(View.GONE);
                    helper.getView(R.id.item_order_bottom_print_btn).setVisibility(View.GONE);
                    // Status "4" also shows the print button, which the constructor-level child
                    // click wiring already covers; status "8" shows a pick-up action.
                    if (itemData.getOrderStatus() != null && !itemData.getOrderStatus().equals("7")) {
                        if (itemData.getOrderStatus() != null) {
                            if (itemData.getOrderStatus().equals("2")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "开始服务");
                            } else if (itemData.getOrderStatus().equals("3")) {
                                helper.setVisible(R.id.item_order_bottom_three_text, true);
                                helper.setText(R.id.item_order_bottom_three_text, "等待用户支付");
                            } else if (itemData.getOrderStatus().equals("4")) {
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "完成");
                                helper.setVisible(R.id.item_order_bottom_print_btn, true);
                            } else if (itemData.getOrderStatus().equals("8")) {
                                // Status "8" is handled only by this type.
                                helper.setVisible(R.id.item_order_bottom_two_btn, true);
                                helper.setText(R.id.item_order_bottom_two_btn, "取件");
                            }

                        }
                    }
                }
                // Placed outside the null check, so the contact button is hidden for every type-7
                // row, even one with no data.
                helper.getView(R.id.item_order_bottom_one_btn).setVisibility(View.GONE);
                break;
            }
        }
    }


    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Restarts the refresh timer only if a detach had cancelled it; the null check stops a second
     * timer running alongside the constructor's.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mTimer == null) {
            startTime();
        }
    }

    /**
     * Cancelling and clearing mTimer stops the per-second rebinds while detached and lets a later
     * attach start a fresh timer.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Sets the given view's click to open a two-number dialog; each dialog callback dials one
     * number. Each call replaces the view's previous listener, so the numbers always belong to the
     * most recent bind.
     */
    private void setLinkPhone(View view, final String startPhone, final String endPhone) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneDialog2 mPhoneDialog = new PhoneDialog2(mActivity) {
                    @Override
                    public void takePhone(Dialog dialog) {
                        // Without CALL_PHONE the callback asks for it (request code 111, on
                        // Android 6 and later only) and returns without dialing; the user has to
                        // tap again after granting.
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                        111);
                            }
                            return;
                        }
                        // ACTION_CALL dials straight away instead of opening the dialer, which is
                        // why the permission check above is needed.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + startPhone));
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void putPhone(Dialog dialog) {
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                        111);
                            }
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + endPhone));
                        mActivity.startActivity(intent);
                    }
                };
                // The dialog is given both numbers before it is shown, and isCancel(true) is set.
                mPhoneDialog.setTakePhone(startPhone);
                mPhoneDialog.setPutPhone(endPhone);
                mPhoneDialog.isCancel(true);
                mPhoneDialog.dialog();
            }
        });

    }

    /**
     * Row whose voice remark is playing, or null; a second tap on the same view stops playback.
     */
    public View currentPlayView;

    /**
     * Icon animating for the current playback; it is reset to the static icon when another row
     * starts or playback completes.
     */
    public ImageView animView;

    /**
     * Toggles voice playback for one row: a tap on the playing row releases the player, and any
     * other tap restarts the icon animation and plays the new URL.
     */
    public void playVoice(View view, String url) {
        // The previous row's icon is reset first in every path, including the stop path below.
        if (animView != null) {
            animView.setBackgroundResource(R.drawable.play_icon3);
        }
        // Matching by view identity: because rows are rebound, the same reused layout counts as
        // the same row.
        if (currentPlayView != null && currentPlayView == view) {
            MediaManager.release();
            currentPlayView = null;
            return;
        }
        currentPlayView = view;
        // The animated icon must be a child of the clicked layout with id iv_remark_record;
        // otherwise this line throws.
        animView = (ImageView) view.findViewById(R.id.iv_remark_record);
        // 播放动画
        animView.setBackgroundResource(R.drawable.my_hd_voice_to_icon);
        // The background is expected to be an animation-list; a null result shows a
        // playback-failed toast, but the sound is still requested.
        AnimationDrawable animation = (AnimationDrawable) animView.getBackground();
        if (animation != null) {
            animation.start();
        } else {
            Toasts.showShort("播放失败");
        }
        // On completion the row is cleared and the icon reset, so the next tap on it plays again
        // instead of stopping.
        MediaManager.playSound(ClerkApplication.getInstance().getApplicationContext(), url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                currentPlayView = null;
                animView.setBackgroundResource(R.drawable.play_icon3);
            }
        });
    }

    /**
     * 剩余5分钟时提醒
     */
    private long remindTime = 1000 * 60 * 5;
    private long sss = System.currentTimeMillis();
    /**
     * Current refresh timer, or null while the adapter is detached.
     */
    private Timer mTimer;

    /**
     * Schedules a task with no delay and a 1000 ms period on the timer's own background thread;
     * the UI work is posted to the activity's main thread.
     */
    private void startTime() {
        // The task holds this local reference, so it can cancel its own timer even after mTimer is
        // cleared or replaced.
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops the timer once the activity is finishing or destroyed, so no more work is
                // posted to it.
                if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Rebinds every row not marked timed out, which reruns convert and updates
                        // its countdown; a timed-out type-1 row is no longer refreshed.
                        for (int i = 0; i < mData.size(); i++) {
                            if (!((OrderAll) mData.get(i)).isTimeOut())
                                notifyItemChanged(i);
                        }
                    }
                });
            }

        }, 0, 1000L);
    }


}
