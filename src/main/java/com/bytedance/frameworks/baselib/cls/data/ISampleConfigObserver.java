package com.bytedance.frameworks.baselib.cls.data;

/**
 * Told once the sample config is known, so logs held until then can be sampled.
 */
public interface ISampleConfigObserver {
    void onSampleConfigReady();
}
