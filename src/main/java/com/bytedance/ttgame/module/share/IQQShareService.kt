package com.bytedance.ttgame.module.share

import android.content.Intent
import com.bytedance.ttgame.framework.module.spi.IModuleApi

/** The QQ and QZone share channels: registers their bridge modules and takes QQ's results. */
interface IQQShareService : IModuleApi {
    fun initQQShareModule()

    fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?)
}
