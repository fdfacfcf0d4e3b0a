/*
 * Routes bridge share requests to QZone through the Tencent QQ SDK, or hands them to the system
 * share service when the host is not on the Toutiao channel. On the QZone path, onBridgeCalled
 * first stores the caller's callback in ShareCallbackManager, builds a Tencent instance from the
 * QQ key and checks that QQ is installed, reporting failures through handleShareResult with
 * negative codes. It then dispatches on the method name. Images and videos are first turned into
 * local paths and then go through shareImage or shareVideo into publish. Links go through share.
 * Both publish and share add the host app name and run against IShareService's share activity with
 * the QZoneShareListener singleton.
 */
package gsdk.impl.share.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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

class QZoneShareModule : ICommonBridgeInterface(), IShareChannelName {
    /**
     * Rebuilt on every QZone-path bridge call when qqKey is not blank; it stays null only if the
     * key was blank, which makes onBridgeCalled report an init failure.
     */
    private var tencent: Tencent? = null
    /**
     * Read once when the module is constructed, so a key changed later in ShareKeyManager is not
     * seen by this instance.
     */
    private var qqKey: String = "";

    companion object {
        const val MODULE_NAME = "QZoneShareModule"
        /**
         * Resolved when the companion is initialised; the !! throws if no IGLogService is
         * registered at that point.
         */
        val LOG = ModuleManager.getService(
                IGLogService::class.java
        )!!

    }

    init {
        qqKey = ShareKeyManager.getQQKey()
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * The package and activity class returned here name QQ's entry activity for callers of
     * IShareChannelName.
     */
    override fun getPackageName(): String {
        return "com.tencent.mobileqq"
    }

    override fun getClassName(): String {
        return "com.tencent.mobileqq.activity.JumpActivity"
    }

    override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ): Boolean {
        // Every request code yields false, so this module never claims an activity result.
        return false
    }

