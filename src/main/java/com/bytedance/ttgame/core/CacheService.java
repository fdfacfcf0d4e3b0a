/*
 * Maps the cache interface onto SharedPreferences: each repository name opens the private
 * preferences file of that name, and the typed getters and setters forward to it. Writes use
 * apply, so they return before the data reaches disk, and byte arrays are stored as Base64 text.
 * The same files hold the remote config, whose listeners are kept per key in a concurrent map of
 * copy-on-write lists. fetchRemoteConfig downloads the config on a given executor,
 * updateRemoteConfig stores only the changed keys and then calls each listener of those keys, and
 * optJsonObject reads one stored key back as JSON.
 */
package com.bytedance.ttgame.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cache service: a repository is a SharedPreferences file. The remote config is kept in the
 * repository "gsdk_remote_config", one JSON text a key; fetchRemoteConfig reads the settings
 * server's JSON object and, for each key whose value changed, stores it and tells that key's
 * listeners.
 */
public class CacheService implements ICacheService {
    private static final String TAG = "CacheService";
    static final String REMOTE_CONFIG_REPO = "gsdk_remote_config";

    private final Context context;
    /**
     * Maps each key to its listeners; the copy-on-write lists let updateRemoteConfig iterate while
     * another thread adds a listener.
     */
    private final Map<String, List<IRemoteConfigListener>> listeners = new ConcurrentHashMap<>();

    public CacheService(Context context) {
        this.context = context;
    }

    /**
     * Opened on every call; Android hands back the same SharedPreferences instance for a given
     * name, so edits made through one call are seen by the next.
     */
    private SharedPreferences repo(String repo) {
        return context.getSharedPreferences(repo, Context.MODE_PRIVATE);
    }

    @Override
    public boolean contains(String repo, String key) {
        return repo(repo).contains(key);
    }

    @Override
    public void clear(String repo) {
        repo(repo).edit().clear().apply();
    }

    @Override
    public String getString(String repo, String key, String defaultValue) {
        return repo(repo).getString(key, defaultValue);
    }

    @Override
    public void putString(String repo, String key, String value) {
        repo(repo).edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String repo, String key, int defaultValue) {
        return repo(repo).getInt(key, defaultValue);
    }

    @Override
    public void putInt(String repo, String key, int value) {
        repo(repo).edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String repo, String key, long defaultValue) {
        return repo(repo).getLong(key, defaultValue);
    }

    @Override
    public void putLong(String repo, String key, long value) {
        repo(repo).edit().putLong(key, value).apply();
    }

    @Override
    public float getFloat(String repo, String key, float defaultValue) {
        return repo(repo).getFloat(key, defaultValue);
    }

    @Override
    public void putFloat(String repo, String key, float value) {
        repo(repo).edit().putFloat(key, value).apply();
    }

    @Override
    public boolean getBoolean(String repo, String key, boolean defaultValue) {
        return repo(repo).getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String repo, String key, boolean value) {
        repo(repo).edit().putBoolean(key, value).apply();
    }

    /** Bytes are kept as Base64 text. */
    @Override
    public byte[] getBytes(String repo, String key, byte[] defaultValue) {
        String text = repo(repo).getString(key, null);
        // Stored text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
    }

    @Override
    public void putBytes(String repo, String key, byte[] value) {
        // A null array stores null, which SharedPreferences treats as removing the key, so
        // getBytes then returns its default.
        putString(repo, key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    @Override
    public Set<String> getStringSet(String repo, String key, Set<String> defaultValues) {
        return repo(repo).getStringSet(key, defaultValues);
    }

    @Override
    public void putStringSet(String repo, String key, Set<String> value) {
        repo(repo).edit().putStringSet(key, value).apply();
    }

    @Override
    public void remove(String repo, String key) {
        repo(repo).edit().remove(key).apply();
    }

    @Override
    public Map<String, ?> getAll(String repo) {
        return repo(repo).getAll();
    }

    @Override
    public JSONObject optJsonObject(String key) {
        // Returns null both when the key is absent and when its text is not a JSON object, e.g. a
        // stored "true".
        String text = getString(REMOTE_CONFIG_REPO, key, null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void addRemoteUpdateListener(String key, IRemoteConfigListener listener) {
        // computeIfAbsent creates the key's list atomically, so two listeners added at once for a
        // new key land in the same list; adding the same listener twice makes it called twice.
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Stores each key of the new remote config whose value changed, then tells its listeners. */
    public void updateRemoteConfig(JSONObject config) {
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // String.valueOf turns any JSON value into text: a nested object becomes its JSON
            // text, 5 becomes "5", and a JSON null becomes "null".
            String value = String.valueOf(config.opt(key));
            // Unchanged values are skipped, so listeners hear only real changes; keys missing from
            // the new config stay stored.
            if (value.equals(getString(REMOTE_CONFIG_REPO, key, null))) {
                continue;
            }
            // commit writes to disk before returning, unlike the apply used elsewhere, so the
            // value is stored before the key's listeners run.
            repo(REMOTE_CONFIG_REPO).edit().putString(key, value).commit();
            List<IRemoteConfigListener> keyListeners = listeners.get(key);
            if (keyListeners != null) {
                for (IRemoteConfigListener listener : keyListeners) {
                    listener.onUpdate();
                }
            }
        }
    }

    /**
     * Reads the remote config from the settings server on the executor; a failed read is tried
     * again a second later, up to attempts times in all, and keeps the old config meanwhile.
     */
    public void fetchRemoteConfig(String url, ScheduledExecutorService executor, int attempts) {
        // A null URL or no attempts left ends the retry chain. E.g. attempts 3 allows the first
        // try and two retries; the third failure schedules a call with 0, which returns here.
        if (url == null || attempts <= 0) {
            return;
        }
        executor.execute(() -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                http.setConnectTimeout(5000);
                http.setReadTimeout(5000);
                try (InputStream in = http.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The body must be a JSON object; an array or plain text makes the constructor
                    // throw, which counts as a failed read.
                    updateRemoteConfig(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
                } finally {
                    http.disconnect();
                }
            } catch (Exception e) {
                Log.w(TAG, "remote config not read from " + url + ": " + e);
                // Any exception, from the connection, the parse or the update, schedules a new
                // attempt on the same executor with one attempt fewer.
                executor.schedule(() -> fetchRemoteConfig(url, executor, attempts - 1), 1, TimeUnit.SECONDS);
            }
        });
    }
}
