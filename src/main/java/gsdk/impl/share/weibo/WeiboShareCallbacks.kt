package gsdk.impl.share.weibo

import android.graphics.Bitmap
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback

/** Weibo's answer to a share (read from Weibo's activity result) reported as the share's result. */
object WeiboShareListener : WbShareCallback {
    override fun onComplete() {
        ShareCallbackManager.handleShareResult(0, "success", null, null)
    }

    override fun onError(error: UiError) {
        ShareCallbackManager.handleShareResult(-412001, "weibo share fail", error.errorCode, error.errorMessage)
    }

    override fun onCancel() {
        ShareCallbackManager.handleShareResult(-412002, "weibo share cancel", null, null)
    }
}

/** The loaded image becomes the message's picture; without it there is nothing to share. */
open class ImageShareCallback(
    private val imageObject: ImageObject,
    protected val message: WeiboMultiMessage,
    protected val module: WeiboShareModule
) : MediaCallback<Bitmap> {
    override fun onSuccess(t: Bitmap) {
        imageObject.setImageData(t)
        message.imageObject = imageObject
        module.scheduleShare(message)
    }

    override fun onFail() {
        ShareCallbackManager.handleShareResult(-412005, "load image fail", null, null)
    }
}

/** Text with the loaded image; the text alone is shared when the image fails. */
class ImageTextShareCallback(
    imageObject: ImageObject,
    message: WeiboMultiMessage,
    module: WeiboShareModule
) : ImageShareCallback(imageObject, message, module) {
    override fun onFail() {
        module.scheduleShare(message)
    }
}

/** The loaded image becomes the link's thumbnail; the link is shared without one when it fails. */
class LinkShareCallback(
    private val webpageObject: WebpageObject,
    private val message: WeiboMultiMessage,
    private val module: WeiboShareModule
) : MediaCallback<Bitmap> {
    override fun onSuccess(t: Bitmap) {
        webpageObject.setThumbImage(t)
        onFail()
    }

    override fun onFail() {
        message.mediaObject = webpageObject
        module.scheduleShare(message)
    }
}

/** The super-group post with the loaded image and the web page; without the image, the web page. */
class SuperGroupShareCallback(
    private val imageObject: ImageObject,
    private val message: WeiboMultiMessage,
    private val webpageObject: WebpageObject,
    private val module: WeiboShareModule
) : MediaCallback<Bitmap> {
    override fun onSuccess(t: Bitmap) {
        imageObject.setImageData(t)
        message.imageObject = imageObject
        onFail()
    }

    override fun onFail() {
        message.mediaObject = webpageObject
        module.scheduleShare(message)
    }
}
