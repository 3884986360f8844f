package com.obrovex.androidnew.global;

/**
 * Prompt text common class
 */
public class ConfigStr {
    /**
     * Network error, click Retry
     */
    public final static String DOWN_LOAD_ERROR_TEXT = "网络错误,点击重试";


}
