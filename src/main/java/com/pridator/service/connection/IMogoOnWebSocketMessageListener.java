/*
 * Binds a listener to its uplink and downlink message types. Downlink data reaches onMsgReceived
 * already parsed as target().
 */
package com.pridator.service.connection;

public interface IMogoOnWebSocketMessageListener {

    WebSocketMsgType getUpLinkType();

    WebSocketMsgType getDownLinkType();

    /**
     * 下行数据解析成的类型
     */
    Class<?> target();

    void onMsgReceived(Object obj);
}
