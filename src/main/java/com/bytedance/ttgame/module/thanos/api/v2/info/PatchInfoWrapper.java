/*
 * Describes a patch file that turns a base APK into a new APK, pairing a FileInfoWrapper with the
 * package name, patch type and version data of both APKs. parseFromHunterPackage accepts any
 * non-full ThanosPackageInfo and builds the file part through FileInfoWrapper. It copies the pack
 * type as the patch type and fills in base and new versions. Builder.build() then validates
 * through ensureFieldValid and PatchType.isValidPatchType before calling the private constructor.
 * The nested PatchType class defines which type values the builder accepts.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import android.text.TextUtils;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/**
 * 该类对补丁包的信息做了一个简单的包装
 */
public class PatchInfoWrapper {
    /**
     * Download URL, patch hashes and length; always non-null on builder-made instances.
     */
    public FileInfoWrapper fileInfoWrapper;
    public String packageName;

    //以下字段是补丁所基于的母包信息
    public int baseApkVersionCode;
    public String baseApkVersionName;
    public String baseApkIdentity;

    //以下字段是补丁合成后最终得到的APK信息
    public int newApkVersionCode;
    public String newApkVersionName;
    public String newApkIdentity;
    /**
     * One of PatchType's values, 2 or 3, on builder-made instances; other instances keep whatever
     * was assigned.
     */
    public int patchType;

    /**
     * No checks run, so fields stay null or 0 until assigned directly.
     */
    public PatchInfoWrapper() {
    }

    private PatchInfoWrapper(FileInfoWrapper fileInfoWrapper,
                             int patchType,
                             String packageName,
                             int baseApkVersionCode,
                             String baseApkVersionName,
                             String baseApkIdentity,
                             int newApkVersionCode,
                             String newApkVersionName,
                             String newApkIdentity) {
        this.fileInfoWrapper = fileInfoWrapper;
        this.packageName = packageName;
        this.baseApkVersionCode = baseApkVersionCode;
        this.baseApkVersionName = baseApkVersionName;
        this.baseApkIdentity = baseApkIdentity;
        this.newApkVersionCode = newApkVersionCode;
        this.newApkVersionName = newApkVersionName;
        this.newApkIdentity = newApkIdentity;
        this.patchType = patchType;
    }

    /**
     * patch文件名
     *
     * @return 包名_基础versionCode_新versionCode.patch
     */
    public String generatePatchFileName() {
        // Example: packageName "com.example.game", base 100 and new 105 give
        // "com.example.game_100_105.patch", so patches between different version pairs get
        // different names.
        return packageName + "_" +
                baseApkVersionCode + "_" +
                newApkVersionCode +
                ".patch";
    }

    /**
     * 转成补丁包的信息实体，全量包时返回{@code null}
     *
     * @param packageInfo 包含Thanos包的一些信息
     * @return PatchInfoWrapper / {@code null}
     */
    public static PatchInfoWrapper parseFromHunterPackage(ThanosPackageInfo packageInfo) {
        // Only full packages return null; every other packType continues, and build() throws for
        // values other than 2 and 3.
        if (packageInfo.packType == FileInfoWrapper.PackType.PACK_TYPE_FULL) {
            return null;
        }

        final Builder builder = new Builder();
        builder.fileInfoWrapper(FileInfoWrapper.parseFromThanosPackageInfo(packageInfo));
        builder.packageName(packageInfo.packageName);
        // This works because the FileInfoWrapper.PackType patch values equal the PatchType values,
        // so no mapping is needed.
        builder.patchType(packageInfo.packType);

        // Only the base version code is copied; the base version name and identity stay null,
        // which validation allows.
        builder.baseApkVersionCode(packageInfo.patchBaseVersionCode);

        // The package's own version fields describe the APK after patching, so they fill the
        // new-APK side.
        builder.newApkVersionCode(packageInfo.versionCode);
        builder.newApkVersionName(packageInfo.versionName);
        builder.newApkIdentity(packageInfo.apkIdentity);

        // Throws IllegalArgumentException if the file info or any validated field is missing or
        // out of range.
        return builder.build();
    }

    /**
     * 该类主要是为了创建{@link PatchInfoWrapper}的实例变量
     */
    public static final class Builder {
        /**
         * All fields start at null or 0 and are only checked in build().
         */
        private int patchType;
        private FileInfoWrapper fileInfoWrapper;
        private String packageName;
        private int baseApkVersionCode;
        private String baseApkVersionName;
        private String baseApkIdentity;
        private int newApkVersionCode;
        private String newApkVersionName;
        private String newApkIdentity;

        /**
         * 设置补丁包的类型
         *
         * @param patchType 补丁包类型
         * @return 当前的构建器实体
         */
        public Builder patchType(int patchType) {
            this.patchType = patchType;
            return this;
        }

