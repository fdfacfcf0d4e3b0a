/*
 * Compile-time build constants for the audio recording module: a release build with DEBUG off.
 */
package com.bytedance.ttgame.record.audio;

public final class AudioBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.record.audio";
  public static final String BUILD_TYPE = "release";
}
