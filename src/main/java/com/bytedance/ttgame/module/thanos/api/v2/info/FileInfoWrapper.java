/*
 * Describes one downloadable file, either a full APK or a patch, by hash values, primary and
 * backup URLs and length; ApkInfoWrapper and PatchInfoWrapper both hold one.
 * parseFromThanosPackageInfo feeds a ThanosPackageInfo into the Builder and picks APK or patch
 * hashes by packType. build() then validates md5, URL and length before the private constructor
 * runs. The Builder also normalises backup URLs, splitting a single comma-joined string into
 * several entries.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import android.text.TextUtils;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件信息包装类 — 被{@link ApkInfoWrapper}和{@link PatchInfoWrapper}所持有
 */
public class FileInfoWrapper {

    //文件的md5
    public String md5;

    //文件的crc32值
    public String crc32;

    //下载地址
    public String downloadUrl;

    //备用下载地址
    public List<String> backupDownloadUrl;

    //文件大小
    public long fileLength;

    /**
     * The builder's list is stored by reference, not copied, so a builder reused after build()
     * shares its list with this instance.
     */
    private FileInfoWrapper(String md5, String crc32, String downloadUrl,
                            List<String> backupDownloadUrl,
                            long fileLength) {
        this.md5 = md5;
        this.crc32 = crc32;
        this.downloadUrl = downloadUrl;
        this.backupDownloadUrl = backupDownloadUrl;
        this.fileLength = fileLength;
    }

    /**
     * No checks run; backupDownloadUrl stays null until assigned.
     */
    public FileInfoWrapper() {
    }

    /**
     * 获取下载链接
     *
     * @return download url
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 获取备用下载链接
     *
     * @return backup download urls
     */
    public List<String> getBackupDownloadUrl() {
        return backupDownloadUrl;
    }

    /**
     * 获取文件大小
     *
     * @return file length
     */
    public long getFileLength() {
        return fileLength;
    }

    /**
     * 打包类常量
     */
    public static class PackType {
        /**
         * Values 2 and 3 equal PatchInfoWrapper.PatchType.PATCH_TYPE_HDIFF and
         * PATCH_TYPE_REMOTE_DIFF, which lets a packType pass straight through as a patch type.
         */
        public static final int PACK_TYPE_FULL = 1;             //全量apk包
        public static final int PACK_TYPE_PATCH = 2;            //hdiff
        public static final int PACK_TYPE_REMOTE_PATCH = 3;     //远程diff
    }


    /**
     * 从{@link ThanosPackageInfo}转成
     *
     * @param packageInfo 包含Thanos包的一些信息
     * @return FileInfoWrapper
     */
    public static FileInfoWrapper parseFromThanosPackageInfo(ThanosPackageInfo packageInfo) {
        final Builder builder = new Builder();
        builder.downloadUrl(packageInfo.url);
        builder.addBackupDownloadUrl(packageInfo.backupUrls);
        builder.fileLength(packageInfo.fileLength);

        // Any packType other than PACK_TYPE_FULL, not only 2 and 3, takes the patch hashes.
        if (packageInfo.packType == PackType.PACK_TYPE_FULL) {
            builder.md5(packageInfo.apkMd5);
            builder.crc32(packageInfo.apkCrc32);
        } else {
            builder.md5(packageInfo.patchMd5);
            builder.crc32(packageInfo.patchCrc32);
        }

        // Throws IllegalArgumentException if the chosen md5 or the url is empty or the length is
        // not positive.
        return builder.build();
    }

    /**
     * 构建FileInfoWrapper实例 —— 建造者模式
     */
    public static final class Builder {
        private String md5;
        private String crc32;
        private String downloadUrl;
        private List<String> backupDownloadUrl;
        private long fileLength;

        /**
         * Starting with an empty list means build() never passes a null backup list and the add
         * methods can append without checks.
         */
        public Builder() {
            backupDownloadUrl = new ArrayList<>();
        }

        /**
         * 文件的md5
         *
         * @param md5 文件的md5
         * @return this
         */
        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * 文件的crc32
         *
         * @param crc32 文件的crc32
         * @return this
         */
        public Builder crc32(String crc32) {
            this.crc32 = crc32;
            return this;
        }

        /**
         * 下载地址
         *
         * @param downloadUrl 下载地址
         * @return this
         */
        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        /**
         * 添加备用下载链接
         *
         * @param backupDownloadUrls 备用的下载链接
         * @return 当前的Builder构造者实例
         */
        public Builder addBackupDownloadUrl(String... backupDownloadUrls) {
            // A null array adds nothing; an empty array falls through both branches and adds
            // nothing either.
            if (backupDownloadUrls == null) {
                return this;
            }

            if (backupDownloadUrls.length == 1) {
                List<String> urls = new ArrayList<>();
                //单个值中含逗号时拆分，只保留以http开头的地址
                if (backupDownloadUrls != null && backupDownloadUrls[0].contains(",")) {
                    for (String host : backupDownloadUrls[0].split(",")) {
                        if (host.startsWith("http")) {
                            urls.add(host);
                        }
                    }
                }
                backupDownloadUrl.addAll(urls.isEmpty() ? Arrays.asList(backupDownloadUrls) : urls);
            } else if (backupDownloadUrls.length > 1) {
                // Several values are added as given, with no splitting or prefix filter.
                backupDownloadUrl.addAll(Arrays.asList(backupDownloadUrls));
            }
            return this;
        }

        /**
         * 添加备用下载链接
         *
         * @param backupDownloadUrls 备用下载链接
         * @return 当前的Builder构造者实例
         */
        public Builder addBackupDownloadUrl(List<String> backupDownloadUrls) {
            // Null or empty lists are ignored; entries are appended in order and duplicates are
            // kept.
            if (backupDownloadUrls != null && backupDownloadUrls.size() > 0) {
                backupDownloadUrl.addAll(backupDownloadUrls);
            }
            return this;
        }

        /**
         * 当前文件的大小
         *
         * @param fileLength 文件大小
         * @return 当前的Builder构造者实例
         */
        public Builder fileLength(long fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        /**
         * 构造类
         *
         * @return FileInfoWrapper
         */
        public FileInfoWrapper build() {
            ensureInfoValid();
            return new FileInfoWrapper(md5, crc32, downloadUrl, backupDownloadUrl, fileLength);
        }

        /**
         * 当前的文件信息类是否合规
         */
        private void ensureInfoValid() {
            // crc32 and the backup list are not checked, so crc32 may be null and the list may be
            // empty.
            if (TextUtils.isEmpty(md5)) {
                throw new IllegalArgumentException("FileInfo.md5 must not be empty.");
            }

            if (TextUtils.isEmpty(downloadUrl)) {
                throw new IllegalArgumentException("FileInfo.downloadUrl must not be empty");
            }

            // fileLength defaults to 0, so a builder that never sets it fails here.
            if (fileLength <= 0) {
                throw new IllegalArgumentException("FileInfo.fileLength must > 0");
            }
        }
    }
}
