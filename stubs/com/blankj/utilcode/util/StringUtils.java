// Stand-in for blankj utilcode's StringUtils: only the member this app calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
