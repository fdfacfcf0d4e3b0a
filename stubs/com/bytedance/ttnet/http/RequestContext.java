// Stand-in for TTNet (com.bytedance.ttnet), the network library: per-call settings. The Retrofit
// replacement applies the timeouts (milliseconds, 0 keeps the default) of a call's RequestContext.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
    public long throttle_net_speed;
}
