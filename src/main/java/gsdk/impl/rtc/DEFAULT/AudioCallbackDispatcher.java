/*
 * Routes RTC audio events from the report methods to a single AudioCallback. When the caller is on
 * the Android main thread, the callback runs inline; otherwise it is submitted to an executor
 * obtained from the main internal service. Off the main thread, each event passes from a public
 * report method that picks the thread, to a private forwarding method run by the executor task, to
 * a private dispatch method. The dispatch method does nothing when callback is null and otherwise
 * invokes the matching callback method. Every method first offers its arguments to
 * PatchProxy.proxy with the shared quickRedirect and returns early when that yields a non-null
 * result.
 */
package gsdk.impl.rtc.DEFAULT;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;

/**
 * 音频回调分发器 - 统一管理回调线程切换
 */
public class AudioCallbackDispatcher {
    /**
     * Static, so one redirect target is shared by every instance; it is the third argument of
     * every PatchProxy.proxy call in this class, including the one in isMainThread.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Assigned only in the constructor and left null when the service lookup returns null; every
     * off-main-thread report submits its task here.
     */
    private ExecutorService executor;
    /**
     * May be null; each dispatch method checks it, so with no callback a report still runs its
     * redirect check and any conversion but delivers nothing.
     */
    private AudioCallback callback;

    public AudioCallbackDispatcher(AudioCallback callback) {
        this.callback = callback;
        // The executor is looked up once here, with the argument 3 passed through to the service,
        // and later reports never look it up again.
        IMainInternalService iMainInternalService =
                ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if(iMainInternalService!=null){
            executor =   iMainInternalService.getExecutor(3);
        }
    }

    // ========== 分发方法 ==========

