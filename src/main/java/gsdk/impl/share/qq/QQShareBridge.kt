/*
 * Routes share requests from the bridge layer either to the system share service or, on the
 * Toutiao channel, to the Tencent SDK and explicit ACTION_SEND intents. onBridgeCalled stores the
 * caller's callback in ShareCallbackManager, rebuilds the Tencent instance, checks that the target
 * app is installed, and then dispatches on the method name. Links and images go through
 * shareBundle into shareToQQ, and QQShareUiListener receives their outcome. Text and video start
 * an intent and report success or failure right away. Remote media is first saved to a local file,
 * and the asynchronous MediaCallback then continues into shareImage or shareVideo.
 */
package gsdk.impl.share.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.tencent.tauth.Tencent

class QQShareBridge : ICommonBridgeInterface(), IShareChannelName {
    /**
     * Stays null until onBridgeCalled runs with a non-blank appKey, and is replaced with a fresh
     * instance on every such call.
     */
    private var tencent: Tencent? = null
    /**
     * The init block assigns this from ShareKeyManager. If the key is blank, tencent is never
     * created and every Toutiao-channel call ends with -412004.
     */
    private var appKey: String = ""
    override fun onBridgeCalled(
        method: String?,
        map: HashMap<*, *>?,
        callback: IResultCallback?
    ) {
        logger.d(
            "gsdk_share_service",
            "QQShareModule onBridgeCalled. method=" + method + ", map=" + map
        )
        // Outside the Toutiao channel the whole call, including the callback, is handed to
        // ISystemShareService, and nothing is registered here.
        if (!ModuleManager.getService(IShareService::class.java)!!.isToutiaoChannel) {
            logger.d("gsdk_share_service", "QQShareModule 外渠分享")
            val systemShareService: ISystemShareService =
                ModuleManager.getService(ISystemShareService::class.java)!!
            systemShareService.onBridgeCalled(method, map, callback)
            return
        }
        // The callback is stored before any check because every later handleShareResult call
        // passes no callback of its own.
        ShareCallbackManager.setCallback(callback)

        //尝试重新初始化qq sdk
        if (appKey.isNotBlank()) {
            // The provider authority is the share activity's package name plus
            // ".gsdk.share.provider". For example, package com.example.game gives
            // com.example.game.gsdk.share.provider.
            tencent = Tencent.createInstance(
                appKey,
                ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                ModuleManager.getService(IShareService::class.java)!!.shareActivity.packageName + ".gsdk.share.provider"
            )
            Tencent.setIsPermissionGranted(true)
        }
        // Here tencent can be null when appKey is blank, because no instance has been created.
        if (tencent == null) {
            ShareCallbackManager.handleShareResult(-412004, "qq init fail", null, null)
            return
        }
        if (!tencent!!.isQQInstalled(ModuleManager.getService(IShareService::class.java)!!.shareActivity)) {
            ShareCallbackManager.handleShareResult(-410002, "app is not installed", null, null)
            return
        }
        // A method name not listed here falls through silently and no result is reported.
        when (method) {
            "shareLink" -> {
                val bundle = Bundle()
                // This single variable is reused in turn for title, desc and imageUrl.
                var `object` = map?.get("title") as String
                bundle.putString("title", `object`)
                val string = map["linkUrl"] as String
                bundle.putString("targetUrl", string)
                bundle.putInt("req_type", 1)
                `object` = map["desc"] as String
                // A summary is added only when desc has non-whitespace content.
                if (`object`.isNotBlank()) {
                    bundle.putString("summary", map["desc"] as String)
                }
                `object` = map["imageUrl"] as String
                //支持传入远程或本地图片
                when {
                    `object`.isNotBlank() -> {
                        bundle.putString("imageUrl", map["imageUrl"] as String)
                    }
                    (map["imagePath"] as String).isNotBlank() -> {
                        bundle.putString("imageUrl", map["imagePath"] as String)
                    }
                }
                shareBundle(bundle)
            }
            "shareImage" -> {
                val imageUrl = map?.get("imageUrl") as String
                // Order of preference is imageUrl, then imagePath, then a base64 imageCode. If all
                // are blank, no result is reported.
                when {
                    imageUrl.isNotBlank() -> {
                        // The remote image is saved locally first, and the saved path arrives
                        // later in onSuccess.
                        FileUtils.saveImage(
                            ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                            map["imageUrl"] as String,
                            object : MediaCallback<String> {
                                override fun onSuccess(t: String) {
                                    shareImage(t)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                                }
                            })
                    }
                    (map["imagePath"] as String).isNotBlank() -> {
                        shareImage(map["imagePath"] as String)
                    }
                    (map["imageCode"] as String).isNotBlank() -> {
                        val imageCode = map["imageCode"] as String
                        // A failed decode is reported with the same -412005 code and message as a
                        // failed save, so callers cannot tell the two apart.
                        val bitmap = FileUtils.getBitmapFromBase64(imageCode)
                        if (bitmap != null) {
                            FileUtils.saveBitmap(
                                ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                                bitmap,
                                object : MediaCallback<String> {
                                    override fun onSuccess(t: String) {
                                        shareImage(t)
                                    }

                                    override fun onFail() {
                                        ShareCallbackManager.handleShareResult(
                                            -412005,
                                            "save image fail",
                                            null,
                                            null
                                        )
                                    }
                                })
                        } else {
                            ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                        }
                    }
                }
            }
            "shareText" -> {
                shareText(map?.get("title") as String)
            }
            "shareVideo" -> {
                // videoUrl is preferred over videoPath. IShareService.saveVideo fetches it
                // asynchronously before shareVideo runs, and if both values are blank nothing is
                // reported.
                val videoUrl = map?.get("videoUrl") as String
                when {
                    videoUrl.isNotBlank() -> {
                        ModuleManager.getService(IShareService::class.java)!!
                            .saveVideo(
                                ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                                map["videoUrl"] as String,
                                object : MediaCallback<String> {
                                    override fun onSuccess(t: String) {
                                        shareVideo(t)
                                    }

                                    override fun onFail() {
                                        ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                                    }
                                })
                    }
                    (map["videoPath"] as String).isNotBlank() -> {
                        shareVideo(map["videoPath"] as String)
                    }
                }
            }
        }
    }

