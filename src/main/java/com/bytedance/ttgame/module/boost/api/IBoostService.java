package com.bytedance.ttgame.module.boost.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Start-up speed-ups of the VM: a smaller heap reserve and class verification off for a while. */
public interface IBoostService extends IModuleApi {
    void shrinkVM(Context context);

    void disableClassVerify(Context context);

    void enableClassVerify(Context context);
}
