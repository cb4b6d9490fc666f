/*
 * Mutable bean that Gson turns into and out of the JSON text sent over the websocket. The data
 * field holds its own JSON document, so a body is encoded twice: the tests expect {"speed":60.0}
 * inside the envelope.
 */
package com.pridator.base.websocket;

import java.io.Serializable;

/**
 * 消息实体
 */
public class WebSocketData implements Serializable {

    private long seq; // 发送信息时间
    /**
     * This is a WebSocketMsgType.getMsgType() code, for example 1 for an ACK, so the JSON carries
     * the number and not the enum name.
     */
    private int msgType;
    private String sn;
    private String data; // 消息体 json
    private long utcTime; // 服务器时间
    private long upUtcTime; // 下次上报时间

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public long getUpUtcTime() {
        return upUtcTime;
    }

    public void setUpUtcTime(long upUtcTime) {
        this.upUtcTime = upUtcTime;
    }
}
