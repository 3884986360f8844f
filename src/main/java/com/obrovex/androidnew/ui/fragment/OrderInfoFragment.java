/*
 * Shows the detail panel for one order passed in through the fragment arguments, filling bound
 * views for either a service order (type 1) or an out-order (type 2). setUpView reads the order,
 * and setUpData then resets shared visibility and branches into initDataService or
 * initDataOutOrder. Those methods parse the pickup and drop-off address JSON and fill the header,
 * addresses, distance, money and code fields. Phone icons lead to direct calls, guarded by a
 * CALL_PHONE permission check that asks for the permission and returns instead of dialing. A photo
 * preview round trip through onActivityResult replaces imagePaths and the service image.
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
import android.support.v7.widget.RecyclerView;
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
import com.lanvato.android.photopicker.intent.PhotoPreviewIntent;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseFragment;
import com.obrovex.androidnew.core.BaseSingleFragment;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.core.ITabFragment;
import com.obrovex.androidnew.entity.AddressJson;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.OrderGoods;
import com.obrovex.androidnew.util.KmUtil;
import com.obrovex.androidnew.widget.dialog.PhoneDialog2;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 描述  		订单item右侧订单详细的碎片
 * <p/>
 */
public class OrderInfoFragment extends BaseSingleFragment implements ITabFragment {

    /**
     * Set only in setUpView from the arguments. Every later method reads it, and setUpData stops
     * with a toast when it is null.
     */
    private OrderAll order;
    @Bind(R.id.order_right_user_img) ImageView orderRightUserImg;
    @Bind(R.id.order_right_user_txt) TextView orderRightUserTxt;
    @Bind(R.id.order_right_service_img) ImageView orderRightServiceImg;
    @Bind(R.id.order_right_service_info_txt) TextView orderRightServiceInfoTxt;
    @Bind(R.id.order_right_shop_money_txt) TextView orderRightShopMoneyTxt;

    @Bind(R.id.order_right_should_money_txt) TextView orderRightShouldMoneyTxt;
    @Bind(R.id.order_right_service_money_txt) TextView orderRightServiceMoneyTxt;
    @Bind(R.id.order_right_money_txt) TextView orderRightMoneyTxt;
    @Bind(R.id.order_right_time_txt) TextView orderRightTimeTxt;
    @Bind(R.id.order_right_get_hint_txt) TextView orderRightGetHintTxt;
    @Bind(R.id.order_right_km_txt) TextView orderRightKmTxt;
    @Bind(R.id.order_right_put_hint_txt) TextView orderRightPutHintTxt;
    @Bind(R.id.order_right_get_txt) TextView orderRightGetTxt;
    @Bind(R.id.order_right_get_txt2) TextView orderRightGetTxt2;
    @Bind(R.id.order_right_get_ll) LinearLayout orderRightGetLl;
    @Bind(R.id.order_right_put_txt) TextView orderRightPutTxt;
    @Bind(R.id.order_right_order_code_txt) TextView orderRightOrderCodeTxt;
    @Bind(R.id.order_right_order_time_txt) TextView orderRightOrderTimeTxt;
    @Bind(R.id.order_right_money_type_txt) TextView orderRightMoneyTypeTxt;
    @Bind(R.id.order_right_shop_money_ll) LinearLayout orderRightShopMoneyLl;
    @Bind(R.id.order_right_person_take_txt) TextView orderRightPersonTakeTxt;
    @Bind(R.id.order_right_person_take_ll) LinearLayout orderRightPersonTakeLl;
    @Bind(R.id.order_right_person_put_txt) TextView orderRightPersonPutTxt;
    @Bind(R.id.order_right_address_ll) LinearLayout orderRightAddressLl;
    @Bind(R.id.order_right_service_ll) LinearLayout orderRightServiceLl;
    //商城
    @Bind(R.id.order_right_shop_info_ll) LinearLayout orderRightShopInfoLl;
    @Bind(R.id.order_right_shop_time_txt) TextView orderRightShopTimeTxt;
    @Bind(R.id.order_right_shop_code_txt) TextView orderRightShopCodeTxt;
    @Bind(R.id.order_right_shop_person_name_txt) TextView orderRightShopPersonNameTxt;

