/*
 * Computes the MD5 hex digest of a string. hexDigest feeds the string's bytes to update, which
 * collects them into 64-byte blocks and hands each full block to processBlock; it then appends
 * padding and the bit length and turns the four state words into 32 lowercase hex characters. The
 * fields state, count and buffer carry progress between these calls and are never reset, so each
 * string needs a fresh instance from getInstance. Words are held in longs, but only their low 32
 * bits matter.
 */
package com.calberia.mqtt;

public class Md5 {

  /**
   * The four running hash words. They may carry bits above 32, which the int casts in processBlock
   * and the byte extraction in encodeLongs both ignore.
   */
  private long[] state;
  /**
   * Message length in bits: count[0] gains length times 8, and count[1] gains length >>> 29, the
   * part of that product above 32 bits.
   */
  private long[] count;
  /**
   * Holds the bytes of a partial block between update calls; its first (count[0] >>> 3) & 63 bytes
   * are pending.
   */
  private byte[] buffer;
  private byte[] digest;
  private String hexResult;

  private Md5() {
    state = new long[4];
    count = new long[2];
    buffer = new byte[64];
    digest = new byte[16];
    count[0] = 0;
    count[1] = 0;

    state[0] = 0x67452301L;
    state[1] = 0xefcdab89L;
    state[2] = 0x98badcfeL;
    state[3] = 0x10325476L;
  }

  private static long unsignedByte(byte b) {
    // Because + binds tighter than &, the mask is 0x7F + 128 = 255, so -1 gives 255 and -128 gives
    // 128.
    if (b < 0)
      return b & 0x7F + 128;
    else
      return b;
  }

  // The sum is truncated to 32 bits before the rotation.
  private static long roundF(long a, long b, long c, long d, long x, long s, long ti) {
    // Takes each bit from c where b has a 1 and from d where b has a 0.
    long f = b&c | ~b&d;
    f = x + f + ti;
    int i = (int) (a + f);
    // Rotates left by s: for s = 7, i << 7 moves the low 25 bits up and i >>> 25 brings the top 7
    // bits to the bottom.
    i = i >>> (int)(32L-s) | i << (int)s;
    return b + i;
  }

  /**
   * Same add, rotate and add step as roundF, with (b & d) | (c & ~d) as the mixing function.
   */
  private static long roundG(long a, long b, long c, long d, long x, long s, long ti) {
    long f = b & d | c & ~d;
    f = x + f + ti;
    int i = (int) (a + f);
    i = i >>> (int)(32L - s) | i << (int)s;
    return b + i;
  }

  /**
   * Same step as roundF, mixing with the xor of b, c and d.
   */
  private static long roundH(long a, long b, long c, long d, long x, long s, long ti) {
    long f = b ^ c ^ d;
    f = x + f + ti;
    int i = (int) (a + f);
    i = i >>> (int)(32L-s) | i << (int)s;
    return b + i;
  }

  private static long roundI(long a, long b, long c, long d, long x, long s, long ti) {
    // ~d also sets bits above 32, but the int cast below drops them.
    long f = c ^ (b|~d);
    f = x + f + ti;
    int i = (int) (a + f);
    i = i >>> (int)(32L - s) | i << (int)s;
    return b + i;
  }

  /**
   * Returns a new instance on each call, so every caller starts from the initial state.
   */
  public static Md5 getInstance() {
    return new Md5();
  }  

