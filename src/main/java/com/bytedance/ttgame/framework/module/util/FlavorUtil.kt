package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

/** True for the international build: the SDK config's "flavor" is "i18n". */
fun isI18nFlavor(): Boolean =
    ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.flavor == "i18n"
