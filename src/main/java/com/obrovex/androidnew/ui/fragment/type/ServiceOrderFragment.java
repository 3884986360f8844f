/*
 * Shows one rider's orders for one order state as a paged, pull-to-refresh list, and drives each
 * row's action buttons through chains of server requests. The button's visible label picks the
 * flow: return the order to the hall, show a photo, print, open the upload screen, open a
 * weight-check dialog, or confirm. Confirming sends an encryption request first and passes its
 * returned string as the body of a start-service or end-order request. pageId and isLaodAndRefresh
 * decide whether a page response replaces or extends the list. Rows are found again by order
 * number after async calls because positions can shift, and every request subscriber goes through
 * track so onDestroy can cancel it.
 */
package com.obrovex.androidnew.ui.fragment.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.entity.MultiItemEntity;
import com.lanvato.android.util.DensityUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.ServiceOrderAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseViewPagerFragment;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.RiderReceiptDTO;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.activity.OrderInfoActivity;
import com.obrovex.androidnew.ui.activity.UploadCredentialsActivity;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.PushUtils;
import com.obrovex.androidnew.util.printUtil.PrintOrderDataMaker;
import com.obrovex.androidnew.util.printUtil.print.PrintQueue;
import com.obrovex.androidnew.widget.dialog.AlertDialog;
import com.obrovex.androidnew.widget.dialog.ConfirmOrderCodeDialog;
import com.obrovex.androidnew.widget.dialog.PicturePopuwindow;
import com.obrovex.androidnew.widget.dialog.WeightCheckDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ServiceOrderFragment extends BaseViewPagerFragment {

    RecyclerView recyclerView;
    /**
     * Subscriber for the image upload only; its callbacks dismiss their own progress dialog
     * through this field, so it must not be reused by other requests.
     */
    private ProgressSubscriber progress;
    private ServiceOrderAdapter myAdapter;
    private PicturePopuwindow mPicturePopuwindow;
    /**
     * Holds the most recently created request subscriber and is overwritten by each new request;
     * earlier ones stay reachable only through subscribers.
     */
    private ProgressSubscriber progressSubscriber;
    private RefreshLayout refreshLayout;
    /**
     * Created when the "取件" button is tapped and kept here because onActivityResult later places
     * uploaded images into it, so it must exist before results 101 or 102 arrive.
     */
    WeightCheckDialog mWeightCheckDialog;
    /**
     * Footer inflated in setUpView with a fixed 50dp height.
     */
    private View view;
    /**
     * One-based page number: refresh resets it to 1, load-more increments it before the request,
     * and a failed load-more decrements it so a retry asks for the same page.
     */
    private int pageId = 1;
    /**
     * Page size sent with every list request, 10 rows.
     */
    private int pageNum = 10;
    /**
     * Values 0 to 4 also choose the empty-view text in setUpData: in progress, finished, cancelled
     * and awaiting delivery for 1 to 4; state 4 additionally makes started orders leave the list.
     */
    private int mOrderState = 0; //订单状态  默认0  全部订单
    /**
     * List handed to the adapter; a refresh response clears it before the new page is added.
     */
    private ArrayList<MultiItemEntity> listOrderData = new ArrayList<>();
    /**
     * Read when the list response arrives rather than when it is sent, so it reflects whichever of
     * refresh or load-more was requested last.
     */
    private boolean isLaodAndRefresh = true; //操作是刷新还是加载   默认刷新
    /**
     * Created lazily on first need and reused; start-service and end-order successes dismiss it.
     */
    private ConfirmOrderCodeDialog mConfirmOrderCodeDialog;
    RequestOptions mOptions;
    /**
     * Every subscriber passed to track; finished ones are pruned on each add and the rest are
     * unsubscribed in onDestroy.
     */
    private final List<ProgressSubscriber> subscribers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated only when rootView is still null, so a pager that recreates the
        // view gets the same root and its state back.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.service_order_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Binds the list and refresh widgets, then requests the first page; the list callback uses
     * myAdapter, which setUpData creates.
     */
    @Override
    public void setUpView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setReboundDuration(1);
        //监听 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 in replace mode, so the response clears the
                // old rows.
                pageId = 1;
                isLaodAndRefresh = true;
                queryOrderListByUserId(pageId, pageNum);
            }
        });
        //监听  上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page in append mode; the error callback rolls pageId
                // back.
                pageId++;
                isLaodAndRefresh = false;
                queryOrderListByUserId(pageId, pageNum);
            }
        });

        view = getActivity().getLayoutInflater().inflate(R.layout.footer_default, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));

        // Initial load uses the same replace mode as a pull-to-refresh.
        pageId = 1;
        isLaodAndRefresh = true;
        queryOrderListByUserId(pageId, pageNum);
    }

    @Override
    public void setUpData() {
        // The adapter is built over listOrderData, so the list callbacks work on the rows this
        // adapter shows.
        myAdapter = new ServiceOrderAdapter(listOrderData, getActivity());

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //将recyclerview 数据绑定 到 adapter
        myAdapter.bindToRecyclerView(recyclerView);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens order details only when SingleClick.isSingle() allows it, passing the
                // tapped order's number.
                if (SingleClick.isSingle()) {
                    OrderAll data = (OrderAll) myAdapter.getData().get(position);
                    startActivity(new Intent(getActivity(), OrderInfoActivity.class)
                            .putExtra("order_no", data.getOrderNo()));
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is taken by position at tap time; later async steps look it up again
                // by number.
                OrderAll data = (OrderAll) myAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_photo:
                    case R.id.tv_look_photo:
                    case R.id.look_receipt:
                        // The preview shows one image built from the order's remark URL; any
                        // exception while building or opening it is caught and the tap does
                        // nothing.
                        try {
                            List<String> listPhoto = new ArrayList<String>();
                            listPhoto.add(ConstantValues.getUserImageNewUrl(data.getImageRemarkUrl()));
                            showPhotoWindow(listPhoto);
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.item_order_bottom_cancel_btn:
                        if (SingleClick.isSingle())
                            orderReturnHall(data.getOrderNo(), position);
                        break;
                    case R.id.item_order_bottom_two_btn:
                        if (SingleClick.isSingle()) {
                            TextView tvTwoBtn = (TextView) view;
                            // The branch is chosen by the button's displayed text, so the labels
                            // set by the adapter must match these strings exactly or the tap does
                            // nothing.
                            if (tvTwoBtn.getText().equals("取件完成")) {
                                startActivity(new Intent(getActivity(), UploadCredentialsActivity.class).putExtra("order_data", data).putExtra("jumpFrom", 0).putExtra("openType", 1));
                            } else if (tvTwoBtn.getText().equals("购买完成")) {
                                startActivity(new Intent(getActivity(), UploadCredentialsActivity.class).putExtra("order_data", data).putExtra("jumpFrom", 0).putExtra("openType", 1));
                            } else if (tvTwoBtn.getText().equals("派件完成") || tvTwoBtn.getText().equals("确认完成")) {
                                confirmOrder(position, false);
                            } else if (tvTwoBtn.getText().equals("开始服务") || tvTwoBtn.getText().equals("已取餐")) {
                                // For order types 1, 2 and 7 starting service confirms directly;
                                // any other type goes to the upload screen first.
                                if (data.getOrderType() == 1 || data.getOrderType() == 2 || data.getOrderType() == 7)
                                    confirmOrder(position, true);
                                else
                                    startActivity(new Intent(getActivity(), UploadCredentialsActivity.class).putExtra("order_data", data).putExtra("jumpFrom", 0).putExtra("openType", 1));
                            } else if (tvTwoBtn.getText().equals("取件")) {
                                // The dialog gets this fragment, and the field keeps it for the
                                // upload results handled below.
                                mWeightCheckDialog = new WeightCheckDialog(0, data, getActivity(), ServiceOrderFragment.this);
                                mWeightCheckDialog.setmOnSureClickListenter(new WeightCheckDialog.OnSureClickListenter() {
                                    @Override
                                    public void onSure(String msg) {
                                    }
                                });
                                mWeightCheckDialog.setCanceledOnTouchOutside(true);
                                mWeightCheckDialog.show();
                            } else if (tvTwoBtn.getText().equals("完成")) {
                                confirmOrder(position, false);
                            }
                        }
                        break;
                    case R.id.item_order_bottom_print_btn:
                        // Print data for the tapped order is built and added to the shared print
                        // queue.
                        ArrayList printData =
                                (ArrayList) new PrintOrderDataMaker
                                        (getActivity(), "", 83, 255)
                                        .getPrintData2(83, data);
                        PrintQueue.getQueue(getActivity()).add(printData);
                        break;
                }
            }
        });

        //替换数据为空时的视图
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.default_loading_no_data_order, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.loading_text);
        // A state outside 0 to 4 keeps the text from the layout.
        if (mOrderState == 0)
            textView.setText("暂无订单");
        else if (mOrderState == 1)
            textView.setText("暂无进行中订单");
        else if (mOrderState == 2)
            textView.setText("暂无已完成订单");
        else if (mOrderState == 3)
            textView.setText("暂无已撤销订单");
        else if (mOrderState == 4)
            textView.setText("暂无待配送订单");
        myAdapter.setEmptyView(emptyView);
    }

    /**
     * 退单至大厅
     *
     * @param orderNo       订单号
     * @param clickPosition 点击的位置；成功后按 orderNo 找到该行并移除
     */
    private void orderReturnHall(String orderNo, int clickPosition) {
        // The order number is the only request parameter; on success the row is found again by
        // that number, so a list changed in the meantime still loses the right row.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toasts.showShort("操作成功！");
                // The returned order is found by its number and leaves this rider's list.
                int index = indexOfOrder(orderNo);
                if (index >= 0)
                    myAdapter.remove(index);
                myAdapter.notifyDataSetChanged();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String txt) {
                Toasts.showShort(txt);
            }
        }, getActivity(), true);
        HttpMethods.getInstance().tokenClientNew().orderReturnHall(track(progressSubscriber), map);
    }

    /**
     * 确认订单（开始服务或完成订单），按订单类型决定是否需要输入验证码
     *
     * @param clickPosition 点击item的位置
     */
    private void confirmOrder(int clickPosition, boolean afterStartServe) {
        OrderAll data = (OrderAll) ( myAdapter).getData().get(clickPosition);
        // Example: type 4 with isOpenConfirmation 1 opens the code dialog; type 4 with any other
        // value, or types 1, 2 and 7, go straight to aesEncryption; types outside 1 to 7 do
        // nothing.
        switch (data.getOrderType()) {
            case 1:
            case 2:
                aesEncryption(clickPosition, "", afterStartServe);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                if (data.getIsOpenConfirmation() == 1) {//需要用户输验证码
                    if (mConfirmOrderCodeDialog == null)
                        mConfirmOrderCodeDialog = new ConfirmOrderCodeDialog(getActivity());
                    // The dialog is created once and reused, so the listener is replaced on each
                    // call to capture the current order. A code typed here is always sent with
                    // afterStartServe false.
                    mConfirmOrderCodeDialog.setmOnSureClickListenter(new ConfirmOrderCodeDialog.OnSureClickListenter() {
                        @Override
                        public void onSure(String msg) {
                            // The row is looked up again by order number when the code is entered;
                            // if it is gone, indexOfOrder gives -1 and aesEncryption's range check
                            // reports it.
                            aesEncryption(indexOfOrder(data.getOrderNo()), msg, false);
                        }
                    });
                    mConfirmOrderCodeDialog.setCanceledOnTouchOutside(false);
                    mConfirmOrderCodeDialog.show();
                } else
                    aesEncryption(clickPosition, "", afterStartServe);
                break;
            case 7:
                aesEncryption(clickPosition, "", afterStartServe);
                break;
        }
    }

    /**
     * aes加密
     *
     * @param clickPosition 点击item的位置
     */
    private void aesEncryption(int clickPosition, String code, boolean afterStartServe) {
        // The position was captured when the button was tapped, but this runs after a dialog or
        // another request, and a refresh in between can shrink the list. An index that is missing
        // or past the end shows a message instead of throwing.
        if (clickPosition < 0 || clickPosition >= myAdapter.getData().size()) {
            ToastUtils.showShort("系统繁忙，请刷新订单列表重试！");
            return;
        }
        String orderNo = ((OrderAll) myAdapter.getData().get(clickPosition)).getOrderNo();
        // The rider is read from the stored "u" preference on every call rather than cached.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        RiderReceiptDTO riderReceiptDTO = new RiderReceiptDTO();
        riderReceiptDTO.setOrderNo(orderNo);
        riderReceiptDTO.setRiderId(user.getUserId());
        // Only the finish path carries the confirmation code; starting service sends the order
        // number and rider id alone.
        if (!afterStartServe)
            riderReceiptDTO.setConfirmationCode(code);
        String s = JSON.toJSONString(riderReceiptDTO);

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    if (afterStartServe)
                        riderStartService(o.toString(), orderNo, code);
                    else {
                        String str = o.toString();
                        // Finishing asks the rider to confirm first; cancelling leaves the order
                        // unchanged and sends nothing further.
                        new AlertDialog(getActivity()).builder()
                                .setTitle("温馨提示")
                                .setMsg("请确认订单是否已完成")
                                .setPositiveButton("确认完成", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        riderEndOrder(str, orderNo, code);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String txt) {
                Toasts.showShort(txt);
            }
        }, getActivity(), true);
        // The JSON text is sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        HttpMethods.getInstance().tokenClientNew().aesEncryption(track(progressSubscriber), body);
    }

    /**
     * 骑手确定开始服务
     *
     * @param s             此时接口中的数据  用于进行下一份网络请求
     * @param orderNo       订单号，返回时按它找到当前行
     */
    private void riderStartService(String s, String orderNo, String qrCode) {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    Toasts.showShort("操作成功！");
                    PushUtils.playSoundStartServe(getActivity().getApplicationContext());
                    if (mConfirmOrderCodeDialog != null)
                        mConfirmOrderCodeDialog.dismiss();
                    // Looked up by number because the tapped position may be stale after the
                    // dialog and two requests.
                    int clickPosition = indexOfOrder(orderNo);
                    if (!o.toString().isEmpty()) {
                        // If the order is no longer in the list, index -1 skips both the removal
                        // and the update.
                        if (mOrderState == 4) {//如果为待配送订单则移除数组（待配送订单，点击开始配送即移除待配送列表）
                            if (clickPosition >= 0)
                                myAdapter.remove(clickPosition);
                        } else if (clickPosition >= 0) {
                            ((OrderAll) myAdapter.getData().get(clickPosition)).setOrderStatus(o.toString());
                            myAdapter.notifyDataSetChanged();
                        }
                    } else
                        frseshData();
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String txt) {
                Logs.e("全部订单onError：" + txt);
                Toasts.showShort(txt);
            }
        }, getActivity(), false);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        HttpMethods.getInstance().tokenClientNew().riderStartService(track(progressSubscriber), body);
    }

    /**
     * 骑手确定完成订单
     *
     * @param s             此时接口中的数据  用于进行下一份网络请求
     * @param orderNo       订单号，返回时按它找到当前行
     */
    private void riderEndOrder(String s, String orderNo, String qrCode) {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    Toasts.showShort("操作成功！");
                    PushUtils.playSoundSendComplete(getActivity().getApplicationContext());
                    if (mConfirmOrderCodeDialog != null)
                        mConfirmOrderCodeDialog.dismiss();
                    // A finished order is removed from the list, found by its number.
                    int clickPosition = indexOfOrder(orderNo);
                    // A row already gone, index -1, is skipped, and the list is still redrawn.
                    if (clickPosition >= 0)
                        myAdapter.remove(clickPosition);
                    myAdapter.notifyDataSetChanged();
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String txt) {
                Logs.e("全部订单onError：" + txt);
                Toasts.showShort(txt);
            }
        }, getActivity(), false);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        HttpMethods.getInstance().tokenClientNew().riderEndOrder(track(progressSubscriber), body);
    }

    /**
     * 获取订单列表
     *
     * @param start    开始页数
     * @param pagesize 每页数据数量
     */
    private void queryOrderListByUserId(final int start, final int pagesize) {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("pageSize", pagesize);
        map.put("orderState", mOrderState);
        map.put("userOrRiderId", user.getUserId());
        map.put("orderAffiliation", 2);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    Logs.e("全部订单onNext：" + o.toString());
                    JSONObject jsonObject = JSON.parseObject(o.toString());
                    boolean nextPage = jsonObject.getBoolean("nextPage");
                    refreshLayout.setEnableLoadmore(nextPage);
                    ArrayList<OrderAll> orderAll = (ArrayList<OrderAll>) JSONArray.parseArray(jsonObject.getString("result"), OrderAll.class);
                    // In replace mode old rows are cleared and the view returns to the top before
                    // the page is appended, so a refresh never shows stale rows above new ones.
                    if (isLaodAndRefresh) {
                        listOrderData.clear();
                        myAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }
                    myAdapter.addData(orderAll);
                } else {
                    Toasts.showShort("解析数据失败!");
                }
                // Called on both the success and failure paths so the refresh layout's state is
                // settled either way.
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String txt) {
                Toasts.showShort(txt);
                // Example: loading page 3 fails, pageId goes back to 2, and the next load-more
                // asks for page 3 again; a failed refresh leaves pageId at 1.
                if (!isLaodAndRefresh)
                    pageId--;
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, getActivity(), true);
        HttpMethods.getInstance().tokenClientNew().queryOrderListByUserId(track(progressSubscriber), map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                String path = localMediaList.get(0).getCompressPath();
                List<File> files = new ArrayList<>();
                files.add(new File(path));
                upLoading(files, 1);
            } else if (requestCode == 102) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                String path = localMediaList.get(0).getCompressPath();
                List<File> files = new ArrayList<>();
                files.add(new File(path));
                upLoading(files, 2);
            }
        }
    }

    /***
     * 上传图片
     * @param files
     */
    private void upLoading(List<File> files, int type) {
        File file = files.get(0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("modelId", 2);
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                progress.dismissProgressDialog();
                String url = ConstantValues.getUserImageNewUrl(o.toString());

                if (type == 1)
                    mWeightCheckDialog.setImage(1, url);
                else if (type == 2)
                    mWeightCheckDialog.setImage(2, url);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String txt) {
                progress.dismissProgressDialog();
                Toasts.showShort(txt);
            }
        }, getActivity(), true, R.string.approve_photo_uploading_file);
        RequestBody rbody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), rbody);
        builder.addFormDataPart("imagetype", "multipart/form-data");
        HttpMethods.getInstance().tokenClientNew().fileUpload(track(progress), builder.build(), map);
    }

    /**
     * 多张图浏览
     *
     * @param list
     */
    private void showPhotoWindow(List<String> list) {
        ImagePreview
                .getInstance()
                .setContext(getActivity())
                .setIndex(0)//点击的位置，从0开始
                .setImageList(list)
                .setZoomTransitionDuration(300)
                .setEnableClickClose(true)
                .setEnableDragClose(true)//下滑是否可以关闭
                .setShowCloseButton(true)
                .setCloseIconResId(R.drawable.ic_action_close)
                .setShowDownButton(true)
                .setShowIndicator(true)
                .start();
    }

    /**
     * mOrderState is read when list requests are built and when the empty-view text is chosen, so
     * it should be set before those run.
     */
    public void setOrderState(int orderState) {
        this.mOrderState = orderState;
    }

    /**
     * Linear search by order number giving the first matching index or -1; orderNo must be
     * non-null because equals is called on it.
     */
    private int indexOfOrder(String orderNo) {
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            if (orderNo.equals(((OrderAll) myAdapter.getData().get(i)).getOrderNo()))
                return i;
        }
        return -1;
    }

    private ProgressSubscriber track(ProgressSubscriber subscriber) {
        // Walks backwards so a removal never shifts an element that has not been checked yet.
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i).isUnsubscribed())
                subscribers.remove(i);
        }
        // Returns its argument so a request call can wrap the subscriber inline.
        subscribers.add(subscriber);
        return subscriber;
    }

    /**
     * Set to true once the fragment is destroyed.
     */
    boolean endThread = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request still running is cancelled, including uploads held in the separate
        // progress field.
        endThread = true;
        for (ProgressSubscriber subscriber : subscribers)
            subscriber.unsubscribe();
        // Clearing drops the references after cancelling, so the destroyed fragment holds no
        // subscribers.
        subscribers.clear();
    }

    /**
     * 刷新数据
     */
    public void frseshData() {
        pageId = 1;
        isLaodAndRefresh = true;
        queryOrderListByUserId(pageId, pageNum);
    }

}
