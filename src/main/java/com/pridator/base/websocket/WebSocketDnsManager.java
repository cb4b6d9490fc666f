package com.pridator.base.websocket;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridator.httpdns.IMogoHttpDns;
import com.pridator.utils.ThreadPoolService;
import com.pridator.utils.logger.Logger;

public class WebSocketDnsManager {

    private static final String TAG = "WebSocketDnsManager";
    /**
     * Set on each getHttpDnsIp call, so a later call replaces the callback that both lookup
     * results and TTL updates reach.
     */
    private WebSocketDns webSocketDns;

    private WebSocketDnsManager() {
    }

    public interface WebSocketDns {
        void getDnsIp(String socketUrl);

        void ttlIp(String socketUrl);
    }

    private static final class Holder {
        private static WebSocketDnsManager dnsManager = new WebSocketDnsManager();
    }

    public static WebSocketDnsManager getInstance() {
        return Holder.dnsManager;
    }

    /**
     * Last IP reported. It stays null until a lookup returns one, and while it is null the TTL
     * listener reports nothing.
     */
    private String cacheIp;

    /**
     * 获取 httpDns ip
     */
    public void getHttpDnsIp(WebSocketDns webSocketDns) {
        this.webSocketDns = webSocketDns;
        IMogoHttpDns mogoHttpDns = ARouter.getInstance().navigation(IMogoHttpDns.class);
        ThreadPoolService.execute(() -> {
            mogoHttpDns.getHttpDnsIp(WebSocketConstant.getDomain(), false, (String ip) -> {
                Logger.d(TAG, "getHttpDnsIp ip : " + ip + " , 得到Dns IP,准备回调 初始化webSocket");
                cacheIp = ip;
                this.webSocketDns.getDnsIp(cacheIp != null ? WebSocketConstant.PROTOCOL + ip + WebSocketConstant.PORT : WebSocketConstant.getSocketServer() + WebSocketConstant.PORT);
            });
        });
        //监听器的实现
        mogoHttpDns.addHttpDnsTtlCallback(WebSocketConstant.getDomain(), () -> {
            Logger.d(TAG, "ttl callBack ,ready to getCache Dns IP");
            String dnsCacheIp = mogoHttpDns.getCachedHttpDnsIps(WebSocketConstant.getDomain());
            if (null == dnsCacheIp) {
                return;
            }
            Logger.d(TAG, "获取缓存Dns IP : " + dnsCacheIp + " , 原缓存 IP ： " + cacheIp);
            // Fires ttlIp only when the IP really changes, so an unchanged cached IP does not
            // force a reconnect.
            if (null != cacheIp && !cacheIp.equals(dnsCacheIp)) {
                cacheIp = dnsCacheIp;
                this.webSocketDns.ttlIp(WebSocketConstant.PROTOCOL + dnsCacheIp + WebSocketConstant.PORT);
            }
        });
    }

}
