package com.bytedance.ttgame.library.module_manager

import android.content.Context
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's service registry. Every lookup (this object, RocketCn.getComponent, the bridge's
 * ServiceManager and reflective callers) answers the same instance for an interface; a flavor picks
 * one of several implementations of the same interface.
 */
object ModuleManager {
    private val services = ConcurrentHashMap<String, Any>()
    private var context: Context? = null

    val appContext: Context?
        @JvmName("appContextProperty") get() = context

    fun getAppContext(): Context? = context

    fun setAppContext(appContext: Context) {
        context = appContext.applicationContext ?: appContext
    }

    private fun key(clazz: Class<*>, flavor: String?) = if (flavor == null) clazz.name else clazz.name + "#" + flavor

    fun <T> registerService(clazz: Class<T>, service: T) = registerService(clazz, service, null)

    fun <T> registerService(clazz: Class<T>, service: T, flavor: String?) {
        services[key(clazz, flavor)] = service as Any
    }

    fun <T> getService(clazz: Class<T>): T? = getService(clazz, null)

    fun <T> getService(clazz: Class<T>, flavor: String?): T? = clazz.cast(services[key(clazz, flavor)])

    /** Every registered component once, however many interfaces it is registered for. */
    fun getServices(): Collection<Any> {
        val seen = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        return services.values.filter { seen.add(it) }
    }
}
