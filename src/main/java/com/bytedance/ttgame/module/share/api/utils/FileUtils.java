package com.bytedance.ttgame.module.share.api.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Media for shares: downloads and saves images and videos into the share folder, decodes bitmaps,
 * and hands files to the social apps through the share FileProvider. Loads run off the main thread;
 * callbacks come back on it.
 */
public class FileUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private interface Work<T> {
        T run() throws Exception;
    }

    private static <T> void io(Work<T> work, MediaCallback<T> callback) {
        IO.execute(() -> {
            T result;
            try {
                result = work.run();
            } catch (Exception e) {
                result = null;
            }
            T done = result;
            MAIN.post(() -> {
                if (done != null) {
                    callback.onSuccess(done);
                } else {
                    callback.onFail();
                }
            });
        });
    }

    private static File shareDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "gsdk_share");
        dir.mkdirs();
        return dir;
    }

    /** Downloads url into the file and gives the file's path. */
    public static void saveFile(String url, File file, MediaCallback<String> callback) {
        io(() -> {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return file.getAbsolutePath();
        }, callback);
    }

    public static void saveImage(Context context, String url, MediaCallback<String> callback) {
        saveFile(url, new File(shareDir(context), System.currentTimeMillis() + ".jpg"), callback);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, MediaCallback<String> callback) {
        io(() -> {
            File file = new File(shareDir(context), System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
            }
        }, callback);
    }

    /** Null when the code is no Base64 or no image. */
    public static Bitmap getBitmapFromBase64(String code) {
        try {
            byte[] bytes = Base64.decode(code.substring(code.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Loads a bitmap from an http(s) URL or a local path. */
    public static void getBitmap(String urlOrPath, MediaCallback<Bitmap> callback) {
        io(() -> {
            if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
                try (InputStream in = new URL(urlOrPath).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(urlOrPath);
        }, callback);
    }

    /** JPEG bytes of the bitmap within maxKb kilobytes: lower quality first, then smaller size. */
    public static byte[] compressBitmapToByteArray(Bitmap bitmap, int maxKb) {
        Bitmap current = bitmap;
        while (true) {
            for (int quality = 90; quality > 0; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxKb * 1024 || current.getWidth() < 2 || current.getHeight() < 2) {
                    return out.toByteArray();
                }
            }
            current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
        }
    }

    /**
     * A URI another app can read: through the share FileProvider (readable by grantPackage) when
     * asked and the system needs it, else the file URI.
     */
    public static Uri getUriFromPath(Context context, String path, boolean useProvider, String grantPackage) {
        if (!useProvider || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(new File(path));
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".gsdk.share.provider", new File(path));
        if (grantPackage != null) {
            context.grantUriPermission(grantPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    public static Uri getFileProviderUri(Context context, String path, String grantPackage) {
        return getUriFromPath(context, path, true, grantPackage);
    }
}
