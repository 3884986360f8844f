/*
 * Base for ViewPager pages. It turns setUserVisibleHint changes into onFragmentVisibleChange calls
 * once a view exists. onViewCreated covers a page that is already visible when its view is made.
 * isFragmentVisible keeps a hidden call from firing for a page that was never shown. Example: a
 * preloaded neighbour gets hint false before its view exists, and that hint is ignored. When the
 * user swipes to it, hint true reports it visible, and swiping away reports it hidden.
 */
package com.obrovex.androidnew.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 配合{@link android.support.v4.view.ViewPager}使用，会调用onFragmentVisibleChange方法
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    /**
     * 必须在onCreateView中传入值
     */
    protected View rootView;



    /**
     * 是否初始化完成
     * ViewPager会默认加载缓存Fragment
     */
    private boolean hasCreateView;

    /**
     * 是否对用户可见（一般与ViewPage配合使用）
     */
    private boolean isFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(getName(), "setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
        // Hints that arrive before rootView is set are dropped; onViewCreated picks up the visible
        // case.
        if (null == rootView) {
            return;
        }
        hasCreateView = true;
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Only a page that was reported visible is reported hidden, so repeated false hints call
        // nothing.
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasCreateView is still false when the view first appears. This path therefore only runs
        // while no hint has yet been dispatched with a view present.
        if (!hasCreateView) {
            if (getUserVisibleHint()) {
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        //取消网络请求
        OkGo.getInstance().cancelTag(this);
        if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;

    }
}
