/*
 * Shows a read-only view of an order's submitted evaluation in a bottom popup as soon as an
 * instance is constructed. It owns a PopupWindow and does not extend one, anchors it to the bottom
 * of the activity's decor view, and dims the activity to 0.7 alpha until dismissal restores it.
 * Data arrives through two chained requests. The service flow list gives the order duration and
 * fills the header, then the evaluation request fills the stars, text and tags and swaps the
 * loading layout for the content layout. The phone button opens a confirm dialog that can place a
 * call to the order user.
 */
package com.obrovex.androidnew.widget.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hedgehog.ratingbar.RatingBar;
import com.lanvato.android.util.DateUtil;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.OrderEvaluate;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.DateFormatUtils;
import com.obrovex.androidnew.widget.dialog.AlertDialog;
import com.obrovex.androidnew.widget.imageload.loader.ImageLoaderManager;

import java.util.HashMap;

/**
 * Callers close the window through dimss(), because popupWindow is private and this class is not
 * itself a PopupWindow.
 */
public abstract class OrderEvaluatePopupWindow implements TextWatcher{

	Context context;
	
	private ImageView popupDel, clerkHead;
	private TextView clerkName, clerkTime, orderMoney, orderInfo, orderTxt;
	private Button clerkPhone;
	private CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
	private EditText orderContent;
	private RatingBar ratingBar;
	private LinearLayout evaluateLoadLl, evaluateLoadFinishLl, evaluateTagLayout;
	
	View popupWindowView;
	private PopupWindow popupWindow;
	/**
	 * orderStartTime and orderEndTime stay 0 until the flow-list response arrives; orderTime is
	 * their difference, and timeCancel is what the header shows as the time.
	 */
	private long orderId, orderTime, timeCancel, orderStartTime, orderEndTime;
	private int orderType;
	private float orderCountMoney;
	private User orderUser;
	private OrderEvaluate orderEvaluate;
	/**
	 * nameStr is rebuilt on every phone tap, but phoneStr is only overwritten when the user has a
	 * mobile, so it can keep an earlier value.
	 */
	private String phoneStr = "", nameStr = "";
	
	private ProgressSubscriber progressSubscriber, progressSubscriberTime;
	
	/**
	 * context must be an Activity, since initPopupWindow casts it to reach the window, and the
	 * popup is shown before the constructor returns.
	 */
	public OrderEvaluatePopupWindow(Context context, long orderId, int orderType, User orderUser, float orderCountMoney, long timeCancel){
		super();
		this.context = context;
		this.orderId = orderId;
		this.orderType = orderType;
		this.orderUser = orderUser;
		this.orderCountMoney = orderCountMoney;
		this.timeCancel = timeCancel;
		
		initPopupWindow();
	}

