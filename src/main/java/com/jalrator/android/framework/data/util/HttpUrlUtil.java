/*
 * Percent-encodes all or part of a string into URL form using UTF-8 and okio Buffers. canonicalize
 * covers the whole string and delegates to canonicalizeRange. That method returns the original
 * substring when no code point needs changing; otherwise it copies the clean prefix and hands the
 * rest to canonicalizeInto. The flags choose what gets escaped: encodeSet lists extra characters
 * to escape, alreadyEncoded keeps existing '%' escapes (strict keeps only valid ones), plusIsSpace
 * protects '+', and asciiOnly escapes non-ASCII.
 */
package com.jalrator.android.framework.data.util;

import okio.Buffer;

/**
 * @Description: Url 工具类
 */
public class HttpUrlUtil {

    /**
     * 特殊字符编码
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * returns the value of a hex digit, or -1 if the char is not one
     **/
    private static int decodeHexDigit(char c) {
        // Maps '0'-'9' to 0-9 and 'a'-'f' or 'A'-'F' to 10-15 by subtracting the character code of
        // the range start; e.g. 'c' gives 99 - 97 + 10 = 12.
        if (c >= '0' && c <= '9') {
            return c - 48;
        } else if (c >= 'a' && c <= 'f') {
            return c - 97 + 10;
        } else {
            return c >= 'A' && c <= 'F' ? c - 65 + 10 : -1;
        }
    }

    /**
     * checks whether a valid "%XX" sequence starts at pos
     **/
    static boolean isPercentEncoded(String encoded, int pos, int limit) {
        // pos + 2 < limit keeps both digit positions inside the range before charAt reads them, so
        // a '%' in either of the last two positions is never a valid escape.
        return pos + 2 < limit && encoded.charAt(pos) == '%' && decodeHexDigit(encoded.charAt(pos + 1)) != -1 &&
                decodeHexDigit(encoded.charAt(pos + 2)) != -1;
    }

    public static String canonicalizeRange(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded,
                                           boolean strict, boolean plusIsSpace, boolean asciiOnly) {
        int codePoint;
        // Fast path: scans without allocating, and if every code point can stay as it is, returns
        // the substring unchanged.
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = input.codePointAt(i);
            // This test must flag every code point that canonicalizeInto would not copy literally:
            // controls below 32, DEL, non-ASCII when asciiOnly, members of encodeSet, a '%' that
            // is not kept, and '+' when plusIsSpace.
            if (codePoint < 32 || codePoint == 127 || codePoint >= 128 && asciiOnly ||
                    encodeSet.indexOf(codePoint) != -1 || codePoint == 37 &&
                    (!alreadyEncoded || strict && !isPercentEncoded(input, i, limit)) ||
                    codePoint == 43 && plusIsSpace) {
                Buffer out = new Buffer();
                // Characters before i needed no change, so they are copied verbatim and only the
                // rest is encoded.
                out.writeUtf8(input, pos, i);
                canonicalizeInto(out, input, i, limit, encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly);
                return out.readUtf8();
            }
        }

        // An empty range (pos == limit) also lands here and yields an empty string.
        return input.substring(pos, limit);
    }

    /**
     * encode url with charset "utf8"
     */
    public static String canonicalize(String input, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly) {
        return canonicalizeRange(input, 0, input.length(), encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly);
    }

    /**
     * Appends input from pos up to limit to out, one code point at a time; the caller owns out and
     * reads it afterwards.
     */
    public static void canonicalizeInto(Buffer out, String input, int pos, int limit, String encodeSet,
                                        boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly) {
        // Created only for the first character that needs escaping, then reused; each use drains
        // it fully, so it is empty again for the next one.
        Buffer encodedCharBuffer = null;

        int codePoint;
        int byteValue;
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = input.codePointAt(i);
            // With alreadyEncoded, tab, line feed, form feed and carriage return are dropped from
            // the output rather than escaped.
            if (!alreadyEncoded || codePoint != 9 && codePoint != 10 && codePoint != 12 && codePoint != 13) {
                if (codePoint == 43 && plusIsSpace) {
                    // '+' stays literal when the input is already encoded; otherwise it becomes
                    // %2B, so a decoder that reads '+' as a space leaves it as a plus.
                    out.writeUtf8(alreadyEncoded ? "+" : "%2B");
                } else if (codePoint >= 32 && codePoint != 127 &&
                        (codePoint < 128 || !asciiOnly) && encodeSet.indexOf(codePoint) == -1 &&
                        (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncoded(input, i, limit)))) {
                    // Printable characters outside encodeSet are copied as they are. A '%' is
                    // copied only when the input is already encoded and, under strict, the '%'
                    // starts a valid escape.
                    out.writeUtf8CodePoint(codePoint);
                } else {
                    if (encodedCharBuffer == null) {
                        encodedCharBuffer = new Buffer();
                    }

                    // Each UTF-8 byte of the code point becomes %XX with uppercase hex: é (U+00E9)
                    // is the bytes C3 A9 and is written as %C3%A9.
                    encodedCharBuffer.writeUtf8CodePoint(codePoint);
                    while (!encodedCharBuffer.exhausted()) {
                        // & 255 turns the signed byte into 0-255, so the nibble lookups get 0-15;
                        // e.g. 0xC3 yields HEX_DIGITS[12] 'C' and HEX_DIGITS[3] '3'.
                        byteValue = encodedCharBuffer.readByte() & 255;
                        out.writeByte(37);
                        out.writeByte(HEX_DIGITS[byteValue >> 4 & 15]);
                        out.writeByte(HEX_DIGITS[byteValue & 15]);
                    }
                }
            }
        }
    }
}
