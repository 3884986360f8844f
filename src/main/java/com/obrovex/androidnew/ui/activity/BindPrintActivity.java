/*
 * Registers a Bluetooth state receiver and, on Android 12 and later, asks for BLUETOOTH_CONNECT
 * before touching Bluetooth. It then lets BluetoothController.init set mAdapter and lists the
 * bonded devices. The adapter marks the row whose address PrintUtil has stored. A tap on a row's
 * isBind view either stores that device or clears the stored one. The receiver refills the list
 * whenever Bluetooth reaches STATE_ON.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.adapter.BluetoothDeviceAdapter;
import com.obrovex.androidnew.adapter.WrapContentLinearLayoutManager;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.util.printUtil.BluetoothController;
import com.obrovex.androidnew.util.printUtil.print.PrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the receipt printer: lists the paired Bluetooth devices; "绑定" on a row stores it as the
 * printer (PrintUtil), "解除绑定" on the bound one forgets it. Bluetooth is switched on when it
 * is off, and the list fills once it is on.
 */
public class BindPrintActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored there.
     */
    private static final int REQUEST_BLUETOOTH_CONNECT = 1001;

    /**
     * Read and set by BluetoothController.init.
     */
    public BluetoothAdapter mAdapter;

    private RecyclerView recyclerView;
    private BluetoothDeviceAdapter mDeviceAdapter;
    /**
     * Handed to the adapter at setup. loadBondedDevices clears and refills this same object rather
     * than assigning a new list, and click positions index straight into it.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();

    /**
     * Refills the list when Bluetooth has finished turning on.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Transitional and off states are ignored. ERROR is the fallback when the extra is
            // missing, so a missing extra never counts as STATE_ON.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                loadBondedDevices();
            }
        }
    };

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_bind_print);
        setUpTitle("绑定打印机");
    }

    @Override
    protected void setUpView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mDeviceAdapter = new BluetoothDeviceAdapter(R.layout.item_bluetooth_device, mDevices, this);
        recyclerView.setAdapter(mDeviceAdapter);
        mDeviceAdapter.bindToRecyclerView(recyclerView);
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the isBind view reacts, and the adapter position indexes mDevices directly.
                if (view.getId() == R.id.isBind) {
                    toggleBind(mDevices.get(position));
                }
            }
        });
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Registered before the permission check so it is in place on both paths, and so the
        // unconditional unregister in onDestroy always has something to remove.
        registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // From Android 12 on, paired devices can only be read with BLUETOOTH_CONNECT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_CONNECT);
            // Stops here; startBluetooth then runs from onRequestPermissionsResult once the user
            // grants the permission.
            return;
        }
        startBluetooth();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BLUETOOTH_CONNECT) {
            // An empty result array, as after an interrupted dialog, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBluetooth();
            } else {
                Toasts.showShort("未授予蓝牙权限，无法绑定打印机");
            }
        }
    }

    private void startBluetooth() {
        // init is expected to set mAdapter on this activity; if it is still null afterwards, the
        // device has no Bluetooth.
        BluetoothController.init(this);
        if (mAdapter == null) {
            Toasts.showShort("设备不支持蓝牙");
            return;
        }
        // If Bluetooth is still off, the list stays empty here, and the state receiver fills it
        // after Bluetooth turns on.
        loadBondedDevices();
    }

    private void loadBondedDevices() {
        // Cleared first so that a refill never lists a device twice. When Bluetooth is off, the
        // list ends empty.
        mDevices.clear();
        if (mAdapter != null && mAdapter.isEnabled()) {
            mDevices.addAll(mAdapter.getBondedDevices());
        }
        // The stored address is read again on every refill so the bound mark stays correct.
        mDeviceAdapter.setConnectedDeviceAddress(PrintUtil.getDefaultBluethoothDeviceAddress(this));
        mDeviceAdapter.notifyDataSetChanged();
    }

    private void toggleBind(BluetoothDevice device) {
        // The address comparison decides the direction. Tapping the bound row unbinds; tapping any
        // other row replaces the stored printer, so at most one device is bound.
        if (device.getAddress().equals(mDeviceAdapter.getConnectedDeviceAddress())) {
            // A null address and name clear the stored printer.
            PrintUtil.setDefaultBluetoothDevice(this, null, null);
            mDeviceAdapter.setConnectedDeviceAddress(null);
            Toasts.showShort("已解除绑定");
        } else {
            PrintUtil.setDefaultBluetoothDevice(this, device.getAddress(), device.getName());
            mDeviceAdapter.setConnectedDeviceAddress(device.getAddress());
            Toasts.showShort("绑定成功");
        }
        // A full refresh, since both the old and the new bound rows change their label.
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setUpData, which happens on every path.
        unregisterReceiver(mStateReceiver);
    }
}
