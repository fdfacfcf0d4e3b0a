/*
 * Compile-time constants for this package: debug switched off, an SDK version, a -1 unset value,
 * and module package, build channel and region strings.
 */
package gsdk.impl.quality.boost;

public final class BoostBuildConfig {

    public static final boolean DEBUG =false;

    public static final String SDK_VERSION = "1.0.40";

    public static final int UNSET_VALUE = -1;

    public static final String MODULE_PACKAGE = "com.bytedance.ttgame.module.boost.impl";

    public static final String BUILD_CHANNEL = "release";

    public static final String REGION = "cn";
}
