/*
 * Routes share requests that arrive over the SDK bridge to WeChat through its OpenSDK. When the
 * share service's isToutiaoChannel check is false, it hands them whole to the system share service
 * instead. onBridgeCalled first stores the caller's callback in ShareCallbackManager, then creates
 * and registers an IWXAPI, checks that WeChat is installed, and dispatches on the method name to
 * build a text, image, link or video share. Images and link thumbnails are first saved or loaded
 * through FileUtils callbacks, so sending can finish after onBridgeCalled returns. Text, image and
 * link shares go through sendMessage, while video skips the SDK and starts a send intent aimed at
 * the WeChat package.
 */
package gsdk.impl.share.wechat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxShareModule: ICommonBridgeInterface(), IShareChannelName {

    /**
     * Fetched once when the module is built; the !! throws if ModuleManager has no log service
     * registered at that point.
     */
    private val logService = ModuleManager.getService(IGLogService::class.java)!!
    /**
     * Read once when the module is built; a blank key means no API is created on any later bridge
     * call.
     */
    private var wxKey: String = ShareKeyManager.getWXKey()
    /**
     * Rebuilt on each bridge call that has a key and read by sendMessage, so sendMessage depends
     * on onBridgeCalled having set it first.
     */
    private var wxApi: IWXAPI? = null

    companion object {
        /**
         * Passed as the size argument when link thumbnails are compressed to bytes.
         */
        const val THUMB_SIZE: Int = 32
        const val MODULE_NAME = "WXShareModule"
    }

    /**
     * Results are reported through ShareCallbackManager rather than by invoking callback directly,
     * except in the delegated branch, where the system share service receives callback itself.
     */
    override fun onBridgeCalled(
        method: String?,
        map: java.util.HashMap<*, *>?,
        callback: IResultCallback?
    ) {
        logService.d(
            "gsdk_share_service",
            "WXShareModule.onBridgeCalled method = $method, map = $map"
        )

        // The channel check runs before setCallback, so a delegated request leaves the callback
        // stored in ShareCallbackManager unchanged.
        val shareService = ModuleManager.getService(IShareService::class.java)!!
        if (!shareService.isToutiaoChannel()) {
            logService.d("gsdk_share_service", "WXShareModule 外渠分享")
            val systemShare = ModuleManager.getService(ISystemShareService::class.java)!!
            systemShare.onBridgeCalled(method, map, callback)
            return
        }
        // Must come before every handleShareResult below, including the init and install failures,
        // so that those results reach this request's callback.
        ShareCallbackManager.setCallback(callback)
        if (wxKey.isNotBlank()) {
            // The API is created against the current share activity on each call; if registerApp
            // rejects the key, it is dropped so that the null check below reports an init failure.
            wxApi = WXAPIFactory.createWXAPI(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                wxKey,
                true
            )
            if (wxApi != null && !wxApi!!.registerApp(wxKey)) {
                wxApi = null
            }
        }
        // wxApi is null here after a failed registration, or when the key is blank and no earlier
        // call set it; the request then ends with -412004.
        if (wxApi == null) {
            ShareCallbackManager.handleShareResult(-412004,  "wx init fail", null, null)
            return
        }
        // Nothing is sent when WeChat is missing; the caller receives -410002.
        if (!wxApi!!.isWXAppInstalled) {
            ShareCallbackManager.handleShareResult(-410002, "app is not installed", null, null)
            return
        }

        when (method) {
            "shareText" -> {
                // The title serves both as the text body and as the message description.
                val wxTextObject = WXTextObject().apply {
                    text = map?.get("title") as String
                }
                val wxMediaMessage = WXMediaMessage().apply {
                    mediaObject = wxTextObject
                    description = map?.get("title") as String
                }
                // The bridge map holds shareChannel as a Double, so it is truncated with toInt;
                // for example, 3.0 becomes 3 before toScene compares it.
                sendMessage(wxMediaMessage, toScene(((map?.get("shareChannel") as Double).toInt())))
            }
            "shareImage" -> {
                // Image sources are tried in order: imageUrl, then imagePath, then imageCode. The
                // first non-blank one wins, so a request with both a URL and a path shares the
                // downloaded URL image.
                when {
                    (map?.get("imageUrl") as String).isNotBlank() -> {
                        val activity = ModuleManager.getService(IShareService::class.java)!!.getShareActivity()
                        // Downloads the image to a local file; the scene is computed only after
                        // the save succeeds, inside the callback.
                        FileUtils.saveImage(activity, map?.get("imageUrl") as String, object : MediaCallback<String> {
                            override fun onSuccess(path: String) {
                                val shareChannel = (map?.get("shareChannel") as Double).toInt()
                                val scene = toScene(shareChannel)
                                shareImage(path, scene)
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(-412005,  "save image fail", null, null)
                            }
                        })
                    }
                    (map!!.get("imagePath") as String).isNotBlank() -> {
                        // A local path needs no saving and goes straight to shareImage.
                        shareImage(map!!.get("imagePath") as String, toScene(((map!!.get("shareChannel") as Double).toInt())))
                    }
                    (map!!.get("imageCode") as String).isNotBlank() -> {
                        val base64Code = map?.get("imageCode") as String
                        // The Base64 text is decoded to a bitmap and written to a file, because
                        // shareImage works only from a file path; a null bitmap from decoding is
                        // reported as a save failure.
                        val bitmap = FileUtils.getBitmapFromBase64(base64Code)
                        if (bitmap != null) {
                            val activity = ModuleManager.getService(IShareService::class.java)!!.getShareActivity()
                            FileUtils.saveBitmap(activity, bitmap, object : MediaCallback<String> {
                                override fun onSuccess(t: String) {
                                    val shareChannel = (map?.get("shareChannel") as Double).toInt()
                                    val scene = toScene(shareChannel)
                                    shareImage(t, scene)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(-412005,  "save image fail", null, null)
                                    return
                                }
                            })
                        } else {
                            ShareCallbackManager.handleShareResult(-412005,  "save image fail", null, null)
                            return
                        }
                    }
                }
            }
            "shareVideo" -> {
                // Video takes its scene from shareChannel like the other methods, but it proceeds
                // only for the session scene.
                val shareChannel = (map?.get("shareChannel") as Double).toInt()
                val scene = toScene(shareChannel)
                // 0 is WXSceneSession, the scene toScene returns for the session channel; any
                // other scene gets -410004.
                if (scene == 0) {
                    if ((map!!.get("videoUrl") as String).isNotBlank()) {
                        // A remote video is first saved locally and then shared from the saved
                        // path; videoUrl takes priority over videoPath when both are set.
                        ModuleManager.getService(IShareService::class.java)!!.saveVideo(
                            ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                            map!!.get("videoUrl") as String,
                            object : MediaCallback<String> {
                                override fun onSuccess(localPath: String) {
                                    shareVideo(localPath)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(
                                        -412005,
                                        "save video fail",
                                        null,
                                        null
                                    )
                                    return
                                }
                            })
                    } else if ((map!!.get("videoPath") as String).isNotBlank()) {
                        shareVideo(map!!.get("videoPath") as String)
                    }
                } else {
                    ShareCallbackManager.handleShareResult(
                        -410004,
                        "朋友圈不支持图片分享",
                        null,
                        null
                    )
                }
            }
            "shareLink" -> {
                // linkUrl and title are cast unconditionally, while desc replaces the description
                // only when it is non-blank.
                val webPageObject = WXWebpageObject()
                webPageObject.webpageUrl = map?.get("linkUrl") as String
                val mediaMessage = WXMediaMessage(webPageObject)
                mediaMessage.title = map?.get("title") as String

                if ((map!!.get("desc") as String).isNotBlank()) {
                    mediaMessage.description = map?.get("desc") as String
                }

                // Without any image source the link is sent without a thumbnail
                if ((map!!.get("imageUrl") as String).isBlank() && (map!!.get("imagePath") as String).isBlank()) {
                    sendMessage(mediaMessage, toScene(((map?.get("shareChannel") as Double).toInt())))
                } else {
                    // loadBitmap applies the same URL-before-path priority; a failed load still
                    // sends the link, just without thumbData.
                    loadBitmap(map, object : MediaCallback<Bitmap> {
                        override fun onSuccess(bitmap: Bitmap) {
                            // The loaded bitmap is compressed to a byte array before it is
                            // attached as thumbData.
                            mediaMessage.thumbData =
                                FileUtils.compressBitmapToByteArray(bitmap, THUMB_SIZE)
                            sendMessage(
                                mediaMessage,
                                toScene(((map?.get("shareChannel") as Double).toInt()))
                            )
                        }

                        override fun onFail() {
                            sendMessage(
                                mediaMessage,
                                toScene(((map?.get("shareChannel") as Double).toInt()))
                            )
                        }
                    })
                }
            }
        }
    }

    /**
     * Wraps a local image file in a WXImageObject and sends it; all three image sources end here
     * once each has a file path.
     */
    private fun shareImage(imagePath: String, scene: Int) {
        logService.d(
            "gsdk_share_service",
            "WXShareModule.shareImage path = $imagePath, scene = $scene"
        )
        val imageObj = WXImageObject()
        // From Android 7 (API 24) on, file paths cannot be exposed to another app as file URIs, so
        // the path is turned into a FileProvider URI built with the WeChat package name; older
        // versions pass the raw path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageObj.imagePath = FileUtils.getFileProviderUri(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                imagePath,
                getPackageName()
            ).toString()
        } else {
            imageObj.imagePath = imagePath
        }
        val mediaMessage = WXMediaMessage(imageObj)
        sendMessage(mediaMessage, scene)
    }

    /**
     * Shares through a plain ACTION_SEND intent instead of the OpenSDK, so success here means only
     * that the WeChat activity started.
     */
    private fun shareVideo(
        videoPath: String
    ) {
        logService.d("gsdk_share_service","WXShareModeule.shareVideo + $videoPath")
        val contentUri =
            FileUtils.getUriFromPath(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                videoPath, true, getPackageName()
            )
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "video/*"
        // getClassName in this class returns a non-empty name, so the explicit component branch is
        // taken; the setPackage branch runs only when getClassName returns null or empty.
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName())
        } else {
            intent.setClassName(getPackageName()!!, getClassName()!!)
        }
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        // The Boolean from tryStartIntent decides the result: true reports code 0, and false
        // reports -412001.
        if (PackageTool.tryStartIntent(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                intent
            )
        ) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(
                -412001,
                "share fail, start WX intent fail",
                null,
                null
            )
        }
    }

    /**
     * Used as the target package for the video intent and as the package name when building file
     * URIs for WeChat.
     */
    override fun getPackageName(): String? {
        return "com.tencent.mm"
    }

    /**
     * Names the WeChat activity that the video intent is addressed to.
     */
    override fun getClassName(): String? {
        return "com.tencent.mm.ui.tools.ShareImgUI"
    }

    /**
     * Returns false, so this module never claims an activity result.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        return false
    }

    override fun getName(): String? {
        return MODULE_NAME
    }

    /**
     * Reports no result itself; wxApi!! throws if no registered API has been set by
     * onBridgeCalled.
     */
    private fun sendMessage(mediaMessage: WXMediaMessage, scene: Int) {
        val request = SendMessageToWX.Req()
        request.scene = scene
        request.message = mediaMessage
        // The transaction is the current time in milliseconds as text, so two requests sent in the
        // same millisecond get the same value.
        request.transaction = System.currentTimeMillis().toString()
        wxApi!!.sendReq(request)
    }

    /**
     * Only an input equal to TTShareItemType.WX.value maps to WXSceneSession; every other value,
     * including unknown ones, maps to WXSceneTimeline.
     */
    private fun toScene(shareType: Int): Int {
        return if (shareType == TTShareItemType.WX.value) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
    }

    /**
     * Called only when imageUrl or imagePath is non-blank; a URL takes priority over a path, and
     * FileUtils.getBitmap reports back through the given callback.
     */
    private fun loadBitmap(
        map: HashMap<*, *>?,
        callback: MediaCallback<Bitmap>,
    ){
        if ((map?.get("imageUrl") as String).isNotBlank()) {
            FileUtils.getBitmap(map?.get("imageUrl") as String, callback)
        } else if ((map?.get("imagePath") as String).isNotBlank()) {
            FileUtils.getBitmap(map?.get("imagePath") as String, callback)
        }
    }
}
