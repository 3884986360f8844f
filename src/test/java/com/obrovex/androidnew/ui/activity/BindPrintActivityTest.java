package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.ui.fragment.HomeTestBase;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Binding the Bluetooth ticket printer (Me, 绑定打印机) and printing a parcel from the order list (订单, 打印). */
public class BindPrintActivityTest extends HomeTestBase {

    @Test
    public void riderBindsThePairedPrinterAndPrintsAParcelTicketFromTheOrderList() throws Exception {
        serverWith(data -> {
            order(data, "T1004").fluentPut("riderId", "1").put("orderStatus", "4");
            data.getJSONArray("orders").add(copy(data, "T1004", "T1012", "orderStatus", "8"));
        });
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-58 Printer");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        home = (HomeActivity) awaitNext(awaitNext(launch()));

        // 打印 shows only on a parcel (type 7) that the rider holds (status 4).
        RecyclerView all = myOrders(4);
        assertTrue(texts(row(all, "T1004")).contains("打印"));
        assertFalse(texts(row(all, "T1012")).contains("打印"));
        assertFalse(texts(row(all, "T1007")).contains("打印"));

        // Without a bound printer the ticket goes nowhere.
        tap(row(all, "T1004"), "打印");
        awaitToast("请先绑定打印机");

        tap(home, R.id.home_tab_05_layout);
        await("the Me tab", () -> home.findViewById(R.id.home_bind_print) != null);
        tap(home, R.id.home_bind_print);
        BindPrintActivity bind = (BindPrintActivity) follow(home);
        RecyclerView devices = bind.findViewById(R.id.recycler_view);
        await("the paired printer", () -> devices.getChildCount() == 1);
        assertEquals(Arrays.asList("BT-58 Printer", "绑定"), texts(devices));
        tap(devices.getChildAt(0).findViewById(R.id.isBind));
        assertEquals("绑定成功", toast());
        await("the bound printer", () -> texts(devices).equals(Arrays.asList("BT-58 Printer", "解除绑定")));

        // The ticket reaches the printer's socket: ESC/POS in GBK for 83 mm paper, from ESC @ to the cut.
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        all = myOrders(4);
        tap(row(all, "T1004"), "打印");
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
        tap(row(all, "T1004"));
        assertEquals("T1004", follow(home).getIntent().getStringExtra("order_no"));
    }
}
