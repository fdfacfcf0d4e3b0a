/*
 * Build metadata for the crash module: package name, version, build and commit identifiers,
 * region, build type, channel id -1, and debug off.
 */
package gsdk.impl.crash.DEFAULT;

public final class CrashModuleConstants {

  public static final String MODULE_PACKAGE_NAME = "com.bytedance.ttgame.module.crash.impl";

  public static final String VERSION_NAME = "4.8.61";
  public static final String BUILD_VERSION = "release_2024.3.9.0";
  public static final String COMMIT_ID = "c468ae3e3";
  public static final String REGION = "cn";
  public static final String BUILD_TYPE = "release";
  public static final int CHANNEL_ID = -1;
  public static final boolean ENABLE_DEBUG = false;
}
