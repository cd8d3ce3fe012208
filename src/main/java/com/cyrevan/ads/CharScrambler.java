/*
 * Restores eight-character blocks. The constructor derives an eight-character key from the given
 * array through fromHex, and descramble XORs each input character with the key character at the
 * same index and stores the result at the index the fixed permutation gives. pack then turns eight
 * characters into a long.
 */
package com.cyrevan.ads;

public class CharScrambler {

  private int mCharArray[] = { 5, 0, 7, 2, 6, 1, 4, 3 };
  private char[] key;

  public CharScrambler(char[] scrambledChars) {
    final StringBuilder sb = new StringBuilder();
    for (int c = 0; c < 256; c++) {
      if (c > 0 && c % 32 == 0)
        sb.append(scrambledChars[c]);
    }
    this.key = CharScrambler.fromHex(sb.toString());
  }

  public static char[] fromHex(String s) {
    final char[] r = new char[8];
    // Only a 16-character string is converted; any other length leaves all eight result characters
    // at their default.
    if (s.length() == 16) {
      for (int i = 0; i < 16; i += 2) {
        final String k = s.substring(i, i + 2);
        r[i / 2] = (char) (Integer.valueOf(k, 16).intValue() & 0xff);
      }
    }
    return r;
  }

  public static long pack(char[] cs) {
    long r = 0;
    for (int i = 0; i < 8; ++i) {
      // cs[0] lands in the highest byte: {0,0,0,0,0,0,0,1} packs to 1 and {1,0,0,0,0,0,0,0} to
      // 1<<56.
      r += (long) cs[7 - i] << (i * 8);
    }
    return r;
  }

  public final char[] descramble(char[] vChar) {
    char[] rChar;
    // Input of any length other than eight gives null.
    if (vChar.length == 8) {
      rChar = new char[8];
      for (int i = 0; i < 8; i++)
        rChar[mCharArray[i]] = (char) (vChar[i] ^ this.key[i]);
    }
    else
      rChar = null;
    return rChar;
  }
}