        /**
         * 接收{@link FileInfoWrapper}信息类
         *
         * @param fileInfoWrapper the basic file info
         * @return 当前的构建器实体
         */
        public Builder fileInfoWrapper(FileInfoWrapper fileInfoWrapper) {
            this.fileInfoWrapper = fileInfoWrapper;
            return this;
        }

        /**
         * 补丁包所基于的包名
         *
         * @param packageName 包名
         * @return 当前的构建器实体
         */
        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * 补丁包所基于的源Apk的版本号
         *
         * @param baseApkVersionCode 基于的versionCode
         * @return 当前的构建器实体
         */
        public Builder baseApkVersionCode(int baseApkVersionCode) {
            this.baseApkVersionCode = baseApkVersionCode;
            return this;
        }

        /**
         * 补丁包所基于的Apk的版本名称
         *
         * @param baseApkVersionName 版本名称
         * @return 当前的构建器实体
         */
        public Builder baseApkVersionName(String baseApkVersionName) {
            this.baseApkVersionName = baseApkVersionName;
            return this;
        }

        /**
         * 补丁包基于的原始包的apkIdentity
         *
         * @param baseApkIdentity apkIdentity
         * @return 当前的构建器实体
         */
        public Builder baseApkIdentity(String baseApkIdentity) {
            this.baseApkIdentity = baseApkIdentity;
            return this;
        }

        /**
         * 补丁应用过后生成的新包的versionCode
         *
         * @param newApkVersionCode newApkVersionCode
         * @return 当前的构建器实体
         */
        public Builder newApkVersionCode(int newApkVersionCode) {
            this.newApkVersionCode = newApkVersionCode;
            return this;
        }

        /**
         * 补丁应用过后生成的新包的versionName
         *
         * @param newApkVersionName newApkVersionName
         * @return 当前的构建器实体
         */
        public Builder newApkVersionName(String newApkVersionName) {
            this.newApkVersionName = newApkVersionName;
            return this;
        }

        /**
         * 补丁应用过后生成的新包的apkIdentity
         *
         * @param newApkIdentity newApkIdentity
         * @return 当前的构建器实体
         */
        public Builder newApkIdentity(String newApkIdentity) {
            this.newApkIdentity = newApkIdentity;
            return this;
        }

        /**
         * 构建补丁包信息实例
         *
         * @return patchInfo
         */
        public PatchInfoWrapper build() {
            // Validation precedes construction, so no invalid instance leaves the builder.
            ensureFieldValid();
            return new PatchInfoWrapper(fileInfoWrapper,
                    patchType,
                    packageName,
                    baseApkVersionCode,
                    baseApkVersionName,
                    baseApkIdentity,
                    newApkVersionCode,
                    newApkVersionName,
                    newApkIdentity);
        }

        /**
         * 确保构建补丁包所需要的字段均合规
         */
        private void ensureFieldValid() {
            // Checks run in order and the first failure throws; an unset patchType stays 0 and
            // fails this first check.
            if (!PatchType.isValidPatchType(patchType)) {
                throw new IllegalArgumentException("PatchInfo.patchType must be one elem of PatchInfo.PatchType");
            }

            if (fileInfoWrapper == null) {
                throw new IllegalArgumentException("PatchInfo.fileInfo must not be null");
            }

            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("PatchInfo.packageName must not be empty");
            }

            // A base code of 0, as when baseApkVersionCode() was never called, is rejected.
            if (baseApkVersionCode <= 0) {
                throw new IllegalArgumentException("PatchInfo.baseApkVersionCode must > 0");
            }

            // Equal codes pass: base 100 with new 100 is accepted, while new 99 throws.
            if (newApkVersionCode < baseApkVersionCode) {
                throw new IllegalArgumentException("PatchInfo.newApkVersionCode must > PatchInfo.baseApkVersionCode");
            }

            // baseApkVersionName, baseApkIdentity and newApkVersionName are not checked and may be
            // null.
            if (TextUtils.isEmpty(newApkIdentity)) {
                throw new IllegalArgumentException("PatchInfo.newApkIdentity must not be empty");
            }
        }
    }

    /**
     * 补丁包类型的常量类
     */
    public static final class PatchType {
        /**
         * hdiff patch
         */
        public static final int PATCH_TYPE_HDIFF = 2;

        /**
         * server side generate patch
         */
        public static final int PATCH_TYPE_REMOTE_DIFF = 3;

        /**
         * 是否为合法的patch类型
         *
         * @param patchType 输入的patchType
         * @return 是否合规
         */
        public static boolean isValidPatchType(int patchType) {
            // Example: 2 and 3 return true; PACK_TYPE_FULL 1, the unset default 0 and any other
            // value return false.
            switch (patchType) {
                case PATCH_TYPE_HDIFF:
                case PATCH_TYPE_REMOTE_DIFF:
                    return true;
                default:
                    return false;
            }
        }
    }
}
