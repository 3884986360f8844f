package com.obrovex.androidnew.util;

/**
 * Base64 text of binary data (standard alphabet, with padding, on one line), used to send the
 * RSA-encrypted withdrawal request and to read the RSA public key.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * No data (null) gives "".
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return "";
        }
        return android.util.Base64.encodeToString(binaryData, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String encoded) {
        return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
    }
}