    /**
     *
     * @param path 视频文件路径
     */
    private fun shareVideo(path: String) {
        logger.d("gsdk_share_service", "QQShareModule.shareVideo + $path")
        // The Uri is built for the target package from getPackageName, so that app can read the
        // file.
        val videoUri = FileUtils.getUriFromPath(
            ModuleManager.getService(IShareService::class.java)!!.shareActivity,
            path, true, getPackageName()
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "video/*"
        // Because getClassName returns a non-empty constant, the explicit setClassName branch is
        // the one taken. setPackage applies only if that value is empty.
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName())
        } else {
            intent.setClassName(getPackageName(), getClassName())
        }
        intent.putExtra(Intent.EXTRA_STREAM, videoUri)

        // Success (0) means only that the activity started, not that the user finished sharing.
        if (PackageTool.tryStartIntent(ModuleManager.getService(IShareService::class.java)!!.shareActivity, intent)) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(-412001, "share fail, start qq intent fail", null, null)
        }
    }

    /**
     *
     * @param path 图片文件路径
     */
    private fun shareImage(path: String) {
        logger.d("gsdk_share_service", "QQShareModeule.shareImage + $path")
        val bundle = Bundle()
        bundle.putString("imageLocalUrl", path)
        // req_type 5 is sent together with imageLocalUrl. Remote images therefore reach this point
        // only after they have been saved to a local path.
        bundle.putInt("req_type", 5)
        shareBundle(bundle)
    }

    /**
     *
     * @param text 文本
     */
    private fun shareText(text: String) {
        logger.d("gsdk_share_service", "QQShareModeule.shareText + $text")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName())
        } else {
            intent.setClassName(getPackageName(), getClassName())
        }
        intent.putExtra(Intent.EXTRA_TEXT, text)
        if (PackageTool.tryStartIntent(ModuleManager.getService(IShareService::class.java)!!.shareActivity, intent)) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(-412001, "share fail, start qq intent fail", null, null)
        }
    }

    private fun shareBundle(bundle: Bundle) {
        // Every bundle, whether for a link or an image, gets the host app's name here before it is
        // handed to the SDK.
        bundle.putString("appName", PackageTool.getAppName(ModuleManager.getService(IShareService::class.java)!!.shareActivity))
        // The share outcome is delivered to the QQShareUiListener singleton, not reported by this
        // method.
        tencent?.shareToQQ(
            ModuleManager.getService(IShareService::class.java)!!.shareActivity,
            bundle,
            QQShareUiListener.getInstance()
        )
    }

    /**
     * Always returns false, so this bridge consumes no activity results itself.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun getPackageName(): String {
        return "com.tencent.mobileqq"
    }

    override fun getClassName(): String {
        return "com.tencent.mobileqq.activity.JumpActivity"
    }

    override fun getName(): String {
        return MODULE_NAME
    }


    companion object {
        const val MODULE_NAME = "QQShareModule"
        /**
         * Looked up once when the companion object initializes. The !! throws if no IGLogService
         * is registered at that moment.
         */
        val logger: IGLogService = ModuleManager.getService(IGLogService::class.java)!!
    }

    /**
     * Runs when the bridge is constructed, after the "" initializer of appKey, so the key is read
     * only once per instance.
     */
    init {
        appKey = ShareKeyManager.getQQKey()
    }
}
