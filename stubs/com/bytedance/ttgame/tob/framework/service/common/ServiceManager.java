// Stand-in for the union-account SDK's service registry (com.bytedance.ttgame.tob): the services
// the SDK offers once it is initialised (GBCommonSDK.init registers them); null for one it lacks.
package com.bytedance.ttgame.tob.framework.service.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    /** A null service takes the class out. */
    public static <T> void registerService(Class<T> clazz, T service) {
        if (service == null) {
            SERVICES.remove(clazz);
        } else {
            SERVICES.put(clazz, service);
        }
    }
}
