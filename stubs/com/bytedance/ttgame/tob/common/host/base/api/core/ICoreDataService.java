// Stand-in for the union-account SDK's core data (com.bytedance.ttgame.tob): the signed-in user's
// open id ("" when none).
package com.bytedance.ttgame.tob.common.host.base.api.core;

public interface ICoreDataService {
    String getUserUniqueId();
}
