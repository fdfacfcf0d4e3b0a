/*
 * Abstract callbacks for an external video encoder, each naming the stream it concerns; subclasses
 * must implement start, stop, key-frame request and rate update.
 */
package com.ss.bytertc.engine.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.bytertc.engine.data.StreamIndex;

public abstract class IExternalVideoEncoderEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void OnStart(StreamIndex index);
    public abstract void OnStop(StreamIndex index);
    public abstract void OnRequestKeyFrame(StreamIndex index, int type);
    public abstract void OnRateUpdate(StreamIndex index, int frameRate, int bitRate, int resolution);
}
