/*
 * isSingle returns true only when more than 500 ms have passed since the previous call from
 * anywhere; each call resets the shared timestamp.
 */
package com.lanvato.android.util;

/**
 *
 * @Description 单击事件判断
 *
 */
public class SingleClick {
    private static long preTime;
    private static final int DEFAULT_TIME = 500;

    public static boolean isSingle() {
        long curTime = System.currentTimeMillis();
        boolean diff = (curTime - preTime) > DEFAULT_TIME;
        preTime = curTime;
        return diff;
    }
}
