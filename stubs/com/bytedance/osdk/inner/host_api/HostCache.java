// Stand-in for the OSDK host API's cache (com.bytedance.osdk.inner.host_api): the host's key-value
// store, in repositories; a getter answers null when the host has no store.
package com.bytedance.osdk.inner.host_api;

import java.util.Map;
import java.util.Set;

public interface HostCache {
    boolean contains(String repo, String key);

    void clear(String repo);

    String getString(String repo, String key, String defaultValue);

    void putString(String repo, String key, String value);

    Integer getInt(String repo, String key, int defaultValue);

    void putInt(String repo, String key, int value);

    Long getLong(String repo, String key, long defaultValue);

    void putLong(String repo, String key, long value);

    Float getFloat(String repo, String key, float defaultValue);

    void putFloat(String repo, String key, float value);

    Boolean getBoolean(String repo, String key, boolean defaultValue);

    void putBoolean(String repo, String key, boolean value);

    byte[] getBytes(String repo, String key, byte[] defValue);

    void putBytes(String repo, String key, byte[] value);

    Set<String> getStringSet(String repo, String key, Set<String> defValues);

    void putStringSet(String repo, String key, Set<String> value);

    void remove(String repo, String key);

    Map<String, Object> getAll(String repo);
}
