package com.obrovex.androidnew.constant;

import com.lanvato.android.util.Util;
import com.obrovex.androidnew.R;

/**
 * Server addresses and other shared constants. Every address is built from the string resource
 * server_url, read from the application's resources when it is needed.
 */
public class ConstantValues {
    /** 用户注册协议 */
    public static final String USER_REGISTER_URL = getServerUrl() + "pages/register.html";
    /** 骑手注册 */
    public static final String RIDER_RIGISTER = getServerUrl() + "pages/rider_register.html";
    /** 用户协议 */
    public static final String USER_AGREEMENT = getServerUrl() + "pages/agreement.html";
    /** 隐私政策 */
    public static final String PRIVACY_POLICY = getServerUrl() + "pages/privacy.html";

    private static String getServerUrl() {
        return Util.getContext().getResources().getString(R.string.server_url);
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    public static String getBaseUrlNew() {
        return getServerUrl();
    }

    /**
     * Full address of an image or file: a path that is already a URL is returned as it is,
     * anything else is served from "files/" on the server.
     */
    public static String getUserImageNewUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return getServerUrl() + "files/" + path;
    }

    /** 版本更新信息 */
    public static String getUpdateUrl() {
        return getServerUrl() + "update/info";
    }

    /** Tinker 补丁信息: {isUpdate, code} (MyGetTinkerJson) */
    public static String getTinkerUpdateUrl() {
        return getServerUrl() + "tinker/info";
    }

    /** Tinker 补丁文件 */
    public static String getTinkerUpdateUrlFile() {
        return getServerUrl() + "tinker/patch_signed_7zip.apk";
    }

    /** LitePal database of one user: each logged-in user id gets its own database. */
    public static String getDbName(long userId) {
        return "rider_" + userId;
    }
}
