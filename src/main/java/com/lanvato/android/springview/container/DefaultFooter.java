package com.lanvato.android.springview.container;

import android.content.Context;

/**
 * Load-more footer of SpringView: the header's spinner and hint text, with the loading texts. SpringView
 * reports the drag and the loading to it.
 */
public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context, 50, "上拉加载更多", "松开加载更多", "正在加载...");
    }
}
