/*
 * Checks how WebSocketDnsManager turns the resolver's answer into a socket URL. LoopbackHttpDns
 * answers the gateway domain with whatever ip the test sets, and its expire() fires the TTL
 * callback.
 */
package com.pridator.base.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebSocketDnsManagerTest {

    private final BlockingQueue<String> urls = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> ttlUrls = new LinkedBlockingQueue<>();

    /**
     * Sets the resolver's answer, asks the manager for a URL, and waits up to ten seconds for
     * getDnsIp, returning null on timeout. Every ttlIp report lands in ttlUrls.
     */
    private String resolve(String ip) throws InterruptedException {
        LoopbackHttpDns.ip = ip;
        WebSocketDnsManager.getInstance().getHttpDnsIp(new WebSocketDnsManager.WebSocketDns() {
            @Override
            public void getDnsIp(String socketUrl) {
                urls.add(socketUrl);
            }

            @Override
            public void ttlIp(String socketUrl) {
                ttlUrls.add(socketUrl);
            }
        });
        return urls.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void urlFromResolvedIpOrFallbackServer() throws Exception {
        assertEquals("ws://127.0.0.1:4003/ws", resolve("127.0.0.1"));
        assertEquals(WebSocketConstant.getSocketServer() + WebSocketConstant.PORT, resolve(null));
    }

    @Test
    public void ttlReportsOnlyChangedIpOnce() throws Exception {
        resolve("127.0.0.1");
        LoopbackHttpDns.expire();
        LoopbackHttpDns.ip = "127.0.0.2";
        LoopbackHttpDns.expire();
        LoopbackHttpDns.expire();
        LoopbackHttpDns.ip = null;
        LoopbackHttpDns.expire();
        assertEquals("ws://127.0.0.2:4003/ws", ttlUrls.poll());
        assertNull(ttlUrls.poll());
    }
}
