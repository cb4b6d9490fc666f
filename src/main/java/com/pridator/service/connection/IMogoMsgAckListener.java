package com.pridator.service.connection;

/**
 * 消息ACK监听
 */
public interface IMogoMsgAckListener {
}
