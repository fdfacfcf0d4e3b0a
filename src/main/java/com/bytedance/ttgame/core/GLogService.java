/*
 * Sends every log level to one helper that writes the line both to the Android log at the matching
 * priority and to standard output with a glog prefix. A throwable is appended as its toString
 * only, so no stack trace is written.
 */
package com.bytedance.ttgame.core;

import android.util.Log;

import com.bytedance.ttgame.main.internal.log.IGLogService;

/**
 * The SDK's log: each line goes to the device log and is printed to standard output as
 * "glog <level>/<tag>: <message>", so it shows in the launcher's output.
 */
public class GLogService implements IGLogService {
    @Override
    public void v(String tag, String msg) {
        log(Log.VERBOSE, "V", tag, msg, null);
    }

    @Override
    public void d(String tag, String msg) {
        log(Log.DEBUG, "D", tag, msg, null);
    }

    @Override
    public void i(String tag, String msg) {
        log(Log.INFO, "I", tag, msg, null);
    }

    @Override
    public void w(String tag, String msg) {
        log(Log.WARN, "W", tag, msg, null);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, "W", tag, msg, tr);
    }

    @Override
    public void w(String tag, Throwable tr) {
        log(Log.WARN, "W", tag, "", tr);
    }

    @Override
    public void e(String tag, String msg) {
        log(Log.ERROR, "E", tag, msg, null);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, "E", tag, msg, tr);
    }

    private static void log(int priority, String level, String tag, String msg, Throwable tr) {
        // E.g. e("Net", "failed", new IOException("reset")) prints "glog E/Net: failed
        // java.io.IOException: reset". The text from w(tag, tr) starts with a space, since its
        // message is empty.
        String text = tr == null ? msg : msg + " " + tr;
        Log.println(priority, tag, text);
        System.out.println("glog " + level + "/" + tag + ": " + text);
    }
}
