package com.pridator.gateway;

import com.pridator.base.websocket.WebSocketConstant;
import com.pridator.base.websocket.WebSocketData;
import com.pridator.service.connection.WebSocketMsgType;
import com.pridator.utils.network.utils.GsonUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the socket gateway server: ACKs every message with its time and the next upload's, relays each
 * message with data to every connection as downlink car data, and keeps what it got in {@link #received}.
 */
public class SocketGateway extends WebSocketServer {

    public static final long UPLOAD_INTERVAL_MS = 5000;
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public SocketGateway(String host) {
        super(new InetSocketAddress(host, Integer.parseInt(WebSocketConstant.PORT.replaceAll("\\D", ""))));
        setReuseAddr(true);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        WebSocketData in = GsonUtil.objectFromJson(message, WebSocketData.class);
        WebSocketData ack = new WebSocketData();
        ack.setMsgType(WebSocketMsgType.MSG_TYPE_ACK.getMsgType());
        ack.setUtcTime(System.currentTimeMillis());
        ack.setUpUtcTime(ack.getUtcTime() + UPLOAD_INTERVAL_MS);
        conn.send(GsonUtil.jsonFromObject(ack));
        if (in.getData() != null) {
            in.setMsgType(WebSocketMsgType.MSG_TYPE_DOWNLINK_CAR_DATA.getMsgType());
            broadcast(GsonUtil.jsonFromObject(in));
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
