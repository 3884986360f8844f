/*
 * Second step of an identity check: the user picks three ID photos (front, back, and holding the
 * card), and each is uploaded as soon as it is chosen. Tapping an image asks for storage
 * permission if needed, then opens the picker with request code 10001, 10002 or 10003.
 * onActivityResult shows the picked file and calls upLoading with slot 1, 2 or 3, whose callbacks
 * fill or reset photoOne, photoTwo or photoThree. Submitting proceeds only when all three hold a
 * value. approveMethod then sends the photos with the name and ID number from the previous screen
 * and the cached user's id.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.ImageUtils;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 识别码第二步界面
 */
public class ApprovePhotoActivity extends BaseActivity {

    @Bind(R.id.approve_next_txt)
    TextView approveNextTxt;
    @Bind(R.id.approve_front_img)
    ImageView approveFrontImg;
    @Bind(R.id.approve_back_img)
    ImageView approveBackImg;
    @Bind(R.id.approve_people_img)
    ImageView approvePeopleImg;

    /**
     * Filled from intent extras in setUpView and sent as realName and idCardNo.
     */
    private String userName;
    private String userCode;
    /**
     * Server values from the upload callbacks for the front, back and hand-held photos. An empty
     * string means "not uploaded", and the submit check and the error reset both rely on it, so
     * these must not become null.
     */
    private String photoOne = "";
    private String photoTwo = "";
    private String photoThree = "";

    /**
     * Permission request codes, one per photo slot (1 front, 2 back, 3 hand-held).
     * onRequestPermissionsResult uses them to open the right picker once access is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE1 = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 2;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE3 = 3;
    /**
     * Parsed in setUpData from the cached JSON; approveMethod refuses to submit while it is null.
     */
    private User user;
    /**
     * progress belongs to the submit request and progressB to uploads; both are kept so onDestroy
     * can unsubscribe them. progressB is reassigned on each upload, so onDestroy reaches only the
     * most recent one.
     */
    private ProgressSubscriber progress;
    private ProgressSubscriber progressB;
    /**
     * When non-empty after a successful submit, the user goes straight to HomeActivity and the
     * cached user is not changed.
     */
    private String agentId = "";
    /**
     * The value "approveInfo" leads to HomeActivity after the cached status is updated; any other
     * value, including null, takes the broadcast path.
     */
    private String twoApproveTag = "";//返回上一个界面的标识

