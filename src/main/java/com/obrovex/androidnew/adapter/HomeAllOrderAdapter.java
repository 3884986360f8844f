/*
 * Binds one order row of a multi-type list. The constructor maps each view type to a layout, and
 * convert casts every item to OrderAll, hides both bottom buttons, then fills the row by view type
 * from the order's fields and its take and collect address JSON strings. Level 7 rows get a tap
 * handler that opens a phone dialog through setLinkPhone, which dials only when the call
 * permission is granted. Level 5 rows with a voice remark play it through playVoice, which keeps
 * the playing row and its animated icon in two shared fields so a second tap on the same row stops
 * it. setLast lets the caller show a spacer under the final row.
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
import com.obrovex.androidnew.util.StringUtil;
import com.obrovex.androidnew.widget.GlideRoundTransform;
import com.obrovex.androidnew.widget.SeeMoreView;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.util.List;

/**
 * Every item must be an OrderAll, because convert casts each MultiItemEntity to it. The view type
 * the base adapter reports for an item picks the layout registered in the constructor and the
 * branch taken in convert.
 */
public class HomeAllOrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type keys. Each value is passed to addItemType and matched in the switch of convert.
     * Type 0 gets no branch content, so its row only receives the button reset and the bottom
     * spacer handling.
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
     * Set only through setLast. Together with the last position, it decides whether the bottom
     * spacer view is shown.
     */
    private boolean isLast = false;

    /**
     * Row view whose voice remark is playing, or null when none is playing. playVoice compares it
     * by identity to tell a second tap on the same row from a tap on another row.
     */
    public View currentPlayView;
    /**
     * Icon inside the playing row whose background animates. It keeps its value after playback
     * ends, so the next playVoice call can reset it to the static icon.
     */
    public ImageView animView;

    /**
     * Activity used to build the phone dialog, check and request the call permission, and start
     * the dial intent.
     */
    private Activity mActivity;
    /**
     * Glide options with rounded corners of radius 5, RGB_565 decoding and one placeholder for
     * error, loading and fallback. They are rebuilt on each convert call and applied to the level
     * 5 photo.
     */
    private RequestOptions mOptions;

    /**
     * Types 4 and 6 both map to item_order_lv4. That is why their shared branch in convert finds
     * the same view ids, and only the order-type label differs.
     */
    public HomeAllOrderAdapter(List<MultiItemEntity> datas, Activity activity) {
        super(datas);
        this.mActivity = activity;
        addItemType(TYPE_LEVEL_0, R.layout.item_order_lv_other);
        addItemType(TYPE_LEVEL_1, R.layout.item_order_lv1);
        addItemType(TYPE_LEVEL_2, R.layout.item_order_lv2);
        addItemType(TYPE_LEVEL_3, R.layout.item_order_lv3);
        addItemType(TYPE_LEVEL_4, R.layout.item_order_lv4);
        addItemType(TYPE_LEVEL_5, R.layout.item_order_lv5);
        addItemType(TYPE_LEVEL_6, R.layout.item_order_lv4);
        addItemType(TYPE_LEVEL_7, R.layout.item_order_lv7);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item, int position) {
        // The cast runs before any null check, so an item of another class fails here with
        // ClassCastException. The per-branch null checks only cover a null item.
        final OrderAll orderAll = (OrderAll) item;
        // Both bottom buttons are hidden first because the holder may be recycled from a row that
        // showed them. A branch shows the second button again only when the order status is "1".
        helper.setVisible(R.id.item_order_bottom_one_btn, false);
        helper.setVisible(R.id.item_order_bottom_two_btn, false);
        mOptions = new RequestOptions()
                .transform(new GlideRoundTransform(ClerkApplication.getInstance().getApplicationContext(), 5))
                .format(DecodeFormat.PREFER_RGB_565);
        mOptions.error(R.drawable.ic_default_placeholder_120);// 加载失败的图片
        mOptions.placeholder(R.drawable.ic_default_placeholder_120);// 加载成功之前占位图
        mOptions.fallback(R.drawable.ic_default_placeholder_120);
        // The second button's click is forwarded to the adapter's child-click listener on every
        // bind, even when the button stays hidden.
        helper.addOnClickListener(R.id.item_order_bottom_two_btn);
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0://其他
                break;
            case TYPE_LEVEL_1:
                if (orderAll != null) {
                    // The take-address JSON is read for headUrl, userName and address. A null or
                    // empty string skips the whole header, so those views keep whatever the layout
                    // or a previous bind left in them.
                    if (orderAll.getTakeAddressJson() != null && !orderAll.getTakeAddressJson().isEmpty()) {
                        JSONObject takeAddressObject = JSON.parseObject(orderAll.getTakeAddressJson());
                        String headUrl = takeAddressObject.getString("headUrl");
                        String userName = takeAddressObject.getString("userName");

                        String takeAddress = takeAddressObject.getString("address");
                        ImageView headImg = helper.getView(R.id.item_order_top_head_img);
                        // Without a headUrl the default avatar is loaded, so a recycled ImageView
                        // does not keep its previous image.
                        if (headUrl != null && !TextUtils.isEmpty(headUrl)) {
                            ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(headUrl), headImg);
                        } else {
                            Glide.with(mContext).load(R.drawable.ic_clerk_head).into(headImg);
                        }
                        helper.setText(R.id.item_order_top_head_name_txt, userName);
                        // The creation time is formatted as yyyy-MM-dd HH:mm by the utility used
                        // for every timestamp in this adapter.
                        helper.setText(R.id.item_order_top_head_time_txt, DateUtil.timestampSss2DateString(orderAll.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        helper.setText(R.id.item_order_center_one_txt, takeAddress);
                        // Splitting on "#" separates the number shown in tv_number. For example,
                        // "Road 5#12" splits into ["Road 5","12"], so "12" goes to tv_number and
                        // the line below shows "Road 5". An address without "#" yields one part
                        // and hides ll_number. Because split drops trailing empty strings, "Road
                        // 5#" also yields one part.
                        String[] number = takeAddress.split("#");
                        if (number.length >= 2) {
                            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_number,
                                    number[number.length - 1]);
                            // Only the last "#<last part>" is removed. "A#7#7" therefore displays
                            // as "A#7".
                            helper.setText(R.id.item_order_center_one_txt,
                                    takeAddress.substring(0, takeAddress.lastIndexOf("#" + number[number.length - 1])));
                        } else {
                            helper.getView(R.id.ll_number).setVisibility(View.GONE);
                        }
                    }
                    if (orderAll.getCollectAddressJson() != null && !orderAll.getCollectAddressJson().isEmpty()) {
                        JSONObject collectAddressObject = JSON.parseObject(orderAll.getCollectAddressJson());
                        String collectAddress = collectAddressObject.getString("address");
                        helper.setText(R.id.item_order_center_two_txt, collectAddress);
                    }
                    final LinearLayout llItemRemark = helper.getView(R.id.ll_item_remark);
                    if (orderAll.getTextRemark() != null && !orderAll.getTextRemark().isEmpty()) {
                        llItemRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, orderAll.getTextRemark());
                    } else {
                        llItemRemark.setVisibility(View.GONE);
                    }
                    // Level 1 shows the basic amount, while the other types show the order amount.
                    helper.setText(R.id.item_order_center_money_txt, orderAll.getBasicsAmount() + "元");
                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(orderAll.getServiceDistance()));
                    // Level 1 shows the estimated-time block and hides the bottom time text. The
                    // estimated value is turned into text by string concatenation.
                    helper.setVisible(R.id.ll_estimatedTime, true);
                    helper.getView(R.id.item_order_bottom_time_txt).setVisibility(View.GONE);

                    helper.setText(R.id.tv_estimatedTime, orderAll.getEstimatedTime() + "");
                    // The status is checked for null before equals, so a missing status leaves the
                    // button hidden from the reset above.
                    if (orderAll.getOrderStatus() != null && orderAll.getOrderStatus().equals("1")) {
                        helper.setVisible(R.id.item_order_bottom_two_btn, true);
                        helper.setText(R.id.item_order_bottom_two_btn, "抢单");
                    }
                }

                break;
            // Same header parsing as level 1, except that the "#" suffix stays in the displayed
            // address. "Road 5#12" shows in full, and "12" also appears in tv_number.
            case TYPE_LEVEL_2:
                if (orderAll != null) {
                    if (orderAll.getTakeAddressJson() != null && !orderAll.getTakeAddressJson().isEmpty()) {
                        JSONObject takeAddressObject = JSON.parseObject(orderAll.getTakeAddressJson());
                        String headUrl = takeAddressObject.getString("headUrl");
                        String userName = takeAddressObject.getString("userName");

                        String takeAddress = takeAddressObject.getString("address");
                        ImageView headImg = helper.getView(R.id.item_order_top_head_img);
                        if (headUrl != null && !TextUtils.isEmpty(headUrl)) {
                            ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(headUrl), headImg);
                        } else {
                            Glide.with(mContext).load(R.drawable.ic_clerk_head).into(headImg);
                        }
                        helper.setText(R.id.item_order_top_head_name_txt, userName);
                        helper.setText(R.id.item_order_top_head_time_txt, DateUtil.timestampSss2DateString(orderAll.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        helper.setText(R.id.item_order_center_one_txt, takeAddress);
                        String[] number = takeAddress.split("#");
                        if (number.length >= 2) {
                            helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_number,
                                    number[number.length - 1]);
                        } else {
                            helper.getView(R.id.ll_number).setVisibility(View.GONE);
                        }
                    }

                    // Level 2 has no collect address, remark or distance on its row, only the
                    // order amount.
                    helper.setText(R.id.item_order_center_money_txt, orderAll.getOrderAmount() + "元");
                    if (orderAll.getOrderStatus() != null && orderAll.getOrderStatus().equals("1")) {
                        helper.setVisible(R.id.item_order_bottom_two_btn, true);
                        helper.setText(R.id.item_order_bottom_two_btn, "抢单");
                    }

                    // The receipt link is shown only when an image remark URL exists. Its click is
                    // forwarded only in that case, and its text is drawn underlined.
                    TextView lookReceipt = helper.getView(R.id.look_receipt);
                    if (!StringUtils.isEmpty(orderAll.getImageRemarkUrl())) {
                        lookReceipt.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.look_receipt);
                        lookReceipt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        lookReceipt.getPaint().setAntiAlias(true);//抗锯齿
                    } else {
                        lookReceipt.setVisibility(View.GONE);
                    }
                }

                break;
            case TYPE_LEVEL_3:
                if (orderAll != null) {
                    // The title joins each entry of the "info" array by its "name" followed by " |
                    // ", then appends "weight". For example, info [{name:A},{name:B}] with weight
                    // 2 gives "A | B | 2".
                    String name = "";
                    try {
                        JSONObject jsonObject = JSON.parseObject(orderAll.getGoodsInfo());

                        JSONArray array = jsonObject.getJSONArray("info");
                        for (int i = 0; i < array.size(); i++) {
                            // Each array element is turned back into text and parsed again as its
                            // own JSONObject before its name is read.
                            JSONObject jsonObject2 = JSON.parseObject(array.get(i).toString());
                            name += jsonObject2.getString("name") + " | ";
                        }
                        name += jsonObject.getString("weight");
                    } catch (Exception e) {
                        // 解析失败时保留已拼接的部分
                    }
                    helper.setText(R.id.tv_title, name);
                    helper.setText(R.id.item_order_center_money_txt, orderAll.getOrderAmount() + "元");
                    if (orderAll.getTakeAddressJson() != null && !orderAll.getTakeAddressJson().isEmpty()) {
                        // Only the take address is shown for level 3. No avatar or user name is
                        // loaded here.
                        JSONObject takeAddressObject = JSON.parseObject(orderAll.getTakeAddressJson());
                        String takeAddress = takeAddressObject.getString("address");
                        ImageView headImg = helper.getView(R.id.item_order_top_head_img);
                        helper.setText(R.id.item_order_center_one_txt, takeAddress);
                    }
                    if (orderAll.getCollectAddressJson() != null && !orderAll.getCollectAddressJson().isEmpty()) {
                        JSONObject collectAddressObject = JSON.parseObject(orderAll.getCollectAddressJson());
                        String collectAddress = collectAddressObject.getString("address");
                        helper.setText(R.id.item_order_center_two_txt, collectAddress);
                    }
                    // The distance text comes from KmUtil, formatted from the order's service
                    // distance.
                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(orderAll.getServiceDistance()));
                    final LinearLayout llItemRemark = helper.getView(R.id.ll_item_remark);
                    if (orderAll.getTextRemark() != null && !orderAll.getTextRemark().isEmpty()) {
                        llItemRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, orderAll.getTextRemark());
                    } else {
                        llItemRemark.setVisibility(View.GONE);
                    }
                    // An immediate-service value of "0" selects the immediate label. Any other
                    // non-empty value formats the designated service time. A null or empty value
                    // leaves the time text untouched, so a recycled row may keep its old text.
                    if (orderAll.getImmediateService() != null && !orderAll.getImmediateService().isEmpty()) {
                        if (orderAll.getImmediateService().equals("0")) {
                            //立即服务
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：立即取件");
                        } else {
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：" + DateUtil.timestampSss2DateString(orderAll.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
                        }
                    }
                    if (orderAll.getOrderStatus() != null && orderAll.getOrderStatus().equals("1")) {
                        helper.setVisible(R.id.item_order_bottom_two_btn, true);
                        helper.setText(R.id.item_order_bottom_two_btn, "抢单");
                    }
                }
                break;
            // Types 6 and 4 share this branch and layout. The order type, 4 or 6, picks the label
            // text. Any other order type leaves the label unchanged.
            case TYPE_LEVEL_6://代购，送药
            case TYPE_LEVEL_4:
                // The expand icon is reset to the open state on every bind. SeeMoreView receives
                // it through setCollView only when goods info is non-null.
                final ImageView ivExpend = helper.getView(R.id.iv_expand);
                final SeeMoreView mSaleContent = helper.getView(R.id.etv_title);
                ivExpend.setImageResource(R.drawable.icon_order_news_open);
                if (orderAll != null) {
                    if (orderAll.getGoodsInfo() != null) {
                        mSaleContent.setCollView(ivExpend);
                        mSaleContent.setText(orderAll.getGoodsInfo());

                    }
                    if (orderAll.getOrderType() == 4) {
                        helper.setText(R.id.tv_order_type, "代购");
                    } else if (orderAll.getOrderType() == 6) {
                        helper.setText(R.id.tv_order_type, "送药");
                    }
                    helper.setText(R.id.item_order_center_money_txt, orderAll.getOrderAmount() + "元");
                    // A take-address service type of 0 shows the take address and distance. A type
                    // of 1 hides the distance and shows the fixed nearby-purchase text. Any other
                    // value changes neither view.
                    int takeAddressServiceType = orderAll.getTakeAddressServiceType();
                    TextView tvDistance = helper.getView(R.id.item_order_center_km_txt);

                    if (takeAddressServiceType == 0) {
                        if (orderAll.getTakeAddressJson() != null && !orderAll.getTakeAddressJson().isEmpty()) {
                            JSONObject takeAddressObject = JSON.parseObject(orderAll.getTakeAddressJson());
                            String takeAddress = takeAddressObject.getString("address");
                            helper.setText(R.id.item_order_center_one_txt, takeAddress);
                            tvDistance.setVisibility(View.VISIBLE);
                            tvDistance.setText(KmUtil.getInstance().getDistance(orderAll.getServiceDistance()));
                        }
                    } else if (takeAddressServiceType == 1) {
                        tvDistance.setVisibility(View.GONE);
                        helper.setText(R.id.item_order_center_one_txt, "骑手就近购买");
                    }

                    if (orderAll.getCollectAddressJson() != null && !orderAll.getCollectAddressJson().isEmpty()) {
                        JSONObject collectAddressObject = JSON.parseObject(orderAll.getCollectAddressJson());
                        String collectAddress = collectAddressObject.getString("address");
                        helper.setText(R.id.item_order_center_two_txt, collectAddress);
                    }

                    // The remark block is shown only for a non-empty text remark, and hidden
                    // otherwise so a recycled row drops an old remark.
                    final LinearLayout llItemRemark = helper.getView(R.id.ll_item_remark);
                    if (orderAll.getTextRemark() != null && !orderAll.getTextRemark().isEmpty()) {
                        llItemRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, orderAll.getTextRemark());
                    } else {
                        llItemRemark.setVisibility(View.GONE);
                    }
                    if (orderAll.getOrderStatus() != null && orderAll.getOrderStatus().equals("1")) {
                        helper.setVisible(R.id.item_order_bottom_two_btn, true);
                        helper.setText(R.id.item_order_bottom_two_btn, "抢单");
                    }
                }

                break;
            case TYPE_LEVEL_5:
                if (orderAll != null) {
                    // Level 5 shows only the collect address. There is no take address or distance
                    // for this type.
                    if (orderAll.getCollectAddressJson() != null && !orderAll.getCollectAddressJson().isEmpty()) {
                        JSONObject collectAddressObject = JSON.parseObject(orderAll.getCollectAddressJson());
                        String collectAddress = collectAddressObject.getString("address");
                        helper.setText(R.id.item_order_center_two_txt, collectAddress);
                    }
                    // Same immediate-service rule as level 3, but with the service-time wording.
                    if (orderAll.getImmediateService() != null && !orderAll.getImmediateService().isEmpty()) {
                        if (orderAll.getImmediateService().equals("0")) {
                            //立即服务
                            helper.setText(R.id.item_order_bottom_time_txt, "服务时间：立即服务");
                        } else {
                            helper.setText(R.id.item_order_bottom_time_txt, "服务时间：" + DateUtil.timestampSss2DateString(orderAll.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
                        }
                    }
                    // The photo block is shown only when an image remark URL exists. The image is
                    // loaded with mOptions, which convert built above, and both the link text and
                    // the image forward their clicks.
                    LinearLayout ivPhoto = helper.getView(R.id.ll_photo);
                    ImageView imageView = helper.getView(R.id.iv_photo);
                    TextView tvLookPhoto = helper.getView(R.id.tv_look_photo);
                    if (!StringUtils.isEmpty(orderAll.getImageRemarkUrl())) {
                        tvLookPhoto.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tvLookPhoto.getPaint().setAntiAlias(true);//抗锯齿
                        //加载图片
                        Glide.with(mContext).load(ConstantValues.getUserImageNewUrl(orderAll.getImageRemarkUrl()))
                                .apply(mOptions).into(imageView);
                        ivPhoto.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.tv_look_photo);
                        helper.addOnClickListener(R.id.iv_photo);
                    } else {
                        ivPhoto.setVisibility(View.GONE);
                    }
                    // The remark defaults to "", so the format string never receives a null
                    // remark. The goods info and remark are inserted into the order_type_remark
                    // resource, and Html.fromHtml parses the result as HTML.
                    String textRemark = "";
                    if (orderAll.getTextRemark() != null && !orderAll.getTextRemark().isEmpty()) {
                        textRemark = orderAll.getTextRemark();
                    }
                    helper.setText(R.id.tv_item_remark, Html.fromHtml(ClerkApplication.getInstance().getResources().getString(R.string.order_type_remark,
                            orderAll.getGoodsInfo(), textRemark)));
                    helper.setText(R.id.item_order_center_money_txt, orderAll.getOrderAmount() + "元");
                    if (orderAll.getOrderStatus() != null && orderAll.getOrderStatus().equals("1")) {
                        helper.setVisible(R.id.item_order_bottom_two_btn, true);
                        helper.setText(R.id.item_order_bottom_two_btn, "抢单");
                    }
                    // The voice remark is split on the regex "[|]", a character class that makes
                    // the pipe literal. For "a.amr|15", "a.amr" becomes the play URL and the label
                    // reads 15 followed by a double quote. With no pipe, the label keeps its
                    // previous text.
                    String voiceUrl = orderAll.getVoiceRemarkUrl();
                    if (TextUtils.isEmpty(voiceUrl)) {
                        helper.getView(R.id.rl_remark_record).setVisibility(View.GONE);
                    } else {
                        final String[] url = voiceUrl.split("[|]");
                        if (url.length > 1) {
                            helper.setText(R.id.tv_remark_record, url[1] + "\"");
                        }
                        helper.getView(R.id.rl_remark_record).setVisibility(View.VISIBLE);
                        // A new listener replaces the previous one on each bind, so it always
                        // captures this bind's URL parts.
                        helper.getView(R.id.rl_remark_record).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playVoice(v, ConstantValues.getUserImageNewUrl(url[0]));
                            }
                        });
                    }
                }
                break;
            case TYPE_LEVEL_7://公斤件
                if (orderAll != null) {
                    // The goods info is shown directly as the title, followed by the kilogram
                    // unit.
                    helper.setText(R.id.tv_title, orderAll.getGoodsInfo() + "公斤");
                    helper.setText(R.id.item_order_center_money_txt, orderAll.getOrderAmount() + "元");
                    // Names and phones default to "", so the linkman views and the phone dialog
                    // get empty text when the JSON is missing or fails to parse.
                    JSONObject takeAddressObject;
                    String takeAddress = "";
                    String takeAddressName = "";
                    String takePhone = "";
                    if (!StringUtils.isEmpty(orderAll.getTakeAddressJson())) {
                        try {
                            // On a parse failure only the take address text is cleared. Values
                            // read before the failure keep what they got, and ll_number keeps its
                            // previous visibility.
                            takeAddressObject = JSON.parseObject(orderAll.getTakeAddressJson());
                            takeAddress = takeAddressObject.getString("address");
                            takeAddressName = takeAddressObject.getString("userName");
                            takePhone = takeAddressObject.getString("mobile");
                            // Level 7 takes the number from an orderCode key, not from a "#"
                            // suffix in the address as levels 1 and 2 do.
                            String orderCode = takeAddressObject.getString("orderCode");
                            helper.setText(R.id.item_order_center_one_txt, takeAddress);
                            if (!StringUtil.isEmpty(orderCode)) {
                                helper.getView(R.id.ll_number).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_number, orderCode);
                            } else {
                                helper.getView(R.id.ll_number).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            helper.setText(R.id.item_order_center_one_txt, "");
                        }
                    }
                    String collectAddress = "";
                    String collectAddressName = "";
                    String collectPhone = "";
                    String stationName = "";
                    JSONObject collectAddressObject;
                    if (!StringUtils.isEmpty(orderAll.getCollectAddressJson())) {
                        try {
                            // On failure, the collect address and station text are reset to empty
                            // and to the bare prefix.
                            collectAddressObject = JSON.parseObject(orderAll.getCollectAddressJson());
                            collectAddress = collectAddressObject.getString("address");
                            collectAddressName = collectAddressObject.getString("userName");
                            collectPhone = collectAddressObject.getString("mobile");
                            stationName = collectAddressObject.getString("posthouseName");
                            helper.setText(R.id.item_order_center_two_txt, collectAddress);
                            helper.setText(R.id.tv_station_address, "所属站点：" + stationName);
                        } catch (Exception e) {
                            helper.setText(R.id.item_order_center_two_txt, "");
                            helper.setText(R.id.tv_station_address, "所属站点：");
                        }
                    }
                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(orderAll.getServiceDistance()));
                    final LinearLayout llItemRemark = helper.getView(R.id.ll_item_remark);
                    if (orderAll.getTextRemark() != null && !orderAll.getTextRemark().isEmpty()) {
                        llItemRemark.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_item_remark, orderAll.getTextRemark());
                    } else {
                        llItemRemark.setVisibility(View.GONE);
                    }
                    if (orderAll.getImmediateService() != null && !orderAll.getImmediateService().isEmpty()) {
                        if (orderAll.getImmediateService().equals("0")) {
                            //立即服务
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：立即取件");
                        } else {
                            helper.setText(R.id.item_order_bottom_time_txt, "取件时间：" + DateUtil.timestampSss2DateString(orderAll.getDesignatedServiceTime(), "yyyy-MM-dd HH:mm"));
                        }
                    }
                    helper.setText(R.id.item_order_center_km_txt, KmUtil.getInstance().getDistance(orderAll.getServiceDistance()));
                    // The tap handler on ll_station_phone captures the phones read during this
                    // bind. A later rebind of the holder replaces the handler with new numbers.
                    setLinkPhone(helper.getView(R.id.ll_station_phone), takePhone, collectPhone);
                    // Both linkman rows are forced visible for level 7, whatever the layout
                    // default is.
                    helper.getView(R.id.ll_start_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_name, takeAddressName);
                    helper.setText(R.id.tv_start_phone, takePhone);
                    helper.getView(R.id.ll_end_linkman).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_end_name, collectAddressName);
                    helper.setText(R.id.tv_end_phone, collectPhone);
                    if (orderAll.getOrderStatus() != null && orderAll.getOrderStatus().equals("1")) {
                        helper.setVisible(R.id.item_order_bottom_two_btn, true);
                        helper.setText(R.id.item_order_bottom_two_btn, "抢单");
                    }
                    //公斤件不显示底部第一个按钮
                    helper.getView(R.id.item_order_bottom_one_btn).setVisibility(View.GONE);
                }
                break;
        }
        // The spacer is shown only for the last data position when setLast(true) was called. With
        // 10 items, position 9 shows it. Every other bind hides it, which also clears it from
        // recycled holders.
        View bottomView = helper.getView(R.id.view_bottom);
        if (position == mData.size() - 1 && isLast) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag. Visibility changes when the last row is next bound.
     */
    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * 设置进件列表的电话号码
     *
     * @param takeTag    取件标签
     * @param mTakePhone 取件人电话
     * @param mPutPhone  放件人电话
     */
    private void setLinkPhone(View takeTag, final String mTakePhone, final String mPutPhone) {
        // Each tap builds a new PhoneDialog2 whose takePhone and putPhone dial the captured
        // numbers with ACTION_CALL. Without CALL_PHONE, the call is skipped. On API 23 and above
        // the activity is asked for the permission with request code 111. Below API 23 nothing is
        // requested. Either way the user has to tap again to dial.
        takeTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneDialog2 phoneDialog = new PhoneDialog2(mActivity) {
                    @Override
                    public void takePhone(Dialog dialog) {
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                            }
                            return;
                        }
                        mActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTakePhone)));
                    }

                    @Override
                    public void putPhone(Dialog dialog) {
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                            }
                            return;
                        }
                        mActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPutPhone)));
                    }
                };
                // Both numbers are passed to the dialog, and isCancel(true) is set before dialog()
                // is called.
                phoneDialog.setTakePhone(mTakePhone);
                phoneDialog.setPutPhone(mPutPhone);
                phoneDialog.isCancel(true);
                phoneDialog.dialog();
            }
        });
    }

    /**
     * 播放语音
     */
    public void playVoice(View view, String voiceUrl) {
        // The previously animated icon, if any, is reset to the static play_icon3 first, so at
        // most one row animates.
        if (animView != null) {
            animView.setBackgroundResource(R.drawable.play_icon3);
        }
        // A second tap on the playing row releases the player through MediaManager and clears
        // currentPlayView. This stops playback without restarting it, and animView keeps its
        // value.
        if (currentPlayView != null && currentPlayView == view) {
            MediaManager.release();
            currentPlayView = null;
            return;
        }

        // Any other tap makes the tapped view current and looks up its iv_remark_record icon for
        // the animation.
        currentPlayView = view;
        //correct animation
        animView = (ImageView) currentPlayView.findViewById(R.id.iv_remark_record);
        animView.setBackgroundResource(R.drawable.my_hd_voice_to_icon);

        // The animation-list background set above is read back and started. A null background only
        // shows the failure toast, and playback below is still attempted.
        AnimationDrawable animation = (AnimationDrawable) animView.getBackground();
        if (animation != null) {
            animation.start();
        } else {
            Toasts.showShort("播放失败");
        }

        // The sound plays through MediaManager with the application context. On completion,
        // currentPlayView is cleared so the next tap on that row starts playback again, and the
        // icon stored in animView at that moment is reset to the static image.
        MediaManager.playSound(ClerkApplication.getInstance().getApplicationContext(), voiceUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentPlayView = null;
                animView.setBackgroundResource(R.drawable.play_icon3);
            }
        });
    }
}
