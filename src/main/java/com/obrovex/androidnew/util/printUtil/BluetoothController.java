/*
 * Static helpers that try to switch the Bluetooth adapter on. init caches the default adapter in
 * the activity's mAdapter field. It enables the adapter only when it is fully off, then reads the
 * saved default printer name if a device address is stored. turnOnBluetooth enables the default
 * adapter directly.
 */
package com.obrovex.androidnew.util.printUtil;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import android.util.Log;

import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.ui.activity.BindPrintActivity;
import com.obrovex.androidnew.util.printUtil.print.PrintUtil;

public class BluetoothController {

	public static void init(BindPrintActivity bindPrintActivity) {
		if (bindPrintActivity.mAdapter == null) {
			bindPrintActivity.mAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// No adapter means the device has no Bluetooth, so nothing further is done.
		if (bindPrintActivity.mAdapter == null) {
			return;
		}
		Log.d("adapter.getState()", "adapter.getState()" + bindPrintActivity.mAdapter.getState());
		if (!bindPrintActivity.mAdapter.isEnabled()) {
			// An adapter that is disabled but not STATE_OFF (turning on or off) is left alone, so
			// enable is not requested mid-transition.
			if(bindPrintActivity.mAdapter.getState()!= BluetoothAdapter.STATE_OFF){
				return;
			}
			bindPrintActivity.mAdapter.enable();
		} 
		if (TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(ClerkApplication.getInstance()))){
			return;
		}
		PrintUtil.getDefaultBluetoothDeviceName(ClerkApplication.getInstance());
	}

	public static boolean turnOnBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {// 设备支持蓝牙
			// Returns enable()'s own result; a device without an adapter gives false.
			return adapter.enable();// 强制开启蓝牙
		}
		return false;
	}

}
