// Stand-in for the Jato library's logger interface (outside code, not served): where Jato writes
// its log lines.
package com.bytedance.common.jato;

public interface c {
    void a(String msg);

    void a(String msg, Throwable throwable);
}
