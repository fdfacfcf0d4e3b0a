package com.bytedance.ttgame.module.rating.api.configration;

import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;

/** The texts of the rating view and where its result goes. */
public interface IRatingConfig {
    String getTitle();

    String getContent();

    IRatingViewCallback getCallback();
}
