/*
 * Describes video encoding settings (size, frame rate, maximum bitrate, scale mode and encoder
 * preference) as public mutable fields, with four nested enums that map integer codes to named
 * options. Constructors take raw ints and turn the scale mode and preference codes into constants
 * through each enum's convertFromInt, which indexes values() by position. isValid checks only size
 * and frame rate. toString, create and each convertFromInt first call PatchProxy.proxy with a
 * static changeQuickRedirect and return its result when it is non-null, falling back to the code
 * below otherwise.
 */
package com.ss.bytertc.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoEncoderConfig {
    /**
     * Used by create and toString; each nested enum declares its own field of the same name for
     * its convertFromInt.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 视频宽度（px）
     */
    public int width;
    /**

     * 发布时采取的优化偏好

     */
    public EncoderPreference encodePreference = EncoderPreference.MaintainFramerate;
    /**

     * 视频高度（px）

     */
    public int height;
    /**

     * 视频帧率（fps）

     */
    public int frameRate;
    /**

     * 最大码率（kbps）

     */
    public int maxBitrate;
    /**

     * 缩放模式

     */
    public ScaleMode scaleMode = ScaleMode.SCALE_MODE_AUTO;

    /**
     * Leaves width, height and frame rate at 0, so isValid returns false until they are set; scale
     * mode and preference keep their defaults SCALE_MODE_AUTO and MaintainFramerate.
     */
    public VideoEncoderConfig() {
    }

    /**
     * Keeps encodePreference at MaintainFramerate; without a patch result, a scaleMode outside 0
     * to 3 makes convertFromInt throw ArrayIndexOutOfBoundsException.
     */
    public VideoEncoderConfig(int width, int height, int frameRate, int maxBitrate, int scaleMode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.maxBitrate = maxBitrate;
        this.scaleMode = ScaleMode.convertFromInt(scaleMode);
    }

    /**
     * Converts both the scaleMode and encodePreference codes, each of which must lie in 0 to 3 or
     * the positional lookup throws.
     */
    public VideoEncoderConfig(int width, int height, int frameRate, int maxBitrate, int scaleMode, int baselineRate, int reserve, int encodePreference) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.maxBitrate = maxBitrate;
        this.scaleMode = ScaleMode.convertFromInt(scaleMode);
        this.encodePreference = EncoderPreference.convertFromInt(encodePreference);
    }

    /**
     * Boxes the five ints for PatchProxy and, when no patch result comes back, builds a
     * VideoStreamDescription from them.
     */
    private static VideoStreamDescription create(int width, int height, int frameRate, int maxBitrate, int scaleMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(frameRate), new Integer(maxBitrate), new Integer(scaleMode)}, null, changeQuickRedirect, true, "4354b05d9c21d54225acd4852d42a205");
        if (result != null) {
            return (VideoStreamDescription) result.result;
        }
        return new VideoStreamDescription(width, height, frameRate, maxBitrate, scaleMode);
    }

    /**

     * 检查参数属性是否有效

     */
    public boolean isValid() {
        // Requires strictly positive width, height and frame rate only, so 1280x720 at 0 fps is
        // invalid while 1280x720 at 15 fps with maxBitrate 0 passes.
        return width > 0
                && height > 0
                && frameRate > 0;
    }

    @Override
    public String toString() {
        // A non-null PatchProxy result replaces the text below, which prints all six fields, with
        // enums shown by constant name.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a4be798d07c70c1fd1dfc35304376482");
        if (result != null) {
            return (String) result.result;
        }
        return "VideoEncoderConfig{" +
                "width=" + width + ", " +
                "height=" + height +
                ", frameRate=" + frameRate +
                ", maxBitrate=" + maxBitrate +
                ", scaleMode=" + scaleMode +
                ", encodePreference=" + encodePreference +
                '}';
    }

    public enum VideoCodecType {

        /**
         * 使用优化三方库中的编码器，编码能力和兼容性较强，优先使用硬编
         */
        CODEC_TYPE_AUTO(0),
        /**
         * 使用优化三方库中的H264低延时视频编码器
         */
        CODEC_TYPE_H264(1),
        /**
         * 使用优化三方库中的视频编码器，支持ByteVC1编码，编码能力和兼容性较强，优先使用硬编
         */
        CODEC_TYPE_BYTEVC1(2),
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Code returned by getValue; it equals the ordinal for every constant, which
         * convertFromInt depends on.
         */
        private int value;

        VideoCodecType(int value) {
            this.value = value;
        }

        public static VideoCodecType convertFromInt(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "6f993b5de586817da66c1b3409cfef37");
            if (result != null) {
                return (VideoCodecType) result.result;
            }
            // Looks up by declaration position, not by the value field, so 1 gives CODEC_TYPE_H264
            // only because ordinals match values; a negative or too-large code throws
            // ArrayIndexOutOfBoundsException.
            return VideoCodecType.values()[type];
        }

        public int getValue() {
            return value;
        }
    }

    public enum CodecMode {
        /**
         * 自动选择编码模式
         */
        CODEC_MODE_AUTO(0),
        /**
         * 硬件编码
         */
        CODEC_MODE_HARDWARE(1),
        /**
         * 软件编码
         */
        CODEC_MODE_SOFTWARE(2),
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        CodecMode(int value) {
            this.value = value;
        }

        public static CodecMode convertFromInt(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, "350f8aec3c775c7addbee982b04a9466");
            if (result != null) {
                return (CodecMode) result.result;
            }
            // Positional lookup as above: 2 gives CODEC_MODE_SOFTWARE, and any code outside 0 to 2
            // throws.
            return CodecMode.values()[value];
        }

        public int getValue() {
            return value;
        }
    }

    public enum ScaleMode {
        /**
         * 默认值。根据发送端的采集视频分辨率和 VideoEncoderConfig 设置的最大分辨率，自动采用“保持长宽比的最小编码分辨率”来进行视频编码
         */
        SCALE_MODE_AUTO(0),
        /**
         * 拉伸视频画面
         */
        SCALE_MODE_STRETCH(1),
        /**
         * 按照原比例裁剪视频画面
         */
        SCALE_MODE_FIT_WITH_CROPPING(2),
        /**
         * 按照原比例缩放视频画面，不需要裁剪
         */
        SCALE_MODE_FIT_WITH_FILLING(3),
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        ScaleMode(int value) {
            this.value = value;
        }

        public static ScaleMode convertFromInt(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, "2e7fcb4b90148307f4f550e9b9759e4e");
            if (result != null) {
                return (ScaleMode) result.result;
            }
            // Positional lookup, e.g. 3 gives SCALE_MODE_FIT_WITH_FILLING; reordering the
            // constants would change this mapping, and codes outside 0 to 3 throw.
            return ScaleMode.values()[value];
        }

        public int getValue() {
            return value;
        }
    }

    public enum EncoderPreference {
        /**

         * 不启动自适应，直接使用 VideoEncoderConfig 中配置的视频编码参数

         */
        Disabled(0),
        /**

         * 综合考虑带宽、设备能力、当前渲染帧率，采取的动态调整策略，以保证帧率和流畅性为优先

         */
        MaintainFramerate(1),
        /**

         * 综合考虑带宽、设备能力、当前渲染帧率，采取的动态调整策略，以保证分辨率和清晰度为优先

         */
        MaintainQuality(2),
        /**

         * 在自适应过程中EncodePreference优先级为balance

         */
        Balance(3),
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        EncoderPreference(int value) {
            this.value = value;
        }

        public static EncoderPreference convertFromInt(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, "8e7e7446b2d28d940e387272bf3d97f7");
            if (result != null) {
                return (EncoderPreference) result.result;
            }
            // Positional lookup: 0 gives Disabled, 3 gives Balance, and anything else throws
            // ArrayIndexOutOfBoundsException.
            return EncoderPreference.values()[value];
        }

        public int getValue() {
            return value;
        }
    }
}
