package com.obrovex.androidnew.update;

/**
 * md5校验监听: the result of the package MD5 check, made when UpdateConfig asks for it.
 */
public interface MD5CheckListener {
    void fileMd5CheckSuccess();

    void fileMd5CheckFail(String originMD5, String localMD5);
}
