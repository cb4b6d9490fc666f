/*
 * Serves as the WebSocket entry point. It resolves the server URL through WebSocketDnsManager,
 * points the shared SocketClient at that URL, and registers itself as both the settings source and
 * the message callback. Outgoing bodies are wrapped in a WebSocketData envelope and queued on a
 * dedicated handler thread. Incoming car-data messages fan out to listeners keyed by message type.
 * ACK messages update a server-clock estimate that stamps later sends and reschedules location
 * uploads.
 */
package com.pridator.base.websocket;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.pridator.commons.network.Utils;
import com.pridator.module.common.MogoApisHandler;
import com.pridator.service.connection.IMogoMsgAckListener;
import com.pridator.service.connection.IMogoOnWebSocketMessageListener;
import com.pridator.service.connection.IMogoWebSocketManager;
import com.pridator.service.connection.WebSocketMsgType;
import com.pridator.utils.logger.Logger;
import com.pridator.utils.network.utils.GsonUtil;
import com.pridator.websocket.ISocketMsgCallBack;
import com.pridator.websocket.ISocketMsgSetting;
import com.pridator.websocket.SocketClient;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class WebSocketManager implements IMogoWebSocketManager, ISocketMsgSetting, ISocketMsgCallBack {

    private static final String TAG = "WebSocketManager-sdk";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile WebSocketManager sInstance;

    private WebSocketHandlerThread handlerThread;


    /**
     * Starts the handler thread, then creates its handler, so sendMsg can queue messages as soon
     * as the instance exists.
     */
    public WebSocketManager(Context context) {
        handlerThread = new WebSocketHandlerThread(TAG);
        handlerThread.start();
        handlerThread.initHandler();
    }

    @Keep
    public static WebSocketManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebSocketManager.class) {
                if (sInstance == null) {
                    sInstance = new WebSocketManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 初始化WebSocket
     */
    @Override
    public void init(Context context, String appId) {
        // No socket opens until the DNS callback fires, and that happens on a pool thread.
        WebSocketDnsManager.getInstance().getHttpDnsIp(new WebSocketDnsManager.WebSocketDns() {
            @Override
            public void getDnsIp(String socketUrl) {
                Logger.d(TAG, "getDnsIp url : " + socketUrl);
                initWebSocket(socketUrl);
            }

            @Override
            public void ttlIp(String socketUrl) {
                // Tears down the current connection before initWebSocket points the client at the
                // new address.
                Logger.d(TAG, "ttlIp url : " + socketUrl);
                SocketClient.getInstance().getClientProxy().stop();
                SocketClient.getInstance().getClientProxy().disConnect();
                Logger.d(TAG, "ready to re initWebSocket : " + socketUrl);
                initWebSocket(socketUrl);
            }
        });
    }


    /**
     * Listeners grouped by downlink message type. Copy-on-write lists let handleMessage iterate
     * while others register or unregister.
     */
    private Map<Integer, List<IMogoOnWebSocketMessageListener>> mListeners = new ConcurrentHashMap<>();
    private Map<Long, IMogoMsgAckListener> mAckListeners = new ConcurrentHashMap<>();


    @Override
    public void registerOnWebSocketMessageListener(IMogoOnWebSocketMessageListener listener) {
        if (listener.getDownLinkType() == null) {
            Logger.w(TAG, "websocket registerListener msgType is not exist");
            return;
        }
        int msgType = listener.getDownLinkType().getMsgType();
        // Creates the list for a type on first use. A listener added twice is stored twice and
        // receives each message twice.
        mListeners.computeIfAbsent(msgType, type -> new CopyOnWriteArrayList<>()).add(listener);
        Logger.d(TAG, "websocket add listener success");
    }

    @Override
    public void unregisterOnWebSocketMessageListener(IMogoOnWebSocketMessageListener listener) {
        if (listener == null) {
            return;
        }
        if (listener.getDownLinkType() == null) {
            Logger.w(TAG, "websocket unregisterListener msgType is not exist");
            return;
        }
        int msgType = listener.getDownLinkType().getMsgType();
        if (!mListeners.containsKey(msgType)) {
            return;
        }
        List<IMogoOnWebSocketMessageListener> listeners = mListeners.get(msgType);
        // Removes one occurrence per call, so a listener added twice needs two unregister calls.
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
            Logger.d(TAG, "websocket remove listener success");
        }
    }

    @Override
    public void sendMsg(Object body, IMogoOnWebSocketMessageListener listener) {
        Logger.d(TAG, "websocket sendMsg body = " + body);
        if (handlerThread != null) {
            WebSocketData webSocketData = new WebSocketData();
            // seq holds the estimated server time rather than a counter.
            webSocketData.setSeq(computeSendMsgTime());
            // The type comes from the listener's uplink type, while registration uses its downlink
            // type.
            webSocketData.setMsgType(listener.getUpLinkType().getMsgType());
            webSocketData.setSn(Utils.getSn());
            // The body is serialized first and kept as a string, so the envelope's data field
            // carries nested JSON text.
            webSocketData.setData(GsonUtil.jsonFromObject(body));
            String msg = GsonUtil.jsonFromObject(webSocketData);
            Logger.d(TAG, "sendMsg : " + msg);
            handlerThread.sendMsg(msg);
        }
    }


    private void initWebSocket(String socketUrl) {
        // Sets the URL and registers this object as settings source and callback before
        // startConnect, so both are in place when connecting begins.
        SocketClient.getInstance().getClientProxy().initSocketServer(socketUrl);
        SocketClient.getInstance().getClientProxy().getMessageSettings(this);
        SocketClient.getInstance().getClientProxy().addISocketMsgCallBack(this);
        SocketClient.getInstance().getClientProxy().startConnect();
    }

    @Override
    public void onConnectOpen() {
        Logger.d(TAG, "websocket onConnectOpen");
    }

    /**
     * Both are written together by an ACK that has a UTC time. Until then they stay 0, and sends
     * use the device clock.
     */
    private volatile long serverTime = 0;//服务器时间
    private volatile long receiveMsgTime = 0;//接收到服务器数据的时刻

    /**
     * 根据手机时间计算发送进制消息时间
     */
    private long computeSendMsgTime() {
        // Adds the monotonic time elapsed since the last ACK to the server time. For example,
        // serverTime 1,000,000 received at elapsed 5,000, with elapsed now 7,500, gives 1,002,500.
        // Changes to the device wall clock do not shift this estimate.
        long sendMsgTime = 0;
        if (serverTime > 0 && receiveMsgTime > 0) {
            sendMsgTime = serverTime + (SystemClock.elapsedRealtime() - receiveMsgTime);
        } else {
            sendMsgTime = System.currentTimeMillis();
        }
        return sendMsgTime;
    }

    @Override
    public void handleMessage(String message) {
        Logger.d(TAG, "websocket received msg = " + message);
        WebSocketData webSocketData = GsonUtil.objectFromJson(message, WebSocketData.class);
        int msgType = webSocketData.getMsgType();
        Logger.d(TAG, "websocket received msg type = " + msgType);
        // Only car-data messages reach listeners. Every other type except ACK is logged and
        // dropped.
        if (msgType == WebSocketMsgType.MSG_TYPE_DOWNLINK_CAR_DATA.getMsgType()) {
            List<IMogoOnWebSocketMessageListener> listeners = mListeners.get(msgType);
            if (listeners != null && !listeners.isEmpty()) {
                Iterator<IMogoOnWebSocketMessageListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    IMogoOnWebSocketMessageListener listener = iterator.next();
                    if (listener != null) {
                        Logger.d(TAG, "received msgId = " + webSocketData.getSeq() + ", content = " + webSocketData.getData());
                        // Data is parsed once per listener into that listener's own target class.
                        Object receiveObj = GsonUtil.objectFromJson(webSocketData.getData(), listener.target());
                        listener.onMsgReceived(receiveObj);
                    }
                }
            }
        } else if (msgType == WebSocketMsgType.MSG_TYPE_ACK.getMsgType()) {
            if (webSocketData.getUtcTime() > 0) {
                serverTime = webSocketData.getUtcTime();
                receiveMsgTime = SystemClock.elapsedRealtime();
                Logger.d(TAG, "设置serverTime");
                if (webSocketData.getUpUtcTime() > 0) {
                    // The delay is the server's next upload time minus its current time. For
                    // example, upUtcTime 13,000 with utcTime 10,000 gives 3,000.
                    long nextDelay = webSocketData.getUpUtcTime() - serverTime;
                    MogoApisHandler.getInstance().getApis().getRefreshStrategyControllerApi().resetLocationUpDelay(nextDelay);
                    Logger.d(TAG, "重置下次上报时机: " + nextDelay);
                }
            }
        }
    }

    @Override
    public void onConnectClose() {
        Logger.d(TAG, "websocket ready to reconnect");
        SocketClient.getInstance().getClientProxy().stop();
        SocketClient.getInstance().getClientProxy().reConnect();
    }

    @Override
    public void handleError(Exception e) {
        Logger.e(TAG, "websocket handleError : " + e.getMessage());
    }

    @Override
    public String getHandShakeMsg() {
        // The handshake seq uses the device wall clock, not the server-corrected time, and bind is
        // always true.
        WebSocketShakeHandsData webSocketShakeHandData = new WebSocketShakeHandsData(System.currentTimeMillis(), Utils.getSn(), true);
        return GsonUtil.jsonFromObject(webSocketShakeHandData);
    }

    @Override
    public String getHeartBeatMsg() {
        return null;
    }
}
