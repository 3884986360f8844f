/*
 * Supplies Retrofit's two converters. Every response body goes to a new GsonResponseBodyConverter
 * whatever the declared type. Every request body object is turned into JSON text by fastjson and
 * sent with a JSON content type.
 */
package com.obrovex.androidnew.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory of every Retrofit instance: responses are parsed by GsonResponseBodyConverter
 * into an HttpResult; a @Body object that is not already a RequestBody is sent as JSON.
 */
public class ResponseConvertFactory extends Converter.Factory {
    /**
     * Parsed once and shared by all request bodies. The charset makes OkHttp encode the JSON text
     * as UTF-8 bytes.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory();
    }

    /**
     * Private, so instances come only from create().
     */
    private ResponseConvertFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Type and annotations are ignored, so GsonResponseBodyConverter alone decides how each
        // body is read.
        return new GsonResponseBodyConverter<>();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                // fastjson serializes the object on each call. The result is a string, and the
                // media type above fixes its encoding.
                return RequestBody.create(MEDIA_TYPE, JSON.toJSONString(value));
            }
        };
    }
}
