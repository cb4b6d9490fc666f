/*
 * Handshake payload that WebSocketManager serializes to JSON. It holds a send time, the device sn
 * and a bind flag.
 */
package com.pridator.base.websocket;

import java.io.Serializable;

/**
 * 握手实体
 */
public class WebSocketShakeHandsData implements Serializable {


    /**
     * seq 发送信息时间
     */
    private long seq;

    /**
     * 车机唯一标识信息
     */
    private String sn;

    /**
     * 是否绑定标识
     */
    private boolean bind;

    /**
     * Leaves seq at 0, sn null and bind false until the setters fill them.
     */
    public WebSocketShakeHandsData() {
    }

    public WebSocketShakeHandsData(long seq, String sn, boolean bind) {
        this.seq = seq;
        this.sn = sn;
        this.bind = bind;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
