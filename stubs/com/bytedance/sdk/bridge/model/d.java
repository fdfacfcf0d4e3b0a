// Stand-in for the web JS-bridge library's call context (not served, its names kept): the page's
// activity (d()) and the reply sent back to the page (a(b)).
package com.bytedance.sdk.bridge.model;

import android.app.Activity;

public class d {
    private final Activity activity;
    private b result;

    public d(Activity activity) {
        this.activity = activity;
    }

    public Activity d() {
        return activity;
    }

    public void a(b result) {
        this.result = result;
    }

    public b result() {
        return result;
    }
}
