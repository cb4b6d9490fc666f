/*
 * Test listener tied to uplink and downlink car data. It asks for downlink data as a Map and
 * queues each delivered object so tests can poll for it with a timeout.
 */
package com.pridator.base.websocket;

import com.pridator.service.connection.IMogoOnWebSocketMessageListener;
import com.pridator.service.connection.WebSocketMsgType;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An app's car-data listener: keeps what it receives.
 */
public class CarDataListener implements IMogoOnWebSocketMessageListener {

    /**
     * A thread-safe queue lets the delivering thread add while the test thread waits in poll.
     */
    public final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    @Override
    public WebSocketMsgType getUpLinkType() {
        return WebSocketMsgType.MSG_TYPE_UPLINK_CAR_DATA;
    }

    @Override
    public WebSocketMsgType getDownLinkType() {
        return WebSocketMsgType.MSG_TYPE_DOWNLINK_CAR_DATA;
    }

    @Override
    public Class<?> target() {
        // Gson parses a JSON object into a map with Double numbers, so {"speed":60.0} equals
        // Map.of("speed", 60.0).
        return Map.class;
    }

    @Override
    public void onMsgReceived(Object obj) {
        received.add(obj);
    }
}