    // 成功结果
    void reportSuccess(String uid, String channel, int elapsed) {
        // Primitives are boxed (new Integer for elapsed) so they fit the Object array handed to
        // the redirect; any non-null PatchProxyResult ends the method here and the rest of the
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{uid, channel, new Integer(elapsed)}, this, quickRedirect, false,
                "d9ece19ee9df52e32f07a5d4d5182378") != null) {
            return;
        }
        // The result is built on the caller's thread before the branch, so the lambda below
        // captures the finished AudioResult rather than the raw uid, channel and elapsed.
        AudioResult result = AudioResult.success(uid, channel, elapsed);
        // On the main thread the callback runs synchronously before this method returns; from any
        // other thread it runs later on the executor, so delivery has not necessarily happened
        // when the method returns.
        if (isMainThread()) {
            dispatchSuccess(result);
        } else {
            executor.execute(() -> reportSuccessInternal(result));
        }
    }

    // 错误
    public void reportError(int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, quickRedirect, false,
                "3d9c5fc8729f4fe58e39912ec01d806d") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchError(errorCode, message);
        } else {
            executor.execute(() -> reportErrorInternal(errorCode, message));
        }
    }

    // 远端音频恢复
    public void reportUserUnmuted(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, quickRedirect, false,
                "271e9dcdbdbef8af4dac7be104692f33") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchUserMute(uid, false);
        } else {
            executor.execute(() -> reportUserUnmutedInternal(uid));
        }
    }

    // 远端音频停止
    public void reportUserMuted(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, quickRedirect, false,
                "47fec4ad3b9cc803f3fc2ad1eb0534d6") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchUserMute(uid, true);
        } else {
            executor.execute(() -> reportUserMutedInternal(uid));
        }
    }

    // 远端音频状态变化
    public void reportRemoteUserMute(boolean audio, String uid, boolean mute) {
        // Booleans are passed to the redirect as Byte 1 or 0, the same encoding used for every
        // boolean parameter in this class.
        if (PatchProxy.proxy(new Object[]{new Byte(audio ? (byte) 1 : (byte) 0), uid,
                new Byte(mute ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "ed140abb163094a997544effdbbe8f2f") != null) {
            return;
        }
        // Only audio == true events are forwarded. A call with audio == false returns with no
        // callback.
        if (!audio) return;
        if (isMainThread()) {
            dispatchUserMute(uid, mute);
        } else {
            executor.execute(() -> reportRemoteUserMuteInternal(uid, mute));
        }
    }

    // 静音所有远端
    public void reportMuteAllRemoteAudio(String uid, boolean muted) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(muted ? (byte) 1 : (byte) 0)}, this, quickRedirect,
                false, "ce3a550cf339c6491a1018b3483c0e23") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchMuteAll(uid, muted);
        } else {
            executor.execute(() -> reportMuteAllRemoteAudioInternal(uid, muted));
        }
    }

    // 远端用户离开
    public void reportUserOffline(String uid, int reason) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(reason)}, this, quickRedirect, false,
                "cfe632d3682b7f0afd94774c07d5985f") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchUserOffline(uid, reason);
        } else {
            executor.execute(() -> reportUserOfflineInternal(uid, reason));
        }
    }

    // 网络质量
    public void reportNetworkQuality(String uid, int txQuality, int rxQuality) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(txQuality), new Integer(rxQuality)}, this,
                quickRedirect, false, "3e5ab949ea01b4df5ab8e69a172e85d6") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchNetworkQuality(uid, txQuality, rxQuality);
        } else {
            executor.execute(() -> reportNetworkQualityInternal(uid, txQuality, rxQuality));
        }
    }

    // 离开频道
    public void reportLeaveChannel() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false,
                "c19fe2f61ec39f25e036c108fa2b5344") != null) {
            return;
        }
        if (isMainThread()) {
            dispatchLeaveChannel();
        } else {
            executor.execute(() -> reportLeaveChannelInternal());
        }
    }

    // 远端用户加入，随后通知其为静音状态
    public void reportUserJoined(String uid, int elapsed) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, quickRedirect, false,
                "ebe7b2cca23a7a297ac9e5cf3ff9d77d") != null) {
            return;
        }
        // On the main thread the join is delivered first and then the user is reported as muted,
        // both before this method returns.
        if (isMainThread()) {
            dispatchUserJoined(uid, elapsed);
            dispatchUserMute(uid, true);
        } else {
            // Off the main thread the join and the mute are two separate executor tasks; whether
            // the mute arrives after the join depends on the executor returned by getExecutor(3),
            // which this class does not control.
            executor.execute(() -> reportUserJoinedInternal(uid, elapsed));
            executor.execute(() -> reportUserMutedDirect(uid));
        }
    }

    // 连接丢失
    public void reportConnectionLost(int connectionState, int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectionState), new Integer(reason)}, this,
                quickRedirect, false, "2aa1aa750b8732e0bdd4440131f420a6") != null) {
            return;
        }
        // connectionState and reason are passed unchanged to dispatchConnectionLost, which does
        // the filtering. Off the main thread, a state that will be dropped still costs an executor
        // task.
        if (isMainThread()) {
            dispatchConnectionLost(connectionState, reason);
        } else {
            executor.execute(() -> reportConnectionLostInternal(connectionState, reason));
        }
    }

    // 音量提示
    public void reportAudioVolume(VolumeEntry[] infos, int totalVolume) {
        if (PatchProxy.proxy(new Object[]{infos, new Integer(totalVolume)}, this, quickRedirect, false,
                "911c0a1edf80620f1db89c7985eec81e") != null) {
            return;
        }
        // The copy is made on the caller's thread before any hand-off, so the executor task never
        // reads the VolumeEntry array. Slots stay aligned by index and a null entry leaves a null
        // slot: entries [a, null, b] give [info(a), null, info(b)]. A null infos array throws at
        // infos.length.
        AudioVolumeInfo[] volumeInfos = new AudioVolumeInfo[infos.length];
        for (int i = 0; i < infos.length; i++) {
            if (infos[i] != null) {
                volumeInfos[i] = new AudioVolumeInfo(infos[i].uid, infos[i].volume);
            }
        }
        if (isMainThread()) {
            dispatchAudioVolume(volumeInfos, totalVolume);
        } else {
            executor.execute(() -> reportAudioVolumeInternal(volumeInfos, totalVolume));
        }
    }

    // ========== 内部执行方法（实际调用 callback） ==========

    private void reportSuccessInternal(AudioResult result) {
        // The private forwarding methods are the bodies of the executor tasks. Each has its own
        // redirect key and then passes its arguments unchanged to the matching dispatch method, so
        // the callback sees the same values as on the main-thread path.
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false,
                "988c5e7c39edb30b573e3eaf3a8a9ff0") != null) {
            return;
        }
        dispatchSuccess(result);
    }

    private void reportErrorInternal(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, quickRedirect, false,
                "8db97145a871cf04f9c17e95bc27c33d") != null) {
            return;
        }
        dispatchError(code, msg);
    }

    private void reportUserUnmutedInternal(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, quickRedirect, false,
                "65c9d1071d6f97619ed64e9dae311562") != null) {
            return;
        }
        dispatchUserMute(uid, false);
    }

    private void reportUserMutedInternal(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, quickRedirect, false,
                "2798499171c52650acee9f9781e914c6") != null) {
            return;
        }
        dispatchUserMute(uid, true);
    }

    private void reportRemoteUserMuteInternal(String uid, boolean mute) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(mute ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "5f8e38751997e7c437f7d4815b6b94a1") != null) {
            return;
        }
        dispatchUserMute(uid, mute);
    }

    private void reportMuteAllRemoteAudioInternal(String uid, boolean muted) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(muted ? (byte) 1 : (byte) 0)}, this, quickRedirect,
                false, "89c2a5d0df8072b235346643379ce490") != null) {
            return;
        }
        dispatchMuteAll(uid, muted);
    }

    private void reportUserOfflineInternal(String uid, int reason) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(reason)}, this, quickRedirect, false,
                "1e00e8b5aecfeaf77bd6a4ab59ccb1c8") != null) {
            return;
        }
        dispatchUserOffline(uid, reason);
    }

    private void reportNetworkQualityInternal(String uid, int txQuality, int rxQuality) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(txQuality), new Integer(rxQuality)}, this,
                quickRedirect, false, "12a795ab9115332527e2f9bcc59c2a7d") != null) {
            return;
        }
        dispatchNetworkQuality(uid, txQuality, rxQuality);
    }

    private void reportLeaveChannelInternal() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false,
                "ce87fe7e9aaed0219ea1283734fce8cb") != null) {
            return;
        }
        dispatchLeaveChannel();
    }

    private void reportUserJoinedInternal(String uid, int elapsed) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, quickRedirect, false,
                "d7851b5e5c86166b85beb3ec1d951b87") != null) {
            return;
        }
        dispatchUserJoined(uid, elapsed);
    }

    /**
     * Same forwarding as reportUserMutedInternal but under a separate redirect key; it is the task
     * reportUserJoined queues for the mute that follows a join.
     */
    private void reportUserMutedDirect(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, quickRedirect, false,
                "c830d1cab2cfe41f3213a05bb5f8080b") != null) {
            return;
        }
        dispatchUserMute(uid, true);
    }

    private void reportConnectionLostInternal(int connectionState, int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectionState), new Integer(reason)}, this,
                quickRedirect, false, "3ce7707f279faebf39af0167026586d6") != null) {
            return;
        }
        dispatchConnectionLost(connectionState, reason);
    }

    /**
     * Receives the already-converted AudioVolumeInfo array, so no VolumeEntry object crosses to
     * the executor thread.
     */
    private void reportAudioVolumeInternal(AudioVolumeInfo[] infos, int totalVolume) {
        if (PatchProxy.proxy(new Object[]{infos, new Integer(totalVolume)}, this, quickRedirect, false,
                "76131dc9a689ffcef5378be82437e643") != null) {
            return;
        }
        dispatchAudioVolume(infos, totalVolume);
    }

    // ========== 回调分发（处理 null 等检查） ==========

    private void dispatchSuccess(AudioResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false,
                "b11bb945468d709d901efdf66fbae2e6") != null) {
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * The code and message are not passed to onError directly; AudioErrorBuilder.build combines
     * them, with an empty third argument, into the value onError receives.
     */
    private void dispatchError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, quickRedirect, false,
                "6e93f5d0ef5eaa718f6047744cce1186") != null) {
            return;
        }
        if (callback != null) {
            callback.onError(AudioErrorBuilder.build(code, msg,""));
        }
    }

    /**
     * Shared by reportUserMuted, reportUserUnmuted, reportRemoteUserMute and the mute that follows
     * a join, so all of them reach the callback through onUserMuteAudio with only the boolean
     * differing.
     */
    private void dispatchUserMute(String uid, boolean mute) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(mute ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "5586bcfe7c7e9606eb96c698a5977916") != null) {
            return;
        }
        if (callback != null) {
            callback.onUserMuteAudio(uid, mute);
        }
    }

    /**
     * The uid and flag go to onMuteAllRemoteAudio unchanged, a callback separate from the per-user
     * onUserMuteAudio.
     */
    private void dispatchMuteAll(String uid, boolean mute) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(mute ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "68c2db7a2c95074fa5d327900fff2cf1") != null) {
            return;
        }
        if (callback != null) {
            callback.onMuteAllRemoteAudio(uid, mute);
        }
    }

    private void dispatchUserOffline(String uid, int reason) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(reason)}, this, quickRedirect, false,
                "cb29fc92b5bf0cb1e98caaf5443e36c6") != null) {
            return;
        }
        if (callback != null) {
            callback.onUserOffline(uid, reason);
        }
    }

    private void dispatchNetworkQuality(String uid, int txQuality, int rxQuality) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(txQuality), new Integer(rxQuality)}, this,
                quickRedirect, false, "f66f9208a28207b2652864906014be80") != null) {
            return;
        }
        if (callback != null) {
            callback.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    private void dispatchLeaveChannel() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false,
                "87bbe4422a38760ae2bb0895bf6f1175") != null) {
            return;
        }
        if (callback != null) {
            callback.onLeaveChannel();
        }
    }

    private void dispatchUserJoined(String uid, int elapsed) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(elapsed)}, this, quickRedirect, false,
                "d99df54eb28346fe06cafe5529bb1844") != null) {
            return;
        }
        if (callback != null) {
            callback.onUserJoined(uid, elapsed);
        }
    }

    /**
     * The reason argument only reaches the redirect check, never the callback, because
     * onConnectionLost takes no arguments; for example, state 2 with any reason delivers nothing.
     */
    private void dispatchConnectionLost(int connectionState, int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectionState), new Integer(reason)}, this,
                quickRedirect, false, "c3e3947d31ee2ea7da65dd84379cfda3") != null) {
            return;
        }
        if (callback == null) return;
        // 只有状态值为 1 时才回调连接丢失
        if (connectionState == 1) {
            callback.onConnectionLost();
        }
    }

    /**
     * The array is handed to the callback as is, including any null slots left by
     * reportAudioVolume.
     */
    private void dispatchAudioVolume(AudioVolumeInfo[] infos, int totalVolume) {
        if (PatchProxy.proxy(new Object[]{infos, new Integer(totalVolume)}, this, quickRedirect, false,
                "69d0c7d1835946cbf355b432c5785c2a") != null) {
            return;
        }
        if (callback != null) {
            callback.onAudioVolumeIndication(infos, totalVolume);
        }
    }

    // ========== 线程检查 ==========

    private boolean isMainThread() {
        // A redirect result is cast straight to Boolean. Otherwise the test compares the current
        // thread with the thread that owns the main Looper, and every report method branches on
        // that answer.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "aae7d81fe19f0d6f23ba3a906e6880f1");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
