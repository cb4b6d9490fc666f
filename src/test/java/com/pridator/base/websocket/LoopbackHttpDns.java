package com.pridator.base.websocket;

import com.pridator.httpdns.IMogoHttpDns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's HttpDns, as the example and the tests play it: the gateway's domain resolves to {@link #ip}.
 */
public class LoopbackHttpDns implements IMogoHttpDns {

    /**
     * Volatile because tests change it while other threads read it; null means unresolved.
     */
    public static volatile String ip = "127.0.0.1";
    /**
     * One callback per domain; registering again replaces the earlier one.
     */
    private static final Map<String, HttpDnsTtlCallback> TTL_CALLBACKS = new ConcurrentHashMap<>();

    /** The TTL has run out: the domain is resolved again. */
    public static void expire() {
        TTL_CALLBACKS.values().forEach(HttpDnsTtlCallback::onTtl);
    }

    @Override
    public void getHttpDnsIp(String domain, boolean isForce, HttpDnsCallback callback) {
        // Answers at once on the caller's thread; isForce is ignored.
        callback.onHttpDnsIp(getCachedHttpDnsIps(domain));
    }

    @Override
    public void addHttpDnsTtlCallback(String domain, HttpDnsTtlCallback callback) {
        TTL_CALLBACKS.put(domain, callback);
    }

    @Override
    public String getCachedHttpDnsIps(String domain) {
        return WebSocketConstant.getDomain().equals(domain) ? ip : null;
    }
}
