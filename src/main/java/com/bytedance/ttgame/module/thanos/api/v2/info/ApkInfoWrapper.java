/*
 * Holds the identity and download data of a full APK, built either from a ThanosPackageInfo or
 * through its Builder. parseFromHunterPackage rejects non-full packages and delegates the file
 * part to FileInfoWrapper.parseFromThanosPackageInfo. It then copies package name, version and
 * identity into the Builder, whose build() validates before calling the private constructor.
 * Instances made with the public no-arg constructor skip that validation.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import android.text.TextUtils;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/**
 * 该类对Apk的信息做了一个简单包装
 */
public class ApkInfoWrapper {
    /**
     * Download URL, hashes and length of the APK file; build() always sets it to a non-null value.
     */
    public FileInfoWrapper fileInfoWrapper;
    public String packageName;
    public int versionCode;
    public String versionName;
    /**
     * build() requires this to be non-empty.
     */
    public String apkIdentity;

    /**
     * No checks run here, so fields stay null or 0 until assigned directly.
     */
    public ApkInfoWrapper() {
    }

    private ApkInfoWrapper(FileInfoWrapper fileInfoWrapper,
                           String packageName,
                           int versionCode,
                           String versionName,
                           String apkIdentity) {
        this.fileInfoWrapper = fileInfoWrapper;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkIdentity = apkIdentity;
    }

    /**
     * 生成Apk文件名
     *
     * @return 包名_versionCode.apk
     */
    public String generateFileName() {
        // Example: packageName "com.example.game" and versionCode 120 give
        // "com.example.game_120.apk"; a null packageName yields "null_120.apk".
        return packageName + "_" + versionCode + ".apk";
    }

    /**
     * 从{@link ThanosPackageInfo}转成Apk信息，非全量包时返回{@code null}
     *
     * @param thanosPackageInfo Apk的信息
     * @return ApkInfoWrapper/{@code null} Apk信息类
     */
    public static ApkInfoWrapper parseFromHunterPackage(ThanosPackageInfo thanosPackageInfo) {
        // Only PACK_TYPE_FULL (1) continues; patch types 2 and 3, or any other value, return null,
        // while PatchInfoWrapper.parseFromHunterPackage accepts those non-full values.
        if (thanosPackageInfo.packType != FileInfoWrapper.PackType.PACK_TYPE_FULL) {
            return null;
        }

        final Builder builder = new Builder();
        // Because packType is full here, the file info takes the APK md5 and crc32 rather than the
        // patch ones; it throws if md5, url or length is missing.
        builder.fileInfoWrapper(FileInfoWrapper.parseFromThanosPackageInfo(thanosPackageInfo));
        builder.packageName(thanosPackageInfo.packageName);
        builder.versionCode(thanosPackageInfo.versionCode);
        builder.versionName(thanosPackageInfo.versionName);
        builder.apkIdentity(thanosPackageInfo.apkIdentity);

        // May throw IllegalArgumentException from validation, so a full package lacking a name, an
        // identity or a positive version code fails here instead of returning null.
        return builder.build();
    }

    /**
     * 创建Apk的信息实例 — 建造者模式
     */
    public static final class Builder {
        private FileInfoWrapper fileInfoWrapper;
        private String packageName;
        private int versionCode;
        public String versionName;
        private String apkIdentity;

        /**
         * 设置Apk的信息
         *
         * @param fileInfoWrapper 相关的Apk的信息类
         * @return this
         */
        public Builder fileInfoWrapper(FileInfoWrapper fileInfoWrapper) {
            this.fileInfoWrapper = fileInfoWrapper;
            return this;
        }

        /**
         * 目标包
         *
         * @param packageName 包名
         * @return this
         */
        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * 设置versionCode
         *
         * @param versionCode versionCode
         * @return this
         */
        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * 设置版本名称
         *
         * @param versionName 版本名称
         * @return this
         */
        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Apk的唯一标志 用于区分渠道包和母包的唯一标志
         *
         * @param apkIdentity apkIdentity
         * @return this
         */
        public Builder apkIdentity(String apkIdentity) {
            this.apkIdentity = apkIdentity;
            return this;
        }

        /**
         * 构建Apk信息实例
         */
        public ApkInfoWrapper build() {
            // Validation runs before construction, so no invalid instance leaves the builder.
            ensureFieldValid();
            return new ApkInfoWrapper(fileInfoWrapper, packageName, versionCode, versionName, apkIdentity);
        }

        /**
         * 确保字段均有值
         */
        private void ensureFieldValid() {
            // Checks run in order and the first failure throws; versionName is never checked and
            // may be null.
            if (fileInfoWrapper == null) {
                throw new IllegalArgumentException("ApkInfo.fileInfo must not be null");
            }

            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("ApkInfo.packageName must not be empty");
            }

            if (TextUtils.isEmpty(apkIdentity)) {
                throw new IllegalArgumentException("ApkInfo.apkIdentity must not be empty");
            }

            // An unset versionCode stays 0 and is rejected here.
            if (versionCode <= 0) {
                throw new IllegalArgumentException("ApkInfo.versionCode must > 0");
            }
        }
    }
}
