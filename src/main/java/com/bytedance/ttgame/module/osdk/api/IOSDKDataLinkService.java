/*
 * Reporting hooks the game calls for role registration and login, game activation, account
 * registration and login, and payments, plus URI handling; only the two role calls return a
 * boolean.
 */
package com.bytedance.ttgame.module.osdk.api;

import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The game's role, account and payment reports to the OSDK channel's data link. */
public interface IOSDKDataLinkService extends IModuleApi {
    boolean onRoleRegister(String gameRoleId);

    boolean onRoleLogin(String gameRoleId, long gameRoleLastLoginTime);

    void onGameActive();

    void onAccountRegister(String sdkOpenId);

    void onAccountLogin(String sdkOpenId, long gameUserLastLoginTime);

    void onPay(String sdkOpenId, String gameRoleId, String gameOrderId, long totalAmount, String productId,
            String productName, String productDesc);

    void handleOpenUrl(Uri uri);
}
