// Stand-in for OkGo's GetRequest: only the members this app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final String url;
    private Object tag;

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /** Labels the request (for example with the calling activity). */
    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Sends the GET asynchronously; the callback hears the result on the main thread (nothing when cancelled). */
    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).get().tag(tag).build();
        // Only onSuccess or onError is ever called back here; OkGo's own request also calls the
        // callback's onStart before the request and onFinish after it, and this stub's AbsCallback
        // has neither.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return; // cancelled by OkGo.cancelAll(): nobody is waiting any more
                }
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code() + " for " + url));
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<T>(body, null));
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Throwable t) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(null, t));
            }
        });
    }
}
