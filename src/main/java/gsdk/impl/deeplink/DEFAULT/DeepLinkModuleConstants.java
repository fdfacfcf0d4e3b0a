/*
 * Build metadata for the deep link module: version, region, build type, channel id -1, debug off,
 * and package name.
 */
package gsdk.impl.deeplink.DEFAULT;

public final class DeepLinkModuleConstants {

  public static final String VERSION_NAME = "3.5.69";
  public static final String REGION = "cn";
  public static final String BUILD_TYPE = "release";
  public static final int CHANNEL_ID = -1;
  public static final boolean ENABLE_DEBUG = false;
  public static final String MODULE_PACKAGE_NAME = "com.bytedance.ttgame.module.deeplink.impl";
}
