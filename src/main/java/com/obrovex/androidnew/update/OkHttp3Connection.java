package com.obrovex.androidnew.update;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download request of the update module, made with OkHttp; cancel() stops it.
 */
public class OkHttp3Connection {
    private final OkHttpClient client;
    private Call call;

    OkHttp3Connection(OkHttpClient client) {
        this.client = client;
    }

    Response get(String url) throws IOException {
        call = client.newCall(new Request.Builder().url(url).build());
        return call.execute();
    }

    void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    boolean isCanceled() {
        return call != null && call.isCanceled();
    }

    /**
     * Makes the connections of UpdateService from the given client settings; the client is built
     * once and shared.
     */
    public static class Creator {
        private final OkHttpClient.Builder builder;
        private OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        OkHttp3Connection create() {
            if (client == null) {
                client = builder.build();
            }
            return new OkHttp3Connection(client);
        }
    }
}
