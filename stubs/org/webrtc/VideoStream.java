// Stand-in for the RTC SDK's WebRTC layer: an encoded video stream and its buffers.
package org.webrtc;

import java.nio.ByteBuffer;

public interface VideoStream {
    interface Buffer {
        int getDataSize();

        ByteBuffer getData();

        void retain();

        void release();
    }
}