    override fun onBridgeCalled(
            method: String?,
            paramMap: HashMap<*, *>?,
            resultCallback: IResultCallback?
    ) {
        // Outside the Toutiao channel the call is handed to the system share
        if (!ModuleManager.getService(
                        IShareService::class.java
                )!!.isToutiaoChannel()) {
            val systemShareService = ModuleManager.getService(
                    ISystemShareService::class.java
            )!!
            systemShareService.onBridgeCalled(method, paramMap, resultCallback)
            return
        }
        // Stored before any early return, so the init and not-installed errors below reach this
        // call's callback; as a shared slot it replaces whatever callback an earlier call left
        // there.
        ShareCallbackManager.setCallback(resultCallback)
        if (!qqKey.isNullOrBlank()) {
            // The provider authority is the share activity's package name plus
            // ".gsdk.share.provider". For a host package p, the authority is
            // p.gsdk.share.provider.
            tencent =
                    Tencent.createInstance(
                            qqKey, ModuleManager.getService(
                            IShareService::class.java
                    )!!.shareActivity,
                            "${ModuleManager.getService(
                                    IShareService::class.java
                            )!!.shareActivity.packageName}.gsdk.share.provider"
                    )
            Tencent.setIsPermissionGranted(true)
        }
        LOG.d(
                "gsdk_share_service",
                "QZoneShareModule onBridgeCalled. method=" + method + ", map=" + paramMap
        )
        // Only reachable with a blank qqKey, because a non-blank key has just produced an instance
        // above.
        if (null == tencent) {
            ShareCallbackManager.handleShareResult(-412004, "qzone init fail", null, null)
            return
        }
        if (!tencent!!.isQQInstalled(
                        ModuleManager.getService(
                                IShareService::class.java
                        )!!.shareActivity
                )
        ) {
            ShareCallbackManager.handleShareResult(-410002, "app is not installed", null, null)
            return
        }
        when (method) {
            "shareImage" -> {
                // Sources are tried in order imageUrl, imagePath, imageCode, and the first
                // non-blank one wins. Each key that is checked is expected to hold a String.
                if ((paramMap?.get("imageUrl") as String).isNotBlank()) {
                    // The URL is resolved to a local file whose path arrives in onSuccess, so the
                    // share happens asynchronously after saving.
                    FileUtils.saveImage(
                            ModuleManager.getService(
                                    IShareService::class.java
                            )!!.shareActivity,
                            paramMap?.get("imageUrl") as String,
                            object : MediaCallback<String> {
                                override fun onSuccess(data: String) {
                                    shareImage(data)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                                }

                            }
                    )
                } else if ((paramMap?.get("imagePath") as String).isNotBlank()) {
                    shareImage(paramMap?.get("imagePath") as String)
                } else if ((paramMap?.get("imageCode") as String).isNotBlank()) {
                    // A null bitmap means the base64 text could not be decoded, and it is reported
                    // with the same save-failure code as a failed save.
                    val bitmap =
                            FileUtils.getBitmapFromBase64(paramMap?.get("imageCode") as String)
                    if (null != bitmap) {
                        FileUtils.saveBitmap(
                                ModuleManager.getService(
                                        IShareService::class.java
                                )!!.shareActivity,
                                bitmap,
                                object : MediaCallback<String> {
                                    override fun onSuccess(data: String) {
                                        shareImage(data)
                                    }

                                    override fun onFail() {
                                        ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                                    }
                                }
                        )
                    } else {
                        ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                    }
                }
            }
            "shareVideo" -> {
                // videoUrl takes priority over videoPath. If both are blank, nothing is shared and
                // no result is sent to the callback.
                if ((paramMap?.get("videoUrl") as String).isNotBlank()) {
                    // The video is saved through IShareService rather than FileUtils, and the
                    // saved path is then passed to shareVideo.
                    ModuleManager.getService(
                            IShareService::class.java
                    )!!.saveVideo(
                            ModuleManager.getService(
                                    IShareService::class.java
                            )!!.shareActivity,
                            paramMap?.get("videoUrl") as String,
                            object : MediaCallback<String> {
                                override fun onSuccess(data: String) {
                                    shareVideo(data)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                                }
                            }
                    )
                } else if ((paramMap?.get("videoPath") as String).isNotBlank()) {
                    shareVideo(paramMap?.get("videoPath") as String)
                }
            }
            "shareLink" -> {
                // Links use shareToQzone instead of publishToQzone. The title and targetUrl are
                // always set, while summary and image are added only when non-blank.
                val bundle = Bundle()
                bundle.putString("title", paramMap?.get("title") as String)
                bundle.putString("targetUrl", paramMap?.get("linkUrl") as String)
                if ((paramMap?.get("desc") as String).isNotBlank()) {
                    bundle.putString("summary", paramMap?.get("desc") as String)
                }
                if ((paramMap?.get("imageUrl") as String).isNotBlank()) {
                    // The image list holds a single entry: the remote URL if given, otherwise the
                    // local path.
                    bundle.putStringArrayList(
                            "imageUrl",
                            arrayListOf(paramMap?.get("imageUrl") as String)
                    )
                } else if ((paramMap?.get("imagePath") as String).isNotBlank()) {
                    bundle.putStringArrayList(
                            "imageUrl",
                            arrayListOf(paramMap?.get("imagePath") as String)
                    )
                }
                share(bundle)
            }
            "shareText" -> {
                // The title parameter is sent as the text body; no other key is read for text
                // shares.
                shareText(paramMap?.get("title") as String)
            }
        }
    }

    /**
     * The video is sent by path under request type 4, with no summary or image.
     */
    private fun shareVideo(path: String) {
        val params = Bundle()
        params.putInt("req_type", 4)
        params.putString("videoPath", path)
        publish(params)
    }

    /**
     * The single path is wrapped in a one-element list because the bundle key expects a string
     * list.
     */
    private fun shareImage(path: String) {
        LOG.d("gsdk_share_service", "QZoneShareModeule.shareImage + $path")
        val params = Bundle()
        params.putInt("req_type", 3)
        params.putStringArrayList("imageUrl", arrayListOf(path))
        publish(params)
    }

    /**
     * Text shares use the same request type as images but carry only a summary, with no image
     * list.
     */
    private fun shareText(text: String) {
        LOG.d("gsdk_share_service", "QZoneShareModeule.shareText + $text")
        val params = Bundle()
        params.putInt("req_type", 3)
        params.putString("summary", text)
        publish(params)
    }

    /**
     * The app name is added here so that every publish path carries it without each caller setting
     * it. The safe call turns the publish into a no-op if tencent is null.
     */
    private fun publish(bundle: Bundle) {
        bundle.putString(
                "appName", PackageTool.getAppName(
                ModuleManager.getService(
                        IShareService::class.java
                )!!.shareActivity
        )
        )
        tencent?.publishToQzone(
                ModuleManager.getService(
                        IShareService::class.java
                )!!.shareActivity, bundle, QZoneShareListener.getInstance()
        )
    }

    /**
     * This differs from publish only in calling shareToQzone, which the link path uses with its
     * title and targetUrl bundle.
     */
    private fun share(bundle: Bundle) {
        bundle.putString(
                "appName", PackageTool.getAppName(
                ModuleManager.getService(
                        IShareService::class.java
                )!!.shareActivity
        )
        )
        tencent?.shareToQzone(
                ModuleManager.getService(
                        IShareService::class.java
                )!!.shareActivity, bundle, QZoneShareListener.getInstance()
        )
    }
}
