package com.obrovex.androidnew.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.ui.activity.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Home with rider 1's stored login: its order lists, rows, dialogs, and what the server holds. */
public abstract class HomeTestBase extends RiderTestBase {
    protected HomeActivity home;

    /** Opens Home as the splash does for a stored login; the location fix loads the hall. */
    protected void home() throws Exception {
        home = start(new Intent(context(), HomeActivity.class));
        await("the hall", () -> !orders(hall()).isEmpty());
    }

    protected RecyclerView hall() {
        return home.findViewById(R.id.left_one_viewPager).findViewById(R.id.recycler_view);
    }

    /** My orders on the state tab at index (待配送, 进行中, 已完成, 已撤销, 全部), loaded. */
    protected RecyclerView myOrders(int tab) {
        tap(home, R.id.home_tab_03_layout);
        await("my orders", () -> home.findViewById(R.id.stabl_classify) != null);
        ((ViewGroup) home.findViewById(R.id.stabl_classify)).getChildAt(tab).performClick();
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.center_viewpager)).getAdapter()).getItem(tab);
        await("my orders", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return page.getView() != null && !(d.isShowing() && d.getClass().getSimpleName().equals("LoadDialog"));
        });
        return page.getView().findViewById(R.id.recycler_view);
    }

    protected static List<String> orders(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                out.add(((OrderAll) o).getOrderNo());
            }
        }
        return out;
    }

    /** The row of the order, scrolled into view once the list holds it. */
    protected static View row(RecyclerView list, String orderNo) {
        await("row " + orderNo, () -> {
            int position = orders(list).indexOf(orderNo);
            if (position >= 0 && list.findViewHolderForAdapterPosition(position) == null) {
                list.scrollToPosition(position);
            }
            return position >= 0 && list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(orders(list).indexOf(orderNo)).itemView;
    }

    /** The content of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Drags a refresh layout's content by dy pixels (down pulls to refresh, up loads more). */
    protected static void drag(View refresh, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A copy of a seed order under another number, 100 s newer, with one field changed. */
    protected static JSONObject copy(JSONObject data, String from, String orderNo, String key, Object value) {
        JSONObject c = (JSONObject) order(data, from).clone();
        c.put("orderNo", orderNo);
        c.put("id", orderNo.substring(1));
        c.put("createTime", c.getLongValue("createTime") + 100000);
        c.put(key, value);
        return c;
    }
}
