/*
 * Registers the share channels and carries a video save across a storage permission request.
 * saveVideo either saves at once or parks the save in pendingSave and asks for the permission.
 * onRequestPermissionsResult then runs the parked save with the answer. Activity results are
 * routed to QQ and Weibo.
 */
package com.bytedance.ttgame.module.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import gsdk.impl.share.system.SystemShareService
import gsdk.impl.share.wechat.WxShareModule
import gsdk.impl.share.weibo.WeiboShareListener
import gsdk.impl.share.weibo.WeiboShareModule
import java.io.File

/**
 * The share service: the channel modules share from the activity on top (the core's lifecycle
 * service), videos are saved before they are shared (to the gallery below Android 10, which needs
 * the storage permission), and QQ's and Weibo's answers arrive through the host activity's results.
 */
class ShareService : IShareService {
    /**
     * Holds at most one waiting save. A second saveVideo before the answer replaces the first,
     * whose callback is then never called.
     */
    private var pendingSave: ((Boolean) -> Unit)? = null

    /** Registers the share services and the channels' bridge modules on the RN engine. */
    fun init() {
        ModuleManager.registerService(ISystemShareService::class.java, SystemShareService())
        // The QQ service is registered before initQQShareModule runs on it.
        val qqShareService = QQShareService()
        ModuleManager.registerService(IQQShareService::class.java, qqShareService)
        qqShareService.initQQShareModule()
        // When no RN engine service is registered, the WeChat and Weibo bridges are skipped.
        ModuleManager.getService(IRNEngineService::class.java)?.registerRNAPI(WxShareModule())
        ModuleManager.getService(IRNEngineService::class.java)?.registerRNAPI(WeiboShareModule())
    }

    override fun isToutiaoChannel(): Boolean = ShareKeyManager.isToutiaoChannel()

    /**
     * Throws when the lifecycle service is missing or no activity is on top.
     */
    override fun getShareActivity(): Activity =
        ModuleManager.getService(ILifecycleService::class.java)!!.topActivity?.get() ?: throw IllegalStateException("no activity to share from")

    override fun saveVideo(activity: Activity, url: String, callback: MediaCallback<String>) {
        // Below Android 10 the file goes to the public Movies folder; from 10 on, to the app's own
        // Movies folder, or filesDir when that is unavailable.
        val legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        val dir = if (legacyStorage) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        else activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: activity.filesDir
        // Named by the current time in milliseconds, for example share_123.mp4.
        val save = { FileUtils.saveFile(url, File(dir, "share_${System.currentTimeMillis()}.mp4"), callback) }
        // Only the public folder needs the write permission.
        if (!legacyStorage || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            save()
            return
        }
        pendingSave = { granted -> if (granted) save() else callback.onFail() }
        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
    }

    override fun handleShareResultOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to the QQ service whatever its request code.
        ModuleManager.getService(IQQShareService::class.java)?.handleShareResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WEIBO_SHARE) {
            WeiboShareModule.wbApi?.doResultIntent(data, WeiboShareListener)
        }
    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Other request codes belong to other modules.
        if (requestCode != REQUEST_STORAGE) {
            return
        }
        val pending = pendingSave ?: return
        // Cleared before running, so a repeated answer cannot save twice.
        pendingSave = null
        // An empty result, as when the request is cancelled, counts as denied.
        pending(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    }

    companion object {
        const val REQUEST_STORAGE = 0x5a1e
        /** The request code the Weibo SDK starts Weibo's share activity with. */
        const val REQUEST_WEIBO_SHARE = 10001
    }
}
