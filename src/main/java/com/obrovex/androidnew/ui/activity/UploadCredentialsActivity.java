/*
 * Lets a rider attach two voucher photos and, depending on the order type, an extra payment
 * amount, then submits them for the order passed in the intent. setUpView builds the photo grid
 * with one add tile (type 0). Tapping the tile asks for storage permission or opens
 * PictureSelector, and the chosen image goes through onActivityResult, addPhoto and upLoading. The
 * server's returned string is then inserted before the add tile as a type-2 photo. After each
 * photo, amount or checkbox change, updateSureBtn re-decides whether submit is enabled. Submitting
 * posts a JSON DTO to the aesEncryption endpoint and forwards that response to
 * riderUploadServiceInfo, which on success broadcasts an event and closes the screen.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.UploadPhotoAdapter;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.RiderUploadServiceInfoDTO;
import com.obrovex.androidnew.entity.SelectPhotoInfo;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.PreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传凭证
 */

public class UploadCredentialsActivity extends BaseActivity {


    @Bind(R.id.rv_select_photo)
    RecyclerView rvSelectPhoto;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.ll_goods_price)
    LinearLayout llGoodsPrice;
    @Bind(R.id.et_goods_price)
    EditText etGoodsPrice;
    @Bind(R.id.tv_price_hint)
    TextView tvPriceHint;
    @Bind(R.id.tv_price_type)
    TextView tvPriceType;
    @Bind(R.id.check_pay)
    CheckBox checkPay;
    @Bind(R.id.ll_check_pay)
    LinearLayout llCheckPay;


    /**
     * Subscriber of the submit request in flight. aesEncryption and riderUploadServiceInfo each
     * replace it, and onDestroy dismisses its dialog.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Backing list of the grid. Type-2 entries are uploaded photos whose path is the server
     * response, and type 0 is the add tile with an empty path. Uploads and restores keep at most
     * two photos, and updateSureBtn and aesEncryption read indexes 0 and 1.
     */
    private ArrayList<SelectPhotoInfo> selectPhotoInfos;
    private UploadPhotoAdapter uploadPhotoAdapter;
    private OrderAll orderAll;
    /**
     * Subscriber of the current image upload. Its own callbacks refer to this field, and onDestroy
     * unsubscribes it.
     */
    private ProgressSubscriber progress;
    /**
     * Read from the intent extra jumpFrom. A value of 0 picks one event code for the success
     * broadcast, and any other value picks the other.
     */
    private int jumpFrom = 0;//来源
    private User user;
    /**
     * Read from the intent extra openType, default 1. A value of 3 switches to view-only mode, and
     * the value is also sent in the submit DTO.
     */
    private int openType = 1;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_upload_credentials, R.string.upload_credentials_title, 0);
    }

    @Override
    protected void setUpView() {
        // setUpData and updateSureBtn both read orderAll, so it has to be set here first.
        orderAll = getIntent().getParcelableExtra("order_data");
        selectPhotoInfos = new ArrayList<>();
        // Seeds the list with the add tile (type 0, empty path), so the grid shows one add cell
        // before any upload.
        selectPhotoInfos.add(new SelectPhotoInfo(0, ""));
        uploadPhotoAdapter = new UploadPhotoAdapter(R.layout.item_select_photo2, selectPhotoInfos, this);
        rvSelectPhoto.setLayoutManager(new GridLayoutManager(this, 3));//三列网格布局
        rvSelectPhoto.setAdapter(uploadPhotoAdapter);
        uploadPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_photos_small:
                        break;
                    case R.id.rl_add_photo://打开文件选择器
                        // Storage permission is requested first. The grant arrives in
                        // onRequestPermissionsResult under code 1001, which then opens the picker
                        // with the same request code 10001 used here.
                        if (ContextCompat.checkSelfPermission(UploadCredentialsActivity.this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UploadCredentialsActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                        } else {
                            selectImage(10001);
                        }
                        break;
                    case R.id.iv_photos_close:
                        // Only uploaded photos (type 2) can be removed, so a close tap on the add
                        // tile does nothing.
                        if (uploadPhotoAdapter.getData().get(position).getType() == 2) {
                            uploadPhotoAdapter.remove(position);
                            // When two photos filled the list, no add tile is left, so one is
                            // appended after the removal. Example: [A, B] minus A gives [B]; no
                            // type 0 is found, so the list becomes [B, add].
                            int pos = findPhotoBtPosition();
                            if (pos == -1) {
                                uploadPhotoAdapter.addData(selectPhotoInfos.size(), new SelectPhotoInfo(0, ""));
                            }
                            // After a removal, index 1 can be the add tile again, so the button
                            // state is recomputed.
                            updateSureBtn();
                        }
                        break;
                }
            }
        });
        etGoodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSureBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The amount row and its hint show only while the extra-payment box is ticked.
                // Unticking hides them, and for type 5 orders updateSureBtn then stops requiring
                // an amount.
                if (isChecked) {
                    llGoodsPrice.setVisibility(View.VISIBLE);
                    tvPriceHint.setVisibility(View.VISIBLE);
                } else {
                    llGoodsPrice.setVisibility(View.GONE);
                    tvPriceHint.setVisibility(View.GONE);
                }
                updateSureBtn();
            }
        });
    }

    /**
     * Enables tvSure only when the amount rule for the order type holds and a second photo exists.
     * Types 4 and 6 need a non-empty amount, type 5 needs one only while checkPay is ticked, and
     * other types need none. The photo test reads index 1: with [photo, add] its path is empty, so
     * submit stays off; with [photo, photo] it turns on.
     */
    private void updateSureBtn() {
        if (orderAll.getOrderType() == 4 || orderAll.getOrderType() == 6) {
            if (etGoodsPrice.getText().toString().isEmpty()) {
                tvSure.setEnabled(false);
                return;
            }
        } else if (orderAll.getOrderType() == 5) {
            if (checkPay.isChecked()) {
                if (etGoodsPrice.getText().toString().isEmpty()) {
                    tvSure.setEnabled(false);
                    return;
                }
            }
        }

        if (selectPhotoInfos.size() >= 2 && !TextUtils.isEmpty(selectPhotoInfos.get(1).getPath())) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

    /**
     * Reads the intent extras, restores stored photos and sets up the amount fields for the order
     * type. It uses orderAll, so setUpView must have run before it.
     */
    @Override
    protected void setUpData(Bundle savedInstanceState) {
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        jumpFrom = getIntent().getIntExtra("jumpFrom", 0);
        openType = getIntent().getIntExtra("openType", 1);

        // The stored value is a comma-joined pair, the same format aesEncryption builds. Only the
        // first two parts are used, and fewer than two restores nothing. Example: "a,b" turns
        // [add] into [a, add], then into [a, b, add], and the add tile is dropped to leave [a, b].
        String serviceVoucherImageUrl = orderAll.getServiceVoucherImageUrl();
        if (serviceVoucherImageUrl != null) {
            String[] split = serviceVoucherImageUrl.split(",");
            if (split.length >= 2) {
                int i = findPhotoBtPosition();
                uploadPhotoAdapter.addData(i, new SelectPhotoInfo(2, split[0]));
                if (selectPhotoInfos.size() > 2) {
                    uploadPhotoAdapter.remove(findPhotoBtPosition());
                }
                updateSureBtn();
                int i1 = findPhotoBtPosition();
                uploadPhotoAdapter.addData(i1, new SelectPhotoInfo(2, split[1]));
                if (selectPhotoInfos.size() > 2) {
                    uploadPhotoAdapter.remove(findPhotoBtPosition());
                }
                updateSureBtn();
            }
        }

        if (orderAll.getOrderType() == 4 || orderAll.getOrderType() == 6) {//如果是代购上传凭证
            tvHint.setText("请将购买的商品和购买商品时的消费订单小票拍照 并上传（2张）。");
            tvPriceHint.setVisibility(View.VISIBLE);
            llGoodsPrice.setVisibility(View.VISIBLE);
            // Prefills the amount from the order. Setting the text fires the watcher added in
            // setUpView, so updateSureBtn runs again.
            etGoodsPrice.setText(orderAll.getTowPaymentAmount() + "");//已经填入价格
        } else if (orderAll.getOrderType() == 5) {
            tvHint.setText("请拍照上传证明您已经开始服务或者正在进行服务 " +
                    "的图片凭证，如果服务事项需要单独支付费用请将 " +
                    "消费小票拍摄并上传（2张）。");
            llCheckPay.setVisibility(View.VISIBLE);
            tvPriceType.setText("代办服务费");
            // If the order already has an extra payment, ticking checkPay runs its listener, which
            // shows the amount row before the amount is filled in.
            if (orderAll.getIsTowPayment() == 1) {
                llCheckPay.setVisibility(View.VISIBLE);
                checkPay.setChecked(true);
                etGoodsPrice.setText(orderAll.getTowPaymentAmount() + "");
            }
        }

        if (openType == 3) {//如果是查看打开方式
            // In view-only mode the submit button is hidden, and the amount is shown as read-only
            // text with a currency sign in place of the editable field.
            tvSure.setVisibility(View.GONE);
            uploadPhotoAdapter.setLooK(true);//设置是查看
            if (orderAll.getOrderType() == 4 || orderAll.getOrderType() == 6) {//如果是代购上传凭证
                tvHint.setText("请将购买的商品和购买商品时的消费订单小票拍照 并上传（2张）。");
                tvPriceHint.setVisibility(View.VISIBLE);
                llGoodsPrice.setVisibility(View.VISIBLE);
                etGoodsPrice.setVisibility(View.GONE);
                tvGoodsPrice.setVisibility(View.VISIBLE);
                tvGoodsPrice.setText("￥" + orderAll.getTowPaymentAmount());//已经填入价格
            } else if (orderAll.getOrderType() == 5) {
                tvHint.setText("请拍照上传证明您已经开始服务或者正在进行服务 " +
                        "的图片凭证，如果服务事项需要单独支付费用请将 " +
                        "消费小票拍摄并上传（2张）。");
                // The checkbox row is hidden here, while the amount row stays visible whatever the
                // order's extra-payment flag is.
                llCheckPay.setVisibility(View.GONE);
                llGoodsPrice.setVisibility(View.VISIBLE);
                tvPriceType.setText("代办服务费");
                etGoodsPrice.setVisibility(View.GONE);
                tvGoodsPrice.setVisibility(View.VISIBLE);
                tvGoodsPrice.setText("￥" + orderAll.getTowPaymentAmount());
            }
        }
    }

    /**
     * Reached through the debouncing listener in the ViewBinder. The id switch has only the submit
     * case.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                aesEncryption();
                break;
        }
    }

    /**
     * Amount sent in the DTO. aesEncryption sets it for order types 4, 5 and 6; for other types it
     * keeps its earlier value.
     */
    private Double towPaymentAmount = 0.0;
    /**
     * The two photo paths joined by a comma, rebuilt on every submit.
     */
    private String serviceVoucherImageUrl = "";


    /**
     * First step of the submit: checks the amount, fills a RiderUploadServiceInfoDTO and posts it
     * as JSON to the aesEncryption endpoint. For types 4 and 6, and for type 5 with checkPay
     * ticked, an amount that Double.valueOf rejects, such as "" or "12,5", shows a toast and
     * returns before any request. For type 5 with the box unticked, the amount is 0.0 and the flag
     * is 0.
     */
    private void aesEncryption() {
        if (orderAll.getOrderType() == 4 || orderAll.getOrderType() == 6) {//如果是代购上传凭证
            try {
                towPaymentAmount = Double.valueOf(etGoodsPrice.getText().toString());
                orderAll.setIsTowPayment(1);
            } catch (Exception e) {
                Toasts.showShort("请检查输入的金额格式是否正确");
                return;
            }
        } else if (orderAll.getOrderType() == 5) {
            if (checkPay.isChecked()) {
                try {
                    towPaymentAmount = Double.valueOf(etGoodsPrice.getText().toString());
                } catch (Exception e) {
                    Toasts.showShort("请检查输入的金额格式是否正确");
                    return;
                }
                orderAll.setIsTowPayment(1);
            } else {
                towPaymentAmount = 0.0;
                orderAll.setIsTowPayment(0);
            }
        }
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        // Joins entries 0 and 1 with a comma, the format that setUpData splits. Submit is enabled
        // only when index 1 holds a photo, so both entries are photos here.
        serviceVoucherImageUrl = selectPhotoInfos.get(0).getPath() + "," + selectPhotoInfos.get(1).getPath();
        RiderUploadServiceInfoDTO dto = new RiderUploadServiceInfoDTO();
        dto.setIsTowPayment(orderAll.getIsTowPayment());
        dto.setOpenType(openType);
        dto.setOrderNo(orderAll.getOrderNo());
        dto.setRiderId(user.getUserId());
        dto.setServiceVoucherImageUrl(serviceVoucherImageUrl);
        dto.setTowPaymentAmount(towPaymentAmount);
        String data = JSON.toJSONString(dto);
        // A null result only shows a toast. Any other result is turned into a string with
        // toString() and used as the request body of riderUploadServiceInfo.
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o == null) {
                    Toasts.showShort("解析数据失败!");
                } else {
                    riderUploadServiceInfo(o.toString());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
            }
        }, UploadCredentialsActivity.this, true);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        HttpMethods.getInstance().tokenClientNew().aesEncryption(progressSubscriber, body);
    }


    /**
     * 骑手上传服务信息
     *
     * @param data
     */
    private void riderUploadServiceInfo(String data) {

        // Second step: sends the string returned by aesEncryption unchanged as a JSON body. On a
        // non-null result it posts a MessageEvent whose code depends on whether jumpFrom is 0,
        // then finishes, so the listener hears only of successful uploads.
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o == null) {
                    Toasts.showShort("解析数据失败!");
                } else {
                    Toasts.showShort("操作成功！");
                    EventBusUtil.post(new MessageEvent(jumpFrom == 0 ? 1118481 : 1118482));
                    finish();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
            }
        }, UploadCredentialsActivity.this, false);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        HttpMethods.getInstance().tokenClientNew().riderUploadServiceInfo(progressSubscriber, body);
    }

    /**
     * 上传选中的图片
     */
    private void upLoading(List<File> fileList) {
        // Only the first file is sent. The picker allows a single image, so the list has one
        // entry.
        File file = fileList.get(0);
        HashMap params = new HashMap<>();
        // modelId 2 is passed to fileUpload as a separate parameter map, apart from the multipart
        // body.
        params.put("modelId", 2);
        progress = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The response string becomes the photo path. It is inserted at the add tile's
                // index, which pushes the tile right, and once the list reaches three entries the
                // tile is removed, so there are never more than two photos. Example: [A, add]
                // becomes [A, B, add], size 3, and then [A, B].
                progress.dismissProgressDialog();
                int i = findPhotoBtPosition();
                uploadPhotoAdapter.addData(i, new SelectPhotoInfo(2, o.toString()));
                if (selectPhotoInfos.size() > 2) {
                    uploadPhotoAdapter.remove(findPhotoBtPosition());
                }
                updateSureBtn();

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                if (progress != null) {
                    progress.dismissProgressDialog();
                }
                Logs.e("上传图片onError" + msg);
                Toasts.showShort(msg);
            }
        }, this, true, R.string.approve_photo_uploading_file);

        // The file goes in a form part named "file" labelled image/jpg, next to a plain
        // "imagetype" text field.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), requestBody)
                .addFormDataPart("imagetype", "multipart/form-data")
                .build();

        HttpMethods.getInstance().tokenClientNew().fileUpload(progress
                , body
                , params);
    }


    /**
     * 选择图片
     */
    private void selectImage(int type) {
        // Opens PictureSelector for exactly one image with compression on. The result comes back
        // to onActivityResult under the given request code.
        findPhotoBtPosition();
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置  具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(180, 180)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用 int
                .videoMinSecond(1)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//视频秒数录制 int
                .forResult(type);//结果回调onActivityResult code
    }

    /**
     * 选择图片回调
     *
     * @param requestCode 对应onActivityResult requestCode
     * @param resultCode  对应onActivityResult resultCode
     * @param data        对应onActivityResult data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is added.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 10001:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectMedia = PictureSelector.obtainMultipleResult(data);
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia media : selectMedia) {
                        // The compressed file path is taken because the picker was opened with
                        // compress(true).
                        paths.add(media.getCompressPath());
                    }
                    addPhoto(paths);
                }
                break;
        }
    }

    /**
     * 添加照片后
     *
     * @param paths
     */
    public void addPhoto(List<String> paths) {
        // Turns the picked paths into File objects for upLoading, which sends only the first.
        List<File> files = new ArrayList<>();
        for (String str : paths) {
            files.add(new File(str));
        }
        upLoading(files);
    }

    /**
     * 授权结果回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // An empty grantResults array, as Android delivers when the request is interrupted,
            // counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage(10001);
            } else {
                Toast.makeText(this, "哦喔，你拒绝了权限，重新点击我吧", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending upload's result from being delivered. The submit
        // subscriber only has its dialog dismissed.
        super.onDestroy();
        if (progress != null) {
            progress.unsubscribe();
        }
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }

    }


    /**
     * 查找添加图片按钮位置位置
     */
    public int findPhotoBtPosition() {
        // Returns the index of the first type-0 add tile, or -1 when two photos fill the list and
        // no tile remains. Uploads and restores insert at this index, and removal uses -1 to know
        // it must append the tile again.
        for (int i = 0; i < selectPhotoInfos.size(); i++) {
            if (selectPhotoInfos.get(i).getType() == 0) {
                return i;
            }
        }
        return -1;
    }
}
