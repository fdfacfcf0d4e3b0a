/*
 * Static helpers for the Android side of the game. SendToUnity logs a message and forwards it to
 * the named method on the Unity object "SDK Root". The log helpers write to logcat under the tag
 * "Unity" unless a tag is given, and GetPss returns the process's total PSS in kilobytes.
 */
package com.elderex.h1game;

import android.os.Debug;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SDKUtil {

    // 给Unity发送消息
    public static void SendToUnity(String function, String msg) {
        LogInfo("SendToUnity:" + function + "," + msg);
        UnityPlayer.UnitySendMessage("SDK Root", function, msg);
    }

    public static void LogInfo(String msg) {
        Log.i("Unity", msg);
    }

    public static void LogError(String msg) {
        Log.e("Unity", msg);
    }

    public static void LogInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static int GetPss()
    {
        Debug.MemoryInfo m = new Debug.MemoryInfo();
        Debug.getMemoryInfo(m);
        return m.getTotalPss();
    }

}
