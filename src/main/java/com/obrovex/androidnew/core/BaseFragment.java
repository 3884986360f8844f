/*
 * Base fragment whose onFragmentVisibleChange reacts each time the fragment becomes visible. It
 * binds views to rootView, registers a keyboard-hiding touch listener with the host BaseActivity,
 * and reruns setUpView and setUpData. Subclasses decide when that callback fires. Destroying the
 * view unregisters the listener and unbinds views. Destroying the fragment cancels OkGo requests
 * tagged with it and, for BindEventBus classes, unregisters from EventBus. The host must be a
 * BaseActivity, because the callback casts to it.
 */
package com.obrovex.androidnew.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类，可见时会调用onFragmentVisibleChange方法
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 必须在onCreateView中传入值
     */
    protected View rootView;

    /**
     * BaseActivity.dispatchTouchEvent calls this for every touch while it is registered.
     * getActivity can return null once the fragment is detached, so both the activity and its
     * focus are checked.
     */
    public BaseActivity.MyTouchListener mTouchListener = new BaseActivity.MyTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            // 处理手势事件
            android.app.Activity activity = getActivity();
            if (activity != null && activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    };

    /**
     * 必须在onCreateView之后
     *
     * @param isVisible
     */
    public void onFragmentVisibleChange(boolean isVisible) {
        // A true value binds views, registers the touch listener once and reruns setUpView and
        // setUpData. A false value unregisters the listener.
        Log.w(getName(), "onFragmentVisibleChange -> isVisible: " + isVisible);
        if (isVisible) {
            // rootView must already be set here. The unregister-then-register pair below keeps at
            // most one copy in the activity's list, because ArrayList.remove drops a single
            // occurrence.
            ButterKnife.bind(this, rootView);
            ((BaseActivity) getActivity()).unRegisterMyTouchListener(mTouchListener);
            ((BaseActivity) getActivity()).registerMyTouchListener(mTouchListener);
            setUpView();
            setUpData();
        } else {
            ((BaseActivity) getActivity()).unRegisterMyTouchListener(mTouchListener);
        }
    }

    /**
     * 完成各种控件的赋值等
     */
    public abstract void setUpView();

    /**
     * 完成数据的加载
     */
    public abstract void setUpData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is destroyed. With false it only unregisters the touch listener, so
        // no views are touched.
        onFragmentVisibleChange(false);
        ButterKnife.unbind(this);
    }

    protected String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard makes a repeat call do nothing while the fragment is still
        // registered.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onDestroy() {
        //取消网络请求
        OkGo.getInstance().cancelTag(this);
        // Unregisters only when still registered, so a subclass that already unregistered in its
        // own onDestroy does not trigger a second unregister.
        if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Behaves the same as the activity version: a running load-more or refresh is finished, null
     * is ignored, and exceptions are swallowed.
     */
    protected void setRefreshOrLoadmoreState(RefreshLayout layout) {
        if (null == layout) {
            return;
        }
        try {
            if (layout.isLoading()) {
                layout.finishLoadmore();
            }
            if (layout.isRefreshing()) {
                layout.finishRefresh();
            }
        } catch (Exception e) {
        }
    }
}
