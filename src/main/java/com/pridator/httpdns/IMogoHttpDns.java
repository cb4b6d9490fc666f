/*
 * Resolver contract with three parts: an asynchronous lookup of a domain's IP, a cached lookup,
 * and a per-domain callback that fires once the TTL has lapsed and the domain has been resolved
 * again.
 */
package com.pridator.httpdns;

/**
 * HttpDns 服务, 由App通过ARouter提供
 */
public interface IMogoHttpDns {

    void getHttpDnsIp(String domain, boolean isForce, HttpDnsCallback callback);

    void addHttpDnsTtlCallback(String domain, HttpDnsTtlCallback callback);

    String getCachedHttpDnsIps(String domain);

    interface HttpDnsCallback {
        void onHttpDnsIp(String ip); // 没有时为null
    }

    interface HttpDnsTtlCallback {
        void onTtl(); // TTL过期且已重新解析
    }
}
