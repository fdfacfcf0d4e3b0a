// Stand-in for the web JS-bridge library's parameter annotation (not served): binds a parameter to
// one key of the call's JSON, or to the whole JSON with "__all_params__".
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();
}
