/*
 * Computes MD5 digests and renders them as lowercase hex strings, either from a string's bytes in
 * the platform default charset or from raw bytes. Both methods print any exception and return null
 * instead of throwing.
 */
package tt.com.bytedance.sdk.account.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5Util {
    public static ChangeQuickRedirect redirect;
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public Md5Util() {
    }

    public static String md5Hex(String v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, (Object) null, redirect, true, "8e08b116f4389a19009586cbf9534288");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        } else {
            String result = null;

            try {
                // A null v throws NullPointerException here, which is caught, so the result is
                // null.
                result = md5Hex(v.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    public static String md5Hex(byte[] data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, (Object) null, redirect, true, "9fd063e06ea199676622c36694879f8a");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        } else {
            String result = null;

            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(data);
                byte[] arr = md5.digest();
                int md5Len = arr.length;
                // MD5 yields 16 bytes, so the hex string has 32 characters.
                char[] hex = new char[md5Len * 2];
                int k = 0;

                for (int i = 0; i < md5Len; ++i) {
                    byte b = arr[i];
                    // b is widened with sign extension, so the mask after the shift keeps only the
                    // high nibble: for byte 0xAF (-81) the shift gives 0x0FFFFFFA, masked to 10
                    // ('a'), and b & 15 gives 15 ('f'), producing "af".
                    hex[k++] = HEX_DIGITS[b >>> 4 & 15];
                    hex[k++] = HEX_DIGITS[b & 15];
                }

                result = new String(hex);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
