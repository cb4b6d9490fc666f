/*
 * Chooses the WebSocket host and the domain for DNS lookup by the network mode from DebugConfig.
 * It also holds the port path and scheme that callers join onto a host or IP to form a full socket
 * URL.
 */
package com.pridator.base.websocket;

import com.pridator.commons.debug.DebugConfig;

/**
 * 链接常量
 */
public class WebSocketConstant {

    private static final String HOST_DEV = "ws://203.0.113.10";
    private static final String HOST_QA = "ws://203.0.113.10";
    private static final String HOST_DEMO = "ws://203.0.113.10";
    private static final String HOST_RELEASE = "ws://203.0.113.10";

    public static final String PORT = ":4003/ws"; // 端口号
    public static final String PROTOCOL = "ws://"; // 协议名

    private static final String DOMAIN_DEV = "socket-gateway.example";
    private static final String DOMAIN_QA = "socket-gateway.example";
    private static final String DOMAIN_DEMO = "socket-gateway.example";
    private static final String DOMAIN_RELEASE = "socket-gateway.example";

    public static String getSocketServer() {
        String mSocketServer;
        // Mode 1 picks dev, 2 picks QA and 4 picks demo; any other value, such as 0 or 3, falls
        // through to the release host.
        switch (DebugConfig.getNetMode()) {
            case 1:
                mSocketServer = HOST_DEV;
                break;
            case 2:
                mSocketServer = HOST_QA;
                break;
            case 4:
                mSocketServer = HOST_DEMO;
                break;
            default:
                mSocketServer = HOST_RELEASE;
                break;
        }
        return mSocketServer;
    }

    /**
     * Uses the same mode mapping as getSocketServer, but returns a bare domain name with no scheme
     * or port, for HTTP DNS resolution.
     */
    public static String getDomain() {
        String domain;
        switch (DebugConfig.getNetMode()) {
            case 1:
                domain = DOMAIN_DEV;
                break;
            case 2:
                domain = DOMAIN_QA;
                break;
            case 4:
                domain = DOMAIN_DEMO;
                break;
            default:
                domain = DOMAIN_RELEASE;
                break;
        }
        return domain;
    }


}