  /**
   * Mixes one block into state; k must hold at least 64 bytes, and only the first 64 are read.
   */
  private void processBlock(byte[] k) {

    long a = state[0];
    long b = state[1];
    long c = state[2];
    long d = state[3];

    long[] x = new long[16];

    int j = 0;
    // Builds 16 little-endian words, so the bytes 0x01, 0x02, 0x03, 0x04 become 0x04030201.
    for(int i = 0; i < 64; i += 4) {
      x[j] = unsignedByte(k[i]) |
            (unsignedByte(k[i+1]) << 8L) |
            (unsignedByte(k[i+2]) << 16L) |
            (unsignedByte(k[i+3]) << 24L);
      j++;
    }

    // Four rounds of 16 steps. Each step cycles the roles of a, d, c and b and uses its own word
    // index, shift and constant, so reordering or changing any line changes the digest.
    a = roundF(a, b, c, d, x[0], 7L, 0xd76aa478L);
    d = roundF(d, a, b, c, x[1], 12L, 0xe8c7b756L);
    c = roundF(c, d, a, b, x[2], 17L, 0x242070dbL);
    b = roundF(b, c, d, a, x[3], 22L, 0xc1bdceeeL); 
    a = roundF(a, b, c, d, x[4], 7L, 0xf57c0fafL);
    d = roundF(d, a, b, c, x[5], 12L, 0x4787c62aL);
    c = roundF(c, d, a, b, x[6], 17L, 0xa8304613L);
    b = roundF(b, c, d, a, x[7], 22L, 0xfd469501L); 
    a = roundF(a, b, c, d, x[8], 7L, 0x698098d8L);
    d = roundF(d, a, b, c, x[9], 12L, 0x8b44f7afL);
    c = roundF(c, d, a, b, x[10], 17L, 0xffff5bb1L);
    b = roundF(b, c, d, a, x[11], 22L, 0x895cd7beL);
    a = roundF(a, b, c, d, x[12], 7L, 0x6b901122L);
    d = roundF(d, a, b, c, x[13], 12L, 0xfd987193L);
    c = roundF(c, d, a, b, x[14], 17L, 0xa679438eL);
    b = roundF(b, c, d, a, x[15], 22L, 0x49b40821L); 

    a = roundG(a, b, c, d, x[1], 5L, 0xf61e2562L);
    d = roundG(d, a, b, c, x[6], 9L, 0xc040b340L);
    c = roundG(c, d, a, b, x[11], 14L, 0x265e5a51L);
    b = roundG(b, c, d, a, x[0], 20L, 0xe9b6c7aaL);
    a = roundG(a, b, c, d, x[5], 5L, 0xd62f105dL);
    d = roundG(d, a, b, c, x[10], 9L, 0x2441453L);
    c = roundG(c, d, a, b, x[15], 14L, 0xd8a1e681L);
    b = roundG(b, c, d, a, x[4], 20L, 0xe7d3fbc8L);
    a = roundG(a, b, c, d, x[9], 5L, 0x21e1cde6L);
    d = roundG(d, a, b, c, x[14], 9L, 0xc33707d6L);
    c = roundG(c, d, a, b, x[3], 14L, 0xf4d50d87L);
    b = roundG(b, c, d, a, x[8], 20L, 0x455a14edL);
    a = roundG(a, b, c, d, x[13], 5L, 0xa9e3e905L);
    d = roundG(d, a, b, c, x[2], 9L, 0xfcefa3f8L);
    c = roundG(c, d, a, b, x[7], 14L, 0x676f02d9L);
    b = roundG(b, c, d, a, x[12], 20L, 0x8d2a4c8aL); 

    a = roundH(a, b, c, d, x[5], 4L, 0xfffa3942L);
    d = roundH(d, a, b, c, x[8], 11L, 0x8771f681L);
    c = roundH(c, d, a, b, x[11], 16L, 0x6d9d6122L);
    b = roundH(b, c, d, a, x[14], 23L, 0xfde5380cL);
    a = roundH(a, b, c, d, x[1], 4L, 0xa4beea44L);
    d = roundH(d, a, b, c, x[4], 11L, 0x4bdecfa9L);
    c = roundH(c, d, a, b, x[7], 16L, 0xf6bb4b60L);
    b = roundH(b, c, d, a, x[10], 23L, 0xbebfbc70L);
    a = roundH(a, b, c, d, x[13], 4L, 0x289b7ec6L);
    d = roundH(d, a, b, c, x[0], 11L, 0xeaa127faL);
    c = roundH(c, d, a, b, x[3], 16L, 0xd4ef3085L);
    b = roundH(b, c, d, a, x[6], 23L, 0x4881d05L);
    a = roundH(a, b, c, d, x[9], 4L, 0xd9d4d039L);
    d = roundH(d, a, b, c, x[12], 11L, 0xe6db99e5L);
    c = roundH(c, d, a, b, x[15], 16L, 0x1fa27cf8L);
    b = roundH(b, c, d, a, x[2], 23L, 0xc4ac5665L); 

    a = roundI(a, b, c, d, x[0], 6L, 0xf4292244L);
    d = roundI(d, a, b, c, x[7], 10L, 0x432aff97L);
    c = roundI(c, d, a, b, x[14], 15L, 0xab9423a7L);
    b = roundI(b, c, d, a, x[5], 21L, 0xfc93a039L);
    a = roundI(a, b, c, d, x[12], 6L, 0x655b59c3L);
    d = roundI(d, a, b, c, x[3], 10L, 0x8f0ccc92L);
    c = roundI(c, d, a, b, x[10], 15L, 0xffeff47dL);
    b = roundI(b, c, d, a, x[1], 21L, 0x85845dd1L);
    a = roundI(a, b, c, d, x[8], 6L, 0x6fa87e4fL);
    d = roundI(d, a, b, c, x[15], 10L, 0xfe2ce6e0L);
    c = roundI(c, d, a, b, x[6], 15L, 0xa3014314L);
    b = roundI(b, c, d, a, x[13], 21L, 0x4e0811a1L); 
    a = roundI(a, b, c, d, x[4], 6L, 0xf7537e82L);
    d = roundI(d, a, b, c, x[11], 10L, 0xbd3af235L);
    c = roundI(c, d, a, b, x[2], 15L, 0x2ad7d2bbL);
    b = roundI(b, c, d, a, x[9], 21L, 0xeb86d391L);

    // Adds the block result to the chaining state; the sums may exceed 32 bits, but only the low
    // 32 bits are ever encoded.
    state[0] += a;
    state[1] += b;
    state[2] += c;
    state[3] += d;
  }

