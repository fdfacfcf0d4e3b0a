/*
 * Chooses which file an upgrade downloads. Every getter goes through the same rule: the patch's
 * file info wins whenever patchInfoWrapper is non-null, and the apk's is used otherwise.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import java.util.List;

/**
 * An upgrade: a patch when one is given, else the full apk.
 */
public class UpgradeInfoWrapper {
    public ApkInfoWrapper apkInfoWrapper;
    public PatchInfoWrapper patchInfoWrapper;

    public UpgradeInfoWrapper(ApkInfoWrapper apkInfoWrapper, PatchInfoWrapper patchInfoWrapper) {
        this.apkInfoWrapper = apkInfoWrapper;
        this.patchInfoWrapper = patchInfoWrapper;
    }

    /**
     * Both fields are public and mutable, so the choice is made again on each call. With both
     * fields null, this dereference throws NullPointerException.
     */
    private FileInfoWrapper fileInfo() {
        return patchInfoWrapper != null ? patchInfoWrapper.fileInfoWrapper : apkInfoWrapper.fileInfoWrapper;
    }

    public String getDownloadUrl() {
        return fileInfo().getDownloadUrl();
    }

    public List<String> getBackupDownloadUrls() {
        return fileInfo().getBackupDownloadUrl();
    }

    public long getDownloadFileLength() {
        return fileInfo().getFileLength();
    }

    public String getFileName() {
        // The name follows the same rule, but comes from each wrapper's own name generator rather
        // than from its file info.
        return patchInfoWrapper != null ? patchInfoWrapper.generatePatchFileName() : apkInfoWrapper.generateFileName();
    }
}
