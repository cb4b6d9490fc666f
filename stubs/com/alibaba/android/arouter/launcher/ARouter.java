package com.alibaba.android.arouter.launcher;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ARouter's service lookup. The real ARouter finds services only through its Gradle plugin or by
 * scanning dex files, neither of which exists on the JVM; this one finds the app's implementation of a service
 * through java.util.ServiceLoader (a META-INF/services entry) and keeps one instance per service.
 */
public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ARouter getInstance() {
        // No init() needed here; ARouter's getInstance() throws before init.
        return INSTANCE;
    }

    /**
     * @return the service's implementation, null when there is none
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        return (T) services.computeIfAbsent(service, s -> ServiceLoader.load(s).findFirst().orElse(null));
    }
}
