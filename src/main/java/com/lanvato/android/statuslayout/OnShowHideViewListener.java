/*
 * Callback pair that reports a status view and its layout id as shown or hidden.
 */
package com.lanvato.android.statuslayout;

import android.view.View;

public interface OnShowHideViewListener {
    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
