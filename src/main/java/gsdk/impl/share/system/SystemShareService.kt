/*
 * Maps each bridge method to an ACTION_SEND intent and opens it through a chooser. Every outcome
 * goes to the callback stored by ShareCallbackManager. Image and video shares first resolve a
 * local file path, either given directly or produced by saving from a URL or base64 data. A
 * MediaCallback then turns that path into a content URI stream and starts the chooser.
 */
package gsdk.impl.share.system

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

/**
 * Share outside the Toutiao channel: the same bridge calls as the channel modules, handed to
 * Android's own share sheet. Success means the sheet was shown.
 */
class SystemShareService : ISystemShareService {
    /**
     * The callback is stored first, so every branch's result below reaches this call's caller.
     */
    override fun onBridgeCalled(method: String?, params: HashMap<*, *>?, callback: IResultCallback?) {
        ShareCallbackManager.setCallback(callback)
        // The share service must be registered, because !! throws otherwise.
        val activity = ModuleManager.getService(IShareService::class.java)!!.shareActivity
        // A missing key, null params or a non-String value all read as an empty string.
        fun param(key: String) = params?.get(key) as? String ?: ""
        // A null or unknown method reports -412001.
        when (method) {
            "shareText" -> share(activity, Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, param("title")))
            "shareLink" -> share(activity, Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param("title"))
                .putExtra(Intent.EXTRA_TEXT, listOf(param("title"), param("desc"), param("linkUrl")).filter { it.isNotBlank() }.joinToString("\n")))
            "shareImage" -> {
                // Decoded before the source is chosen, though only used when neither a path nor a
                // URL is given.
                val bitmap = if (param("imageCode").isNotBlank()) FileUtils.getBitmapFromBase64(param("imageCode")) else null
                val saved = shareFile(activity, "image/*")
                // Precedence is a local path, then a URL to download, then the base64 bitmap; with
                // none of them the share fails with -412005.
                when {
                    param("imagePath").isNotBlank() -> saved.onSuccess(param("imagePath"))
                    param("imageUrl").isNotBlank() -> FileUtils.saveImage(activity, param("imageUrl"), saved)
                    bitmap != null -> FileUtils.saveBitmap(activity, bitmap, saved)
                    else -> saved.onFail()
                }
            }
            "shareVideo" -> {
                // Same as images: a local path wins; otherwise the share service downloads the
                // URL.
                val saved = shareFile(activity, "video/*")
                when {
                    param("videoPath").isNotBlank() -> saved.onSuccess(param("videoPath"))
                    param("videoUrl").isNotBlank() ->
                        ModuleManager.getService(IShareService::class.java)!!.saveVideo(activity, param("videoUrl"), saved)
                    else -> saved.onFail()
                }
            }
            else -> ShareCallbackManager.handleShareResult(-412001, "share fail, unknown method $method", null, null)
        }
    }

    /**
     * Converts the saved path to a content URI and grants read permission so the receiving app can
     * open it.
     */
    private fun shareFile(activity: Activity, type: String) = object : MediaCallback<String> {
        override fun onSuccess(t: String) {
            share(activity, Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, FileUtils.getUriFromPath(activity, t, true, null))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }

        override fun onFail() {
            ShareCallbackManager.handleShareResult(-412005, "save media fail", null, null)
        }
    }

    private fun share(activity: Activity, intent: Intent) {
        // Success is reported as soon as the chooser starts, not when the user picks a target. The
        // chooser has no title.
        if (PackageTool.tryStartIntent(activity, Intent.createChooser(intent, null))) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            // Reached when the chooser could not be started.
            ShareCallbackManager.handleShareResult(-412001, "share fail, start system share fail", null, null)
        }
    }
}
