package gsdk.impl.voice.DEFAULT;

import timber.log.Timber;

/**
 * Log of the voice translate service.
 */
public class VoiceLogger {
    public static final VoiceLogger INSTANCE = new VoiceLogger();

    public void d(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
