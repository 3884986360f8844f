/*
 * Static build metadata held in public mutable fields: debug flag, message, version code and name,
 * Tinker id and platform label.
 */
package com.obrovex.androidnew.tinkerUtil;

public class BuildInfo {
    public static boolean DEBUG = false;

    public static String MESSAGE = "I am the base apk";

    public static int VERSION_CODE = 86;
    public static String VERSION_NAME = "3.4.0";

    public static String TINKER_ID = "obrovex1.0.0";

    public static String PLATFORM = "all";
}
