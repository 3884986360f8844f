/*
 * Plain holder of an int code, a message and a payload of type T.
 */
package com.obrovex.androidnew.entity;

public class HttpResult<T> {
    public int code;
    public String message;
    public T data;
}
