/*
 * SocketClientProxy sends getHandShakeMsg() as its first message each time a connection opens.
 */
package com.pridator.websocket;

/**
 * 连接消息设置
 */
public interface ISocketMsgSetting {

    String getHandShakeMsg();

    /**
     * 为null时不发心跳
     */
    String getHeartBeatMsg();
}
