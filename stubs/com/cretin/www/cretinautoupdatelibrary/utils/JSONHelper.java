// Stand-in for CretinAutoUpdateLibrary's JSONHelper: only the member this app calls; parses with fastjson.
package com.cretin.www.cretinautoupdatelibrary.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;

public class JSONHelper {

    private JSONHelper() {
    }

    /** The JSON object text as an instance of clazz, null for empty text; malformed text throws JSONException. */
    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        try {
            return JSON.parseObject(json, clazz);
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
