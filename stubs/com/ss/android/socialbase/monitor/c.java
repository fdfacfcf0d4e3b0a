// Replacement for the downloader monitor's base parameters (outside code, named as the files use
// it): a() context, b() app id, c() device id, d() setting tag, e() version code, f() version name,
// g() package name, h() report domains.
package com.ss.android.socialbase.monitor;

import android.content.Context;

public interface c {
    Context a();

    String b();

    String c();

    String d();

    long e();

    String f();

    String g();

    String[] h();
}
