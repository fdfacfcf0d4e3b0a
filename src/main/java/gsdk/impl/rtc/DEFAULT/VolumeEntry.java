package gsdk.impl.rtc.DEFAULT;

/**
 * One speaker's volume, as RtcVoiceEventHandler hands it to AudioCallbackDispatcher.
 */
public class VolumeEntry {
    final String uid;
    final int volume;

    VolumeEntry(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
