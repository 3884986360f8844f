/*
 * Builds a popup that offers up to three option rows, each shown only when its constructor flag is
 * true, and hands every tap to an abstract hook that a subclass must supply. All setup happens in
 * the constructor. It inflates map_select_popup, sets the visibility of each row and the title
 * from the flags, wires the five click listeners and then configures the window. After
 * construction the popup keeps no changing state, so a subclass only decides what each tap does
 * and when to dismiss.
 */
package com.obrovex.androidnew.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovex.androidnew.R;

public abstract class MapViewSelectPopupWindows extends PopupWindow {

	/**
	 * The three flags are stored but only read inside the constructor; changing them later does
	 * not change the rows.
	 */
	private Context context;
	private View mMenuView;
	private boolean tengxunTag, baiduTag, gaodeTag;
	private TextView popupHindTxt, popupGaodeTxt, popupBaiduTxt, popupTengxunTxt, popupCancelTxt;
	private LinearLayout mapPopupBaiduLl, mapPopupGaoDeLl, mapPopupTengXunLl;
	private View mapPopupTengXunView;
	
	public MapViewSelectPopupWindows(Context context, boolean gaodeTag, boolean baiduTag, boolean tengxunTag) {
		super(context);
		this.context = context;
		this.tengxunTag = tengxunTag;
		this.baiduTag = baiduTag;
		this.gaodeTag = gaodeTag;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the window's width and height are set below through setWidth
		// and setHeight.
		mMenuView = inflater.inflate(R.layout.map_select_popup, null);
		popupHindTxt = (TextView) mMenuView.findViewById(R.id.map_popup_hind_txt);
		popupGaodeTxt = (TextView) mMenuView.findViewById(R.id.map_popup_gaode_txt);
		popupBaiduTxt = (TextView) mMenuView.findViewById(R.id.map_popup_baidu_txt);
		popupTengxunTxt = (TextView) mMenuView.findViewById(R.id.map_popup_tengxun_txt);
		popupCancelTxt = (TextView) mMenuView.findViewById(R.id.map_popup_cancel_txt);
		mapPopupBaiduLl = (LinearLayout) mMenuView.findViewById(R.id.map_popup_baidu_ll);
		mapPopupGaoDeLl = (LinearLayout) mMenuView.findViewById(R.id.map_popup_gaode_ll);
		mapPopupTengXunLl = (LinearLayout) mMenuView.findViewById(R.id.map_popup_tengxun_ll);
		mapPopupTengXunView = mMenuView.findViewById(R.id.map_popup_tengxun_view);
		
		// Each flag controls one row: true makes it VISIBLE, false makes it GONE so it takes no
		// space in the list.
		if (baiduTag) {
			mapPopupBaiduLl.setVisibility(View.VISIBLE);
		} else {
			mapPopupBaiduLl.setVisibility(View.GONE);
		}
		if (gaodeTag) {
			mapPopupGaoDeLl.setVisibility(View.VISIBLE);
		} else {
			mapPopupGaoDeLl.setVisibility(View.GONE);
		}
		if (tengxunTag) {
			mapPopupTengXunLl.setVisibility(View.VISIBLE);
		} else {
			mapPopupTengXunLl.setVisibility(View.GONE);
		}
		// With all three flags false no row is shown, mapPopupTengXunView is hidden and the title
		// uses map_window_title1; any single true flag keeps that view and switches to
		// map_window_title2.
		if (!tengxunTag && !gaodeTag && !baiduTag) {
			mapPopupTengXunView.setVisibility(View.GONE);
			popupHindTxt.setText(context.getString(R.string.map_window_title1));
		} else {
			mapPopupTengXunView.setVisibility(View.VISIBLE);
			popupHindTxt.setText(context.getString(R.string.map_window_title2));
		}
		
		// Every listener only forwards to its hook; nothing here dismisses the popup, so each
		// subclass hook must call dismiss() itself if it should close.
		popupHindTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onShowAndHind();
			}
		});
		
		popupGaodeTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onGaode();
			}
		});
		popupBaiduTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBaidu();
			}
		});
		popupTengxunTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onTengxun();
			}
		});
		popupCancelTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCancel();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// Focusable plus outside-touchable, together with the background drawable set below, lets
		// a touch outside the window or the back key dismiss it.
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.anim_sex_popup);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0000000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/**
	 * Hooks are invoked on the main thread from the click listener of the matching TextView:
	 * onShowAndHind from the title, onCancel from the cancel text, and the other three from their
	 * rows.
	 */
	protected abstract void onBaidu();

	protected abstract void onCancel();

	protected abstract void onShowAndHind();

	protected abstract void onGaode();

	protected abstract void onTengxun();
}
