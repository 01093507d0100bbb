/*
 * Signs a parameter map. Keys are sorted and joined as key then value with no separator, skipping
 * any key equal to sign in any case, so {b=2, a=1, sign=x} yields a1b2. The method name decides
 * between salted MD5 and a JCA Mac.
 */
package com.calberia.mqtt;

import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
  public static String sign(Map<String, String> parameters, String secret, String signMethod){
    String[] keys = parameters.keySet().toArray(new String[0]);
    Arrays.sort(keys);
    StringBuilder query = new StringBuilder();
    for (String key : keys) {
      if (!"sign".equalsIgnoreCase(key)) {
        query.append(key).append(parameters.get(key));
      }
    }

    // MD5 mode puts the secret on both sides of the query and returns uppercase hex. Any other
    // name is used as the Mac algorithm, keyed with the UTF-8 bytes of the secret.
    if ("MD5".equalsIgnoreCase(signMethod)){
      String input = secret + query.toString() + secret;
      return Md5.getInstance().hexDigest(input).toUpperCase();
    }else{
      try {
        String strSign = query.toString();
        SecretKey key = new SecretKeySpec(secret.getBytes("utf-8"), signMethod);
        Mac instance = Mac.getInstance(key.getAlgorithm());
        instance.init(key);
        byte[] digest = instance.doFinal(strSign.getBytes("utf-8"));
        return CipherUtils.bytesToString(digest);
      } catch (Exception e) {
        // An unknown algorithm name or a key error surfaces here as an unchecked exception.
        throw new RuntimeException(e);
      }
    }
  }
}
