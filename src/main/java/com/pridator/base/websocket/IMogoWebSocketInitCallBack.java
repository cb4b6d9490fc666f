/*
 * Callback contract with one no-argument hook that signals initialization.
 */
package com.pridator.base.websocket;

/**
 * 初始化回调
 */
public interface IMogoWebSocketInitCallBack {

    void init();
}
