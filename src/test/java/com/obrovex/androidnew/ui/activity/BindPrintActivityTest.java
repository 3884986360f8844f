package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.ServiceOrderAdapter;
import com.obrovex.androidnew.entity.OrderAll;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Binding the Bluetooth ticket printer (Me, 绑定打印机) and printing a parcel of the rider's orders on it. */
public class BindPrintActivityTest extends AppTestBase {

    @Test
    public void riderBindsThePairedPrinterAndPrintsAParcelTicket() throws Exception {
        serverWith(data -> order(data, "T1004").fluentPut("riderId", "1").put("orderStatus", "8"));
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-58 Printer");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        storedLogin();
        Activity home = awaitNext(awaitNext(launch()));

        // Without a bound printer the ticket goes nowhere.
        home.findViewById(R.id.home_tab_03_layout).performClick();
        RecyclerView[] orders = new RecyclerView[1];
        await("the rider's orders", () -> (orders[0] = orderList(home.getWindow().getDecorView())) != null && position(orders[0], "T1004") >= 0);
        print(orders[0], "T1004");
        awaitToast("请先绑定打印机");

        home.findViewById(R.id.home_tab_05_layout).performClick();
        await("the Me tab", () -> home.findViewById(R.id.home_bind_print) != null);
        home.findViewById(R.id.home_bind_print).performClick();
        BindPrintActivity bind = (BindPrintActivity) follow(home);
        RecyclerView devices = bind.findViewById(R.id.recycler_view);
        layout(devices);
        assertEquals(Arrays.asList("BT-58 Printer", "绑定"), texts(devices));
        devices.getChildAt(0).findViewById(R.id.isBind).performClick();
        assertEquals("绑定成功", toast());
        layout(devices);
        assertEquals(Arrays.asList("BT-58 Printer", "解除绑定"), texts(devices));

        // The ticket reaches the printer's socket: ESC/POS in GBK for 83 mm paper, from ESC @ to the cut.
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        print(orders[0], "T1004");
        ByteArrayOutputStream ticket = new ByteArrayOutputStream();
        String cut = "\u001dVB\u0000";
        await("the ticket", () -> {
            try {
                while (paper.available() > 0) {
                    ticket.write(paper.read());
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return new String(ticket.toByteArray(), Charset.forName("GBK")).endsWith(cut);
        });
        String text = new String(ticket.toByteArray(), Charset.forName("GBK"));
        assertTrue(text, text.startsWith("\u001b@") && text.contains("快递编号#A-12-3045") && text.contains("订单号：T1004")
                && text.contains("a\u0000" + String.join("", Collections.nCopies(24, "─")) + "\n"));

        // A row tap opens the order's detail.
        orders[0].findViewHolderForAdapterPosition(position(orders[0], "T1004")).itemView.performClick();
        assertEquals("T1004", follow(home).getIntent().getStringExtra("order_no"));
    }

    /** The shown list of ServiceOrderFragment. */
    private static RecyclerView orderList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof ServiceOrderAdapter) {
            return (RecyclerView) view;
        }
        RecyclerView list = null;
        for (int i = 0; list == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            list = orderList(((ViewGroup) view).getChildAt(i));
        }
        return list;
    }

    private static int position(RecyclerView list, String orderNo) {
        int i = ((ServiceOrderAdapter) list.getAdapter()).getData().size() - 1;
        while (i >= 0 && !orderNo.equals(((OrderAll) ((ServiceOrderAdapter) list.getAdapter()).getData().get(i)).getOrderNo())) {
            i--;
        }
        return i;
    }

    /**
     * Taps the row's print button as ServiceOrderFragment handles it. The adapter keeps that button hidden and
     * registers no click on it, so the tap is passed on the way the row's other buttons pass theirs.
     */
    private static void print(RecyclerView list, String orderNo) throws Exception {
        layout(list);
        int position = position(list, orderNo);
        Method childClick = BaseQuickAdapter.class.getDeclaredMethod("onItemChildClick", View.class, int.class);
        childClick.setAccessible(true);
        childClick.invoke(list.getAdapter(), list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_order_bottom_print_btn), position);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }
}
