// Stand-in for the OSDK host API (com.bytedance.osdk.inner.host_api): what the union-account SDK
// asks of its host app, here the log and the key-value cache.
package com.bytedance.osdk.inner.host_api;

public interface HostApi {
    HostLogger getLogger();

    HostCache getCache();
}
