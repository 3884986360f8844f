/*
 * Base for the app's activities. onCreate fetches the application object and runs the subclass
 * hooks setUpContentView, setUpView and setUpData in that order. It then adds the activity to the
 * application's stack and registers with EventBus when the class carries BindEventBus. The
 * setContentView overloads inflate the layout, build the toolbar according to a mode, bind
 * ButterKnife views and style the status bar. Touch events go to registered MyTouchListener
 * objects before normal dispatch, which is how fragments hide the soft keyboard, and Umeng
 * analytics is told of every resume and pause.
 */
package com.obrovex.androidnew.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvato.android.base.BasePermissionActivity;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.BindEventBus;
import com.obrovex.androidnew.util.EventBusUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class BaseActivity extends BasePermissionActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * MODE_NONE and MODE_HOME skip toolbar setup, so toolbar and toolbar_title stay null.
     * MODE_BACK adds the back icon, and MODE_NO_BACK builds the toolbar without any navigation
     * icon.
     */
    public static final int MODE_BACK = 0, MODE_NONE = 1, MODE_HOME = 2, MODE_NO_BACK = 3;

    /**
     * Fragments fill this through registerMyTouchListener, and dispatchTouchEvent reads it on
     * every touch.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 方便获取Application
     */
    protected ClerkApplication baseApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ClerkApplication sets its instance only in the main process, or when the process name
        // can't be read. In any other process this is null, and the addActivity call below would
        // throw.
        baseApp = ClerkApplication.getInstance();
        setUpContentView();
        setUpView();
        setUpData(savedInstanceState);
        // This runs after the setup hooks, so the stack only gains activities whose hooks returned
        // without throwing.
        baseApp.addActivity(this);
        // The check is made on the runtime subclass. onDestroy repeats the same test, so
        // registration and unregistration stay paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
    }

    /**
     * Passes -1 for title and menu. The positive-id checks in setUpTitle and setUpMenu then skip
     * both, which leaves the toolbar with an empty menu.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, -1, -1, MODE_BACK);
        ButterKnife.bind(this);
    }

    public void setContentView(int layoutResID, int titleResId) {
        setContentView(layoutResID, titleResId, -1, MODE_BACK);
        ButterKnife.bind(this);
    }

    public void setContentView(int layoutResID, int titleResId, int mode) {
        setContentView(layoutResID, titleResId, -1, mode);
        ButterKnife.bind(this);
    }

    /**
     * Example: setContentView(layout, R.string.x, -1, MODE_NO_BACK) inflates the layout, finds the
     * toolbar, sets the title text, and clears the menu without inflating one.
     */
    public void setContentView(int layoutResID, int titleResId, int menuResId, int mode) {
        // Inflation has to come first because setUpToolbar looks views up with findViewById.
        super.setContentView(layoutResID);
        setUpToolbar(titleResId, menuResId, mode);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * ToolBar，在setContentView中调用
     */
    protected Toolbar toolbar;
    /**
     * ToolBar标题，在setContentView中调用
     */
    protected TextView toolbar_title;

    /**
     * 设置ToolBar
     *
     * @param titleRes 标题资源ID
     * @param mode     模式
     */
    protected void setUpToolbar(int titleRes, int menuRes, int mode) {
        // For MODE_BACK and MODE_NO_BACK the layout must contain R.id.toolbar, otherwise the
        // setTitle call below fails on a null view.
        if (mode == MODE_NONE || mode == MODE_HOME) {
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        //打开显示返回的按钮
        if (mode == MODE_BACK) {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        }

        // Set up the toolbar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationBtnClicked();
            }
        });

        setUpTitle(titleRes);

        setUpMenu(menuRes);

    }

    /**
     * Clearing first means a later call replaces the menu instead of adding to it. A null toolbar
     * makes this a no-op.
     */
    protected void setUpMenu(int menuRes) {
        if (null != toolbar) {
            toolbar.getMenu().clear();
            //设置右上角logo和弹窗
            if (menuRes > 0) {
                toolbar.inflateMenu(menuRes);
                toolbar.setOnMenuItemClickListener(this);
            }
        }
    }

    /**
     * Ids of zero or below are ignored, which is how the -1 passed by the shorter setContentView
     * overloads leaves the title untouched.
     */
    protected void setUpTitle(int titleRes) {
        if (titleRes > 0 && null != toolbar_title) {
            toolbar_title.setText(titleRes);
        }
    }

    protected void setUpTitle(String title) {
        if (title != null && null != toolbar_title) {
            toolbar_title.setText(title);
        }
    }

    protected void onNavigationBtnClicked() {
        onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false means the click is not consumed. Subclasses override this to handle
        // items from the menu inflated in setUpMenu.
        return false;
    }

    /**
     * 有焦点时点击空白处隐藏软键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only when no view consumed the touch. So tapping empty space
        // while a view has focus hides the keyboard and returns the hide result instead of running
        // the default handling.
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    protected abstract void setUpContentView();

    /**
     * 必须在setUpContentView之后
     */
    protected abstract void setUpView();

    /**
     * 必须在setUpView之后
     *
     * @param savedInstanceState
     */
    protected abstract void setUpData(Bundle savedInstanceState);

    /**
     * 在Fragment中实现Touch事件
     *
     * @param listener
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        // No duplicate check is made, so a listener added twice gets each event twice.
        // BaseFragment removes its listener before adding it.
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see every event before the views do, whatever the views later do with it. A
        // listener must not register or unregister from inside its callback, since that would
        // change the list during this loop.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 注册Touch事件的监听
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    @Override
    protected void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Stops whichever of the load-more and refresh animations is running. A null layout is
     * ignored, and any exception from the layout is caught and dropped.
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
