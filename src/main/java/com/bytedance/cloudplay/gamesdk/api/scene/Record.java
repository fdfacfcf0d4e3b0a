package com.bytedance.cloudplay.gamesdk.api.scene;

/** One screen recording, made by RecordingScene.newRecording and named in its listener's calls. */
public interface Record {
}
