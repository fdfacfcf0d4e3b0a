/*
 * Static helpers for preparing and filtering data: gzip compression of a byte array, UTF-8
 * serialization of a JSONObject, wildcard matching with '?' and '*', and fixed-width hex
 * formatting of a long. The methods that take objects return null or false on null input instead
 * of throwing. Compression and serialization also return null when their underlying step fails.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class DataProcessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = DataProcessUtils.class.getSimpleName();

    /**
     * <p>压缩字节数据数组
     *
     * @param data 待压缩数据
     * @return 压缩后的数据
     */
    public static byte[] tryCompress(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true,
                "9bd82922c7b162b91a3d1210831f9627");
        if (result != null) {
            return (byte[]) result.result;
        }
        if (data == null) {
            return null;
        }
        // 8192 is only the starting capacity; the buffer grows as compressed output is written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(baos);
            gos.write(data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            // Closing the gzip stream flushes the remaining compressed data and writes the gzip
            // trailer. toByteArray is read only after this, so it holds the complete stream.
            if (gos != null) try {
                gos.close();
            } catch (Throwable ignored) {
            }
        }
        return baos.toByteArray();
    }

    /**
     * <p>序列化json
     *
     * @param jsonObject json对象
     * @return 序列化后的数据
     */
    public static byte[] transJsonToBytes(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                "15d2a17d83471c4cc546d2202c6d20c3");
        if (result != null) {
            return (byte[]) result.result;
        }
        if (jsonObject == null) {
            return null;
        }
        byte[] serializedBytes = null;
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run in
            // practice.
            serializedBytes = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException unused) {
            Logger.e(TAG, "serialize json failed");
        }
        return serializedBytes;
    }

    /**
     * <p>匹配文本与通配符表达式（'?'匹配单个字符，'*'匹配任意长度字符）
     *
     * @param text 文本
     * @param regex 匹配表达式
     * @return 匹配结果
     */
    public static boolean matchPattern(String text, String regex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, regex}, null, changeQuickRedirect, true,
                "0e28b5760d0186ca213761291e91cb5d");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (text == null || regex == null) {
            return false;
        }
        // Two-pointer match with backtracking: starPosition holds the most recent '*' and
        // recordPosition the text index it began absorbing from. On a mismatch that star takes one
        // more text character, and matching resumes just after the star.
        int textLength = text.length();
        int regexLength = regex.length();
        int currentTextPosition = 0;
        int currentRegexPosition = 0;
        int starPosition = -1;
        int recordPosition = -1;
        while (currentTextPosition < textLength) {
            if (currentRegexPosition < regexLength
                && (regex.charAt(currentRegexPosition) == '?'
                || regex.charAt(currentRegexPosition) == text.charAt(currentTextPosition))) {
                currentTextPosition++;
                currentRegexPosition++;
                continue;
            } else if (currentRegexPosition < regexLength && regex.charAt(currentRegexPosition) == '*') {
                starPosition = currentRegexPosition;
                recordPosition = currentTextPosition;
                currentRegexPosition++;
                continue;
            } else {
                // A mismatch with no earlier star cannot be rescued, so "abc" against "abd" is
                // false.
                if (starPosition == -1) {
                    return false;
                }
                currentRegexPosition = starPosition + 1;
                currentTextPosition = ++recordPosition;
            }
        }
        // The text is used up, so only trailing stars may remain, since each can match nothing.
        // "ab" against "ab**" is true; against "ab?" it is false.
        while (currentRegexPosition < regexLength) {
            if (regex.charAt(currentRegexPosition) == '*') {
                currentRegexPosition++;
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>转换数字为指定位数的十六进制数
     *
     * @param number 待转换的数字
     * @param length 需要补全的长度
     * @return 十六进制表示
     */
    public static String longToHexAtFixedLength(long number, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number, length}, null, changeQuickRedirect,
                true, "c2eafb23f004a10ab406be3a5d0bb729");
        if (result != null) {
            return (String) result.result;
        }
        // Lower-case digits. A negative number gives its 16-digit two's-complement form.
        String hexStringOrigin = Long.toHexString(number);
        String paddingStringFormat = "%" + length + "s";
        // Right-aligns the hex digits in a field of the given width, then turns the padding spaces
        // into zeros. Example: 255 with length 4 gives "  ff" and then "00ff".
        String paddingString = String.format(paddingStringFormat, hexStringOrigin);
        paddingString = paddingString.replace(" ", "0");
        // If the digits do not fit, the result becomes length 'f' characters. Example: 4096 with
        // length 2 gives "ff", since "1000" has four digits.
        if (paddingString.length() > length) {
            paddingString = String.format(paddingStringFormat, "").replace(" ", "f");
        }
        return paddingString;
    }
}
