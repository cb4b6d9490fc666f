/*
 * Runs WebSocketManager end to end against a local SocketGateway. Each test starts with serial
 * SN-1 and the resolver pointing at 127.0.0.1. A controller queues every upload delay it receives.
 * The tests then check the handshake, the delay taken from the ACK, uplink and downlink car data,
 * reconnecting, and moving when DNS changes. Because the SocketClient proxy outlives each test,
 * tearDown clears it.
 */
package com.pridator.base.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pridator.gateway.SocketGateway;
import com.pridator.module.common.MogoApisHandler;
import com.pridator.service.connection.WebSocketMsgType;
import com.pridator.utils.network.utils.GsonUtil;
import com.pridator.websocket.SocketClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebSocketManagerTest {

    private final BlockingQueue<Long> delays = new LinkedBlockingQueue<>();
    private SocketGateway gateway;
    private WebSocketManager manager;

    @Before
    public void setUp() {
        ShadowBuild.setSerial("SN-1");
        LoopbackHttpDns.ip = "127.0.0.1";
        // IMogoApis returns delays::add as its IRefreshStrategyControllerApi, so every
        // resetLocationUpDelay value lands in delays.
        MogoApisHandler.getInstance().setApis(() -> delays::add);
        gateway = start("127.0.0.1");
        // Each test gets a fresh manager, but the socket proxy beneath it is still the
        // SocketClient singleton.
        manager = new WebSocketManager(RuntimeEnvironment.getApplication());
        manager.init(RuntimeEnvironment.getApplication(), "test");
    }

    @After
    public void tearDown() throws Exception {
        // stop runs first so a reconnect still waiting does not open a new client after disConnect
        // has cleared the current one.
        SocketClient.getInstance().getClientProxy().stop();
        SocketClient.getInstance().getClientProxy().disConnect();
        gateway.stop();
    }

    private static SocketGateway start(String host) {
        SocketGateway started = new SocketGateway(host);
        started.start();
        return started;
    }

    /**
     * Takes the next text the gateway received, waiting up to ten seconds, and parses it into
     * type. On timeout Gson gets null and returns null.
     */
    private static <T> T next(SocketGateway at, Class<T> type) throws InterruptedException {
        return GsonUtil.objectFromJson(at.received.poll(10, TimeUnit.SECONDS), type);
    }

    /**
     * The first message on any new connection must be the handshake, carrying the serial set in
     * setUp and a true bind flag.
     */
    private static void assertHandshake(SocketGateway at) throws InterruptedException {
        WebSocketShakeHandsData handshake = next(at, WebSocketShakeHandsData.class);
        assertEquals("SN-1", handshake.getSn());
        assertTrue(handshake.isBind());
    }

    @Test
    public void connectSendsHandshakeAndAckResetsUploadDelay() throws Exception {
        assertHandshake(gateway);
        // The gateway's ACK sets upUtcTime to utcTime + 5000, so the controller is expected to
        // receive exactly 5000 ms.
        assertEquals(Long.valueOf(SocketGateway.UPLOAD_INTERVAL_MS), delays.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void sendsCarDataAndDeliversDownlinkToRegisteredListeners() throws Exception {
        CarDataListener listener = new CarDataListener();
        // This listener unregisters itself inside its own callback, checking that removal during
        // delivery does not stop the second listener from getting the message.
        manager.registerOnWebSocketMessageListener(new CarDataListener() {
            @Override
            public void onMsgReceived(Object obj) {
                manager.unregisterOnWebSocketMessageListener(this);
            }
        });
        manager.registerOnWebSocketMessageListener(listener);
        assertHandshake(gateway);
        manager.sendMsg(Map.of("speed", 60.0), listener);
        WebSocketData sent = next(gateway, WebSocketData.class);
        assertEquals(WebSocketMsgType.MSG_TYPE_UPLINK_CAR_DATA.getMsgType(), sent.getMsgType());
        assertEquals("SN-1", sent.getSn());
        assertEquals("{\"speed\":60.0}", sent.getData());
        // The gateway echoes the uplink back as type 3, which reaches the listener parsed as a
        // Map.
        assertEquals(Map.of("speed", 60.0), listener.received.poll(10, TimeUnit.SECONDS));

        manager.unregisterOnWebSocketMessageListener(listener);
        // Once unregistered, the listener's message still goes out (the gateway receives it), but
        // nothing may be delivered within one second.
        manager.sendMsg(Map.of("speed", 0.0), listener);
        next(gateway, WebSocketData.class);
        assertNull(listener.received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void reconnectsWhenGatewayComesBack() throws Exception {
        assertHandshake(gateway);
        // Stopping the gateway drops the connection. The new gateway on the same address gets a
        // handshake only if the manager reconnects by itself.
        gateway.stop();
        gateway = start("127.0.0.1");
        assertHandshake(gateway);
    }

    @Test
    public void movesToNewGatewayWhenDnsChanges() throws Exception {
        assertHandshake(gateway);
        SocketGateway movedGateway = start("127.0.0.2");
        // A new answer plus a TTL expiry should move the link: there must be a handshake at .2,
        // and within 50 × 100 ms no connection may be left at .1.
        LoopbackHttpDns.ip = "127.0.0.2";
        LoopbackHttpDns.expire();
        assertHandshake(movedGateway);
        for (int i = 0; i < 50 && !gateway.getConnections().isEmpty(); i++) Thread.sleep(100);
        assertTrue(gateway.getConnections().isEmpty());
        movedGateway.stop();
    }
}
