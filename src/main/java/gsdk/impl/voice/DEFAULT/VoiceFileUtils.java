package gsdk.impl.voice.DEFAULT;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a local voice file for the translate request.
 */
public class VoiceFileUtils {
    /** The file's bytes in Base64, or "" when it cannot be read. */
    public static String readFileData(File file) {
        try {
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            VoiceLogger.INSTANCE.d("gsdk_voice_service", "readFileData failed: " + e.getMessage());
            return "";
        }
    }

    /** The voice id is the file's name without its extension. */
    public static String getVoiceId(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
