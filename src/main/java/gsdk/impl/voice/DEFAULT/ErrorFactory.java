package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The errors voice translation reports to its listener.
 */
public class ErrorFactory {
    public static GSDKError create(int code, String message) {
        return new GSDKError(code, message);
    }

    /** additionalInfo tells where the error happened, such as the request URL. */
    public static GSDKError create(int code, String message, String additionalInfo) {
        return new GSDKError(code, message, code, message, additionalInfo);
    }
}
