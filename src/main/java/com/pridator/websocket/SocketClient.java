/*
 * Singleton that owns the one SocketClientProxy, so WebSocketHandlerThread, the tests and every
 * other caller reach the same connection and callbacks.
 */
package com.pridator.websocket;

public class SocketClient {

    private static final SocketClient INSTANCE = new SocketClient();
    private final SocketClientProxy clientProxy = new SocketClientProxy();

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    public SocketClientProxy getClientProxy() {
        return clientProxy;
    }
}
