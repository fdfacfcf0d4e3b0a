package gsdk.impl.webview.DEFAULT

import android.webkit.WebView

/** Debug builds: lets the SDK's web pages be inspected from a desktop debugger. */
class WebViewDebugHelper private constructor() {

    companion object {
        @JvmStatic
        val instance = WebViewDebugHelper()
    }

    fun init() {
        WebView.setWebContentsDebuggingEnabled(true)
    }
}
