/*
 * Shows and edits the rider's own profile: head image, name, phone, birthday, sex and approval
 * status. The cached User lives as a JSON string in preferences under key "u"; most methods parse
 * it, change it, write it back and redraw labels from it. onStart fetches the rider record and
 * merges status, nickname and mobile into the cache before refreshView redraws. Row clicks open a
 * picker, dialog, popup or screen, and edits go out as ProgressSubscriber requests whose success
 * callbacks update both the cache and the labels. A broadcast receiver marks approval as in
 * progress, and onDestroy cancels held requests and unregisters it.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvato.android.popup.MyPopupWindow;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.ResUtil;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.widget.wheelpicker.widget.WheelDatePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.MyInformation;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnFailureListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.ImageUtils;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;
import com.obrovex.androidnew.widget.popup.UpdateSexPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 骑手个人信息
 */
public class ClerkInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Assigned only in onDateSet; mMonth keeps the zero-based month that DatePicker reports.
     */
    private int mYear, mMonth, mDay;
    //广播接收的条件
    public static final String action = "jason.broadcast.action";
    /**
     * Built from action in setUpView, so the receiver registered there reacts only to broadcasts
     * with that action.
     */
    private IntentFilter filter;
    @Bind(R.id.clerk_info_head_img)
    ImageView clerkInfoHeadImg;
    @Bind(R.id.clerk_info_head_ll)
    LinearLayout clerkInfoHeadLl;
    @Bind(R.id.activity_clerk_info)
    LinearLayout activityClerkInfo;
    @Bind(R.id.clerk_info_name_txt)
    TextView clerkInfoNameTxt;
    @Bind(R.id.clerk_info_name_ll)
    LinearLayout clerkInfoNameLl;
    @Bind(R.id.clerk_info_phone_txt)
    TextView clerkInfoPhoneTxt;
    @Bind(R.id.clerk_info_phone_ll)
    LinearLayout clerkInfoPhoneLl;
    @Bind(R.id.clerk_info_birthday_txt)
    TextView clerkInfoBirthdayTxt;
    @Bind(R.id.clerk_info_birthday_ll)
    LinearLayout clerkInfoBirthdayLl;
    @Bind(R.id.clerk_info_sex_txt)
    TextView clerkInfoSexTxt;
    @Bind(R.id.clerk_info_sex_ll)
    LinearLayout clerkInfoSexLl;
    @Bind(R.id.clerk_info_approve_txt)
    TextView clerkInfoApproveTxt;
    @Bind(R.id.clerk_info_approve_ll)
    LinearLayout clerkInfoApproveLl;
    @Bind(R.id.clerk_info_team_txt)
    TextView clerkInfoTeamTxt;
    @Bind(R.id.clerk_info_team_ll)
    LinearLayout clerkInfoTeamLl;
    @Bind(R.id.clerk_info_where_txt)
    TextView clerkInfoWhereTxt;
    @Bind(R.id.clerk_info_where_ll)
    LinearLayout clerkInfoWhereLl;
    @Bind(R.id.clerk_info_evaluate_ll)
    LinearLayout clerkInfoEvaluateLl;

    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Parsed from the cache in setUpView and used by the receiver and updateInfo; reloadUser swaps
     * in the stored copy before it is changed and saved, so newer cached fields survive.
     */
    private User user;
    /**
     * Holds only the most recently started non-photo request. Each new call overwrites it, and
     * onDestroy unsubscribes whichever one is held at that time.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Upload request for the head image, kept apart from progressSubscriber so its progress dialog
     * can still be reached from the update callbacks.
     */
    private ProgressSubscriber progressSubscriberPhoto;
    /**
     * Name edit dialog. updateRiderName's success callback dismisses it, so it stays open when the
     * rename fails.
     */
    private Dialog mBottomDialog;

    /**
     * Request code 10, matched in onActivityResult for results carrying a new name or phone.
     */
    private int CLERK_INFO = 0X0A;
    /**
     * Request code passed when asking for storage permission before the head image picker is
     * opened.
     */
    private int CLERK_INFO_ACTIVITY = 0X02;
    /**
     * Set right after registerReceiver, so onDestroy unregisters only a receiver that was actually
     * registered.
     */
    private boolean broadTag = false;
    private boolean agreeTag = false;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_clerk_info, R.string.clerk_info_title, 0);
    }

    @Override
    protected void setUpView() {
        // The cached user is parsed once here for setUpData and the receiver. The receiver is
        // registered straight after, so an approval broadcast is caught for as long as this screen
        // exists.
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        filter = new IntentFilter(action);
        registerReceiver(broadcastReceiver, filter);
        broadTag = true;
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The name falls back from userName to nickName to a fixed prefix plus userId, so a rider
        // with neither name still sees an identifier.
        if (user != null && !TextUtils.isEmpty(user.getUserName())) {
            clerkInfoNameTxt.setText(user.getUserName());
        } else {
            if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                clerkInfoNameTxt.setText(user.getNickName());
            } else {
                clerkInfoNameTxt.setText("快送" + user.getUserId());
            }
        }
        // An empty mobile shows the placeholder string rather than a blank row.
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            clerkInfoPhoneTxt.setText(user.getMobile());
        } else {
            clerkInfoPhoneTxt.setText(getString(R.string.clerk_info_null));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the approval or evaluation screens, so the
        // labels follow the server after changes made there.
        getUserInfo();
    }

    private void refreshView() {
        // Reads the cache, not the user field, so it shows what getUserInfo has just written.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        String riderStatus = user.getRiderStatus();
        // Status "2", "4" and "5" share one text color, "3" and "6" another, and any other
        // non-null value shows the unapproved label in a third color. A null status leaves the
        // label untouched.
        if (riderStatus != null) {
            if (riderStatus.equals("2")) {
                clerkInfoApproveTxt.setText("认证中");
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#20D131"));
            } else if (riderStatus.equals("3")) {
                clerkInfoApproveTxt.setText("认证失败");
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#F5273B"));
            } else if (riderStatus.equals("4")) {
                clerkInfoApproveTxt.setText("认证成功");
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#20D131"));
            } else if (riderStatus.equals("5")) {
                clerkInfoApproveTxt.setText("生效中");
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#20D131"));
            } else if (riderStatus.equals("6")) {
                clerkInfoApproveTxt.setText("已失效");
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#F5273B"));
            } else {
                clerkInfoApproveTxt.setText("未认证");
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#999999"));
            }
        }
        // The cached headImageUrl is a server path; getUserImageNewUrl builds the address that is
        // loaded as a circle image. Without a path, the default drawable is set as background
        // instead.
        if (user != null && !TextUtils.isEmpty(user.getHeadImageUrl())) {
            ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(user.getHeadImageUrl()), clerkInfoHeadImg);
        } else {
            clerkInfoHeadImg.setBackgroundResource(R.drawable.ic_clerk_head);
        }
        // Same name and phone fallback as setUpData, repeated because the cache may have gained a
        // nickname or mobile from getUserInfo.
        if (user != null && !TextUtils.isEmpty(user.getUserName())) {
            clerkInfoNameTxt.setText(user.getUserName());
        } else {
            if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                clerkInfoNameTxt.setText(user.getNickName());
            } else {
                clerkInfoNameTxt.setText("快送" + user.getUserId());
            }
        }
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            clerkInfoPhoneTxt.setText(user.getMobile());
        } else {
            clerkInfoPhoneTxt.setText(getString(R.string.clerk_info_null));
        }
    }

    @OnClick({R.id.clerk_info_head_ll, R.id.clerk_info_name_ll, R.id.clerk_info_phone_ll, R.id.clerk_info_birthday_ll,
            R.id.clerk_info_sex_ll, R.id.clerk_info_approve_ll, R.id.clerk_info_team_ll, R.id.clerk_info_where_ll,
            R.id.clerk_info_evaluate_ll})
    public void onViewClicked(View view) {
        // Rows are told apart by id; the binder routes all nine row clicks to this one method.
        switch (view.getId()) {
            //更改头像
            case R.id.clerk_info_head_ll:
                // Picking a head image needs external storage write access. Without it, this tap
                // only requests the permission with CLERK_INFO_ACTIVITY and does not open the
                // picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CLERK_INFO_ACTIVITY);
                } else {
                    //图片选择
                    selectImage(10001);
                }
                break;
            //更改昵称
            case R.id.clerk_info_name_ll:
                // The name dialog opens only when SingleClick.isSingle() allows it, on top of the
                // binder's own debounce.
                if (SingleClick.isSingle()) {
                    showBottomDialog();
                }
                break;
            //更改手机号
            case R.id.clerk_info_phone_ll:
                break;
            //更改生日
            case R.id.clerk_info_birthday_ll:
                showDatePopupWindow();
                break;
            //更改性别
            case R.id.clerk_info_sex_ll:
                // Only the anonymous subclass is created here. getSex maps the boy label to 1 and
                // any other choice to 2, then sends it as userSex with tag 4.
                new UpdateSexPopupWindow(this) {
                    @Override
                    protected void getSex(String sex) {
                        updateInfo("userSex", sex.equals(getString(R.string.clerk_info_boy)) ? 1 : 2, 4);
                    }
                };
                break;
            //申请认证
            case R.id.clerk_info_approve_ll:
                // Status comes from the cache, so it includes whatever getUserInfo or the receiver
                // last stored.
                String riderStatus = JSON.parseObject(PreferencesUtil.getString("u", true), User.class)
                        .getRiderStatus();
                if (riderStatus != null) {
                    // "0", "1" and any number outside 0 to 6 open ApproveCodeActivity, while 2 to
                    // 6 open ClerkApproveInfoActivity; for example "3" leads to the info screen.
                    switch (Integer.valueOf(riderStatus)) {
                        case 0:
                        case 1:
                            startActivity(new Intent(this, ApproveCodeActivity.class));
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            startActivity(new Intent(this, ClerkApproveInfoActivity.class));
                            break;
                        default:
                            startActivity(new Intent(this, ApproveCodeActivity.class));
                            break;
                    }
                } else {
                    // With no status there is no screen to choose, so only the generic error is
                    // shown.
                    Toasts.showShort(getString(R.string.base_error));
                }
                break;
            //快送战队
            case R.id.clerk_info_team_ll:
                break;
            //所在地址
            case R.id.clerk_info_where_ll:
                break;
            //服务评价
            case R.id.clerk_info_evaluate_ll:
                startActivity(new Intent(this, ServiceEvaluateActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery for a single image, with the camera option and compression on. The result
     * returns to onActivityResult under requestCode, and the compressed path of the first item is
     * uploaded.
     */
    private void selectImage(int requestCode) {
        //图片选择
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(180, 180)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .videoMaxSecond(15)
                .videoMinSecond(1)
                .recordVideoSecond(15)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    private void showDatePopupWindow() {
        // Inflated without a parent; the popup builder then gives it full width and wrap-content
        // height and shows it from the bottom of the birthday row's window.
        View parent = LayoutInflater.from(this)
                .inflate(R.layout.popup_choice_birthday_picker, null);

        MyPopupWindow myPopupWindow = new MyPopupWindow.PopupWindowBuilder(this)
                .setWindow(getWindow())
                .setView(parent)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.anim_sex_popup)
                .create();
        myPopupWindow.showAtLocation(findViewById(R.id.clerk_info_birthday_ll), Gravity.BOTTOM, 0, 0);
        View noSexTxt = parent.findViewById(R.id.ok_txt);
        WheelDatePicker wheelDatePicker = (WheelDatePicker) parent.findViewById(R.id.main_wheel_date);
        noSexTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picked date is formatted as yyyy-MM-dd and compared with the label's text.
                // Only a changed date is sent, as a DateUtil timestamp under userBirthDate with
                // tag 3; the popup closes either way.
                String selectDate = DateUtil.date2String(wheelDatePicker.getCurrentDate(), "yyyy-MM-dd");
                if (!selectDate.equals(clerkInfoBirthdayTxt.getText().toString())) {
                    updateInfo("userBirthDate", DateUtil.dateStringSSS2Timestamp(selectDate, "yyyy-MM-dd"), 3);
                }
                myPopupWindow.dismiss();
            }
        });
        // Cancel only closes the popup; nothing is sent.
        View maleSexTxt = parent.findViewById(R.id.cancel_txt);
        maleSexTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myPopupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the date text with month and day padded to two digits. monthOfYear is zero-based, so
     * monthOfYear 8 with dayOfMonth 3 gives 09 and 03, and monthOfYear 10 with dayOfMonth 25 gives
     * 11 and 25.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        String strDate = null;
        // The four branches cover each combination of padding or not padding the month and the
        // day.
        if ((mMonth + 1) < 10) {
            if (mDay < 10) {
                strDate = new StringBuffer().append(mYear).append("年").append("0").append(mMonth + 1).append("月")
                        .append("0").append(mDay).append("日").toString();
            } else {
                strDate = new StringBuffer().append(mYear).append("年").append("0").append(mMonth + 1).append("月")
                        .append(mDay).append("日").toString();
            }
        } else {
            if (mDay < 10) {
                strDate = new StringBuffer().append(mYear).append("年").append(mMonth + 1).append("月").append("0")
                        .append(mDay).append("日").toString();
            } else {
                strDate = new StringBuffer().append(mYear).append("年").append(mMonth + 1).append("月").append(mDay)
                        .append("日").toString();
            }
        }
        clerkInfoSexTxt.setText(strDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need data; a picker or screen closed without returning data is ignored.
        if (requestCode == CLERK_INFO && data != null) {
            switch (resultCode) {
                // resultCode chooses the field: 1 is a new name and 2 a new phone. Each is sent
                // only when it differs from the text already shown.
                case 1:
                    String name = data.getStringExtra("updateInfo_to_clerkInfo_name");
                    if (!name.equals(clerkInfoNameTxt.getText().toString())) {
                        updateInfo("userNickName", name, 1);
                    }
                    break;
                case 2:
                    if (!data.getStringExtra("updateInfo_to_clerkInfo_phone").equals(clerkInfoPhoneTxt.getText().toString())) {
                        updateInfo("workerPhone", data.getStringExtra("updateInfo_to_clerkInfo_phone"), 2);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 10001 && data != null) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Compressed paths are used because compress(true) is set in selectImage. Only the
            // first path is uploaded, matching the single-image selection.
            List<String> stringList = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                stringList.add(localMedia.getCompressPath());
            }
            upLoading(stringList.get(0));
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of -2 makes an intent without the extra do nothing; only the value 1
            // marks approval as submitted.
            int intExtra = intent.getIntExtra("ApprovePhotoActivity_tag", -2);
            if (user != null && intExtra == 1) {
                // The stored user is reloaded first, so saving status "2" does not overwrite
                // fields cached since, such as a head image written by setHeadUrl.
                reloadUser();
                user.setRiderStatus("2");
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                clerkInfoApproveTxt.setText(getString(R.string.clerk_info_approve2));
                clerkInfoApproveTxt.setTextColor(Color.parseColor("#20D131"));
            }
        }
    };

    /**
     * Takes the stored user back from preferences, so that a change written there since (for
     * example a new head image) is kept when the user is saved again.
     */
    private void reloadUser() {
        User stored = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (stored != null) {
            user = stored;
        }
    }

    /**
     * Sends one field as a JSON object, for example {"userSex":2} for tag 4. On success it applies
     * the value by tag: 1 nickname, 2 phone (label only), 3 birthday timestamp, 4 sex, 5 head
     * image URL.
     */
    private void updateInfo(final String key, final Object value, final int tag) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, value);
        //创建ProgressSubscriber
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // If a photo request has been made, its progress dialog is dismissed here too.
                if (progressSubscriberPhoto != null) {
                    progressSubscriberPhoto.dismissProgressDialog();
                }
                // Reload before applying the change, so fields cached since setUpView are kept
                // when the user is saved below.
                reloadUser();
                if (user != null) {
                    switch (tag) {
                        case 1:
                            user.setNickName(value.toString());
                            clerkInfoNameTxt.setText(value.toString());
                            break;
                        case 2:
                            clerkInfoPhoneTxt.setText(value.toString());
                            break;
                        case 3:
                            user.setUserBirthDate(value.toString());
                            // The value is the timestamp that was sent. It is stored as its
                            // decimal text and shown formatted back as yyyy-MM-dd.
                            clerkInfoBirthdayTxt.setText(DateUtil.timestampSss2DateString((long) value, "yyyy-MM-dd"));
                            break;
                        case 4:
                            // 1 shows the boy label and 2 the girl label. Any other value leaves
                            // sex unchanged, but the user is still saved and success is still
                            // reported.
                            if ((int) value == 1) {
                                user.setUserSex(1);
                                clerkInfoSexTxt.setText(getString(R.string.clerk_info_boy));
                            } else {
                                if ((int) value == 2) {
                                    user.setUserSex(2);
                                    clerkInfoSexTxt.setText(getString(R.string.clerk_info_girl));
                                }
                            }
                            break;
                        case 5:
                            user.setHeadImageUrl(value.toString());
                            break;
                        default:
                            break;
                    }
                    // For every tag, a non-null user is saved back to the cache before the success
                    // toast.
                    PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                    Toasts.showShort("修改成功");
                } else {
                    Toasts.showShort(getString(R.string.base_error));
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String display) {
                Toasts.showShort(display);
                if (progressSubscriberPhoto != null) {
                    progressSubscriberPhoto.dismissProgressDialog();
                }
            }
        }, this, false);
        // The body is the JSON object as UTF-8 text, sent through the token client.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        HttpMethods.getInstance().tokenClient().userModifyBaseinfo(progressSubscriber, body);
    }

    /**
     * Uploads the image file at path in a multipart form, with modelId 1 in the map. On success
     * the returned path is shown as a circle image and passed to setHeadUrl, which records it on
     * the server and in the cache.
     */
    private void upLoading(String path) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("modelId", 1);
        File file = ImageUtils.getimage(path);
        //创建ProgressSubscriber
        progressSubscriberPhoto = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // A null result means no image path came back, so nothing is loaded or saved.
                if (o != null) {
                    String s = ConstantValues.getUserImageNewUrl(o.toString());
                    ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues
                            .getUserImageNewUrl(s), clerkInfoHeadImg);
                    setHeadUrl(o.toString());
                } else {
                    Toasts.showShort("获取图片链接失败");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String display) {
                if (progressSubscriberPhoto != null) {
                    progressSubscriberPhoto.dismissProgressDialog();
                }
                Toasts.showShort(display);
            }
        }, this, true, R.string.clerk_info_update_dialog);
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The form holds the file part under the name file and a plain imagetype text part.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), photo)
                .addFormDataPart("imagetype", "multipart/form-data").build();
        HttpMethods.getInstance().tokenClientNew().fileUpload(progressSubscriberPhoto, requestBody, map);
    }

    /**
     * Sends the full image URL under startStatus along with the rider id. On success it caches the
     * raw path, not the full URL, as headImageUrl, because refreshView builds the URL from that
     * path.
     */
    private void setHeadUrl(final String string) {
        final User riderUser = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", riderUser.getUserId());
        map.put("startStatus", ConstantValues.getUserImageNewUrl(string));
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The cache is re-read when the callback runs, so headImageUrl is set on the
                // latest copy.
                User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
                user.setHeadImageUrl(string);
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String display) {
                Toasts.showShort(display);
            }
        }, this, false);
        HttpMethods.getInstance().tokenClientNew().updateRiderHeadImageById(progressSubscriber, map);
    }

    //修改昵称
    private void updateRiderName(final String riderName) {
        // Sends the rider id and the new name. On success the label changes, but the cached user
        // does not.
        User tempUser = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", tempUser.getUserId());
        map.put("riderName", riderName);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toasts.showShort("操作成功！");
                clerkInfoNameTxt.setText(riderName);
                // The dialog closes only after success; on error it stays open with the typed
                // name.
                if (mBottomDialog != null) {
                    mBottomDialog.dismiss();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String display) {
                Toasts.showShort(display);
            }
        }, new SubscriberOnFailureListener() {
            @Override
            public void onFailure() {
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().updateRiderName(progressSubscriber, map);
    }

    private void getUserInfo() {
        // Looks up the rider by the cached userId. Success parses the response as MyInformation
        // and merges it into the cache.
        User tempUser = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("riderUserId", tempUser.getUserId());
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("onNext:" + o.toString());
                User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
                MyInformation myInformation = JSONObject.parseObject(o.toString(), MyInformation.class);
                // Only riderStatus, nickName and mobile are copied from the response; other cached
                // fields stay as they were.
                user.setRiderStatus(myInformation.getRiderStatus());
                user.setNickName(myInformation.getNickName());
                user.setMobile(myInformation.getMobile());
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                // refreshView reads the cache just written, so the save has to come before it.
                refreshView();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String display) {
                Toasts.showShort(display);
            }
        }, this, false);
        HttpMethods.getInstance().tokenClientNew().getRiderUserByRiderUserId(progressSubscriber, map);
    }

    private void initHttpTeamMessage() {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("成功：" + o.toString());
                JSONObject jsonObject = JSON.parseObject(o.toString());
                JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("list"));
                if (jsonArray.size() > 0) {
                    clerkInfoTeamTxt.setText(getString(R.string.clerk_info_team_message));
                    clerkInfoTeamTxt.setTextColor(ResUtil.getColor(R.color.font_my_red_color));
                } else {
                    clerkInfoTeamTxt.setText(getString(R.string.clerk_info_team_no));
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String display) {
                Logs.e("失败");
                if (clerkInfoTeamTxt != null) {
                    clerkInfoTeamTxt.setText(getString(R.string.clerk_info_team_no));
                }
            }
        }, this, false);
        HttpMethods.getInstance().tokenClient().runerMyInvitationList(progressSubscriber);
    }

    private void showBottomDialog() {
        try {
            // Builds a bottom sheet for editing the name, prefilled with the name currently shown.
            mBottomDialog = new Dialog(this, R.style.BottomDialog);
            mBottomDialog.setCanceledOnTouchOutside(true);
            final View inflate = LayoutInflater.from(this)
                    .inflate(R.layout.layout_userinfo_input, null, false);
            String riderName = clerkInfoNameTxt.getText().toString();
            EditText editText = (EditText) inflate.findViewById(R.id.et_layout_userinfo_nickname);
            editText.setText(clerkInfoNameTxt.getText().toString());
            // Places the cursor after the last character of the current name.
            editText.setSelection(riderName.length());
            inflate.findViewById(R.id.tv_layout_userinfo_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.tv_layout_userinfo_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = ((EditText) inflate.findViewById(R.id.et_layout_userinfo_nickname))
                            .getText().toString();
                    // An empty entry only shows a prompt and leaves the dialog open; otherwise
                    // updateRiderName sends the name.
                    if (StringUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入昵称");
                    } else {
                        updateRiderName(name);
                    }
                }
            });
            mBottomDialog.setContentView(inflate);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            // After setContentView the inflated view has layout params, and its width is forced to
            // the full screen width in pixels.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            inflate.setLayoutParams(layoutParams);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.show();
        } catch (Exception e) {
            ToastUtils.showShort("操作失败，请联系客服！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the callbacks of the held requests from touching this activity's
        // views after it is gone.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberPhoto != null) {
            progressSubscriberPhoto.unsubscribe();
        }
        // broadTag guards the unregister, because unregistering a receiver that was never
        // registered throws.
        if (broadTag) {
            unregisterReceiver(broadcastReceiver);
        }
    }

}
