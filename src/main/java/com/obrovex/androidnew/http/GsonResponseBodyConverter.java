package com.obrovex.androidnew.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.entity.HttpResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses the server response into an HttpResult with fastjson
 * 将来自服务器的数据解析成HttpResult
 *
 * @param <T>
 */
class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {


    @Override
    public T convert(ResponseBody value) throws IOException {

        // The body can be read only once, so it is kept in a string for both logging and parsing.
        String response = value.string();
        Logs.e("GsonResponseBodyConverter Network response>>" + response);
        //Parses the returned data into an HttpResult
        //将返回的数据解析成HttpResult
        HttpResult httpResult = JSONObject.parseObject(response, HttpResult.class);
        Logs.e("GsonResponseBodyConverter Network response  httpResult>>" + JSON.parseObject(response));
        // Only code 200 counts as success. Any other code throws, so the caller's Observable
        // reports an error.
        if (httpResult.code != 200) {
            // The server's 403 becomes -403, the code ApiException maps to the not-logged-in
            // message.
            if (httpResult.code == 403){
                // -403 is the code ApiException maps to the not-logged-in message
                throw new ApiException(-403);
            }else {
                throw new ApiException(httpResult.message);
            }

        } else {
            // Unchecked cast: T must be HttpResult or a supertype of it.
            return (T) httpResult;
        }

    }


}
