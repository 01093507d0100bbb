/*
 * Signs a byte array with an RSA private key given as Base64 PKCS#8 text. Errors in key decoding,
 * key parsing or signing propagate to the caller as exceptions.
 */
package com.example.lemo.localshoping.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA 签名 (SHA256withRSA), 结果 Base64
 */
public class RSAUtils {

    /**
     * @param data 要签名的内容
     * @param key  Base64 的 PKCS#8 私钥
     */
    public static String sign(byte[] data, String key) throws Exception {
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(data);
        // NO_WRAP keeps the signature on one line with no trailing newline, so it can be sent as a
        // single form value.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
