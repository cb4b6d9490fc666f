/*
 * Maps message kinds to the int codes carried in WebSocketData.msgType: 1 is ACK, 2 is uplink car
 * data and 3 is downlink car data.
 */
package com.pridator.service.connection;

/**
 * 消息类型
 */
public enum WebSocketMsgType {

    MSG_TYPE_ACK(1),
    MSG_TYPE_UPLINK_CAR_DATA(2),
    MSG_TYPE_DOWNLINK_CAR_DATA(3);

    private final int msgType;

    WebSocketMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
