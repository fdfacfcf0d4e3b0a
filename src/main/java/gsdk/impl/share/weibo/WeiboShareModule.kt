/*
 * Handles bridge calls that share content to Weibo. Each call creates and registers a new Weibo
 * API from the share activity and the ShareKeyManager keys, then stores the caller's result
 * callback with ShareCallbackManager. If the API is null or the Weibo app is not installed, it
 * reports code -1 and stops. The method name decides which text, image, webpage or super-group
 * objects are built from the parameter map. Shares with no image go through scheduleShare, while
 * shares with an image first load a bitmap through loadShareImage and pass it to a callback object
 * that holds the message and this module. deliverMessage reads the shared companion wbApi, so it
 * depends on onBridgeCalled having set it first.
 */
package gsdk.impl.share.weibo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.SuperGroupObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory

import java.util.UUID
import java.util.concurrent.TimeUnit

class WeiboShareModule : ICommonBridgeInterface() {
    companion object {
        const val MODULE_NAME = "WBShareModule"
        /**
         * Shared state on the companion: every bridge call replaces it, and deliverMessage reads
         * it later from the executor thread.
         */
        var wbApi: IWBAPI? = null
        val logService: IGLogService = ModuleManager.getService(IGLogService::class.java)!!

        const val MAX_TEXT_LENGTH = 32
        const val SCHEDULE_DELAY_MS = 500 // 定时分享延时
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun onBridgeCalled(method: String?, po: HashMap<*, *>?, resultCallback: IResultCallback) {
        //创建微博 SDK 接口实例
        wbApi = WBAPIFactory.createWBAPI(ModuleManager.getService(IShareService::class.java)!!.getShareActivity())

        // The same share activity serves as the registration context and as the AuthInfo context.
        wbApi?.registerApp(
            ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
            AuthInfo(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                ShareKeyManager.getWBKey(),
                ShareKeyManager.getWBUrl(),
                ShareKeyManager.getWBScope()
            )
        )

        logService.d(
            "gsdk_share_service",
            "WBShareModule onBridgeCalled. method=" + method + ", map=" + po
        )
        // The callback is stored before the null and installed checks so that those -1 results
        // reach this caller.
        ShareCallbackManager.setCallback(resultCallback)
        if (wbApi == null) {
            // 回调微博SDK初始化失败结果
            ShareCallbackManager.handleShareResult(-1, "微博初始化失败", null, null)
            return
        }

        if (!wbApi!!.isWBAppInstalled()) {
            // 回调微博未安装结果
            ShareCallbackManager.handleShareResult(-1, "微博未安装", null, null)
            return
        }

        val weiboMultiMessage = WeiboMultiMessage()
        // An unknown method name falls into the empty else branch, which returns without reporting
        // any result.
        when (method) {
            "shareText" -> {
                val textObject = TextObject()
                textObject.text = po?.get("title") as String
                weiboMultiMessage.textObject = textObject
                scheduleShare(weiboMultiMessage)
            }

            "shareImage" -> {
                val imageObject = ImageObject()
                // Passing true allows the base64 imageCode to be used when imageUrl and imagePath
                // are both blank.
                loadShareImage(po, ImageShareCallback(imageObject, weiboMultiMessage, this), true)
            }

            "shareImageAndText" -> {
                val textObject = TextObject()
                textObject.text = po?.get("title") as String
                weiboMultiMessage.textObject = textObject
                val imageObject = ImageObject()
                loadShareImage(po, ImageTextShareCallback(imageObject, weiboMultiMessage, this), true)
            }

            "shareLink" -> {
                val webpageObject = WebpageObject()
                // Each share gets a fresh random UUID as its webpage identifier.
                webpageObject.identify = UUID.randomUUID().toString()
                webpageObject.title = po?.get("title") as String
                webpageObject.actionUrl = po["linkUrl"] as String
                if ((po["desc"] as String).isNotBlank()) {
                    webpageObject.description = po["desc"] as String
                }

                val textObject = TextObject()
                textObject.text = po?.get("title") as String
                weiboMultiMessage.textObject = textObject
                // Passing false means a link share can take its image only from imageUrl or
                // imagePath; a lone imageCode ends in onFail.
                loadShareImage(
                    po,
                    LinkShareCallback(webpageObject, weiboMultiMessage, this),
                    false
                )
            }

            "shareSuperGroup" -> {
                val superGroupObject = SuperGroupObject()
                superGroupObject.sgName = po?.get("weiboSgName") as String
                superGroupObject.secName = po["weiboSecName"] as String
                superGroupObject.sgExtParam = po["weiboExparam"] as String
                weiboMultiMessage.superGroupObject = superGroupObject

                val webpageObject = WebpageObject()
                webpageObject.identify = UUID.randomUUID().toString()
                if ((po["linkUrl"] as String).isNotBlank()) {
                    webpageObject.actionUrl = po["linkUrl"] as String
                }
                if ((po["desc"] as String).isNotBlank()) {
                    webpageObject.description = po["desc"] as String
                }
                if ((po["title"] as String).isNotBlank()) {
                    val textObject = TextObject()
                    textObject.text = po["title"] as String
                    webpageObject.title = po["title"] as String
                    weiboMultiMessage.textObject = textObject
                }

                // Image loading is skipped only when all three image fields are blank. For
                // example, imageCode "x" with a blank URL and path still goes through
                // loadShareImage, and true lets that code be decoded.
                if ((po["imageCode"] as String).isBlank()
                    && (po["imagePath"] as String).isBlank()
                    && (po["imageUrl"] as String).isBlank()
                ) {
                    scheduleShare(weiboMultiMessage)
                } else {
                    val imageObject = ImageObject()
                    loadShareImage(po, SuperGroupShareCallback(imageObject, weiboMultiMessage, webpageObject, this), true)
                }
            }

            else -> {}
        }
    }

    /**
     * Returns at once; the message is delivered on the core scheduled executor after
     * SCHEDULE_DELAY_MS, that is 500 converted to a long in milliseconds.
     */
    internal fun scheduleShare(weiboMultiMessage: WeiboMultiMessage) {
        ModuleManager.getService(ICoreInternalService::class.java)!!.scheduledExecutor.schedule(Runnable {
            deliverMessage(weiboMultiMessage)
        }, SCHEDULE_DELAY_MS.toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Source priority is imageUrl, then imagePath, then the base64 imageCode, and the last only
     * when isShareImage is true. If no branch applies, the callback's onFail is invoked.
     */
    private fun loadShareImage(po: HashMap<*, *>?, mediaCallback: MediaCallback<Bitmap>, isShareImage: Boolean) {
        if ((po?.get("imageUrl") as String).isNotBlank()) {
            FileUtils.getBitmap((po["imageUrl"] as String), mediaCallback)
        } else if ((po["imagePath"] as String).isNotBlank()) {
            FileUtils.getBitmap((po["imagePath"] as String), mediaCallback)
        } else if ((po["imageCode"] as String).isNotBlank() && isShareImage) {
            // In this branch the callback is invoked directly within this call, whether decoding
            // gives a bitmap or null.
            val bitmap = FileUtils.getBitmapFromBase64((po["imageCode"] as String))
            if (bitmap != null) {
                mediaCallback.onSuccess(bitmap)
            } else {
                mediaCallback.onFail()
            }
        } else {
            mediaCallback.onFail()
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns false for every request, so this module never claims an activity result.
        return false
    }

    private fun deliverMessage(weiboMultiMessage: WeiboMultiMessage) {
        // The share activity is looked up again at delivery time instead of reusing the one used
        // for registration.
        wbApi!!.shareMessage(
            ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
            weiboMultiMessage,
            false
        )
    }
}
