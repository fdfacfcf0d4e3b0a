// Replacement for the cloud-play SDK's mock marker (com.bytedance.cloudplay): names a scene call or
// callback for the SDK's mock mode.
package com.bytedance.cloudplay.gamesdk.mock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mock {
    String name();

    MockType type();
}
