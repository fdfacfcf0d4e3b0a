/*
 * Serves string values from its own SharedPreferences file to other processes through a
 * ContentProvider. onCreate finds this provider's authority in the package manifest and registers
 * a two-segment path pattern. query returns a row for the key named by the first path segment.
 * insert writes a single string entry into the same file and then notifies observers of the URI.
 * The preferences object is opened lazily and cached under the provider's lock; getType returns
 * null, and delete and update change nothing and return 0.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class MultiProcessSharedProvider extends ContentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preferences file read and written only by this provider; it is a different file from the
     * main-process file that SharedPreferencesUtils writes directly.
     */
    private static final String MULTI_PROCESS_CONFIG_NAME = "bd_cls_multiprocess_config";
    private static final String STRING_TYPE = "string";
    private static final String KEY_COLUMN = "key_column";
    private static final String VALUE_COLUMN = "value_column";
    private static final String TYPE_COLUMN = "type_column";
    /**
     * Match code for any URI with exactly two path segments under this provider's authority.
     */
    private static final int MATCH_DATA = 1;


    private SharedPreferences mSharedPreferences;
    private UriMatcher mUriMatcher;
    private static final String TAG = MultiProcessSharedProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aa8a186f98996fafe2d99da4c9d26c25");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The authority is looked up by this class's fully qualified name among the package's
        // declared providers; if none is found, onCreate returns false and mUriMatcher is never
        // built.
        String authority = SharedPreferencesUtils.getProviderAuthority(getContext(), MultiProcessSharedProvider.class.getName());
        if (TextUtils.isEmpty(authority)) {
            Logger.d("Must Set MultiProcessSharedProvider Authority");
            return false;
        }

        Logger.d(TAG, authority);

        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(authority, "*/*", MATCH_DATA);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, "17976396400fce68a54d895399bb40c9");
        if (patchProxyResult != null) {
            return (Cursor) patchProxyResult.result;
        }
        Logger.d(TAG, "other process query " + uri);
        // A URI of any other shape yields a null cursor, which the reading side turns into an
        // empty string.
        if (mUriMatcher.match(uri) != MATCH_DATA) {
            return null;
        }

        Map<String, Object> map = (Map<String, Object>) getMultiProcessSharedPreferences().getAll();

        // The column order is key, value, type; SharedPreferencesUtils.getDataWthUri reads index
        // 1, so the value column must stay second.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{KEY_COLUMN, VALUE_COLUMN, TYPE_COLUMN});

        String key;
        Object value;

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            key = entry.getKey();
            // Only the entry whose key equals the first path segment is emitted, and the second
            // segment is not checked; preference keys are unique, so at most one row matches.
            if (!uri.getPathSegments().get(0).equals(key)) {
                continue;
            }
            value = entry.getValue();

            MatrixCursor.RowBuilder row = matrixCursor.newRow();
            // Only String values are exported, as three cells with the type tag "string"; values
            // of other types are only logged.
            if (value instanceof String) {
                row.add(key);
                row.add(value);
                row.add(STRING_TYPE);
            } else {
                Logger.e("unsupported type: " + value);
            }
        }
        return matrixCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, "8681cdbf53a0d3d3547e7ea346605c59");
        if (patchProxyResult != null) {
            return (Uri) patchProxyResult.result;
        }
        Logger.d(TAG, "insert multiprocess config to sp " + uri);
        String key;
        Object value;

        if (mUriMatcher.match(uri) != MATCH_DATA) {
            return null;
        }

        // Exactly one key/value pair is accepted; an empty or multi-entry ContentValues is
        // rejected before anything is written.
        if (values.valueSet().size() != 1) {
            Logger.d(TAG, "ContentValues size not equal 1");
            return null;
        }

        for (Map.Entry<String, Object> entry : values.valueSet()) {
            key = entry.getKey();
            value = entry.getValue();
            SharedPreferences.Editor editor;
            // The ContentValues key becomes the preference key. apply updates the in-memory map at
            // once and writes to disk in the background.
            if (value instanceof String) {
                editor = getMultiProcessSharedPreferences().edit();
                editor.putString(key, (String) value);
                editor.apply();
            } else {
                Logger.d(TAG, "ContentValues type is not string");
                return null;
            }
            break;
        }

        try {
            // Observers registered on this URI are told of the change; a failure here is caught
            // and printed, so the stored value stays written.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Null is returned on every path, so the caller cannot tell from the result whether the
        // value was stored.
        return null;
    }

    /**
     * Synchronized so that concurrent calls create only one SharedPreferences reference; it is
     * opened from the application context in private mode (0).
     */
    private synchronized SharedPreferences getMultiProcessSharedPreferences() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d973f4f124e2ee7148b0a31e4503601b");
        if (patchProxyResult != null) {
            return (SharedPreferences) patchProxyResult.result;
        }
        if (mSharedPreferences == null) {
            mSharedPreferences = getContext().getApplicationContext().getSharedPreferences(MULTI_PROCESS_CONFIG_NAME, 0);
        }
        return mSharedPreferences;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
