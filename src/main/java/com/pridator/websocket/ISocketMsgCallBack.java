/*
 * Events that SocketClientProxy hands to each registered callback: open, each text message, close
 * and error.
 */
package com.pridator.websocket;

/**
 * 连接事件回调
 */
public interface ISocketMsgCallBack {

    void onConnectOpen();

    void handleMessage(String message);

    void onConnectClose();

    void handleError(Exception e);
}
