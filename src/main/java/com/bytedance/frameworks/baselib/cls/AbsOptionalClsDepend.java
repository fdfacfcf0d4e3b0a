/*
 * Base class whose defaults report an SDK id of 0 and a null SDK version; subclasses may override
 * either.
 */
package com.bytedance.frameworks.baselib.cls;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 可选依赖，提供SDK id与版本。
 */

public abstract class AbsOptionalClsDepend {
    public static ChangeQuickRedirect changeQuickRedirect;


    public int getSdkId() {
        return 0;
    }

    public String getSdkVersion() {
        return null;
    }
}
