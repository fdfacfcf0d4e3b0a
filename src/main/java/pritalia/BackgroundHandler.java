/*
 * Starts a HandlerThread named BackgroundHandler and binds a Handler to its Looper; posted work
 * runs one task at a time on that thread.
 */
package pritalia;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {
    public static BackgroundHandler instance = new BackgroundHandler();
    public Handler handler;

    public BackgroundHandler() {
        HandlerThread handlerThread = new HandlerThread(BackgroundHandler.class.getSimpleName());
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }
}
