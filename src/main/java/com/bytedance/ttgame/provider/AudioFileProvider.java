/*
 * Uses the ContentProvider lifecycle as a start-up hook: when Android creates the provider,
 * onCreate passes the application Context to AudioHook.init and logs the result. The query,
 * insert, update, getType and delete methods return null or 0, so the provider serves no data.
 * onCreate and hook each begin with a PatchProxy check, and a non-null result ends the method
 * early.
 */
package com.bytedance.ttgame.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.ttgame.audio.AudioHook;
import com.bytedance.ttgame.audio.AudioLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioFileProvider extends ContentProvider {

    /**
     * Static field handed to both PatchProxy.proxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onCreate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "35b9a1ded66266d1935a9b8f0de312c7");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Both getContext() and its application context are checked because hook needs a non-null
        // Context; on failure only an error is logged, and onCreate still returns true.
        if (getContext() != null && getContext().getApplicationContext() != null) {
            hook(getContext().getApplicationContext());
        } else {
            AudioLog.error("AudioFileProvider get null Context:" + getContext());
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    private void hook(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1219b9db5063ac6f1ae77b4f596a238d");
        if (proxy != null) {
            return;
        }
        AudioLog.debug("AudioFileProvider");
        AudioLog.debug("AudioFileProvider: init result=" + AudioHook.init(context));
    }

}
