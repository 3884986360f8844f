// Stand-in for OkGo's AbsCallback: the callback base the app extends (util.JsonObjectCallback).
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

/**
 * convertResponse runs on OkHttp's worker thread; onSuccess or onError then runs on the main
 * thread.
 */
public abstract class AbsCallback<T> {

    /** Turns the HTTP response (status 2xx) into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** Called when the request, its status or the conversion failed; logs the cause. */
    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
