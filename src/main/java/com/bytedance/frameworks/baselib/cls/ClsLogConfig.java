/*
 * Holds the context, file expiry in hours and maximum directory size that ClsLog.init passes on to
 * the retrieve log processor. The constructor is private, so instances come only from
 * Builder.build, which copies the builder's values. The builder defaults to 24 hours and a size of
 * 1 << 20, and it caps the size at MAX_DIR_SIZE.
 */
package com.bytedance.frameworks.baselib.cls;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于log模块初始化
 *
 */

public class ClsLogConfig {
  public static ChangeQuickRedirect changeQuickRedirect;

/**
 * 10 << 20 is 10,485,760, the upper bound applied by Builder.setMaxDirSize.
 */
private static final int MAX_DIR_SIZE = 10 << 20;

private Context mContext;

private int mFileExpHours;
private int mMaxDirSize;

private ClsLogConfig() {

}

public void setContext(Context context) {
    this.mContext = context;
}

public void setFileExpHours(int fileExpHours) {
    this.mFileExpHours = fileExpHours;
}

/**
 * No cap is applied here; only the Builder clamps the size.
 */
public void setMaxDirSize(int dirSize) {
    this.mMaxDirSize = dirSize;
}

public Context getContext() {
    return mContext;
}

public int getFileExpHours() {
    return mFileExpHours;
}

public int getMaxDirSize() {
    return mMaxDirSize;
}

/**
 * log config builder
 */
public static class Builder {
  public static ChangeQuickRedirect changeQuickRedirect;

private final Context mContext;

private int mFileExpHours = 24;
private int mMaxDirSize = 1 << 20;

public Builder(Context context) {
    // Fails fast, so every built config carries a non-null context.
    if (context == null) {
        throw new RuntimeException("context must not be null");
    }
    this.mContext = context;
}

public Builder setFileExpHours(int fileExpHours) {
    mFileExpHours = fileExpHours;
    return this;
}

public Builder setMaxDirSize(int maxDirSize) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxDirSize)}, this, changeQuickRedirect, false, "b7e96a50c83e8cfec3e752247485a82c");
    if (proxy != null) {
        return (Builder) proxy.result;
    } else {
        // Values above the cap are clamped; for example, 20 << 20 becomes 10 << 20, while 1 << 20
        // passes unchanged.
        mMaxDirSize = Math.min(maxDirSize, MAX_DIR_SIZE);
        return this;
    }
}

public ClsLogConfig build() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fcfa6e5b0063e8ac683fcab94ba6201c");
    if (proxy != null) {
        return (ClsLogConfig) proxy.result;
    } else {
        // Copies the current builder values, so later builder calls do not change a config that
        // was already built.
        ClsLogConfig clsLogConfig = new ClsLogConfig();
        clsLogConfig.setContext(mContext);
        clsLogConfig.setFileExpHours(mFileExpHours);
        clsLogConfig.setMaxDirSize(mMaxDirSize);
        return clsLogConfig;
    }
}
}
}
