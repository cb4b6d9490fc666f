/*
 * Wraps one Java-WebSocket client for a single server URL and fans its events out to the
 * registered callbacks. initSocketServer and getMessageSettings must run before startConnect,
 * which builds a client, connects it asynchronously and sends the handshake text on open.
 * reConnect runs startConnect once, one second later, on a single-thread scheduler, and stop
 * cancels the latest such attempt; nothing here reconnects by itself. disConnect clears the field
 * before closing, so the closing client's onClose is not reported.
 */
package com.pridator.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SocketClientProxy {

    private static final long RECONNECT_DELAY_MS = 1000;

    private final List<ISocketMsgCallBack> callBacks = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> reConnectTask;
    private ISocketMsgSetting msgSetting;
    private volatile WebSocketClient client;
    private String socketUrl;

    public void initSocketServer(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void getMessageSettings(ISocketMsgSetting msgSetting) {
        this.msgSetting = msgSetting;
    }

    public void addISocketMsgCallBack(ISocketMsgCallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /**
     * URI.create throws if socketUrl is unset or malformed. A client already held in the field is
     * replaced here without being closed.
     */
    public synchronized void startConnect() {
        client = new WebSocketClient(URI.create(socketUrl)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send(msgSetting.getHandShakeMsg());
                callBacks.forEach(ISocketMsgCallBack::onConnectOpen);
            }

            @Override
            public void onMessage(String message) {
                callBacks.forEach(callBack -> callBack.handleMessage(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // 主动断开的连接不再回调, 否则会在新连接旁重连
                if (client == this) {
                    callBacks.forEach(ISocketMsgCallBack::onConnectClose);
                }
            }

            @Override
            public void onError(Exception e) {
                callBacks.forEach(callBack -> callBack.handleError(e));
            }
        };
        client.connect();
    }

    public synchronized void disConnect() {
        WebSocketClient current = client;
        client = null;
        if (current != null) {
            current.close();
        }
    }

    public synchronized void reConnect() {
        reConnectTask = scheduler.schedule(this::startConnect, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        // cancel(false) lets an attempt that is already running finish, and the scheduler thread
        // itself keeps running.
        if (reConnectTask != null) {
            reConnectTask.cancel(false);
        }
    }

    public void send(String msg) {
        // The field is read once so that a concurrent disConnect cannot null it between the check
        // and the send. Text sent while the socket is closed or still connecting is dropped, not
        // queued.
        WebSocketClient current = client;
        if (current != null && current.isOpen()) {
            current.send(msg);
        }
    }
}
