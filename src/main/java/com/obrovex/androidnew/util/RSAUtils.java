package com.obrovex.androidnew.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key.
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    /**
     * Given in full, because a bare "RSA" means no padding on Android but PKCS#1 on the JVM.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block.
     */
    private static final int PADDING_SIZE = 11;

    /**
     * Encrypts data with a public key given as Base64 of its X.509 (SubjectPublicKeyInfo) form.
     * Data longer than one block (117 bytes for a 1024-bit key) is encrypted block by block and
     * the encrypted blocks are joined in order.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey));
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        int blockSize = (key.getModulus().bitLength() + 7) / 8 - PADDING_SIZE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
