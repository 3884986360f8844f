package com.obrovex.androidnew.core;

/**
 * @desc ITabFragment  Tab页面需要实现的一些事件
 */
public interface ITabFragment {
    /**
     * @desc 当点击menu item时触发
     */
    public void onMenuItemClick();

    /**
     * Returns the fragment this tab shows.
     */
    public BaseFragment getFragment();

}
