/*
 * Forwards each HostCache read and write, addressed by repo and key, to the ICacheService that
 * ModuleManager returns, looking that service up again on every call instead of holding it. When
 * no service is returned, writes, remove and clear do nothing and contains gives false. In that
 * case getAll gives an empty map and the typed getters give null rather than their default value.
 */
package gsdk.impl.osdk.common

import com.bytedance.osdk.inner.host_api.HostCache
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService

class CacheHostImpl : HostCache {
    /**
     * The Elvis turns a missing service into false, so callers cannot tell an absent key from an
     * absent cache service.
     */
    override fun contains(repo: String, key: String): Boolean {
        val cacheService = ModuleManager.getService(
            ICacheService::class.java
        )
        return cacheService?.contains(repo, key) ?: false
    }

    override fun clear(repo: String) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.clear(repo)
    }

    /**
     * With no service this returns null, not defaultValue; otherwise the service alone decides
     * when the default applies.
     */
    override fun getString(repo: String, key: String, defaultValue: String?): String? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getString(repo, key, defaultValue)
    }

    override fun putString(repo: String, key: String, value: String?) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putString(repo, key, value)
    }

    /**
     * The nullable return lets a missing service show up as null instead of defaultValue. getLong,
     * getFloat, getBoolean, getBytes and getStringSet follow the same pattern.
     */
    override fun getInt(repo: String, key: String, defaultValue: Int): Int? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getInt(repo, key, defaultValue)
    }

    override fun putInt(repo: String, key: String, value: Int) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putInt(repo, key, value)
    }

    override fun getLong(repo: String, key: String, defaultValue: Long): Long? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getLong(repo, key, defaultValue)
    }

    override fun putLong(repo: String, key: String, value: Long) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putLong(repo, key, value)
    }

    override fun getFloat(repo: String, key: String, defaultValue: Float): Float? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getFloat(repo, key, defaultValue)
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putFloat(repo, key, value)
    }

    override fun getBoolean(repo: String, key: String, defaultValue: Boolean): Boolean? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getBoolean(repo, key, defaultValue)
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putBoolean(repo, key, value)
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getBytes(repo, key, defValue)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putBytes(repo, key, value)
    }

    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String>? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getStringSet(repo, key, defValues)
    }

    /**
     * A null set, or null elements in it, pass straight through; how they are stored is up to
     * ICacheService.
     */
    override fun putStringSet(repo: String, key: String, value: Set<String?>?) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.putStringSet(repo, key, value)
    }

    override fun remove(repo: String, key: String) {
        ModuleManager.getService(
            ICacheService::class.java
        )?.remove(repo, key)
    }

    /**
     * The trailing Elvis covers both a missing service and a null result from getAll, so this
     * never returns null despite its nullable type.
     */
    override fun getAll(repo: String): Map<String?, Any?>? {
        return ModuleManager.getService(
            ICacheService::class.java
        )?.getAll(repo)?: emptyMap()
    }
}
