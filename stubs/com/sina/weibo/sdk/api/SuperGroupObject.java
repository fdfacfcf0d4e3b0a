// Stand-in for the Weibo SDK's super-group part of a message (com.sina.weibo.sdk.api.SuperGroupObject), not served.
package com.sina.weibo.sdk.api;

public class SuperGroupObject {
    public String sgName;
    public String secName;
    public String sgExtParam;
}
