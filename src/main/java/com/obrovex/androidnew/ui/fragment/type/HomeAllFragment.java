/*
 * Shows a paged, pull-to-refresh list of orders fetched from the server, and lets the rider open
 * an order's details, preview its remark image or grab it. setUpView wires refresh, load-more and
 * the refresh card, setUpData builds the adapter, and getOrderMethod requests one page and either
 * replaces or extends the list. The page number and the isLaodAndRefresh flag are set before each
 * request and read back in its callbacks, so they are the state that links a request to how its
 * result is applied. Grabbing takes two requests in order: aesEncryption sends the order number
 * and rider id, and its response text becomes the request body of riderReceipt. Event-bus messages
 * and the refresh card both lead to frseshData, while picked photos are uploaded and put into the
 * weight check dialog.
 */
package com.obrovex.androidnew.ui.fragment.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.entity.MultiItemEntity;
import com.lanvato.android.util.DensityUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.HomeAllOrderAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseViewPagerFragment;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.RiderReceiptDTO;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.activity.OrderInfoActivity;
import com.obrovex.androidnew.ui.fragment.LeftFirstFragment;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.PreferencesUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待接单，全部订单 订单界面
 */

@BindEventBus
public class HomeAllFragment extends BaseViewPagerFragment {

    /**
     * Subscriber of the image upload, kept in a field so its own callbacks can dismiss its dialog
     * and onDestroy can unsubscribe it.
     */
    private ProgressSubscriber progress;

    private PicturePopuwindow mPicturePopuwindow;

    RecyclerView recyclerView;
    private HomeAllOrderAdapter myAdapter;

    /**
     * One-based number of the page last requested: refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int pageId = 1;
    private int pageNum = 10;
    /**
     * Passed to the adapter in setUpData; a refresh clears it and notifies the adapter before the
     * new page is added.
     */
    private ArrayList<MultiItemEntity> listOrderData = new ArrayList<MultiItemEntity>();

    private RefreshLayout refreshLayout;
    private View view;
    /**
     * The list request in flight; a new request first dismisses this one's progress dialog.
     */
    private ProgressSubscriber progressSubscriber;
    //是不是加载或刷新 true刷新 false 加载
    private boolean isLaodAndRefresh = true;
    /**
     * Sent as "orderType" with every list request; defaults to 0 and changes only through
     * setOrderType.
     */
    private int mOrderType = 0;

    RecyclerView card_refresh;

    CardView cardView;

    WeightCheckDialog mWeightCheckDialog;

