/*
 * Groups custom permission name strings, each prefixed with the app package, for the push
 * messaging channels described below.
 */
package com.obrovex.androidnew;

public final class Manifest {
	public static final class permission {
		// C2DM通道使用的权限
		public static final String C2D_MESSAGE = "com.obrovex.androidnew.permission.C2D_MESSAGE";
		//小米推送需要权限
		public static final String MIPUSH_RECEIVE = "com.obrovex.androidnew.permission.MIPUSH_RECEIVE";
		public static final String MESSAGE = "com.obrovex.androidnew.push.permission.MESSAGE";
	}
}
