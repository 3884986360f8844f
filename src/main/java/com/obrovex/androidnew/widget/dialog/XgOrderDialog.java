/*
 * Shows an AlertDialog for a new order, built from the dialog_xg_order layout, with the order's
 * service order id in its content text. A subclass supplies ok(), which gets the shown dialog when
 * the confirm text is tapped, while the cancel text only dismisses it. The title and cancel flags
 * are plain fields read each time dialog() runs. Both start false, so without calls the title is
 * hidden and the back key and outside taps do not close the dialog.
 */
package com.obrovex.androidnew.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.Order;

/**
 * @function 推送新订单dialog：询问是否抢下推送来的订单
 */
public abstract class XgOrderDialog {

    private Context context;

    private Order order;

    private boolean isShowTitle;

    private boolean isCancel;

    /**
     * order may be null, and dialog() then leaves the content text as the layout gives it.
     */
    public XgOrderDialog(Context context, Order order) {
        this.context = context;
        this.order = order;
    }

    /**
     * Builds and shows a new dialog on each call from the current settings, so call isShowTitle
     * and isCancel first. "抢单" hands the dialog to ok(); "取消" dismisses it.
     */
    public void dialog() {
        LinearLayout dialog_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_xg_order, null);
        LinearLayout title_layout = (LinearLayout) dialog_layout.findViewById(R.id.xg_order_title_layout);
        TextView tv_content = (TextView) dialog_layout.findViewById(R.id.xg_order_content_txt);
        TextView tv_cancel = (TextView) dialog_layout.findViewById(R.id.xg_order_cancel_txt);
        TextView tv_ok = (TextView) dialog_layout.findViewById(R.id.xg_order_ok_txt);

        title_layout.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // An id of 0 is treated like no order, so no order number is shown.
        if (order != null && order.getServiceOrderId() != 0) {
            tv_content.setText("订单号：" + order.getServiceOrderId() + "\n有新的订单，是否立即抢单？");
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // When false, the back key and taps outside do nothing, so only the two texts act.
        dialog.setCancelable(isCancel);
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
        // This is set after show(), because AlertDialog installs its own layout when it is first
        // shown and would replace content set before.
        dialog.getWindow().setContentView(dialog_layout);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok(dialog);
            }
        });
    }

    public void isShowTitle(boolean showTitle) {
        this.isShowTitle = showTitle;
    }

    public void isCancel(boolean cancelable) {
        this.isCancel = cancelable;
    }

    /**
     * Runs when "抢单" is tapped; the dialog stays open unless the implementation closes it.
     */
    public abstract void ok(Dialog alertDialog);
}