    @Override
    protected void setUpView() {
        // getStringExtra returns null for a missing key, so agentId and twoApproveTag can replace
        // their "" defaults with null. Their later checks go through TextUtils.isEmpty first,
        // which accepts null.
        Intent intent = getIntent();
        userName = intent.getStringExtra("approveCode_approvePhone_name");
        userCode = intent.getStringExtra("approveCode_approvePhone_code");
        agentId = intent.getStringExtra("approveCode_approvePhone_shop_code");
        twoApproveTag = intent.getStringExtra("clerkApprove_to_tag");
        Logs.e("----------------------------------------------------------测试1：" + agentId);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The same "u" key is rewritten after a successful submit, so the next read of it sees the
        // updated status.
        String s = PreferencesUtil.getString("u", true);//缓存User转换对象
        user = JSON.parseObject(s, User.class);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_approve_photo, R.string.approve_photo_title, 0);
    }

    @OnClick({R.id.approve_next_txt, R.id.approve_front_img, R.id.approve_back_img, R.id.approve_people_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.approve_next_txt://提交审核
                // Every slot must hold an upload result. A failed upload resets its slot to "", so
                // submitting stays blocked until each photo has uploaded.
                if (photoOne.equals("") || photoTwo.equals("") || photoThree.equals("")) {
                    Toasts.showShort("还有认证图片没有上传哟");
                    return;
                }
                approveMethod();
                break;
            case R.id.approve_front_img://身份证正面
                // When storage permission is missing, the request code records which slot was
                // tapped, and the picker opens later from onRequestPermissionsResult. Otherwise
                // the picker opens directly with that slot's code.
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE1);
                }else {
                    selectImage(10001);
                }
                break;
            case R.id.approve_back_img://身份证反面
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                }else {
                    selectImage(10002);
                }
                break;
            case R.id.approve_people_img://手持身份证
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE3);
                }else {
                    selectImage(10003);
                }
                break;
        }
    }

    /**
     * Builds the submit request from the three upload results and the extras; the user id becomes
     * riderId.
     */
    private void approveMethod() {
        if (user == null) {
            Toasts.showShort("获取骑手信息失败");
            return;
        }
        // photoOne goes out as the front, photoTwo as the reverse and photoThree as the hand-held
        // photo, so the keys follow the slots rather than numeric order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("riderId", user.getUserId());
        map.put("realName", userName);
        map.put("idCardNo", userCode);
        map.put("holdingIdCard", photoThree);
        map.put("frontOfIdCard", photoOne);
        map.put("reverseOfIdCard", photoTwo);
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                progress.dismissProgressDialog();
                Logs.e("认证onNext：" + o.toString());
                // There are three outcomes. With an agentId, the user goes home. With
                // twoApproveTag "approveInfo", the cached status becomes "2" and the user goes
                // home. Otherwise the status is saved the same way and a broadcast carrying
                // ApprovePhotoActivity_tag 1 is sent before this screen closes, leaving the next
                // step to its receiver.
                if (!TextUtils.isEmpty(agentId)) {
                    startActivity(new Intent(ApprovePhotoActivity.this, HomeActivity.class));
                    finish();
                } else {
                    if (!TextUtils.isEmpty(twoApproveTag) && twoApproveTag.equals("approveInfo")) {
                        if (user != null) {
                            user.setRiderStatus("2");//审核中替换Status的值
                            PreferencesUtil.putString("u", JSON.toJSONString(user), true);//User转成Json字符串
                        }
                        startActivity(new Intent(ApprovePhotoActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        if (user != null) {
                            user.setRiderStatus("2");//审核中替换Status的值
                            PreferencesUtil.putString("u", JSON.toJSONString(user), true);//User转成Json字符串
                        }
                        // The action string must match a receiver's filter; otherwise nothing
                        // receives the broadcast.
                        Intent intent_title = new Intent("jason.broadcast.action");
                        int tag = 1;
                        intent_title.putExtra("ApprovePhotoActivity_tag", tag);
                        sendBroadcast(intent_title);
                        finish();
                    }
                }
            }
        }, new SubscriberOnErrorListener() {
            // On failure the screen stays open with its photos kept, so submit can be tapped
            // again.
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
            }
        }, this, true, R.string.approve_photo_uploading);
        if (user != null) {
            HttpMethods.getInstance().tokenClientNew().addRiderData(progress, map);
        } else {
            Toasts.showShort(getString(R.string.base_error));
        }
    }

    /**
     * Compresses the image at path and posts it as multipart form data. tag (1, 2 or 3) picks
     * which photo field the callbacks fill, so uploads for different slots cannot overwrite each
     * other's result. The preview is already shown before this call, which is why the error path
     * also restores the placeholder.
     */
    private void upLoading(String path, final int tag) {
        HashMap<String, Object> imageType = new HashMap<>();
        // Passed to fileUpload as a separate parameter map alongside the multipart body.
        imageType.put("modelId", 3);
        File file = ImageUtils.getimage(path);//压缩图片
        JSONObject params = new JSONObject();
        params.put("file", file);

        progressB = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                progressB.dismissProgressDialog();
                // The string form of the response is stored as is and is later sent as the photo
                // value in approveMethod.
                switch (tag) {
                    case 1:
                        photoOne = o.toString();
                        break;
                    case 2:
                        photoTwo = o.toString();
                        break;
                    case 3:
                        photoThree = o.toString();
                        break;
                }
                Logs.e(photoOne + "上传图片onNext" + o.toString());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                if (progressB != null) {
                    progressB.dismissProgressDialog();
                }
                Logs.e("上传图片onError" + msg);
                Toasts.showShort(msg);
                // Resetting to "" re-blocks submit for this slot. Clearing the drawable before
                // setting the placeholder background removes the preview that onActivityResult
                // loaded.
                switch (tag) {
                    case 1:
                        photoOne = "";
                        approveFrontImg.setImageDrawable(null);
                        approveFrontImg.setBackgroundResource(R.drawable.ic_code_one);
                        break;
                    case 2:
                        photoTwo = "";
                        approveBackImg.setImageDrawable(null);
                        approveBackImg.setBackgroundResource(R.drawable.ic_code_two);
                        break;
                    case 3:
                        photoThree = "";
                        approvePeopleImg.setImageDrawable(null);
                        approvePeopleImg.setBackgroundResource(R.drawable.ic_code_three);
                        break;
                }
            }
        }, this, true, R.string.approve_photo_uploading_file);
        // The file goes in the form part "file" under its own file name, and a text part named
        // imagetype travels with it.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);//表单类型
        //打包发送请求
        MultipartBody requestBody = new MultipartBody.Builder()//文件请求体
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), imageBody)

                .addFormDataPart("imagetype", "multipart/form-data")
                .build();
        HttpMethods.getInstance().tokenClientNew().fileUpload(progressB, requestBody, imageType);
    }

    /**
     * 调用相册调用照相
     */
    private void selectImage(int requestCode) {
        // Opens the picker for exactly one image, with the camera allowed and compression on.
        // requestCode comes back unchanged in onActivityResult, which uses it to tell the slots
        // apart.
        PictureSelector.create(ApprovePhotoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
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
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(1)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(15)//视频秒数录制 默认60s int
                .forResult(requestCode);//结果回调onActivityResult code

    }

    /**
     * Only a result with RESULT_OK and data is handled, so a cancelled pick leaves the slot and
     * its preview unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001://身份证正面
                    List<LocalMedia> selectListOne = PictureSelector.obtainMultipleResult(data);
                    List<String> listOne = new ArrayList<>();
                    // The compressed path is collected, matching compress(true) in selectImage.
                    // Only the first entry is used, in line with maxSelectNum(1).
                    for (LocalMedia localMedia : selectListOne) {
                        listOne.add(localMedia.getCompressPath());
                    }
                    //图片加载
                    ImageLoaderManager.loadImage(ClerkApplication.getInstance(), listOne.get(0), approveFrontImg);
                    // Slot 1 ties this upload to photoOne and to the front preview that the error
                    // path resets.
                    upLoading(listOne.get(0), 1);
                    Log.e("tag", "onActivityResult1=" + photoOne);
                    break;
                case 10002:
                    List<LocalMedia> selectListTow = PictureSelector.obtainMultipleResult(data);
                    List<String> listTwo = new ArrayList<>();
                    for (LocalMedia localMedia : selectListTow) {
                        listTwo.add(localMedia.getCompressPath());
                    }
                    //图片加载
                    ImageLoaderManager.loadImage(ClerkApplication.getInstance(), listTwo.get(0), approveBackImg);
                    // Slot 2 ties this upload to photoTwo and the back preview.
                    upLoading(listTwo.get(0), 2);
                    Log.e("tag", "onActivityResult2=" + photoTwo);
                    break;
                case 10003:
                    List<LocalMedia> selectListThree = PictureSelector.obtainMultipleResult(data);
                    List<String> listThree = new ArrayList<>();
                    for (LocalMedia localMedia : selectListThree) {
                        listThree.add(localMedia.getCompressPath());
                    }
                    //图片加载
                    ImageLoaderManager.loadImage(ClerkApplication.getInstance(), listThree.get(0), approvePeopleImg);
                    // Slot 3 ties this upload to photoThree and the hand-held preview.
                    upLoading(listThree.get(0), 3);
                    Log.e("tag", "onActivityResult3=" + photoThree);
                    break;
            }
        }
    }

    /**
     * Maps each request code back to its slot's picker. A denial, or an empty grantResults array
     * from an interrupted request, shows a toast, and the image must be tapped again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE1){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                selectImage(10001);
            }else {
                Toast.makeText(this, "哦喔，你拒绝了权限，重新点击我吧", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                selectImage(10002);
            }else {
                Toast.makeText(this, "哦喔，你拒绝了权限，重新点击我吧", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE3){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                selectImage(10003);
            }else {
                Toast.makeText(this, "哦喔，你拒绝了权限，重新点击我吧", Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass still receives the result after the slot-specific handling.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Unsubscribing keeps the callbacks from touching views, starting activities or calling finish
     * after this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progress != null) {
            progress.unsubscribe();
        }
        if (progressB != null) {
            progressB.unsubscribe();
        }
    }
}
