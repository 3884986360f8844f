// Stand-in for OkGo's Response: only the members used (body by the app, exception by AbsCallback.onError).
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return body;
    }

    /** Why the request failed; null when it succeeded. */
    public Throwable getException() {
        return exception;
    }
}
