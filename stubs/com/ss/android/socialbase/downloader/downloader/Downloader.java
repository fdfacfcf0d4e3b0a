// Replacement for the socialbase downloader (outside code): tasks keyed by id, transfers through
// the given IDownloadHttpService on the shared pool, resume with Range, md5 and length checks,
// retries, pause/cancel/restart, and listener calls on the main thread. A task with the auto_resume
// setting that failed for want of the network (or of Wi-Fi) resumes when the network comes back.
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadMonitorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class Downloader {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_START = 2;
    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_SUCCEEDED = -3;
    public static final int STATUS_CANCELED = -4;

    private static final Downloader INSTANCE = new Downloader();
    private static volatile IDownloadHttpService httpService;
    private static volatile IDownloadMonitorListener monitor;

    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<Integer, AbsDownloadListener> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, Transfer> transfers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context watched;
    private final BroadcastReceiver networkWatcher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (DownloadInfo info : infos.values()) {
                if (waitsForNetwork(info) && (info.isOnlyWifi() ? isWifi() : isConnected())) {
                    resume(info.getId());
                }
            }
        }
    };

    public static void init(DownloaderBuilder builder) {
        DownloadComponentManager.setAppContext(builder.context);
        if (builder.settings != null) {
            DownloadComponentManager.setDownloadSetting(builder.settings);
        }
        httpService = builder.httpService;
        monitor = builder.monitor;
    }

    public static Downloader getInstance(Context context) {
        DownloadComponentManager.setAppContext(context);
        return INSTANCE;
    }

    public static DownloadTask with(Context context) {
        return new DownloadTask(getInstance(context));
    }

    public int download(DownloadTask task) {
        int id = DownloadComponentManager.getDownloadId(task.taskKey, task.url, task.savePath);
        if (task.listener != null) {
            listeners.put(id, task.listener);
        }
        if (transfers.containsKey(id)) {
            return id;
        }
        DownloadInfo old = infos.get(id);
        if (old != null && old.getStatus() == STATUS_SUCCEEDED && old.getFile().exists()) {
            post(id, l -> l.onSuccessed(old));
            return id;
        }
        DownloadInfo info = new DownloadInfo(id, task);
        infos.put(id, info);
        new File(task.savePath, task.name).delete();
        submit(info);
        return id;
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return info.getStatus() == STATUS_SUCCEEDED && !info.getFile().exists();
    }

    public boolean canResume(int id) {
        DownloadInfo info = infos.get(id);
        return info != null && info.getStatus() < 0 && info.getStatus() != STATUS_SUCCEEDED;
    }

    public boolean isDownloading(int id) {
        return transfers.containsKey(id);
    }

    /** Continues from the bytes already on disk. */
    public void resume(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && !transfers.containsKey(id)) {
            submit(info);
        }
    }

    /** Starts again from the first byte. */
    public void restart(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && !transfers.containsKey(id)) {
            info.getFile().delete();
            info.setCurBytes(0);
            submit(info);
        }
    }

    public void pause(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && stop(id)) {
            info.setStatus(STATUS_PAUSED);
            post(id, l -> l.onPause(info));
        }
    }

    public void cancel(int id, boolean deleteFile) {
        DownloadInfo info = infos.get(id);
        if (info == null) {
            return;
        }
        stop(id);
        info.setStatus(STATUS_CANCELED);
        if (deleteFile) {
            info.getFile().delete();
            info.setCurBytes(0);
        }
        post(id, l -> l.onCanceled(info));
    }

    public void setThrottleNetSpeed(int id, long speed) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setThrottleNetSpeed(speed);
        }
        Transfer transfer = transfers.get(id);
        IDownloadHttpConnection connection = transfer == null ? null : transfer.connection;
        if (connection != null) {
            connection.setThrottleNetSpeedWhenRunning(speed);
        }
    }

    public void setMainThreadListener(int id, AbsDownloadListener listener, boolean ignored) {
        listeners.put(id, listener);
    }

    private void submit(DownloadInfo info) {
        info.setStatus(STATUS_WAITING);
        info.setFailedException(null);
        Transfer transfer = new Transfer(info);
        transfers.put(info.getId(), transfer);
        DownloadComponentManager.getMixDefaultThreadExecutor().execute(transfer);
    }

    private boolean stop(int id) {
        Transfer transfer = transfers.remove(id);
        if (transfer == null) {
            return false;
        }
        transfer.stopped = true;
        IDownloadHttpConnection connection = transfer.connection;
        if (connection != null) {
            connection.cancel();
        }
        return true;
    }

    private void post(int id, Consumer<AbsDownloadListener> call) {
        mainHandler.post(() -> {
            AbsDownloadListener listener = listeners.get(id);
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    private static boolean isWifi() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static boolean isConnected() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected();
    }

    private static NetworkInfo activeNetwork() {
        Context context = DownloadComponentManager.getAppContext();
        return context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private static boolean waitsForNetwork(DownloadInfo info) {
        BaseException e = info.getFailedException();
        return info.getStatus() == STATUS_FAILED && e != null
                && (e.getErrorCode() == BaseException.NETWORK || e.getErrorCode() == BaseException.ONLY_WIFI)
                && DownloadSetting.optLong(info.getId(), "auto_resume", 0) == 1;
    }

    /** Watches the connectivity broadcast once a task waits for the network (on the main thread). */
    private void watchNetwork() {
        Context context = DownloadComponentManager.getAppContext();
        if (context != null && context != watched) {
            watched = context;
            context.registerReceiver(networkWatcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /** One run of a task on the pool, until it succeeds, fails or is stopped. */
    private class Transfer implements Runnable {
        final DownloadInfo info;
        final DownloadTask task;
        volatile boolean stopped;
        volatile IDownloadHttpConnection connection;

        Transfer(DownloadInfo info) {
            this.info = info;
            this.task = info.getTask();
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            info.setStatus(STATUS_START);
            post(info.getId(), l -> l.onStart(info));
            List<String> urls = info.getUrls();
            long retryDelay = DownloadSetting.optLong(info.getId(), "retry_delay_time", 500);
            for (int attempt = 0; ; attempt++) {
                try {
                    info.setConnectionUrl(urls.get(attempt % urls.size()));
                    transfer();
                    if (!stopped) {
                        check();
                        finish(STATUS_SUCCEEDED, null);
                    }
                    return;
                } catch (BaseException e) {
                    if (stopped) {
                        return;
                    }
                    if (!e.isRetryable() || attempt >= task.retryCount) {
                        finish(STATUS_FAILED, e);
                        return;
                    }
                    try {
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }

        private void transfer() throws BaseException {
            if (info.isOnlyWifi() && !isWifi()) {
                throw new BaseException(BaseException.ONLY_WIFI, "only wifi, and the network is not wifi");
            }
            long offset = task.startOffset + info.getCurBytes();
            List<HttpHeader> headers = new ArrayList<>();
            if (offset > 0 || task.endOffset >= 0) {
                headers.add(new HttpHeader("Range", "bytes=" + offset + "-" + (task.endOffset >= 0 ? task.endOffset : "")));
            }
            long throttle = info.getThrottleNetSpeed();
            if (throttle > 0) {
                headers.add(new HttpHeader("extra_throttle_net_speed", String.valueOf(throttle)));
            }
            long connectStart = System.currentTimeMillis();
            try {
                connection = httpService.downloadWithConnection(info.getId(), info.getConnectionUrl(), headers);
                if (connection == null) {
                    throw new BaseException(BaseException.NETWORK, "no connection to " + info.getConnectionUrl());
                }
                if (info.getThrottleNetSpeed() != throttle) {
                    connection.setThrottleNetSpeedWhenRunning(info.getThrottleNetSpeed()); // changed while connecting
                }
                int code = connection.getResponseCode();
                info.addConnectTime(System.currentTimeMillis() - connectStart);
                if (code >= 400) {
                    throw new BaseException(code >= 500 ? BaseException.NETWORK : BaseException.HTTP_STATUS, "http status " + code);
                }
                if (code != 206 && info.getCurBytes() > 0) {
                    info.setCurBytes(0); // the server ignored the Range: start over
                }
                String length = connection.getResponseHeaderField("Content-Length");
                if (!TextUtils.isEmpty(length)) {
                    info.setTotalBytes(info.getCurBytes() + Long.parseLong(length.trim()));
                    if (task.expectFileLength > 0 && DownloadSetting.optLong(info.getId(), "force_check_file_length", 0) == 1
                            && info.getTotalBytes() != task.expectFileLength) {
                        throw new BaseException(BaseException.LENGTH_MISMATCH,
                                "length " + info.getTotalBytes() + " is not the expected " + task.expectFileLength);
                    }
                }
                if (stopped) {
                    return;
                }
                info.setStatus(STATUS_RUNNING);
                write(connection.getInputStream());
            } catch (IOException e) {
                throw new BaseException(BaseException.NETWORK, e.toString());
            } finally {
                if (connection != null) {
                    connection.end();
                }
            }
        }

        private void write(InputStream in) throws IOException, BaseException {
            File file = info.getFile();
            file.getParentFile().mkdirs();
            RandomAccessFile out;
            try {
                out = new RandomAccessFile(file, "rw");
                out.setLength(info.getCurBytes());
                out.seek(info.getCurBytes());
            } catch (IOException e) {
                throw new BaseException(BaseException.IO, e.toString());
            }
            long lastProgress = 0;
            long start = System.currentTimeMillis();
            try (out) {
                byte[] buffer = new byte[8192];
                for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    info.setCurBytes(info.getCurBytes() + n);
                    long now = System.currentTimeMillis();
                    if (now - lastProgress >= task.minProgressTimeMsInterval) {
                        lastProgress = now;
                        post(info.getId(), l -> l.onProgress(info));
                    }
                }
            } finally {
                info.addDownloadTime(System.currentTimeMillis() - start);
            }
        }

        private void check() throws BaseException {
            if (info.getTotalBytes() <= 0) {
                info.setTotalBytes(info.getCurBytes());
            }
            if (task.expectFileLength > 0 && info.getCurBytes() != task.expectFileLength) {
                throw new BaseException(BaseException.LENGTH_MISMATCH,
                        "length " + info.getCurBytes() + " is not the expected " + task.expectFileLength);
            }
            if (!TextUtils.isEmpty(task.md5)) {
                String actual;
                try {
                    actual = md5(info.getFile());
                } catch (Exception e) {
                    throw new BaseException(BaseException.IO, e.toString());
                }
                if (!actual.equalsIgnoreCase(task.md5)) {
                    info.getFile().delete();
                    info.setCurBytes(0);
                    throw new BaseException(BaseException.MD5_MISMATCH, "md5 " + actual + " is not the expected " + task.md5);
                }
            }
        }

        private void finish(int status, BaseException e) {
            if (!transfers.remove(info.getId(), this)) {
                return; // paused or canceled meanwhile
            }
            info.setStatus(status);
            info.setFailedException(e);
            if (e == null) {
                post(info.getId(), l -> l.onSuccessed(info));
            } else {
                post(info.getId(), l -> l.onFailed(info, e));
                if (waitsForNetwork(info)) {
                    mainHandler.post(Downloader.this::watchNetwork);
                }
            }
            if (task.needSDKMonitor && monitor != null) {
                try {
                    monitor.monitorEvent(task.monitorScene, e == null ? "download_success" : "download_failed", new JSONObject()
                            .put("url", info.getConnectionUrl()).put("cur_bytes", info.getCurBytes())
                            .put("error_code", e == null ? 0 : e.getErrorCode()));
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
