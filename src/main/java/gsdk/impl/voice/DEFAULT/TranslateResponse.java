package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * The voice translate server's answer: the recognised text in data on success.
 */
public class TranslateResponse extends BaseResponse {
    public String data;

    /** The server's code as the SDK reports it: the server's own codes are kept, 0 only on success. */
    public int getStatusCode() {
        return code != 0 ? code : "success".equals(message) ? 0 : -1;
    }
}
