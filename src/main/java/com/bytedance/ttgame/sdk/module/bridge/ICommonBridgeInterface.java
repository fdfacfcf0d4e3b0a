package com.bytedance.ttgame.sdk.module.bridge;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * A module that the RN engine's pages call by name: a method name and its parameters (JSON numbers
 * arrive as Double), with a callback for the result.
 */
public abstract class ICommonBridgeInterface {
    public abstract String getName();

    public abstract void onBridgeCalled(String method, HashMap<?, ?> params, IResultCallback callback);

    /** True when the module consumed the activity result. */
    public abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
