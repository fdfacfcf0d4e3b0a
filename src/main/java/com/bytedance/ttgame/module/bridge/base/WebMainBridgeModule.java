package com.bytedance.ttgame.module.bridge.base;

/** The main JS bridge module of the SDK's web pages, registered beside the account bridge. */
public class WebMainBridgeModule {
}