    /**
     * Subscribers for the two grab steps, kept so onDestroy can unsubscribe them.
     */
    private ProgressSubscriber progressSubscriberB;
    private ProgressSubscriber progressSubscriberC;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused on later calls, so views found in
        // setUpView stay valid.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.left_new_order_fragment, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void setUpView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Replaced by another WrapContentLinearLayoutManager when setUpData runs.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setReboundDuration(1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and sets the flag so onNext clears the old
                // rows before adding the new ones.
                pageId = 1;
                isLaodAndRefresh = true;
                getOrderMethod(pageId, pageNum);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; if it fails, onError lowers it again,
                // e.g. page 3 becomes 4 for the request and returns to 3 on error.
                pageId = pageId + 1;
                isLaodAndRefresh = false;
                getOrderMethod(pageId, pageNum);
            }
        });

        // Footer view sized to the full width (-1) and a height of 50dp converted to pixels.
        view = getActivity().getLayoutInflater().inflate(R.layout.footer_default, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(50)));
        cardView = (CardView) rootView.findViewById(R.id.card_refresh);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card reloads page 1 through frseshData, which also posts the refresh event.
                frseshData();
            }
        });
    }


    //加载订单数据
    private void getOrderMethod(int start, int pageSize) {
        // Only the dialog of the previous request is dismissed here; that request is not
        // unsubscribed.
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("pageSize", pageSize);
        params.put("orderType", mOrderType);

        //检测有没有经纬度，传过去获取距离
        Double longitude = ClerkApplication.getInstance().getLongitude();
        // A null or 0.0 coordinate counts as unknown, so "lng" and "lat" are sent only when a
        // nonzero value exists, each on its own.
        if (longitude != null && longitude != 0.0) {
            params.put("lng", longitude);
        }
        Double latitude = ClerkApplication.getInstance().getLatitude();
        if (latitude != null && latitude != 0.0) {
            params.put("lat", latitude);
        }

        // The static type tag of LeftFirstFragment filters the list; 0 means no "type" parameter
        // is sent.
        if (LeftFirstFragment.typeTag != 0) {
            params.put("type", LeftFirstFragment.typeTag);
        }


        progressSubscriber = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object result) {
                if (result != null) {
                    Logs.e("全部订单onNext：" + result.toString());

                    // The response must be a JSON object with a "result" array of OrderAll records
                    // and a boolean "nextPage".
                    JSONObject jsonObject = JSON.parseObject(result.toString());
                    ArrayList<OrderAll> listOrderDataTemp = (ArrayList<OrderAll>) JSONArray.parseArray(jsonObject.getString("result"), OrderAll.class);
                    // If the response arrives before the views or the adapter exist, both are
                    // built here so the lines below have something to work on.
                    if (refreshLayout == null || myAdapter == null) {
                        setUpView();
                        setUpData();
                    }


                    // Only a refresh drops the old rows and scrolls to the top; a load-more keeps
                    // them and appends.
                    if (isLaodAndRefresh) {//刷新
                        if (myAdapter == null) {
                            setUpData();
                        }
                        listOrderData.clear();
                        myAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }

                    // "nextPage" turns load-more on or off, and the adapter gets the inverse as
                    // its last-page state, e.g. false disables load-more and marks the page as
                    // last.
                    boolean mNext = jsonObject.getBoolean("nextPage");
                    refreshLayout.setEnableLoadmore(mNext);
                    myAdapter.setLast(!mNext);

                    myAdapter.addData(listOrderDataTemp);

                } else {
                    Toasts.showShort("解析数据失败!");
                }

                // Ends the refresh or load-more animation whether or not the data could be used.
                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("全部订单onError：" + message);
                Toasts.showShort(message);
                // Only a failed load-more gives back its page, e.g. a failed request for page 2
                // returns pageId to 1; a failed refresh keeps page 1.
                if (!isLaodAndRefresh && pageId > 1) {
                    pageId = pageId - 1;
                }

                setRefreshOrLoadmoreState(refreshLayout);
            }
        }, getActivity(), true);

        HttpMethods.getInstance().tokenClientNew().getOrderList(progressSubscriber, params);
    }

    @Override
    public void setUpData() {
        // The adapter is built around listOrderData, so later clears and additions go through that
        // list.
        myAdapter = new HomeAllOrderAdapter(listOrderData, getActivity());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAdapter);
        myAdapter.bindToRecyclerView(recyclerView);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // SingleClick drops repeated taps, and the bounds check ignores positions beyond
                // the data before OrderInfoActivity is opened with the order number as "order_no".
                if (SingleClick.isSingle()) {
                    if (position > myAdapter.getData().size() - 1) return;
                    OrderAll order = (OrderAll) myAdapter.getData().get(position);
                    startActivity(new Intent(getActivity(), OrderInfoActivity.class).putExtra("order_no", order.getOrderNo()));
                }
            }
        });


        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same bounds check as item clicks applies to child views.
                if (position > myAdapter.getData().size() - 1) return;
                OrderAll order = (OrderAll) myAdapter.getData().get(position);
                switch (view.getId()) {
                    // All three views open a preview of the order's single remark image; any
                    // exception while building or opening it is ignored.
                    case R.id.iv_photo:
                    case R.id.tv_look_photo:
                    case R.id.look_receipt:
                        try {
                            List<String> images = new ArrayList<>();
                            images.add(ConstantValues.getUserImageNewUrl(order.getImageRemarkUrl()));
                            showPhotoWindow(images);
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.item_order_bottom_two_btn:
                        // A grab starts only for a tap that SingleClick lets through and when the
                        // button text is "抢单"; other texts do nothing here.
                        if (SingleClick.isSingle()) {
                            TextView view1 = (TextView) view;
                            if (view1.getText().equals("抢单")) {
                                aesEncryption(position);
                            }
                        }
                        break;
                }
            }
        });
        // Shown by the adapter when there are no rows, with the text "暂无新订单".
        View notDataView = LayoutInflater.from(getActivity()).inflate(R.layout.default_loading_no_data_order, null);
        TextView loading_text_view = (TextView) notDataView.findViewById(R.id.loading_text);
        loading_text_view.setText("暂无新订单");
        myAdapter.setEmptyView(notDataView);

    }

    private void aesEncryption(final int clickPosition) {
        // The tapped position is checked again against the current data, which a refresh may have
        // shortened since the tap; out of range shows a busy message and sends nothing.
        if (myAdapter.getData().size() <= clickPosition) {
            ToastUtils.showShort("网络繁忙，请重试！");
            return;
        }
        OrderAll item = (OrderAll) myAdapter.getData().get(clickPosition);
        final String orderNo = item.getOrderNo();

        //骑士信息
        User mRiderInfo = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);


        final RiderReceiptDTO receiptDTO = new RiderReceiptDTO();
        receiptDTO.setOrderNo(orderNo);
        receiptDTO.setRiderId(mRiderInfo.getUserId());

        final String json_requestBody = JSON.toJSONString(receiptDTO);

        // No refresh animation is running here, so unlike getOrderMethod these callbacks only show
        // messages.
        progressSubscriberB = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object result) {
                if (result != null) {
                    // The response text is passed on unchanged as the body of the grab request.
                    riderReceipt(result.toString(), orderNo);
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, getActivity(), true);

        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json_requestBody);
        HttpMethods.getInstance().tokenClientNew().aesEncryption(progressSubscriberB, requestBody);
    }

    //抢单
    private void riderReceipt(String json, final String orderNo) {

        // The order is removed by its number, not by the tapped position, because the list may
        // have been refreshed while the two requests ran.
        progressSubscriberC = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object result) {
                if (result != null) {
                    Toasts.showShort("抢单成功！");
                    // Removes the grabbed order at its current position, if it is still listed.
                    int position = indexOfOrder(orderNo);
                    if (position >= 0) {
                        myAdapter.remove(position);
                    }
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("全部订单onError：" + message);
                Toasts.showShort(message);
            }
        }, getActivity(), false);

        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);
        HttpMethods.getInstance().tokenClientNew().riderReceipt(progressSubscriberC,requestBody);
    }

    /**
     * Linear search by order number; returns -1 when orderNo is null or no row matches, e.g. rows
     * A, B, C and orderNo B give 1.
     */
    private int indexOfOrder(String orderNo) {
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            if (orderNo != null && orderNo.equals(((OrderAll) myAdapter.getData().get(i)).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    private void upLoading(List<File> path, final int type) {

        // Only the first file of the list is uploaded.
        File file = path.get(0);

        HashMap<String, Object> para = new HashMap<String, Object>();
        // "modelId" 2 is sent with the upload as a separate parameter map, next to the multipart
        // body.
        para.put("modelId", 2);

        progress = new ProgressSubscriber<Object>(
                new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The upload's response text is turned into an image URL and placed into
                        // slot 1 or 2 of the weight check dialog; any other type is ignored.
                        progress.dismissProgressDialog();
                        final String imagePath = ConstantValues.getUserImageNewUrl(o.toString());

                        if (type == 1) {
                            mWeightCheckDialog.setImage(1, imagePath);
                        } else if (type == 2) {
                            mWeightCheckDialog.setImage(2, imagePath);
                        }


                    }
                }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                // The dialog is dismissed in both callbacks before anything else.
                progress.dismissProgressDialog();
                Toasts.showShort(msg);
            }
        }, getActivity(), true, R.string.approve_photo_uploading_file);

        RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Multipart form with the image as part "file" under its own file name and a plain
        // "imagetype" field.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestImageFile)
                .addFormDataPart("imagetype", "multipart/form-data")
                .build();

        HttpMethods.getInstance().tokenClientNew().fileUpload(progress, requestBody, para);
    }


    //展示图片
    private void showPhotoWindow(List<String> images) {
        // Opens a full-screen preview starting at the first image, closable by tap, drag or the
        // close button, without a download button.
        ImagePreview
                .getInstance()
                // 上下文，必须是activity
                .setContext(getActivity())
                // 设置从第几张开始看（索引从0开始）
                .setIndex(0)
                // 图片路径的List
                .setImageList(images)
                // 设置关闭动画时长
                .setZoomTransitionDuration(500)
                // 设置点击关闭预览
                .setEnableClickClose(true)
                // 设置下拉关闭预览
                .setEnableDragClose(true)
                // 设置显示关闭按钮
                .setShowCloseButton(true)
                // 设置关闭按钮图标
                .setCloseIconResId(R.drawable.ic_action_close)
                // 设置显示下载按钮
                .setShowDownButton(false)
                // 开始预览
                .start();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity mActivity = getActivity();
        // Only successful results are handled; request code 101 uploads into image slot 1 and 102
        // into slot 2.
        if (resultCode == mActivity.RESULT_OK) {
            if (requestCode == 101) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Uses the compressed path of the first selected media item.
                String path = selectList.get(0).getCompressPath();

                List<File> files = new ArrayList<>();
                files.add(new File(path));
                upLoading(files, 1);

            } else if (requestCode == 102) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String path = selectList.get(0).getCompressPath();

                List<File> files = new ArrayList<>();
                files.add(new File(path));
                upLoading(files, 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the four subscribers is unsubscribed, so no callback of a pending request runs
        // against the destroyed fragment.
        if (progress != null) {
            progress.unsubscribe();
        }

        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberB != null) {
            progressSubscriberB.unsubscribe();
        }
        if (progressSubscriberC != null) {
            progressSubscriberC.unsubscribe();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        // Only event code 1122577 causes a reload; all other codes are ignored.
        switch (event.getCode()) {
            case 1122577:
                frseshData();
                break;
        }
    }

    //设置订单类型
    public void setOrderType(int otherType) {
        // Sends nothing itself; the new type is used from the next list request on.
        this.mOrderType = otherType;
    }


    public void frseshData() {
        // Runs only for a tap that SingleClick lets through, reloads page 1 and then posts event
        // code 1122578, which differs from the 1122577 this fragment listens for, so the post does
        // not trigger another reload here.
        if (SingleClick.isSingle()) {
            pageId = 1;
            isLaodAndRefresh = true;
            getOrderMethod(pageId, pageNum);
            EventBusUtil.post(new MessageEvent(1122578));
        }
    }
}
