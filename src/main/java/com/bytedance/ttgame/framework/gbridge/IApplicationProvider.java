package com.bytedance.ttgame.framework.gbridge;

import android.app.Activity;
import android.app.Application;

/** What a bridge module is given of the game: its application and the activity in front. */
public interface IApplicationProvider {
    Application getApplication();

    Activity getCurrentActivity();
}
