/*
 * Task categories; each value gets its own ClsAsyncTaskManager and worker thread.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import com.meituan.robust.ChangeQuickRedirect;

public enum ClsAsyncTaskType {

    IO,

    NETWORK;

    public static ChangeQuickRedirect changeQuickRedirect;
}
