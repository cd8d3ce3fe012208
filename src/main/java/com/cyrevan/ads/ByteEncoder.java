package com.cyrevan.ads;

/**
 * Percent-encodes bytes for a query parameter.
 */
public final class ByteEncoder {

  private static final String HEX = "0123456789ABCDEF";

  /**
   * Encodes only the first length bytes, so length must not exceed bytes.length.
   */
  public static String encode(byte[] bytes, int length) {
    final StringBuilder sb = new StringBuilder(length * 3);
    for (int i = 0; i < length; i++) {
      // The mask makes bytes above 127 positive. For example, (byte) 0xE4 becomes 228 and is
      // written "%E4".
      final int b = bytes[i] & 0xff;
      // Only letters, digits and -_.~ are kept as they are. A space becomes "%20", not "+".
      if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
          || b == '-' || b == '_' || b == '.' || b == '~') {
        sb.append((char) b);
      } else {
        sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0xf));
      }
    }
    return sb.toString();
  }
}
