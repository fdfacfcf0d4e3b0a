/*
 * Carries the state of a custom pre-download: the wrapped UpgradeInfoWrapper, the path the
 * download is written to, and a step value fixed at construction. Its download getters forward to
 * the wrapped info. When no info was given they return null, or -1 for the length.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import java.util.List;

/**
 * 自定义预下载升级信息包装类
 */

public class CustomPreDownloadUpgradeInfoWrapper {
    //升级步骤
    public static final int STEP_NOT_START = 0;                 //未开始
    /**
     * Steps run from 0 to 4 in this order, so a larger value means a later stage; STEP_READY ends
     * the pre-download stage.
     */
    public static final int STEP_PREPARE_TO_DOWNLOAD = 1;       //准备下载
    public static final int STEP_DOWNLOAD_FINISHED = 2;         //下载完成
    public static final int STEP_FULL_APK_OBTAINED = 3;         //获取到完整Apk
    public static final int STEP_READY = 4;                     //预下载阶段结束

    //包装的自定义预下载升级信息
    private UpgradeInfoWrapper upgradeInfo;

    //下载包过后的文件的输出路径
    private String targetPath;

    //当前的升级阶段
    private int upgradeStep = STEP_NOT_START;


    /**
     * Starts at STEP_NOT_START; there is no setter, so recording a later step needs a new instance
     * made with the three-argument constructor.
     */
    public CustomPreDownloadUpgradeInfoWrapper(UpgradeInfoWrapper upgradeInfoWrapper, String targetPath) {
        this.upgradeInfo = upgradeInfoWrapper;
        this.targetPath = targetPath;
    }

    /**
     * The step is stored unchecked, so values outside 0 to 4 are kept as given.
     */
    public CustomPreDownloadUpgradeInfoWrapper(UpgradeInfoWrapper upgradeInfoWrapper, String targetPath, int upgradeStep) {
        this.upgradeInfo = upgradeInfoWrapper;
        this.targetPath = targetPath;
        this.upgradeStep = upgradeStep;
    }

    /**
     * 获取升级对象
     */
    public UpgradeInfoWrapper getUpgradeInfoWrapper() {
        return upgradeInfo;
    }

    /**
     * 获取目标地址
     */
    public String getTargetPath() {
        return targetPath;
    }

    /**
     * 获取升级文件下载地址
     *
     * @return 下载地址
     */
    public String getDownloadUrl() {
        if (null == upgradeInfo) {
            return null;
        }
        return upgradeInfo.getDownloadUrl();
    }

    /**
     * 获取备用下载地址
     *
     * @return 备用下载地址
     */
    public List<String> getBackupDownloadUrls() {
        if (null == upgradeInfo) {
            return null;
        }
        return upgradeInfo.getBackupDownloadUrls();
    }

    /**
     * 获取升级文件的length
     *
     * @return 升级文件的length，主要用于校验下载进度
     */
    public long getDownloadFileLength() {
        if (null == upgradeInfo) {
            // -1 marks missing info, distinct from any length FileInfoWrapper.Builder accepts,
            // which must be above 0.
            return -1;
        }
        return upgradeInfo.getDownloadFileLength();
    }

    /**
     * 获取下载文件名
     *
     * @return 文件名
     */
    public String getFileName() {
        if (null == upgradeInfo) {
            return null;
        }
        return upgradeInfo.getFileName();
    }

    public int getUpgradeStep() {
        return upgradeStep;
    }
}