    @Bind(R.id.order_right_shop_person_phone_txt) TextView orderRightShopPersonPhoneTxt;
    @Bind(R.id.order_right_shop_person_phone_img) ImageView orderRightShopPersonPhoneImg;
    @Bind(R.id.order_right_shop_person_area_txt) TextView orderRightShopPersonAreaTxt;
    @Bind(R.id.order_right_shop_customer_name_txt) TextView orderRightShopCustomerNameTxt;
    @Bind(R.id.order_right_shop_customer_phone_txt) TextView orderRightShopCustomerPhoneTxt;
    @Bind(R.id.order_right_shop_customer_phone_img) ImageView orderRightShopCustomerPhoneImg;
    @Bind(R.id.order_right_shop_customer_area_txt) TextView orderRightShopCustomerAreaTxt;
    @Bind(R.id.order_right_shop_name_txt) TextView orderRightShopNameTxt;
    @Bind(R.id.order_right_shop_count_txt) TextView orderRightShopCountTxt;
    @Bind(R.id.order_right_shop_commission_txt) TextView orderRightShopCommissionTxt;
    @Bind(R.id.order_right_shop_order_code_txt) TextView orderRightShopOrderCodeTxt;
    @Bind(R.id.order_right_shop_order_time_txt) TextView orderRightShopOrderTimeTxt;
    @Bind(R.id.order_right_shop_order_type_txt) TextView orderRightShopOrderTypeTxt;

    @Bind(R.id.order_right_shop_ll) LinearLayout orderRightShopLl;
    @Bind(R.id.order_right_shop_order_remark_txt) TextView orderRightShopOrderRemarkTxt;

    @Bind(R.id.ll_goods)//点餐商品
    LinearLayout ll_goods;
    @Bind(R.id.ll_postage_fee)//配送费
    LinearLayout ll_postage_fee;
    @Bind(R.id.recycler_goods)//点餐商品
    RecyclerView recycler_goods;
    @Bind(R.id.item_order_top_head_img)
    ImageView item_order_top_head_img;//头像
    @Bind(R.id.item_order_top_head_name_txt)
    TextView item_order_top_head_name_txt;//名字
    @Bind(R.id.item_order_top_head_time_txt)
    TextView item_order_top_head_time_txt;//时间

    @Bind(R.id.rl_order_label)
    RelativeLayout rl_order_label;//订单标签
    @Bind(R.id.ll_order_peice)//配送费
            LinearLayout ll_order_peice;
    @Bind(R.id.ll_should_peice)//支付相关
            LinearLayout ll_should_peice;
    @Bind(R.id.ll_send_peice)//配送费
            LinearLayout ll_send_peice;
    @Bind(R.id.order_send_money_txt)//配送费
            TextView order_send_money_txt;
    @Bind(R.id.order_item_name)//用户姓名
            TextView order_item_name;
    @Bind(R.id.order_item_phone)//用户手机号
            TextView order_item_phone;
    @Bind(R.id.tv_source)
            TextView tv_source;//来源
    @Bind(R.id.ll_send_info_1)//配送信息
            LinearLayout ll_send_info_1;//配送信息
    @Bind(R.id.ll_send_info_2)//配送信息
            LinearLayout ll_send_info_2;//配送信息
    @Bind(R.id.order_item_phone_img)//拨打电话
            ImageView orderItemPhoneImg;
    @Bind(R.id.order_item_phone_img2)//拨打电话
            ImageView orderItemPhoneImg2;
    @Bind(R.id.tv_order_detail)//订单详情
            TextView tv_order_detail;
    @Bind(R.id.order_right_basics_money_txt)//基础费
            TextView basicsMoneyTxt;
    @Bind(R.id.order_right_packing_money_txt)//包装费
            TextView packingMoneyTxt;

