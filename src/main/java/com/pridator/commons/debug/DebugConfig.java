package com.pridator.commons.debug;

/**
 * 网络环境配置: 1 dev, 2 qa, 4 demo, 其他 release
 */
public class DebugConfig {

    /**
     * Volatile so a mode set on one thread is seen by others.
     */
    private static volatile int sNetMode;

    public static int getNetMode() {
        return sNetMode;
    }

    public static void setNetMode(int netMode) {
        sNetMode = netMode;
    }
}
