/*
 * A RuntimeException whose message is either passed in directly or looked up from a numeric result
 * code. Codes 100, 101 and -403 map to fixed texts, and any other code falls back to a generic
 * unknown-error text.
 */
package com.obrovex.androidnew.http;

/**
 * Call exception extension class
 */
public class ApiException extends RuntimeException {
    /**
     * The user does not exist
     */
    public static final int USER_NOT_EXIST = 100;
    /**
     * Wrong password
     */
    public static final int WRONG_PASSWORD = 101;

    public ApiException(int resultCode) {
        // Routes through the String constructor so the message lookup lives only in
        // getApiExceptionMessage.
        this(getApiExceptionMessage(resultCode));

    }
    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * get Error return information
     *
     * @param code
     * @return
     */
    private static String getApiExceptionMessage(int code) {
        String message = "";
        switch (code) {
            case USER_NOT_EXIST:
                message = "该用户不存在";
                break;
            case WRONG_PASSWORD:
                message = "密码错误";
                break;
            // -403 has no named constant and is matched only as this literal.
            case -403:
                message = "The user is not logged in";
                break;
            default:
                message = "未知错误";
                break;
        }
        return message;
    }
}
