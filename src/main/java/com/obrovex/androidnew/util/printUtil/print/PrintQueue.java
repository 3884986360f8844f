package com.obrovex.androidnew.util.printUtil.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.util.printUtil.BluetoothController;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide queue of print jobs (ticket bytes). Each add sends everything queued to the bound
 * Bluetooth printer (PrintUtil) over an SPP socket, one job after the other on a background
 * thread. Jobs stay queued while Bluetooth is off or the printer cannot be reached, and go out
 * with the next add.
 */
public class PrintQueue {

    /** Serial Port Profile, the service Bluetooth receipt printers offer. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static PrintQueue mInstance;

    private Context mContext;
    private final ArrayList<byte[]> mQueue = new ArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private PrintQueue(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (mInstance == null) {
            mInstance = new PrintQueue(context);
        }
        return mInstance;
    }

    /**
     * Queues the jobs (one byte array per ticket) and starts sending.
     */
    public void add(ArrayList<byte[]> bytes) {
        if (bytes == null || bytes.isEmpty()) {
            return;
        }
        synchronized (mQueue) {
            mQueue.addAll(bytes);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                print();
            }
        });
    }

    private void print() {
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(mContext);
        if (TextUtils.isEmpty(address)) {
            // Nothing can ever be printed without a bound printer, so the jobs are dropped.
            synchronized (mQueue) {
                mQueue.clear();
            }
            showToast("请先绑定打印机");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showToast("设备不支持蓝牙");
            return;
        }
        if (!adapter.isEnabled()) {
            BluetoothController.turnOnBluetooth();
            showToast("蓝牙未开启，请开启后重试");
            return;
        }
        BluetoothSocket socket = null;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] job;
                synchronized (mQueue) {
                    if (mQueue.isEmpty()) {
                        break;
                    }
                    job = mQueue.get(0);
                }
                out.write(job);
                out.flush();
                synchronized (mQueue) {
                    mQueue.remove(0);
                }
            }
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            showToast("打印机连接失败，请检查打印机");
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void showToast(final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toasts.showShort(message);
            }
        });
    }
}
