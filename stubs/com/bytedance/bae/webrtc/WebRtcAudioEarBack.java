// Stand-in for the audio engine's WebRTC earback owner (ear monitoring), handed to the vendor
// earback device.
package com.bytedance.bae.webrtc;

public class WebRtcAudioEarBack {
}
