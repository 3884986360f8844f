/*
 * Registers the push library's Meizu receiver unchanged under this app's package.
 */
package com.obrovex.androidnew.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
