/*
 * Builds a status-layout manager with loading, error, empty-data and network-error layouts,
 * inserts its root at index 1 of a given LinearLayout, and at once shows either loading or network
 * error, depending on connectivity. A show listener ties the states together. The loading view
 * starts its animations and fires the caller's OnLoadListener. The error and network-error views
 * get retry handlers that run showLoading again on their own manager. One shared instance is
 * reached through getInstance.
 */
package com.lanvato.android.statuslayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.android.R;
import com.lanvato.android.dialog.basespan.JumpingBeans;
import com.lanvato.android.util.NetUtil;
import com.lanvato.android.util.SingleClick;

/**
 * <p>
 * 描      述：状态界面布局管理工具类
 */
public class StatusLayoutUtil<T> {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static StatusLayoutUtil instance;
    /**
     * Overwritten by each getStatusLayout call; the show listener uses the parameter captured at
     * that call, not this field.
     */
    private OnLoadListener onLoadListener;
    private StatusLayoutManager statusLayoutManager;

    public static StatusLayoutUtil getInstance() {
        if (instance == null) {
            instance = new StatusLayoutUtil();
        }
        return instance;
    }

    /**
     * Replaces the stored listener and manager on every call; retry taps on each layout still act
     * on that layout's own manager.
     */
    public StatusLayoutManager getStatusLayout(final Context context, LinearLayout llContent, final OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;

        // 初始化
        statusLayoutManager = StatusLayoutManager.newBuilder(context)
                .loadingView(R.layout.layout_status_loading)
                .errorView(R.layout.layout_status_error)
                .emptyDataView(R.layout.layout_status_empty_data)
                .netWorkErrorView(R.layout.layout_status_network_error)
                .build();
        // Captured in a final local because a later call can reassign the field while this
        // layout's listener still needs its own manager.
        final StatusLayoutManager manager = statusLayoutManager;

        // 事件监听
        statusLayoutManager.addShowHideListener(new OnShowHideViewListener() {
            @Override
            public void onShowView(View view, int id) {
                // The loading view goes to handleLoading; every other id goes to handleError, which
                // acts only on the error and network-error views.
                if (id == StatusLayoutManager.LAYOUT_LOADING_ID) {//加载中
                    // First reached from the showLoading call at the end of getStatusLayout, which
                    // is why the listener is added before that call; when connected, onLoad
                    // therefore fires as soon as the layout is built.
                    handleLoading(context, view, onLoadListener);
                } else {//发生错误的状态:如断网、数据异常等
                    handleError(context, view, id, manager);
                }
            }

            @Override
            public void onHideView(View view, int id) {

            }
        });

        // 设置状态显示的部位
        llContent.addView(statusLayoutManager.getRootLayout(), 1);

        // 显示加载中 & 加载数据
        showLoading(statusLayoutManager);

        // On an offline start the caller's onLoad has not run yet when this returns; it runs only
        // after a retry finds the network up.
        return statusLayoutManager;
    }

    /**
     * 展示加载效果
     */
    public void showLoading(StatusLayoutManager statusLayoutManager) {
        // Connected shows the loading view, whose show callback starts the load; offline shows the
        // network-error view instead, so no load is attempted.
        if (NetUtil.isConnected()) {
            statusLayoutManager.showLoading();
        } else {
            statusLayoutManager.showNetWorkError();
        }
    }

    /**
     * 处理加载过程中的状态
     *
     * @param view
     */
    private void handleLoading(Context context, View view, OnLoadListener listener) {
        // 更换图片
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_img);
        // The cast on the next line holds only if anim_loading inflates to an AnimationDrawable; a
        // frame animation stays still until start is called.
        imageView.setImageResource(R.drawable.anim_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        // 修改文本为有跳动动画的
        TextView tvLoading = (TextView) view.findViewById(R.id.loading_txt);
        JumpingBeans jumpingBeans = new JumpingBeans.Builder().appendJumpingDots(tvLoading).build();

        // A null listener still lets the loading view animate; only the data load is skipped.
        if (listener != null)
            listener.onLoad();
    }

    /**
     * 处理错误异常的状态
     *
     * @param view
     * @param status
     * @param manager the manager of this view's layout, which a retry reloads
     */
    private void handleError(final Context context, View view, int status, final StatusLayoutManager manager) {
        // Only the two error layouts get handlers; the empty-data id falls to default, so the
        // empty-data view offers no retry.
        switch (status) {
            case StatusLayoutManager.LAYOUT_ERROR_ID: // 数据异常
                View viewby = view.findViewById(R.id.error_child_layout);
                viewby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps for which SingleClick.isSingle returns false are dropped; otherwise
                        // showLoading checks connectivity again, so a retry while still offline
                        // just shows the network-error view again.
                        if (!SingleClick.isSingle()) {
                            return;
                        }
                        // 重新加载数据
                        showLoading(manager);
                    }
                });
                break;
            case StatusLayoutManager.LAYOUT_NETWORK_ERROR_ID: // 断网
                view.findViewById(R.id.net_error_child_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SingleClick.isSingle()) {
                            return;
                        }
                        // 重新加载数据
                        showLoading(manager);
                    }
                });

                // Opens the system settings screen instead of reloading; the user can reconnect
                // there and then tap the retry area.
                View tvNetErrorSetting = view.findViewById(R.id.check_net_txt);
                tvNetErrorSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SingleClick.isSingle()) {
                            return;
                        }
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to fetch data; called each time the loading view is shown,
     * including every retry that finds the network up.
     */
    public interface OnLoadListener {
        /**
         * 加载后回调
         */
        void onLoad();
    }
}
