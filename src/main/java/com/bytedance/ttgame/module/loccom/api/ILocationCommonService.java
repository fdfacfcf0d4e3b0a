package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;

import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * The device's last known location, as the location module keeps it.
 */
public interface ILocationCommonService {
    Location getLocationInfo(Context context);
}
