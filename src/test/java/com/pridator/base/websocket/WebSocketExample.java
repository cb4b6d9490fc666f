/*
 * Walkthrough that asserts nothing. It starts a local gateway on the resolver's address and
 * registers a controller that prints each upload delay. It then initialises the manager, waits for
 * the handshake, and sends two car-data maps. Finally it prints the two downlink copies the
 * gateway relays back; a poll that times out prints null.
 */
package com.pridator.base.websocket;

import android.content.Context;

import com.pridator.gateway.SocketGateway;
import com.pridator.module.common.MogoApisHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the app: mvn -q test -Dtest=WebSocketExample
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketExample {

    @Test
    public void run() throws Exception {
        SocketGateway gateway = new SocketGateway(LoopbackHttpDns.ip);
        gateway.start();
        // The outer lambda is IMogoApis and the inner one is IRefreshStrategyControllerApi, since
        // each has a single method.
        MogoApisHandler.getInstance().setApis(() -> delay -> System.out.println("next upload in " + delay + " ms"));
        Context context = RuntimeEnvironment.getApplication();
        WebSocketManager manager = WebSocketManager.getInstance(context);
        manager.init(context, "example");
        CarDataListener listener = new CarDataListener();
        manager.registerOnWebSocketMessageListener(listener);
        System.out.println("handshake: " + gateway.received.poll(10, TimeUnit.SECONDS));
        manager.sendMsg(Map.of("lat", 39.9, "lng", 116.4), listener);
        manager.sendMsg(Map.of("lat", 39.8, "lng", 116.3), listener);
        for (int i = 0; i < 2; i++) {
            System.out.println("car data: " + listener.received.poll(10, TimeUnit.SECONDS));
        }
        gateway.stop();
    }
}
