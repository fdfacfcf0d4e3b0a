package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

/** A command that runs at once and answers with a map. */
public interface SyncCommand extends Command {
    Map execute(Context context, Map args);
}
