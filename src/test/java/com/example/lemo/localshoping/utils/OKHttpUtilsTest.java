/*
 * Checks request signing: OKHttpUtils.sort_param turns a parameter map into the text to be signed,
 * and RSAUtils.sign signs that text with the key OKHttpUtils.get_privateKey returns for the app
 * context. signed() is the shared step: it cuts the one trailing character sort_param leaves. Its
 * result must leave out a stale sign entry, and its signature must verify against the public key
 * kept in the app's assets.
 */
package com.example.lemo.localshoping.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OKHttpUtilsTest {

    private static Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("version_type", "2");
        map.put("token", "t1");
        map.put("com_id", "7");
        return map;
    }

    private static String signed(Map<String, String> map) {
        String s = OKHttpUtils.sort_param(map);
        // Cuts the last character of sort_param's output before the text is compared or signed; an
        // empty output would make substring throw here.
        return s.substring(0, s.length() - 1);
    }

    @Test
    public void aReusedMapDoesNotSignItsOldSign() {
        Map<String, String> map = params();
        map.put("sign", "old");
        // The old sign entry must be dropped and the rest joined in key order, com_id, token,
        // version_type, so a map reused between requests never signs its previous signature.
        assertEquals("com_id=7&token=t1&version_type=2", signed(map));
    }

    @Test
    public void signatureVerifiesWithThePublicHalfOfTheAppsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String text = signed(params());
        String sign = RSAUtils.sign(text.getBytes(), OKHttpUtils.get_privateKey(context));

        InputStream in = context.getAssets().open("rsa_public.pem");
        // Reads the whole asset as one token (the \A delimiter), then strips the PEM begin and end
        // lines and all whitespace, leaving only the Base64 body.
        String pem = new Scanner(in).useDelimiter("\\A").next().replaceAll("-----[A-Z ]+-----|\\s", "");
        // The decoded body is parsed as an X.509 public key; verifying with SHA256withRSA over the
        // same bytes passes only if RSAUtils.sign uses that algorithm and the key pair matches.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(text.getBytes());
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
    }
}
