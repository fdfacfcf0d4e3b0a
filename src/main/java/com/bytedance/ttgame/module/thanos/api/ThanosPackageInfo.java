package com.bytedance.ttgame.module.thanos.api;

import java.util.List;

/**
 * A package the upgrade server offers: a full apk (packType 1) or a patch (2 hdiff, 3 remote diff)
 * over the base version patchBaseVersionCode.
 */
public class ThanosPackageInfo {
    public int packType;
    public String url;
    public List<String> backupUrls;
    public long fileLength;
    public String apkMd5;
    public String apkCrc32;
    public String patchMd5;
    public String patchCrc32;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String apkIdentity;
    public int patchBaseVersionCode;
}
