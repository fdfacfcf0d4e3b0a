package com.bytedance.ttgame.main.internal.cache;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Key-value repositories kept across starts (one SharedPreferences file a repository), and the
 * remote config: a JSON value a key, with listeners told when a key's value changes.
 */
public interface ICacheService extends IModuleApi {
    boolean contains(String repo, String key);

    void clear(String repo);

    String getString(String repo, String key, String defaultValue);

    void putString(String repo, String key, String value);

    int getInt(String repo, String key, int defaultValue);

    void putInt(String repo, String key, int value);

    long getLong(String repo, String key, long defaultValue);

    void putLong(String repo, String key, long value);

    float getFloat(String repo, String key, float defaultValue);

    void putFloat(String repo, String key, float value);

    boolean getBoolean(String repo, String key, boolean defaultValue);

    void putBoolean(String repo, String key, boolean value);

    byte[] getBytes(String repo, String key, byte[] defaultValue);

    void putBytes(String repo, String key, byte[] value);

    Set<String> getStringSet(String repo, String key, Set<String> defaultValues);

    void putStringSet(String repo, String key, Set<String> value);

    void remove(String repo, String key);

    Map<String, ?> getAll(String repo);

    /** The remote config's JSON object under the key, or null when it has none. */
    JSONObject optJsonObject(String key);

    void addRemoteUpdateListener(String key, IRemoteConfigListener listener);
}
