/*
 * Public face of the websocket link: initialise it with a context and optionally an app id,
 * register listeners for their downlink type, and send bodies tagged with a listener's uplink
 * type.
 */
package com.pridator.service.connection;

import android.content.Context;

public interface IMogoWebSocketManager {

    void init(Context context);

    void init(Context context, String appId);

    void registerOnWebSocketMessageListener(IMogoOnWebSocketMessageListener listener);

    void unregisterOnWebSocketMessageListener(IMogoOnWebSocketMessageListener listener);

    void sendMsg(Object body, IMogoOnWebSocketMessageListener listener);
}
