// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Whether pulling down starts a refresh. */
    RefreshLayout setEnableRefresh(boolean enable);

    /** Whether pulling up starts a load-more. */
    RefreshLayout setEnableLoadmore(boolean enable);

    /** Duration in ms of the slide back after a pull or a finish. */
    RefreshLayout setReboundDuration(int duration);

    /** Starts a refresh as if the user had pulled: shows the header and calls the refresh listener. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(boolean success);

    boolean isRefreshing();

    boolean isLoading();
}
