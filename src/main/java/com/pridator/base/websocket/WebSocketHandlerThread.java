/*
 * Background HandlerThread that queues outgoing text for the shared SocketClientProxy, so sends
 * run one at a time on this thread's looper.
 */
package com.pridator.base.websocket;

import android.os.Handler;
import android.os.HandlerThread;

import com.pridator.websocket.SocketClient;

/**
 * 消息发送线程
 */
public class WebSocketHandlerThread extends HandlerThread {

    private Handler handler;

    public WebSocketHandlerThread(String name) {
        super(name);
    }

    /**
     * Call this only after start(), because getLooper() returns null on a thread that has not
     * started.
     */
    public void initHandler() {
        handler = new Handler(getLooper());
    }

    /**
     * Calling this before initHandler throws NullPointerException. The proxy drops the text if the
     * socket is not open.
     */
    public void sendMsg(String msg) {
        handler.post(() -> SocketClient.getInstance().getClientProxy().send(msg));
    }
}
