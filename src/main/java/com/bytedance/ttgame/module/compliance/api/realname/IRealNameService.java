package com.bytedance.ttgame.module.compliance.api.realname;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The real-name verification component. */
public interface IRealNameService extends IModuleApi {
}
