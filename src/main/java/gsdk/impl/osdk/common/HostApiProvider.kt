/*
 * Hands out the host logger and cache, building a new OsdkLogger or CacheHostImpl on each call
 * instead of reusing one.
 */
package gsdk.impl.osdk.common

import com.bytedance.osdk.inner.host_api.HostApi
import com.bytedance.osdk.inner.host_api.HostCache
import com.bytedance.osdk.inner.host_api.HostLogger

class HostApiProvider internal constructor() : HostApi {

    override fun getLogger(): HostLogger {
        return OsdkLogger()
    }

    override fun getCache(): HostCache {
        return CacheHostImpl()
    }

}
