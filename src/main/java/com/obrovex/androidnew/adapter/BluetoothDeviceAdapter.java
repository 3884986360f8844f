/*
 * Binds rows in a Bluetooth device list, showing each device's name and a bind or unbind action
 * label. The adapter keeps one device address as the connected one. It starts as the default
 * address stored by PrintUtil and can later be replaced through setConnectedDeviceAddress. convert
 * compares each bonded device against this address to choose its label. Taps on the label are
 * passed to the base adapter's child-click listener, so the owning screen does the actual binding.
 */
package com.obrovex.androidnew.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.base.adapter.BaseViewHolder;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.printUtil.print.PrintUtil;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
    private String mConnectedDeviceAddress;
    private Context mContext;

    public BluetoothDeviceAdapter(int layoutResId, @Nullable List<BluetoothDevice> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
        mConnectedDeviceAddress = PrintUtil.getDefaultBluethoothDeviceAddress(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item, int position) {
        TextView name = helper.getView(R.id.name);
        // A null or empty device name falls back to the "unknown device" placeholder text.
        name.setText(item.getName() != null && !item.getName().equals("") ? item.getName() : "未知设备");
        TextView isBind = helper.getView(R.id.isBind);
        helper.addOnClickListener(R.id.isBind);
        switch (item.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                // Only a bonded device whose MAC equals the stored address reads "unbind". Other
                // bonded devices, and all unbonded ones, read "bind", in the same colour.
                if (item.getAddress().equals(mConnectedDeviceAddress)) {
                    isBind.setText("解除绑定");
                    isBind.setTextColor(Color.parseColor("#AF31AF"));
                } else {
                    isBind.setText("绑定");
                    isBind.setTextColor(Color.parseColor("#AF31AF"));
                }
                break;
            default:
                isBind.setText("绑定");
                isBind.setTextColor(Color.parseColor("#AF31AF"));
        }
    }

    /**
     * 连接了一个设备，设置其mac地址
     */
    public void setConnectedDeviceAddress(String address) {
        // Rows that are already bound keep their old label until they are bound again, because
        // convert reads this field only at bind time.
        mConnectedDeviceAddress = address;
    }

    public String getConnectedDeviceAddress() {
        return mConnectedDeviceAddress;
    }
}