  /**
   * Appends length bytes of b. It fills the pending buffer up to 64 bytes and processes it,
   * processes whole blocks straight from b, then keeps the rest in buffer. For example, 10 pending
   * bytes and a length of 100 give firstpart 54 and one block from buffer; no full block follows,
   * since 54 + 63 is not below 100, and 46 bytes are left at buffer[0].
   */
  private void update(byte[] b, int length) {
    byte[] block = new byte[64];
    // The pending byte count is read before the bit count below grows.
    int index = (int)(count[0] >>> 3) & 0x3f;
    if((count[0] += (long) (length << 3)) < ((long) (length << 3))) {
      count[1]++;
    }
    count[1] += (long) length >>> 29;
    int firstpart = 64 - index;
    int i;   
    if(length >= firstpart) {
      copyBytes(buffer, b, index, 0, firstpart);   
      processBlock(buffer);
      for(i = firstpart;i + 63<length;i += 64) {
        copyBytes(block, b, 0, i, 64);
        processBlock(block);
      }
      index = 0; 
    }
    else{
      // Too few bytes to complete a block, so all of them go after the pending bytes.
      i=0;
    }
    copyBytes(buffer, b, index, i, length- i);
  }

  private static void copyBytes(byte[] o, byte[] s, int offo, int offs, int len) {
    for(int i=0; i<len; i++) {
      o[offo + i] = s[offs + i];
    }
  }  

  /**
   * Writes the low 32 bits of each long as four little-endian bytes. length is a byte count, so 16
   * writes all four state words and 8 writes count[0] followed by count[1].
   */
  private static void encodeLongs(byte[] output, long[] lo, int length) {
    int j = 0;
    for(int i = 0; i < length; i += 4) {
      output[i] = (byte)(lo[j] & 0xFF);
      output[i + 1] = (byte)(lo[j] >>> 8 & 0xFF);
      output[i + 2] = (byte)(lo[j] >>> 16 & 0xFF);
      output[i + 3] = (byte)(lo[j] >>> 24 & 0xFF);
      j++;
    }
  }

  /**
   * A single 0x80 byte (-128 as a signed byte) followed by zeros; hexDigest uses between 1 and 64
   * of these bytes.
   */
  private static final byte[] PADDING = {
    -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  public final String hexDigest(String input)
  {
    // getBytes uses the platform default charset, so non-ASCII input can hash differently on
    // different devices.
    byte[] inputBytes = input.getBytes();
    update(inputBytes, inputBytes.length);
    byte[] bits = new byte[8];
    // The length is captured before padding, so it counts only the input's bits.
    encodeLongs(bits, this.count, 8);
    int index = (int) (this.count[0] >>> 3) & 63;
    // Pads until the byte count is 56 mod 64, which leaves room for the 8-byte length. With 3
    // pending bytes the pad is 53 bytes; with 60 it is 60, which spills into one extra block.
    int padLen = index < 56 ? 56 - index : 120 - index;
    update(PADDING, padLen);
    update(bits, 8);
    encodeLongs(this.digest, this.state, 16);
    this.hexResult = "";
    // Each byte becomes two lowercase hex digits, giving 32 characters.
    for (int i = 0; i < 16; i++) {
      //获取一个16进制值
      String digestValue = Integer.toHexString(this.digest[i] & 0xFF);
      //判断长度是否为1，如果是补0
      this.hexResult += (digestValue.length() == 1 ? "0" + digestValue : digestValue);
    }
    return this.hexResult;
  }
}
