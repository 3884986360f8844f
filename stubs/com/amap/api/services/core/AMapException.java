// Stand-in for AMap search SDK 7.9.0's AMapException: only the result codes this stand-in and the
// app use.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The search answered. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search was asked with missing or invalid parameters. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private AMapException() {
    }
}
