/*
 * Turns bytes into uppercase hex text, two characters per byte.
 */
package com.calberia.mqtt;

public class CipherUtils {
  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  // 字节数组转为大写十六进制字符串
  public static String bytesToString(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // Masking after the shift drops the sign bits: byte -81 (0xAF) gives nibbles 10 and 15, so
      // the output is "AF".
      sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
    }
    return sb.toString();
  }
}
