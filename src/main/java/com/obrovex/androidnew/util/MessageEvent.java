package com.obrovex.androidnew.util;

/**
 * Event posted on the EventBus: an int code that tells the receivers what happened, and optional
 * data that goes with it.
 */
public class MessageEvent<T> {
    private int code;
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
