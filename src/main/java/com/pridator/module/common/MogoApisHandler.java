/*
 * Process-wide holder for the IMogoApis the host app registers. getApis returns null until setApis
 * has run.
 */
package com.pridator.module.common;

/**
 * 持有App设置的Apis
 */
public class MogoApisHandler {

    private static final MogoApisHandler INSTANCE = new MogoApisHandler();
    /**
     * This field is volatile so that a value set on one thread is seen on the next read from any
     * other thread.
     */
    private volatile IMogoApis apis;

    public static MogoApisHandler getInstance() {
        return INSTANCE;
    }

    public IMogoApis getApis() {
        return apis;
    }

    public void setApis(IMogoApis apis) {
        this.apis = apis;
    }
}
