/*
 * Checks SignUtil.sign against signatures computed here with the JDK. Both tests sign the same map
 * from params() with the secret "sec", recompute the expected value from the QUERY constant with
 * MD5 or HmacSHA1, and compare them as upper-case hex.
 */
package com.calberia.mqtt;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    /**
     * A fresh map per test. HashMap iteration order is arbitrary, so the sorted order in QUERY has
     * to come from sign itself; the "sign" entry must not reach the signed text.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "1700000000000");
        params.put("clientId", "门口机-0123456789-0123456789-0123456789-0123456789");
        params.put("deviceName", "dn");
        params.put("sign", "ignored");
        return params;
    }

    // keys sorted, "sign" left out, name and value joined
    private static final String QUERY = "clientId门口机-0123456789-0123456789-0123456789-0123456789deviceNamedntimestamp1700000000000";

    @Test
    public void md5SignWrapsTheSortedQueryInTheSecretAndIsUpperCaseHex() throws Exception {
        // The secret wraps the query on both sides: "sec" + QUERY + "sec".
        byte[] digest = MessageDigest.getInstance("MD5").digest(("sec" + QUERY + "sec").getBytes());
        // BigInteger drops leading zero bytes, so "%032X" pads back to the 32 hex digits of a
        // 16-byte digest; signum 1 keeps a high first byte from reading as negative.
        String expected = String.format("%032X", new BigInteger(1, digest));

        assertEquals(expected, SignUtil.sign(params(), "sec", "MD5"));
    }

    @Test
    public void hmacSignIsTheHexMacOfTheSortedQueryKeyedWithTheSecret() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("sec".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(QUERY.getBytes(StandardCharsets.UTF_8));
        // 40 digits for the 20-byte SHA-1 MAC.
        String expected = String.format("%040X", new BigInteger(1, digest));

        // The lower-case name "hmacsha1" is expected to select HMAC-SHA1.
        assertEquals(expected, SignUtil.sign(params(), "sec", "hmacsha1"));
    }
}
