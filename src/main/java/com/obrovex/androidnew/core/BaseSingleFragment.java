/*
 * Base for a fragment shown on its own rather than in a pager. Once onViewCreated has found
 * rootView set, every onResume reports the fragment as visible through
 * onFragmentVisibleChange(true).
 */
package com.obrovex.androidnew.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.lzy.okgo.OkGo;

public abstract class BaseSingleFragment extends BaseFragment {

    /**
     * Reset to false in onCreate, and true only after onViewCreated saw a non-null rootView.
     */
    private boolean hasCreateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(getName(), "onCreate() -> onCreate: ");
        initVariable();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(getName(), "onViewCreated() -> onViewCreated: ");
        // Subclasses must assign rootView in onCreateView, or resumes never trigger the visibility
        // callback.
        if (null == rootView) {
            return;
        }
        hasCreateView = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        //取消网络请求
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(getName(), "onResume() -> onResume: ");
        // Each resume, including a return from another activity, rebinds views and reruns
        // setUpView and setUpData.
        if (hasCreateView) {
            onFragmentVisibleChange(true);
        }
    }


    private void initVariable() {
        hasCreateView = false;
    }
}
