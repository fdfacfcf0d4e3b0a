/*
 * Adapts the downloader's HTTP service interface to a Retrofit-style network client.
 * downloadWithConnection builds request headers and a timeout context, runs a blocking download
 * call, and wraps the call, its body stream and its response in a TtNetConnection. The downloader
 * then reads the stream, status code and headers from that connection, and finishes with end or
 * cancel, which cancel the shared Call; end also closes the stream. Header lookups go from the
 * connection through the static accessHeaderValue to the service's private findHeaderValue. Every
 * method first offers its arguments to PatchProxy.proxy; when that returns a result, the method
 * returns it, or just returns, instead of running its own body.
 */
package gsdk.impl.download.DEFAULT

import android.text.TextUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttnet.INetworkApi
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.socialbase.downloader.model.HttpHeader
import com.ss.android.socialbase.downloader.network.AbsDownloadHttpConnection
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection
import com.ss.android.socialbase.downloader.network.IDownloadHttpService
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Holds no per-download state; each call to downloadWithConnection builds its own header list,
 * context and Call.
 */
class TtNetHttpService : IDownloadHttpService {
    @Throws(IOException::class)
    override fun downloadWithConnection(
        downloadId: Int,
        url: String?, headers: List<HttpHeader>?
    ): IDownloadHttpConnection? {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf(downloadId, url, headers),
            this,
            patchRedirect,
            false,
            "8b08a422853ae9baea2bf5f3a967de3f"
        )
        if (patchResult != null) {
            return patchResult.result as IDownloadHttpConnection?
        }
        // A null or empty URL yields null rather than an exception, so callers must treat null as
        // no connection.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        // User-Agent goes first, ahead of the caller's headers; a caller User-Agent header is
        // appended as well, not substituted.
        val headerList: MutableList<Header> = ArrayList()
        headerList.add(
            Header(
                "User-Agent",
                UserAgentProvider.getUserAgent()
            )
        )
        var throttleNetSpeed: Long = 0
        if (headers != null) {
            val it: Iterator<HttpHeader> = headers.iterator()
            while (it.hasNext()) {
                val header = it.next()
                // The throttle header is parsed but still forwarded as an ordinary header. A value
                // of "51200" sets throttleNetSpeed to 51200, and without the header it stays 0. A
                // non-numeric value throws NumberFormatException out of this method. If the header
                // repeats, the last value wins.
                if ("extra_throttle_net_speed" == header.name &&
                    header.value != null
                ) {
                    throttleNetSpeed = (header.value).toLong()
                }
                headerList.add(Header(header.name, header.value))
            }
        }
        // Requests an unencoded body, so the bytes read from the stream are the resource itself
        // rather than a compressed form. It is appended after the caller's headers, so a caller
        // Accept-Encoding header is also sent.
        headerList.add(Header("Accept-Encoding", "identity"))
        val queryMap: MutableMap<String, String> = LinkedHashMap()
        // The first part of the pair is the base passed to createSsService, and the second is the
        // path given to downloadFile. queryMap is handed to parseUrl and then sent with the call;
        // LinkedHashMap keeps insertion order.
        val urlPair = UrlUtils.parseUrl(url, queryMap)
        val domain = urlPair.first
        val insecurePath = urlPair.second
        val call: Call<TypedInput?>
        val networkApi = RetrofitUtils.createSsService(
            domain,
            INetworkApi::class.java
        )
        val requestContext = RequestContext()
        requestContext.throttle_net_speed = throttleNetSpeed
        // One setting drives all six connect, read and write timeouts; if it is absent, each of
        // them gets 10 * 1000 = 10000.
        val ttNetTimeOut = DownloadSetting.getGlobalSettings().optLong("ttnet_time_out", 10 * 1000L)
        requestContext.timeout_connect = ttNetTimeOut
        requestContext.timeout_read = ttNetTimeOut
        requestContext.timeout_write = ttNetTimeOut
        requestContext.socket_connect_timeout = ttNetTimeOut
        requestContext.socket_read_timeout = ttNetTimeOut
        requestContext.socket_write_timeout = ttNetTimeOut

        // A null service from createSsService, or a null Call, returns null instead of a
        // connection.
        call = networkApi?.downloadFile(false, downloadId, insecurePath, queryMap, headerList, requestContext)
            ?: return null

