package com.obrovex.androidnew.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Toasts;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

/**
 * OkGo callback whose body is the reply parsed as a fastjson JSONObject. A failed request (no
 * connection, an HTTP error, a reply that is not a JSON object) shows a toast, unless the
 * activity that asked is already closing.
 */
public abstract class JsonObjectCallback extends AbsCallback<JSONObject> {

    private Activity activity;

    public JsonObjectCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public JSONObject convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return JSON.parseObject(body.string());
    }

    @Override
    public void onError(Response<JSONObject> response) {
        super.onError(response);
        if (activity != null && !activity.isFinishing()) {
            Toasts.showShort("网络请求失败，请稍后重试");
        }
    }
}
