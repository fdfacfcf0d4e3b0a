// Stand-in for the Weibo SDK's web page part of a message (com.sina.weibo.sdk.api.WebpageObject), not served.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
}
