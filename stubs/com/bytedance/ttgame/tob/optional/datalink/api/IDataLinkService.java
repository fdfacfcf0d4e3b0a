// Stand-in for the union-account SDK's data link (com.bytedance.ttgame.tob): the game's role, account
// and payment reports to the channel; each answers whether it was taken.
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    boolean onRoleRegister(String sdkOpenId, String gameRoleId);

    boolean onRoleLogin(String sdkOpenId, String gameRoleId, long gameRoleLastLoginTime);

    boolean onGameActive();

    boolean onAccountRegister(String sdkOpenId);

    boolean onAccountLogin(String sdkOpenId, long gameUserLastLoginTime);

    boolean onPay(String sdkOpenId, String gameRoleId, String gameOrderId, long totalAmount, String productId,
            String productName, String productDesc);
}
