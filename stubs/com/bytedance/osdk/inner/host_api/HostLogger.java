// Stand-in for the OSDK host API's logger (com.bytedance.osdk.inner.host_api): the host's log.
package com.bytedance.osdk.inner.host_api;

public interface HostLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void error(String tag, Throwable tr);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);

    void warn(String tag, Throwable tr);
}