    /**
     * Declared but never assigned in this class.
     */
    private LinearLayout linearlayout;
    /**
     * Assigned in setUpView; nothing in this class reads it afterwards.
     */
    private LayoutInflater mLayountInflater;
    /**
     * Holds the goods adapter created by initAdapterData, which only a service order with parsable
     * goods JSON reaches.
     */
    private CommonAdapter mAdapter;
    /**
     * Starts empty and is replaced by the list returned from the photo preview. The service-image
     * click passes the current list into the preview.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited. Once inflated it is kept and returned again on later calls, so
        // the view tree outlives onDestroyView. It is still re-bound each time, because unbind
        // nulls the fields.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.order_info_fragment, container, false);
        }
        // Binding has to happen on every call, including when rootView is reused. Otherwise the
        // fields nulled by the previous onDestroyView would stay null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUpView() {
        mLayountInflater = LayoutInflater.from(getActivity());
        // Reads the parcel stored under "order_data"; if it is absent, order is null and setUpData
        // shows a toast and stops. This runs before setUpData, which depends on it.
        order = getArguments().getParcelable("order_data");
    }

    @Override
    public void setUpData() {
        // A missing order leaves every view at its layout default after the toast.
        if (null == order) {
            Toasts.showShort("获取订单数据有误");
            return;
        }
        // The inline comment gives 1 as service and 2 as takeaway. Any other value skips both
        // branches and leaves only the resets below applied.
        int orderType = order.getOrderType();//1 服务 2外卖
        // The layout manager is set before either branch runs, because a RecyclerView needs one
        // before its adapter can lay out items.
        recycler_goods.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // These three resets apply to both order types. The label row is hidden, the service block
        // is shown and the shop block is hidden before the type-specific setup runs.
        rl_order_label.setVisibility(View.GONE);
        orderRightServiceLl.setVisibility(View.VISIBLE);
        orderRightShopLl.setVisibility(View.GONE);
        if(orderType==1){//服务
            initDataService();
        }else if (orderType==2){//外卖
            initDataOutOrder();
        }
    }
    /**
     * Fills the panel for a service order. It returns right after showing the goods and postage
     * rows when the pickup JSON is null or empty, so the header, addresses and money fields are
     * then left unset.
     */
    @SuppressLint("SetTextI18n")
    private void initDataService() {

        ll_goods.setVisibility(View.VISIBLE);//点餐商品
        ll_postage_fee.setVisibility(View.VISIBLE);//配送费

        AddressJson take = null;//取件地址
        if (null == order.getTakeAddressJson() || order.getTakeAddressJson().isEmpty()) {//无取件地址
            Toasts.showShort("无取件地址");
            return;
        }else{
            // take can still be null after parsing, for example when the JSON text is "null". For
            // that reason the later steps check it again.
            take = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
        }
        // The drop-off JSON is not checked first. When it is missing or unparsable, put is null
        // and the address and contact block below is skipped.
        AddressJson put = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);//放件地址
        if (null != take) {
            if (null != take && !TextUtils.isEmpty(take.getHeadUrl())) {
                ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(take.getHeadUrl()), item_order_top_head_img);
            } else {
                item_order_top_head_img.setBackgroundResource(R.drawable.ic_clerk_head);
            }
            if (null != take && !TextUtils.isEmpty(take.getUserName())) {
                item_order_top_head_name_txt.setText(take.getUserName());
            } else {
                item_order_top_head_name_txt.setText("--");
            }
        }
        // The creation time is treated as a millisecond timestamp, for example 1700000000000
        // becomes a "yyyy-MM-dd HH:mm" string. This line also runs when take is null.
        item_order_top_head_time_txt.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The service image opens a non-deletable preview at position 0 of the current imagePaths.
        orderRightServiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(OrderInfoFragment.this.getActivity());
                intent.setCurrentItem(0);
                intent.setDelete(false);
                intent.setPhotoPaths(imagePaths);
                // Request code 1 is the one that onActivityResult matches to update imagePaths and
                // the image.
                startActivityForResult(intent, 1);
            }
        });

        //点餐商品
        if (null != order.getGoodsInfo()) {
            if (null != order.getGoodsInfo()) {

                ArrayList<OrderGoods> goodsList = new ArrayList<>();
                // The goods string must be a JSON array. Each element is turned back into text and
                // parsed again into OrderGoods. If parseArray yields null, no adapter is set and
                // the goods row stays visible but empty.
                JSONArray array = JSON.parseArray(order.getGoodsInfo());
                if (array != null) {
                    for (Object obj : array) {
                        OrderGoods goods = JSON.parseObject(obj.toString(), OrderGoods.class);
                        goodsList.add(goods);
                    }
                    // The adapter is created only from a successfully parsed array; an empty array
                    // gives an adapter with no rows.
                    initAdapterData(goodsList);
                }

            } else {
                ll_goods.setVisibility(View.GONE);
            }
        } else {
            ll_goods.setVisibility(View.GONE);
        }
        // The shop money row is hidden for both order types.
        orderRightShopMoneyLl.setVisibility(View.GONE);
        // The address texts, the distance and both contact lines need both addresses. If either
        // one is missing, all of them keep their previous text.
        if (null != take && null != put) {

            orderRightGetHintTxt.setText(R.string.order_info_state_get);
            orderRightGetTxt.setText(take.getAddress());

            orderRightPutHintTxt.setText(R.string.order_info_state_put);
            orderRightPutTxt.setText(put.getAddress());
            // Service orders use getServiceDistance, and KmUtil turns that value into the display
            // text.
            orderRightKmTxt.setText(KmUtil.getInstance().getDistance(order.getServiceDistance()));

            orderRightServiceInfoTxt.setText("");
            // Name and mobile are joined with three spaces. A missing field becomes the text
            // "null" through string concatenation.
            orderRightPersonTakeTxt.setText(take.getUserName() + "   " + take.getMobile());
            orderRightPersonPutTxt.setText(put.getUserName() + "   " + put.getMobile());

        }
        // Due, paid and service money all show getOrderAmount. Each one formats the amount into
        // the order_money_front template, with "应付" or "实付" put in front where present.
        orderRightShouldMoneyTxt.setText("应付" + getString(R.string.order_money_front, "" + order.getOrderAmount()));
        orderRightMoneyTxt.setText("实付" + getString(R.string.order_money_front, "" + order.getOrderAmount()));//实付
        orderRightServiceMoneyTxt.setText(getString(R.string.order_money_front, "" + order.getOrderAmount()));//实付
        basicsMoneyTxt.setText(getString(R.string.order_money_front, "" + order.getBasicsAmount()));//基础费
        packingMoneyTxt.setText(getString(R.string.order_money_front, "" + order.getPackagingCosts()));//包装费
        // The time row shows a fixed resource string, not a value taken from the order.
        orderRightTimeTxt.setText(getString(R.string.item_order_bottom_take_time));
        orderRightOrderCodeTxt.setText(order.getOrderNo());
        orderRightOrderTimeTxt.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        orderRightShopOrderRemarkTxt.setText(order.getTextRemark());
    }
    /**
     * 外单
     */
    private void initDataOutOrder() {
        // Fills the panel for an out-order. The goods, postage and payment rows are hidden, the
        // delivery fee row is shown, and the second send-info group replaces the first.
        ll_goods.setVisibility(View.GONE);//点餐商品
        ll_postage_fee.setVisibility(View.GONE);//配送费
        ll_order_peice.setVisibility(View.GONE);//支付相关
        ll_should_peice.setVisibility(View.GONE);//支付相关
        ll_send_peice.setVisibility(View.VISIBLE);//支付相关
        ll_send_info_1.setVisibility(View.GONE);
        ll_send_info_2.setVisibility(View.VISIBLE);
        AddressJson take = null;//取件地址
        // Unlike the service path, the out-order path has no early return: take may be null, and
        // then the header keeps its layout defaults apart from the time.
        take = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
        AddressJson put = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);//放件地址
        if (null != take) {
            if (null != take && !TextUtils.isEmpty(take.getHeadUrl())) {
                ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(take.getHeadUrl()), item_order_top_head_img);
            } else {
                item_order_top_head_img.setBackgroundResource(R.drawable.ic_clerk_head);
            }
            if (null != take && !TextUtils.isEmpty(take.getUserName())) {
                item_order_top_head_name_txt.setText(take.getUserName());
            } else {
                item_order_top_head_name_txt.setText("--");
            }
        }
        item_order_top_head_time_txt.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        orderRightShopMoneyLl.setVisibility(View.GONE);
        if (null != take) {
            orderRightGetHintTxt.setText(R.string.order_info_state_get);
            orderRightGetTxt.setText(take.getAddress());

            orderRightPutHintTxt.setText(R.string.order_info_state_put);
            // Out-orders take the distance from getDeliveryDistance instead of the service
            // distance.
            orderRightKmTxt.setText(KmUtil.getInstance().getDistance(order.getDeliveryDistance()));

            orderRightServiceInfoTxt.setText("");
            orderRightPersonTakeTxt.setText(take.getUserName() + "   " + take.getMobile());

            orderRightGetHintTxt.setText(R.string.order_info_state_get);
            orderRightGetTxt2.setText(take.getAddress());

            orderRightPutHintTxt.setText(R.string.order_info_state_put);
            orderRightKmTxt.setText(KmUtil.getInstance().getDistance(order.getDeliveryDistance()));

            orderRightServiceInfoTxt.setText("");
            // The contact name and phone shown in the second send-info group both come from the
            // pickup address.
            order_item_name.setText(take.getUserName());
            order_item_phone.setText(take.getMobile());
        }
        orderRightShouldMoneyTxt.setText("应付" + getString(R.string.order_money_front, "" + order.getOrderAmount()));
        orderRightMoneyTxt.setText("实付" + getString(R.string.order_money_front, "" + order.getOrderAmount()));//实付
        // The delivery fee row shows the order amount formatted with the same template as the
        // money rows.
        order_send_money_txt.setText(getString(R.string.order_money_front, "" + order.getOrderAmount()));
        tv_order_detail.setVisibility(View.GONE);//订单详情
        tv_source.setText("外单");//订单label
        orderRightMoneyTypeTxt.setText("余额扣款");
        orderRightServiceInfoTxt.setText("");
        // This replaces the debounced listener that the binder attached to the same view, so in
        // this mode a tap calls phoneDialog without debouncing.
        orderItemPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog();
            }
        });

        // take is assigned twice, so Java 7 rules do not let the anonymous listener capture it
        // directly. This final copy holds the value the listener dials.
        final AddressJson take2 = take;
        orderItemPhoneImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有打电话权限
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Below API 23 nothing is requested and the click simply returns. On 23 and
                    // above the permission is requested with code 111, and either way this tap
                    // does not place a call.
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                // With the permission granted, a null pickup address makes the click do nothing.
                // An empty mobile still builds a "tel:" URI.
                if (null != take2) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ take2.getMobile())) );
                }

            }
        });

        orderRightServiceMoneyTxt.setText(getString(R.string.order_money_front, "" + order.getOrderAmount()));
        orderRightTimeTxt.setText(getString(R.string.item_order_bottom_take_time));
        orderRightOrderCodeTxt.setText(order.getOrderNo());
        orderRightOrderTimeTxt.setText(DateUtil.timestampSss2DateString(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }
    /**
     * Builds and installs the goods adapter. It must run after the layout manager was set in
     * setUpData.
     */
    private void initAdapterData(final ArrayList<OrderGoods> goodsList) {

        mAdapter = new CommonAdapter<OrderGoods>(getActivity(), R.layout.item_recycleview_order_goods_list, goodsList) {
            @Override protected void convert(ViewHolder holder, final OrderGoods goods, int position) {
                holder.setText(R.id.tv_goods_name, goods.getGoodsTitle());
                // The count is shown with a leading "*", so a count of 3 appears as "*3".
                holder.setText(R.id.tv_goods_count, "*" + goods.getGoodsCount());
                // The line total is price times count, rounded half-up to two places and printed
                // as a double. For example 12.5 × 3 = 37.5 is shown as "￥37.5", because
                // doubleValue drops trailing zeros.
                holder.setText(R.id.tv_goods_price, "￥" + new BigDecimal(goods.getGoodsPrice() * goods.getGoodsCount())
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue());
                // A null or empty property string hides the remark line. Views are recycled, so a
                // row that showed a remark must be hidden again here.
                if (goods.getGoodsPropertyOnly() != null && !goods.getGoodsPropertyOnly().isEmpty()) {
                    holder.getView(R.id.tv_goods_specification_remark).setVisibility(View.VISIBLE);
                    // Commas become plus signs, so "large,spicy" is shown as "已选：large+spicy".
                    holder.setText(R.id.tv_goods_specification_remark, "已选：" + goods.getGoodsPropertyOnly().replace(',', '+'));
                } else {
                    holder.getView(R.id.tv_goods_specification_remark).setVisibility(View.GONE);
                }
            }
        };
        recycler_goods.setAdapter(mAdapter);

    }
    /**
     * 描述 : 拨打电话
     */
    private void phoneDialog() {
        // Both addresses are parsed again each time the dialog opens, and the dialog callbacks
        // capture these copies.
        final AddressJson takeAddressJson = JSON.parseObject(order.getTakeAddressJson(), AddressJson.class);
        final AddressJson collectAddressJson = JSON.parseObject(order.getCollectAddressJson(), AddressJson.class);
        // takePhone and putPhone repeat the permission guard: without CALL_PHONE they request code
        // 111 and return without dialing.
        PhoneDialog2 dialog = new PhoneDialog2(getActivity()) {
            @Override
            public void takePhone(Dialog dialog) {
                //判断是否有打电话权限
                if (ActivityCompat.checkSelfPermission(OrderInfoFragment.this.getActivity(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        OrderInfoFragment.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }

                // A pickup call is placed only when the parsed address exists and has a non-empty
                // mobile.
                if(null!=takeAddressJson){
                    if (!TextUtils.isEmpty(takeAddressJson.getMobile())) {
                        OrderInfoFragment.this.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ takeAddressJson.getMobile())) );
                    }
                }

            }

            @Override
            public void putPhone(Dialog dialog) {
                //判断是否有打电话权限
                if (ActivityCompat.checkSelfPermission(OrderInfoFragment.this.getActivity(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        OrderInfoFragment.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                }
                // The drop-off call uses the same checks, applied to the collect address.
                if(null!=collectAddressJson){
                    if (!TextUtils.isEmpty(collectAddressJson.getMobile())) {
                        OrderInfoFragment.this.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ collectAddressJson.getMobile())) );
                    }
                }

            }
        };
        // The pickup row appears only when the pickup address has both a mobile and a name. The
        // drop-off number is set whenever the drop-off address parsed.
        if(null != takeAddressJson && !TextUtils.isEmpty(takeAddressJson.getMobile())&& !TextUtils.isEmpty(takeAddressJson.getUserName())){
            dialog.setTakePhone(takeAddressJson.getMobile());
            dialog.isTakeLl(true);
        }else {
            dialog.isTakeLl(false);
        }
        // When collectAddressJson is null the drop-off number is never set on the dialog.
        if (null != collectAddressJson) {
            dialog.setPutPhone(collectAddressJson.getMobile());
        }
        // isCancel(true) and dialog() are always called last, after the row visibility and numbers
        // are configured.
        dialog.isCancel(true);
        dialog.dialog();
    }

    @Override
    public void onMenuItemClick() {

    }

    /**
     * Returns null, so callers going through ITabFragment get no fragment from this class.
     */
    @Override
    public BaseFragment getFragment() {
        return null;
    }


    /**
     * Only a RESULT_OK result with non-null data for request code 1 changes anything; other
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (null != result) {
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1) {
                    // The old list is cleared and then replaced by the returned list, so the
                    // reference the preview was started with becomes empty.
                    imagePaths.clear();
                    imagePaths = result.getStringArrayListExtra("preview_result");
                    // A non-empty result shows the service image loaded from the first path. An
                    // empty result hides it.
                    if (imagePaths.size() > 0) {
                        orderRightServiceImg.setVisibility(View.VISIBLE);
                        ImageLoaderManager.loadImage(ClerkApplication.getInstance(), imagePaths.get(0), orderRightServiceImg);
                    } else {
                        orderRightServiceImg.setVisibility(View.GONE);
                    }

                }
            }

        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields while rootView is kept. A later onCreateView binds the
        // same root again.
        ButterKnife.unbind(this);
    }
    /**
     * The generated binder wires these two ids to this method. Because of the switch, only
     * order_item_phone_img leads anywhere, and it opens the phone dialog.
     */
    @OnClick({R.id.order_item_phone_img, R.id.default_divider})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_item_phone_img://拨打电话
                phoneDialog();
                break;
        }
    }
}
