package com.bytedance.ttgame.module.deeplink.api.callback;

/** A processor of a deeplink's custom parameters, kept in DeeplinkService's list. */
public interface ProcessCustomParameter {
}
