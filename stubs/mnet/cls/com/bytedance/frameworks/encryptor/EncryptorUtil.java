// Stand-in for the maker's log encryption (mnet.cls...EncryptorUtil, a native library): not served
// and not reproducible here, so the bytes pass through unencrypted; the log-server stand-in reads
// them as they are.
package mnet.cls.com.bytedance.frameworks.encryptor;

import java.util.Arrays;

public class EncryptorUtil {
    public static byte[] encrypt(byte[] data, int length) {
        return data == null ? null : Arrays.copyOf(data, length);
    }
}
