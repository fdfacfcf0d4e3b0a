/*
 * Compile-time constants for the provider module's build: a release build with DEBUG off, plus its
 * application id and version.
 */
package com.bytedance.ttgame.provider;

public final class ProviderBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.provider";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2030122;
  public static final String VERSION_NAME = "2.3.1-alpha.2";
}