        var response: SsResponse<TypedInput?>? = null
        // An IOException from execute is passed to the caller; other exceptions are printed and
        // swallowed, so callers see null.
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when execute threw an exception other than IOException.
        if (response == null) {
            return null
        }
        // A response without a body yields null. Otherwise the connection takes the body's stream,
        // which end later closes.
        val typedInput = response.body()
        return if (typedInput != null) {
            TtNetConnection(
                call,
                typedInput.`in`(),
                this@TtNetHttpService,
                response
            )
        } else null
    }

    /**
     * Owns one executed Call and its body stream. The code and headers come from the stored
     * response, and reading goes through the stored stream.
     */
    class TtNetConnection internal constructor(
        private val call: Call<TypedInput?>,
        private val stream: InputStream?,
        private val service: TtNetHttpService,
        private val response: SsResponse<TypedInput?>
    ) : AbsDownloadHttpConnection() {
        override fun setThrottleNetSpeedWhenRunning(maxBytesPerSecond: Long) {
            if (PatchProxy.proxy(
                    arrayOf(maxBytesPerSecond),
                    this,
                    patchRedirect,
                    false,
                    "9430ca2a309aebe73474296392d60dee"
                ) != null
            ) {
                return
            }
            // Only some Call implementations support throttling, so the setter is looked up reflectively.
            try {
                // getMethod finds only public methods taking a primitive long. If there is none,
                // the exception is caught and printed, and the speed stays as it was.
                val method = call.javaClass.getMethod(
                    "setThrottleNetSpeed",
                    Long::class.javaPrimitiveType
                )
                method.invoke(call, maxBytesPerSecond)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun getInputStream(): InputStream {
            val patchResult: PatchProxyResult? = PatchProxy.proxy(
                arrayOf(),
                this,
                patchRedirect,
                false,
                "64ce75b9b6ed6ba20f095fca1aff1684"
            )
            // stream!! throws if the body's stream was null.
            return if (patchResult != null) {
                (patchResult.result as InputStream)
            } else stream!!
        }

        override fun getResponseHeaderField(name: String): String? {
            val patchResult: PatchProxyResult? = PatchProxy.proxy(
                arrayOf(name),
                this,
                patchRedirect,
                false,
                "ae3efda5a48c49b322f845d81fb55827"
            )
            // Matching is case-insensitive and returns the first header with that name.
            return if (patchResult != null) {
                (patchResult.result as String?)
            } else accessHeaderValue(
                service,
                response.headers(),
                name
            )
        }

        override fun getResponseCode(): Int {
            val patchResult: PatchProxyResult? = PatchProxy.proxy(
                arrayOf(),
                this,
                patchRedirect,
                false,
                "d20e9917b6b02fd7a6b914aea0248478"
            )
            // Returns whatever code the response carried, since downloadWithConnection wraps the
            // response without checking its status.
            return if (patchResult != null) {
                (patchResult.result as Int)
            } else response.code()
        }

        override fun cancel() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    patchRedirect,
                    false,
                    "65290b8e6689825468be16e582094e6b"
                ) != null
            ) {
                return
            }
            try {
                // Errors from cancel are printed and not rethrown to the caller.
                call.cancel()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun end() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    patchRedirect,
                    false,
                    "36f57cb628de9c33ec64c9123b200c92"
                ) != null
            ) {
                return
            }
            try {
                // Skips a Call already cancelled through cancel(). Each step has its own try, so a
                // failed cancel still lets the stream close.
                if (!call.isCanceled) {
                    call.cancel()
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            try {
                stream?.close()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        companion object {
            /**
             * Passed to PatchProxy.proxy by each TtNetConnection method. It is separate from the
             * outer class's field of the same name.
             */
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    private fun findHeaderValue(
        headers: List<Header>?,
        headerName: String?
    ): String? {
        val patchResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf(headers, headerName),
            this,
            patchRedirect,
            false,
            "23a0981013588042f5d8b7c1accb5f12"
        )
        if (patchResult != null) {
            return patchResult.result as String?
        }
        // Null headers or an empty name give null. Example: the name "content-length" matches a
        // header "Content-Length"; with duplicates, the first in list order wins.
        if (headers != null && !TextUtils.isEmpty(headerName)) {
            val it: Iterator<Header> = headers.iterator()
            while (it.hasNext()) {
                val header = it.next()
                if (headerName.equals(header.getName(), ignoreCase = true)) {
                    return header.getValue()
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Passed to PatchProxy.proxy by the service's own methods and by accessHeaderValue.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Looks up a header through the given service's findHeaderValue. As a static method it
         * passes null as the receiver and true to PatchProxy.proxy, where the instance methods
         * pass this and false.
         */
        @JvmStatic
        fun accessHeaderValue(
            service: TtNetHttpService,
            headers: List<Header>?,
            headerName: String?
        ): String? {
            val patchResult: PatchProxyResult? = PatchProxy.proxy(
                arrayOf(service, headers, headerName),
                null,
                patchRedirect,
                true,
                "197414814fcadc95bf94e567c3b988ea"
            )
            return if (patchResult != null) {
                (patchResult.result as String?)
            } else service.findHeaderValue(
                headers,
                headerName
            )
        }
    }
}
