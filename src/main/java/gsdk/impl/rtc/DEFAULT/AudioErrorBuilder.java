package gsdk.impl.rtc.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The error an AudioCallback receives: the engine's or the service's code and message, with
 * additional information where there is some.
 */
public class AudioErrorBuilder {
    public static GSDKError build(int code, String message, String additionalInfo) {
        return new GSDKError(code, message, code, message, additionalInfo);
    }
}
