/*
 * Exposes a natively owned, reference-counted video stream buffer to Java, carrying its byte size,
 * a ByteBuffer view of the data and the native handle. Creating an instance adds one native
 * reference, so each instance needs a matching release. retain and release pass straight to
 * JniCommon with the same handle.
 */
package org.webrtc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;

public class WrappedNativeStreamBuffer implements VideoStream.Buffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int size;
    private final ByteBuffer data;
    private final long nativeBuffer;

    WrappedNativeStreamBuffer(int size, ByteBuffer data, long nativeBuffer) {
        this.size = size;
        this.data = data;
        this.nativeBuffer = nativeBuffer;
        this.retain();
    }

    @Override
    public int getDataSize() {
        // Returns the size given at construction, not the ByteBuffer's remaining bytes.
        return this.size;
    }

    @Override
    public ByteBuffer getData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0927c0b1c8444e1ef0ff3332241cffcf");
        if (patchProxyResult != null) {
            return (ByteBuffer) patchProxyResult.result;
        }
        // slice gives a new view that starts at the buffer's current position and shares its
        // content, so a reader that moves its position or limit does not affect later getData
        // calls.
        return this.data.slice();
    }

    @Override
    public void retain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fe5d4b799dde20f1d0f07b393eaedee4") != null) {
            return;
        }
        JniCommon.nativeAddRef(this.nativeBuffer);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fcd6438a4ad94ad868b5ec27cbb7d2de") != null) {
            return;
        }
        JniCommon.nativeReleaseRef(this.nativeBuffer);
    }
}
