// Replacement for the channel-reader library (not served): reads the attribution that the build
// writes into the installed APK's zip comment; "" when there is none.
package gbsdk.reader;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelReader {
    public static String getAttributionExFromApk(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
