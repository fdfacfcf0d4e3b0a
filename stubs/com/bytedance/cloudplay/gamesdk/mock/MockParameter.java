// Replacement for the cloud-play SDK's mock parameter marker (com.bytedance.cloudplay).
package com.bytedance.cloudplay.gamesdk.mock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MockParameter {
    String name();
}
