package com.bytedance.frameworks.baselib.cls.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SharedPreferencesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MAIN_PROCESS_SP_NAME = "bd_cls_main_process_config";
    public static final String STRING_TYPE = "string";
    /**
     * Base URI built from the provider authority; it stays null until a lookup succeeds, so a
     * failed lookup is retried on the next call.
     */
    private static Uri mBaseUri;
    private static final String TAG = SharedPreferencesUtils.class.getSimpleName();

    public static void saveData(Context context, String key, String value, boolean syncOtherProcess) {
        if (PatchProxy.proxy(new Object[]{context, key, value, syncOtherProcess ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "6a6732cb759f5e35c3af450da03d2fea") != null) {
            return;
        }
        Logger.d(TAG, "data changed, save to sp or sync to other process: " + value);
        // This file is written in whichever process calls saveData, not only in the main process.
        SharedPreferences.Editor editor = context.getSharedPreferences(MAIN_PROCESS_SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();

        // Without syncing, only the caller's own main-process file holds the new value.
        if (!syncOtherProcess) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);

        Uri contentUri = getContentUri(context, key, STRING_TYPE);
        // When no provider authority is declared, the cross-process sync is skipped without an
        // error.
        if (contentUri != null) {
            context.getContentResolver().insert(contentUri, contentValues);
        }

    }

    public static String loadLocalConfig(Context context, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, "636c1b190cb6dc55c5066b42cebf26a1");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // In the main process the value comes from the local file; a missing key yields "".
        if (ProcessUtils.isMainProcess(context)) {
            return context.getSharedPreferences(MAIN_PROCESS_SP_NAME, Context.MODE_PRIVATE).getString(key, "");
        }
        // Other processes read through the provider, which serves its own preferences file, so
        // they see only values written with syncOtherProcess set to true.
        Uri contentUri = getContentUri(context, key, STRING_TYPE);
        if (contentUri == null) {
            return "";
        }
        return getDataWthUri(context, contentUri);
    }

    public static String getDataWthUri(Context context, Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "4def2c38c984a1f2b442cae4e16fe213");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        Logger.d(TAG, "getDataWthUri " + uri);
        String result = "";
        // The resolver can return null, for example when the provider does not match the URI; that
        // case gives "".
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.moveToFirst()) {
                // Only the first row is read, and column 1 is the value column of the provider's
                // key/value/type layout; no row leaves the result as "".
                result = cursor.getString(1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return result;
    }

    public static Uri getContentUri(Context context, String firstPath, String secondPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, firstPath, secondPath}, null, changeQuickRedirect, true, "a720d346c23997e8ed7ea641a41bb7a7");
        if (patchProxyResult != null) {
            return (Uri) patchProxyResult.result;
        }
        if (mBaseUri == null) {
            try {
                String authority = getProviderAuthority(context, MultiProcessSharedProvider.class.getName());
                if (TextUtils.isEmpty(authority)) {
                    Logger.d(TAG, "Must Set MultiProcessSharedProvider Authority if called in multi process");
                    return null;
                }
                mBaseUri = Uri.parse("content://" + authority);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Each argument becomes one path segment, so the key and the type map onto the provider's
        // two-segment pattern.
        return mBaseUri.buildUpon().appendPath(firstPath).appendPath(secondPath).build();
    }

    public static String getProviderAuthority(Context context, String providerName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, providerName}, null, changeQuickRedirect, true, "273bb3938fc03ccfc1299a366bcda31e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        Logger.d(TAG, "providerName " + providerName);
        if (context == null || TextUtils.isEmpty(providerName)) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_PROVIDERS fills packageInfo.providers; when the package declares no providers
            // that array is null, and the resulting exception is caught, so the method returns
            // null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo info : packageInfo.providers) {
                Logger.d(TAG, "info.name " + info.name + ", info.authority " + info.authority);

                // Names are compared as fully qualified class names, since both callers pass
                // getName(); the first match wins.
                if (providerName.equals(info.name)) {
                    return info.authority;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
