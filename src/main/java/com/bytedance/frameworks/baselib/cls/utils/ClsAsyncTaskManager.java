/*
 * Runs ClsAsyncTask instances on one single-thread scheduled executor per ClsAsyncTaskType;
 * inst(type) creates it lazily and nothing here removes it. postTask wraps each task in an
 * InnerRunnable, schedules it once or with a fixed delay, and records the wrapper and its
 * ScheduledFuture keyed by the task. removeTask and containsTask work from those two maps. The
 * wrapper logs and reports anything the task throws, then drops one-shot tasks from both maps.
 * Both postTask and that cleanup lock on mFutureList, so a task that runs at once cannot be
 * removed before it has been recorded.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsDataProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONObject;

public class ClsAsyncTaskManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScheduledThreadPoolExecutor mExecutor;
    /**
     * Static: one manager, and so one worker thread, per task type, shared by all callers.
     */
    private static final ConcurrentHashMap<ClsAsyncTaskType, ClsAsyncTaskManager> mExecutorMap = new ConcurrentHashMap<>();
    /**
     * Keyed by task instance: posting the same instance again replaces its entries, and removeTask
     * then finds only the newer schedule.
     */
    private final ConcurrentHashMap<ClsAsyncTask, ScheduledFuture> mFutureList = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<ClsAsyncTask, Runnable> mRunnableList = new ConcurrentHashMap<>();
    private static final String TAG = ClsAsyncTaskManager.class.getSimpleName();

    /**
     * The runnable the executor actually runs. It holds the manager's maps so it can clean up
     * after a one-shot task.
     */
    public static class InnerRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ClsAsyncTask task;
        private final ConcurrentHashMap<ClsAsyncTask, Runnable> mRunnableList;
        private final ConcurrentHashMap<ClsAsyncTask, ScheduledFuture> mFutureList;

        private InnerRunnable(ClsAsyncTask task,
                 ConcurrentHashMap<ClsAsyncTask, Runnable> RunnableList,
                 ConcurrentHashMap<ClsAsyncTask, ScheduledFuture> FutureList) {
            this.task = task;
            mRunnableList = RunnableList;
            mFutureList = FutureList;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6212e3e08a5edfd20cd1fba7b3066613")
                    != null) {
                return;
            }
            // Catching Throwable matters for repeating tasks: scheduleWithFixedDelay stops all
            // further runs once an execution throws, so swallowing the error keeps the loop alive.
            try {
                task.run();
            } catch (Throwable throwable) {
                Logger.e(TAG, "thread " + Thread.currentThread().getName() + " exception", throwable);
                try {
                    // Builds a report holding the config version, a fixed library version string
                    // and a request body with the formatted stack trace, then sends it as a
                    // cls_report internal log.
                    JSONObject settings = new JSONObject();
                    settings.put(
                        "settings_version", ClsConfigManager.inst().getConfigVersion());
                    settings.put("cls_version", "1.0.6-fat");
                    JSONObject eventBody = new JSONObject();
                    eventBody.put("source_count", 50);
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    throwable.printStackTrace(pw);
                    eventBody.put("error", sw.toString());
                    settings.put("request", eventBody);
                    Logger.d(TAG, "report error msg");
                    ClsDataProcessor.inst().reportClsInternalLog(
                        settings, "cls_report"
                    );
                } catch (Throwable throwable1) {
                    throwable1.printStackTrace();
                }
            } finally {
                // Repeating tasks stay recorded until removeTask; one-shot tasks remove themselves
                // after their single run, whether it succeeded or failed.
                if (!task.isLoop()) {
                    synchronized (mFutureList) {
                        mRunnableList.remove(task);
                        mFutureList.remove(task);
                    }
                }
            }
        }
    }

    /**
     * Core size 1: tasks of one type run one at a time on a thread named after the type, such as
     * "Cls-IO".
     */
    private ClsAsyncTaskManager(ClsAsyncTaskType type) {
        mExecutor = new ScheduledThreadPoolExecutor(
            1, new ClsThreadFactory(type.name())
        );
    }

    public static ClsAsyncTaskManager inst(ClsAsyncTaskType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true,
                "b5f2ab520cf811318c1d33a5ac3bcdc4");
        if (result != null) {
            return (ClsAsyncTaskManager) result.result;
        }
        // Rejected up front because ConcurrentHashMap does not accept null keys.
        if (type == null) {
            throw new IllegalArgumentException("unsupported async task type");
        }
        // The unsynchronized get keeps the common path lock-free. The re-check under the class
        // lock makes sure only one manager is created per type.
        if (mExecutorMap.get(type) == null) {
            synchronized (ClsAsyncTaskManager.class) {
                if (mExecutorMap.get(type) == null) {
                    mExecutorMap.put(type, new ClsAsyncTaskManager(type));
                }
            }
        }
        return mExecutorMap.get(type);
    }

    /**
     * 添加任务
     *
     * @param task 待添加的任务
     */
    public void postTask(ClsAsyncTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, "5f34d345fd0675c4533bc6cff48e23e9")
                != null) {
            return;
        }
        // A null task is ignored without error.
        if (task == null) {
            return;
        }
        try {
            InnerRunnable runnable = new InnerRunnable(task, mRunnableList, mFutureList);
            synchronized (mFutureList) {
                // Example: a task built with (5, 30, SECONDS) first runs after 5 s and then 30 s
                // after each run ends. One built with (5, 0) runs once after 5 s.
                ScheduledFuture future = task.isLoop() ?
                    mExecutor.scheduleWithFixedDelay(runnable,
                        task.getInitialDelay(),
                        task.getLoopInterval(),
                        task.getTimeUnit()) :
                    mExecutor.schedule(runnable,
                        task.getInitialDelay(),
                        task.getTimeUnit());
                mRunnableList.put(task, runnable);
                mFutureList.put(task, future);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void removeTask(ClsAsyncTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, "5d4cdd1acac7b2625985cfb3f090a07b")
                != null) {
            return;
        }
        try {
            // A null task makes this removal throw, and the catch below only logs it. cancel(true)
            // on the future also interrupts a run that is in progress.
            Runnable runnable = mRunnableList.remove(task);
            if (runnable != null) {
                mExecutor.remove(runnable);
            }
            ScheduledFuture future = mFutureList.remove(task);
            if (future != null) {
                future.cancel(true);
            }
        } catch (Throwable throwable) {
            Logger.e(TAG, "removeTask failed", throwable);
        }
    }

    /**
     * <p>检查任务队列中是否存在某个任务
     *
     * @param task 待检查的任务
     * @return true 任务存在
     */
    public boolean containsTask(ClsAsyncTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false,
                "10b158363de418d7847836befa195f39");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (task == null) {
            return false;
        }
        // True only when the task is in both maps. A one-shot task drops out after it has run; a
        // repeating one stays until removeTask.
        return !(!mRunnableList.containsKey(task) || !mFutureList.containsKey(task));
    }
}