	public void initPopupWindow() {

		popupWindowView = LayoutInflater.from(context).inflate(R.layout.popup_order_evaluate, null);

		popupDel = (ImageView) popupWindowView.findViewById(R.id.evaluate_del_img);
		clerkName = (TextView) popupWindowView.findViewById(R.id.evaluate_name_txt);
		clerkTime = (TextView) popupWindowView.findViewById(R.id.evaluate_time_txt);
		clerkHead = (ImageView) popupWindowView.findViewById(R.id.evaluate_head_img);
		clerkPhone = (Button) popupWindowView.findViewById(R.id.evaluate_clerk_phone);
		orderMoney = (TextView) popupWindowView.findViewById(R.id.evaluate_money_txt);
		orderInfo = (TextView) popupWindowView.findViewById(R.id.evaluate_info_txt);
		orderTxt = (TextView) popupWindowView.findViewById(R.id.evaluate_text);
		checkBox1 = (CheckBox) popupWindowView.findViewById(R.id.evaluate_tag_1_box);
		checkBox2 = (CheckBox) popupWindowView.findViewById(R.id.evaluate_tag_2_box);
		checkBox3 = (CheckBox) popupWindowView.findViewById(R.id.evaluate_tag_3_box);
		checkBox4 = (CheckBox) popupWindowView.findViewById(R.id.evaluate_tag_4_box);
		orderContent = (EditText) popupWindowView.findViewById(R.id.evaluate_content_txt);
		ratingBar = (RatingBar) popupWindowView.findViewById(R.id.evaluate_ratingbar);
		evaluateLoadLl = (LinearLayout) popupWindowView.findViewById(R.id.evaluate_load_ll);
		evaluateLoadFinishLl = (LinearLayout) popupWindowView.findViewById(R.id.evaluate_load_finish_ll);
		evaluateTagLayout = (LinearLayout) popupWindowView.findViewById(R.id.evaluate_tag_layout);
		orderContent.addTextChangedListener(this);
		
		// The content layout is INVISIBLE, so it keeps its space. It becomes visible only when
		// getEvaluate succeeds; if either request fails, only a toast appears and the loading
		// layout stays.
		evaluateLoadLl.setVisibility(View.VISIBLE);
		evaluateLoadFinishLl.setVisibility(View.INVISIBLE);
		// The request starts before the window is created; its callbacks only touch views already
		// looked up above, so they do not depend on popupWindow.
		getOrderTime();

		clerkPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: mobile "555" and nickname "N" give "555-N". With no mobile, no nickname
				// and userId 7 the message is "-mfoyou7".
				nameStr = "";
				if (!TextUtils.isEmpty(orderUser.getMobile())) {
					nameStr += orderUser.getMobile();
					phoneStr = orderUser.getMobile();
				} 
				if (!TextUtils.isEmpty(orderUser.getNickName())) {
					nameStr += "-" + orderUser.getNickName();
				} else {
					nameStr += "-mfoyou" + orderUser.getUserId();
				}
				doPhone(phoneStr, nameStr);
			}

		});
		
		popupDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dimss();
			}
		});

		// The fourth argument makes the window focusable, so it takes key input and the back key
		// closes it.
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.anim_sex_popup);
		ColorDrawable dw = new ColorDrawable(0xddffffff);
		popupWindow.setBackgroundDrawable(dw);
		View rootView = ((Activity) context).getWindow().getDecorView();
		// Offsets 0,0 pin it to the bottom edge of the activity's root view.
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		// The dim applies to the whole activity window; popupDismissListener resets it to 1 on
		// every way the popup closes, including the back key.
		backgroundAlpha(0.7f);
		popupWindow.setOnDismissListener(new popupDismissListener());
		// Returning false leaves touches unconsumed, so the child views still get them.
		popupWindowView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		dealWithSelect();
	}
	
	private void getOrderTime() {
		progressSubscriberTime = new ProgressSubscriber<>(new SubscriberOnNextListener() {
			@Override
			public void onNext(Object resultObj) {
				JSONObject jsonObject = JSONObject.parseObject(resultObj.toString());
				// The response's "list" field holds the flow entries, and each one is re-parsed as
				// a JSONObject.
				JSONArray orderList = JSONArray.parseArray(jsonObject.getString("list"));
				for (Object log : orderList) {
					JSONObject orderLog = JSONObject.parseObject(log.toString());
					// If several entries have state 70 or 500, the last one wins. If one is
					// missing, its time stays 0. For example, start 1000 and end 4600 give an
					// orderTime of 3600.
					if (orderLog.getIntValue("orderLogState") == 70) {
						orderStartTime = orderLog.getLongValue("orderLogTime");
					}
					if (orderLog.getIntValue("orderLogState") == 500) {
						orderEndTime = orderLog.getLongValue("orderLogTime");
					}
				}
				orderTime = orderEndTime - orderStartTime;
				// initHead reads orderTime, so it must run after the loop; getEvaluate is sent
				// only after this request succeeds.
				initHead();
				getEvaluate();
			}
		}, new SubscriberOnErrorListener() {
			@Override
			public void onError(String msg) {
				Toasts.showShort(msg);
			}
		}, context, false);
		HttpMethods.getInstance().tokenClient().orderServiceFlowList(progressSubscriberTime, orderId);
	}


	/**
	 * Writes the alpha back through setAttributes, because changing the LayoutParams copy alone
	 * does not update the window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity)context).getWindow().setAttributes(lp);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
	@Override
	public void afterTextChanged(Editable s) {
		orderContent.getText().toString().length();
	}

	protected abstract void get(String value);

	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
	
	/**
	 * Dismissing triggers popupDismissListener, which undoes the background dim.
	 */
	public void dimss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
    private void dealWithSelect() {
	}
	
	private void getEvaluate() {
		HashMap<String, Object> map = new HashMap<>();
		// orderId and orderType are sent together as the request map for orderEvaluateGet.
		map.put("orderId", orderId);
		map.put("orderType", orderType);
		progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
			@Override
			public void onNext(Object resultObj) {
				Logs.e("------获取评价列表成功：" + resultObj.toString());
				// The response is mapped onto OrderEvaluate. The layouts are swapped before
				// initEvaluate so the content appears as it is filled.
				orderEvaluate = JSONObject.parseObject(resultObj.toString(), OrderEvaluate.class);
				evaluateLoadLl.setVisibility(View.INVISIBLE);
				evaluateLoadFinishLl.setVisibility(View.VISIBLE);
				initEvaluate();
			}
		}, new SubscriberOnErrorListener() {
			@Override
			public void onError(String msg) {
				Logs.e("------获取评价列表失败：" + msg);
				Toasts.showShort(msg);
			}
		}, context, false);
		HttpMethods.getInstance().tokenClient().orderEvaluateGet(progressSubscriber, map);
	}
	
	private void initHead(){
		if (!TextUtils.isEmpty(orderUser.getHeadImageUrl())) {
			// The head image is loaded as a circle using the application context; without a URL
			// the default drawable is set as the background rather than the image source.
			ImageLoaderManager.loadCircleImage(ClerkApplication.getInstance(), ConstantValues.getUserImageNewUrl(orderUser.getHeadImageUrl()), clerkHead);
		} else {
			clerkHead.setBackgroundResource(R.drawable.ic_clerk_head);
		}
		if (!TextUtils.isEmpty(orderUser.getNickName())) {
			clerkName.setText(orderUser.getNickName());
		} else {
			clerkName.setText("mfoyou" + orderUser.getUserId());
		}
		// orderCountMoney is turned into text by string concatenation, so 12f shows as "12.0" and
		// 12.5f as "12.5".
		clerkTime.setText(DateUtil.timestampSss2DateString(timeCancel, "yyyy-MM-dd HH:mm"));
		orderMoney.setText(orderCountMoney + "");
		orderInfo.setText(DateFormatUtils.formatEvaluate(orderTime));;
	}

	private void doPhone(final String phone, String nameStr){
		new AlertDialog(context).builder().setTitle("温馨提示").setMsg(nameStr).setPositiveButton("拨打", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The call starts only when CALL_PHONE is already granted; otherwise the tap
				// returns without calling and without requesting the permission.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						return;
					}
					return ;
				}else {
					context.startActivity(new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phone)));
				}
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}
	
	private void initEvaluate() {
		// Everything is made display-only: the rating cannot be clicked, the tag boxes are shown
		// selected but disabled, and the comment field is disabled.
		ratingBar.setmClickable(false);
		checkBox1.setSelected(true);
		checkBox2.setSelected(true);
		checkBox3.setSelected(true);
		checkBox4.setSelected(true);
		
		checkBox1.setEnabled(false);
		checkBox2.setEnabled(false);
		checkBox3.setEnabled(false);
		checkBox4.setEnabled(false);
		
		// An empty evaluation text removes the comment field entirely with GONE instead of showing
		// an empty box.
		if (!TextUtils.isEmpty(orderEvaluate.getEvaluateContent())) {
			orderContent.setText(orderEvaluate.getEvaluateContent());
			orderContent.setEnabled(false);
		} else {
			orderContent.setVisibility(View.GONE);
		}
		bindData();
	}
	
	private void bindData() {
		ratingBar.setStar(orderEvaluate.getEvaluateStar());
		// The int cast drops any fraction, so a star value of 4.5 picks case 4. Values outside 1
		// to 5 leave orderTxt unchanged.
		switch ((int) orderEvaluate.getEvaluateStar()) {
		case 1:
			orderTxt.setText(context.getString(R.string.evaluate_star_1));
			break;
		case 2:
			orderTxt.setText(context.getString(R.string.evaluate_star_2));
			break;
		case 3:
			orderTxt.setText(context.getString(R.string.evaluate_star_3));
			break;
		case 4:
			orderTxt.setText(context.getString(R.string.evaluate_star_4));
			break;
		case 5:
			orderTxt.setText(context.getString(R.string.evaluate_star_5));
			break;
		default:
			break;
		}
		String tagStr = orderEvaluate.getEvaluateTag();
		// A null or empty tag string hides the whole tag row before split runs.
		if (tagStr == null || tagStr.equals("")) {
			evaluateTagLayout.setVisibility(View.GONE);
			return;
		}
		// Java's split drops trailing empty pieces, so "a,b," gives 2 tags and ",," gives 0, which
		// reaches case 0. With five or more pieces the default case leaves the boxes as they are.
		String[] tagContent = tagStr.split(",");
		switch (tagContent.length) {
		case 0:
			evaluateTagLayout.setVisibility(View.GONE);
			break;
		case 1:
			// Unused boxes become INVISIBLE rather than GONE, so the boxes that are used keep
			// their positions in the row.
			evaluateTagLayout.setVisibility(View.VISIBLE);
			checkBox1.setText(tagContent[0]);
			checkBox2.setVisibility(View.INVISIBLE);
			checkBox3.setVisibility(View.INVISIBLE);
			checkBox4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			evaluateTagLayout.setVisibility(View.VISIBLE);
			checkBox1.setText(tagContent[0]);
			checkBox2.setText(tagContent[1]);
			checkBox3.setVisibility(View.INVISIBLE);
			checkBox4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			evaluateTagLayout.setVisibility(View.VISIBLE);
			checkBox1.setText(tagContent[0]);
			checkBox2.setText(tagContent[1]);
			checkBox3.setText(tagContent[2]);
			checkBox4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			evaluateTagLayout.setVisibility(View.VISIBLE);
			checkBox1.setText(tagContent[0]);
			checkBox2.setText(tagContent[1]);
			checkBox3.setText(tagContent[2]);
			checkBox4.setText(tagContent[3]);
			break;
		default:
			break;
		}
	}
}
